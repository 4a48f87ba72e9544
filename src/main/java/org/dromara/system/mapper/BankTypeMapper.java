package org.dromara.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.dromara.system.domain.BankType;

/**
 * 银行类别Mapper接口
 */
public interface BankTypeMapper extends BaseMapper<BankType> {

}
