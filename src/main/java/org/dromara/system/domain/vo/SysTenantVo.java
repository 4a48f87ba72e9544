/*
 * View of a sys_tenant row with id, tenant number and secret key; unlike the tenant entities, it
 * has no audit fields.
 */
package org.dromara.system.domain.vo;

import java.io.Serial;
import java.io.Serializable;

import lombok.Data;

/**
 * 租户视图对象 sys_tenant
 */
@Data
public class SysTenantVo implements Serializable {

    @Serial
    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 租户编号 */
    private String tenantId;

    /** 租户密钥 */
    private String secretKey;
}
