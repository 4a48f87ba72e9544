package org.dromara.api.flow.domain.bo;

import io.github.linpeilie.annotations.AutoMapper;

import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.api.flow.domain.ApiFlowNode;
import org.dromara.common.core.validate.EditGroup;
import org.dromara.common.mybatis.core.domain.BaseEntity;

/**
 * 流程节点业务对象 api_flow_node
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@AutoMapper(target = ApiFlowNode.class, reverseConvertGenerate = false)
public class ApiFlowNodeBo extends BaseEntity {

    /**
     * 节点主键
     */
    @NotNull(message = "主键不能为空", groups = { EditGroup.class })
    private Long id;

    /**
     * 流程定义ID
     */
    private Long apiFlowId;

    /**
     * 节点ID
     */
    private String nodeId;

    /**
     * 节点类型
     */
    private String nodeType;

    /**
     * 节点名称
     */
    private String nodeName;

    /**
     * X坐标
     */
    private Long positionX;

    /**
     * Y坐标
     */
    private Long positionY;

    /**
     * 接口ID
     */
    private Long interfaceId;

    /**
     * 条件表达式
     */
    private String conditionExpression;

    /**
     * 节点配置
     */
    private String nodeConfig;

    /**
     * 排序号
     */
    private Long sortOrder;

    /**
     * 状态
     */
    private String status;

    /**
     * 备注
     */
    private String remark;

}
