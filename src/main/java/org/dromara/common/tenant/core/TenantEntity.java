/*
 * Base for tenant-scoped entities: adds tenantId to the audit fields, with chained setters and
 * equality that includes the inherited fields.
 */
package org.dromara.common.tenant.core;

import java.io.Serial;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import org.dromara.common.mybatis.core.domain.BaseEntity;

/**
 * 租户基类
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class TenantEntity extends BaseEntity {

    @Serial
    private static final long serialVersionUID = 1L;

    /** 租户编号 */
    private String tenantId;
}
