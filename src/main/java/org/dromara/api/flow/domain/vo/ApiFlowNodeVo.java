/*
 * Represents one flow node as it is read back for display or for Excel export. Lombok's @Data
 * supplies the accessors. @AutoMapper pairs the class with ApiFlowNode, so a generated mapper can
 * copy fields between the two, as the mapper implementation in this package does field by field.
 * Because of @ExcelIgnoreUnannotated, only fields that carry @ExcelProperty take part in Excel
 * reads and writes. nodeType and status also name a dictionary converter, and their
 * readConverterExp pairs each stored code with its display label, for example status 1 with 停用.
 */
package org.dromara.api.flow.domain.vo;

import cn.idev.excel.annotation.ExcelIgnoreUnannotated;
import cn.idev.excel.annotation.ExcelProperty;

import io.github.linpeilie.annotations.AutoMapper;

import java.io.Serializable;

import lombok.Data;

import org.dromara.api.flow.domain.ApiFlowNode;
import org.dromara.common.excel.annotation.ExcelDictFormat;
import org.dromara.common.excel.convert.ExcelDictConvert;

/**
 * API调用流程节点视图对象
 */
@Data
@ExcelIgnoreUnannotated
@AutoMapper(target = ApiFlowNode.class)
public class ApiFlowNodeVo implements Serializable {

    /**
     * The explicit serial version means Java serialization does not compute one from the class's
     * structure.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 节点ID
     */
    @ExcelProperty(value = "节点ID")
    private Long id;

    /**
     * 流程定义ID
     */
    @ExcelProperty(value = "流程定义ID")
    private Long apiFlowId;

    /**
     * 节点唯一标识
     */
    @ExcelProperty(value = "节点唯一标识")
    private String nodeId;

    /**
     * 节点类型 (start接口节点,condition条件节点,end结束节点)
     */
    @ExcelProperty(value = "节点类型", converter = ExcelDictConvert.class)
    @ExcelDictFormat(readConverterExp = "start=接口节点,condition=条件节点,end=结束节点")
    private String nodeType;

    /**
     * 节点名称
     */
    @ExcelProperty(value = "节点名称")
    private String nodeName;

    /**
     * 节点X坐标
     */
    @ExcelProperty(value = "节点X坐标")
    private Long positionX;

    /**
     * 节点Y坐标
     */
    @ExcelProperty(value = "节点Y坐标")
    private Long positionY;

    /**
     * 关联接口ID（非条件类型）
     */
    @ExcelProperty(value = "关联接口ID")
    private Long interfaceId;

    /**
     * 条件表达式（条件类型节点）
     */
    @ExcelProperty(value = "条件表达式")
    private String conditionExpression;

    /**
     * 节点配置JSON
     */
    @ExcelProperty(value = "节点配置JSON")
    private String nodeConfig;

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
