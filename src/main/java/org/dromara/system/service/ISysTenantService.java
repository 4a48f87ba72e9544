package org.dromara.system.service;

import org.dromara.system.domain.bo.SysTenantBo;
import org.dromara.system.domain.vo.SysTenantVo;

/**
 * 租户Service接口
 */
public interface ISysTenantService {

    /**
     * 按条件查询唯一租户
     *
     * @param bo 查询条件（租户编号、租户密钥）
     * @return 租户，无匹配时为 null
     */
    SysTenantVo query(SysTenantBo bo);

    /**
     * 按租户编号查询租户
     *
     * @param tenantId 租户编号
     * @return 租户，无匹配时为 null
     */
    SysTenantVo queryByTenantId(String tenantId);
}
