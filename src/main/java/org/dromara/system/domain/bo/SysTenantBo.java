package org.dromara.system.domain.bo;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 租户业务对象 sys_tenant
 */
@Data
@Accessors(chain = true)
public class SysTenantBo {

    /** 租户编号 */
    private String tenantId;

    /** 租户密钥 */
    private String secretKey;
}
