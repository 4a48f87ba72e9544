package org.dromara.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.dromara.system.domain.BankAccount;

/**
 * 银行账户Mapper接口
 */
public interface BankAccountMapper extends BaseMapper<BankAccount> {

}
