package org.dromara.api.flow.domain.bo;

import io.github.linpeilie.annotations.AutoMapper;

import jakarta.validation.constraints.NotNull;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.api.flow.domain.ApiFlowInstance;
import org.dromara.common.core.validate.EditGroup;
import org.dromara.common.mybatis.core.domain.BaseEntity;

/**
 * 流程实例业务对象 api_flow_instance
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@AutoMapper(target = ApiFlowInstance.class, reverseConvertGenerate = false)
public class ApiFlowInstanceBo extends BaseEntity {

    /**
     * 实例ID
     */
    @NotNull(message = "主键不能为空", groups = { EditGroup.class })
    private Long id;

    /**
     * 流程定义ID
     */
    private Long apiFlowId;

    /**
     * 实例名称
     */
    private String instanceName;

    /**
     * 实例状态
     */
    private String instanceStatus;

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
     * 触发类型
     */
    private String triggerType;

    /**
     * 输入参数
     */
    private String inputParams;

    /**
     * 输出结果
     */
    private String outputResult;

    /**
     * 错误信息
     */
    private String errorMessage;

    /**
     * 当前节点
     */
    private String currentNode;

    /**
     * 状态
     */
    private String status;

    /**
     * 备注
     */
    private String remark;

}
