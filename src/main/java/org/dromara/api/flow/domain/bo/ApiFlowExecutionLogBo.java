package org.dromara.api.flow.domain.bo;

import io.github.linpeilie.annotations.AutoMapper;

import jakarta.validation.constraints.NotNull;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.api.flow.domain.ApiFlowExecutionLog;
import org.dromara.common.core.validate.EditGroup;
import org.dromara.common.mybatis.core.domain.BaseEntity;

/**
 * 流程执行日志业务对象 api_flow_execution_log
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@AutoMapper(target = ApiFlowExecutionLog.class, reverseConvertGenerate = false)
public class ApiFlowExecutionLogBo extends BaseEntity {

    /**
     * 日志ID
     */
    @NotNull(message = "主键不能为空", groups = { EditGroup.class })
    private Long id;

    /**
     * 流程实例ID
     */
    private Long instanceId;

    /**
     * 节点ID
     */
    private String nodeId;

    /**
     * 节点名称
     */
    private String nodeName;

    /**
     * 节点类型
     */
    private String nodeType;

    /**
     * 执行状态
     */
    private String executionStatus;

    /**
     * 开始时间
     */
    private Date startTime;

    /**
     * 结束时间
     */
    private Date endTime;

    /**
     * 执行时长
     */
    private Long duration;

    /**
     * 输入数据
     */
    private String inputData;

    /**
     * 输出数据
     */
    private String outputData;

    /**
     * 错误信息
     */
    private String errorMessage;

    /**
     * 重试次数
     */
    private Long retryCount;

    /**
     * 状态
     */
    private String status;

    /**
     * 备注
     */
    private String remark;

}
