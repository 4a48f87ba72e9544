package org.dromara.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.dromara.system.domain.Project;

/**
 * 项目Mapper接口
 */
public interface ProjectMapper extends BaseMapper<Project> {

}
