/*
 * Persistent entity for table api_flow_instance that stores one run referencing a definition
 * through apiFlowId, with its status, trigger type, timing, input parameters, output, error text
 * and currentNode as plain columns. Lombok supplies the accessors, and equality also covers the
 * inherited TenantEntity fields.
 */
package org.dromara.api.flow.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.tenant.core.TenantEntity;

/**
 * 流程实例对象 api_flow_instance
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("api_flow_instance")
public class ApiFlowInstance extends TenantEntity {

    /**
     * Keep this value fixed so that instances serialized earlier still deserialize.
     */
    @Serial
    private static final long serialVersionUID = 1L;

    /** 实例ID */
    @TableId(value = "id")
    private Long id;

    /** 流程定义ID */
    private Long apiFlowId;

    /** 实例名称 */
    private String instanceName;

    /** 实例状态 */
    private String instanceStatus;

    /** 开始时间 */
    private Date startTime;

    /** 结束时间 */
    private Date endTime;

    /** 执行时长 */
    private Long duration;

    /** 触发类型 */
    private String triggerType;

    /** 输入参数 */
    private String inputParams;

    /** 输出结果 */
    private String outputResult;

    /** 错误信息 */
    private String errorMessage;

    /** 当前节点 */
    private String currentNode;

    /** 状态 */
    private String status;

    /** 备注 */
    private String remark;

}
