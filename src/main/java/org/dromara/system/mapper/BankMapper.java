package org.dromara.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.dromara.system.domain.Bank;

/**
 * 开户行Mapper接口
 */
public interface BankMapper extends BaseMapper<Bank> {

}
