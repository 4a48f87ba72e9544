/*
 * Entity for api_instance_sync, each row linking an instanceId to a kingdeeId together with an
 * instance name. Like the other entities, it is keyed by id and inherits its tenant and audit
 * fields.
 */
package org.dromara.api.base.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.tenant.core.TenantEntity;

/**
 * 审批实例同步记录对象 api_instance_sync
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("api_instance_sync")
public class ApiInstanceSync extends TenantEntity {

    /**
     * Fixed so that the serialization id stays the same when fields change.
     */
    @Serial
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @TableId(value = "id")
    private Long id;

    /** 实例名称 */
    private String instanceName;

    /** 钉钉审批实例ID */
    private String instanceId;

    /** 金蝶单据ID */
    private String kingdeeId;

}
