package org.dromara.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.dromara.system.domain.Person;

/**
 * 职员Mapper接口
 */
public interface PersonMapper extends BaseMapper<Person> {

}
