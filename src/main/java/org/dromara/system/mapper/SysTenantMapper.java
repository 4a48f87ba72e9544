package org.dromara.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.dromara.system.domain.SysTenant;

/**
 * 租户Mapper接口
 */
public interface SysTenantMapper extends BaseMapper<SysTenant> {

}
