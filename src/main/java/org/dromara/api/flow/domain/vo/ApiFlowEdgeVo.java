/*
 * Holds one connection between two nodes of a flow for display and spreadsheet export: its flow
 * id, edge key, source and target node keys, label, condition, parameter mapping and config JSON,
 * sort order, status and remark. Lombok generates the accessors and a no-argument constructor, and
 * the class is marked for automatic mapping to ApiFlowEdge. Excel handling ignores unannotated
 * fields, so only properties carrying @ExcelProperty become columns. Status passes through the
 * dictionary converter, which shows 0 as 正常 and 1 as 停用.
 */
package org.dromara.api.flow.domain.vo;

import cn.idev.excel.annotation.ExcelIgnoreUnannotated;
import cn.idev.excel.annotation.ExcelProperty;

import io.github.linpeilie.annotations.AutoMapper;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.dromara.api.flow.domain.ApiFlowEdge;
import org.dromara.common.excel.annotation.ExcelDictFormat;
import org.dromara.common.excel.convert.ExcelDictConvert;

/**
 * API编排流程连线记录视图对象 api_flow_edge
 *
 */
@Data
@NoArgsConstructor
@ExcelIgnoreUnannotated
@AutoMapper(target = ApiFlowEdge.class)
public class ApiFlowEdgeVo implements Serializable {

    /**
     * Fixed serialization version. Changing it makes instances serialized under the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID=1L;

    /**
     * 连线ID
     */
    @ExcelProperty(value = "连线ID")
    private Long id;

    /**
     * 流程定义ID
     */
    @ExcelProperty(value = "流程定义ID")
    private Long apiFlowId;

    /**
     * 连线唯一标识
     */
    @ExcelProperty(value = "连线唯一标识")
    private String edgeId;

    /**
     * 源节点ID
     */
    @ExcelProperty(value = "源节点ID")
    private String sourceNode;

    /**
     * 目标节点ID
     */
    @ExcelProperty(value = "目标节点ID")
    private String targetNode;

    /**
     * 连线标签
     */
    @ExcelProperty(value = "连线标签")
    private String edgeLabel;

    /**
     * 条件表达式
     */
    @ExcelProperty(value = "条件表达式")
    private String conditionExpression;

    /**
     * 参数映射JSON
     */
    @ExcelProperty(value = "参数映射JSON")
    private String paramMapping;

    /**
     * 连线配置JSON
     */
    @ExcelProperty(value = "连线配置JSON")
    private String edgeConfig;

    /**
     * 排序号
     */
    @ExcelProperty(value = "排序号")
    private Long sortOrder;

    /**
     * 状态（0正常 1停用）
     */
    @ExcelProperty(value = "状态", converter = ExcelDictConvert.class)
    @ExcelDictFormat(readConverterExp = "0=正常,1=停用")
    private String status;

    /**
     * 备注
     */
    @ExcelProperty(value = "备注")
    private String remark;


}
