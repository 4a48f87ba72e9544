package org.dromara.api.flow.domain.bo;

import io.github.linpeilie.annotations.AutoMapper;

import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.api.flow.domain.ApiFlowEdge;
import org.dromara.common.core.validate.EditGroup;
import org.dromara.common.mybatis.core.domain.BaseEntity;

/**
 * 流程边业务对象 api_flow_edge
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@AutoMapper(target = ApiFlowEdge.class, reverseConvertGenerate = false)
public class ApiFlowEdgeBo extends BaseEntity {

    /**
     * 主键
     */
    @NotNull(message = "主键不能为空", groups = { EditGroup.class })
    private Long id;

    /**
     * 流程ID
     */
    private Long apiFlowId;

    /**
     * 边ID
     */
    private String edgeId;

    /**
     * 源节点ID
     */
    private String sourceNode;

    /**
     * 目标节点ID
     */
    private String targetNode;

    /**
     * 边标签
     */
    private String edgeLabel;

    /**
     * 条件表达式
     */
    private String conditionExpression;

    /**
     * 参数映射配置
     */
    private String paramMapping;

    /**
     * 边配置
     */
    private String edgeConfig;

    /**
     * 排序顺序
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
