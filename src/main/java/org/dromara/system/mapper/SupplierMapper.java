package org.dromara.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.dromara.system.domain.Supplier;

/**
 * 供应商Mapper接口
 */
public interface SupplierMapper extends BaseMapper<Supplier> {

}
