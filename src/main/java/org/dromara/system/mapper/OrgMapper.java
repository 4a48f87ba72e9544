package org.dromara.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.dromara.system.domain.Org;

/**
 * 公司Mapper接口
 */
public interface OrgMapper extends BaseMapper<Org> {

}
