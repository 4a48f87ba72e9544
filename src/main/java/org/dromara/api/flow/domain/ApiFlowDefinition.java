/*
 * Persistent entity for table api_flow_definition that holds a flow's name, description, cron
 * expression, enabled flag and configuration JSON as plain columns. Lombok generates the
 * accessors, and because callSuper is true, equals and hashCode also compare the fields inherited
 * from TenantEntity.
 */
package org.dromara.api.flow.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.tenant.core.TenantEntity;

/**
 * 流程定义对象 api_flow_definition
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("api_flow_definition")
public class ApiFlowDefinition extends TenantEntity {

    /**
     * Keep this value fixed so that instances serialized earlier can still be deserialized.
     */
    @Serial
    private static final long serialVersionUID = 1L;

    /** 流程ID */
    @TableId(value = "id")
    private Long id;

    /** 流程名称 */
    private String name;

    /** 流程描述 */
    private String description;

    /** 定时表达式 */
    private String cronExpression;

    /** 是否启用 */
    private Boolean enabled;

    /** 流程配置JSON */
    private String apiFlowConfig;

    /** 状态 */
    private String status;

    /** 备注 */
    private String remark;

}
