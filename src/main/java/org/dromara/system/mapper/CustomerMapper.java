package org.dromara.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.dromara.system.domain.Customer;

/**
 * 客户Mapper接口
 */
public interface CustomerMapper extends BaseMapper<Customer> {

}
