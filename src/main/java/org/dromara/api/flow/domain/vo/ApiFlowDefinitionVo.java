/*
 * View object for flow definitions, used to return records and to export them to spreadsheets.
 * With @ExcelIgnoreUnannotated, only fields carrying @ExcelProperty become columns, and all eight
 * fields here carry it. Status is exported through the dictionary converter, which turns 0 and 1
 * into their text labels.
 */
package org.dromara.api.flow.domain.vo;

import cn.idev.excel.annotation.ExcelIgnoreUnannotated;
import cn.idev.excel.annotation.ExcelProperty;

import io.github.linpeilie.annotations.AutoMapper;

import java.io.Serial;
import java.io.Serializable;

import lombok.Data;

import org.dromara.api.flow.domain.ApiFlowDefinition;
import org.dromara.common.excel.annotation.ExcelDictFormat;
import org.dromara.common.excel.convert.ExcelDictConvert;

/**
 * 流程定义视图对象 api_flow_definition
 *
 */
@Data
@ExcelIgnoreUnannotated
@AutoMapper(target = ApiFlowDefinition.class)
public class ApiFlowDefinitionVo implements Serializable {

    /**
     * Kept at 1, so a serialized copy deserializes against this class only while the value stays
     * the same.
     */
    @Serial
    private static final long serialVersionUID = 1L;

    /**
     * 流程ID
     */
    @ExcelProperty(value = "流程ID")
    private Long id;

    /**
     * 流程名称
     */
    @ExcelProperty(value = "流程名称")
    private String name;

    /**
     * 流程描述
     */
    @ExcelProperty(value = "流程描述")
    private String description;

    /**
     * 定时表达式
     */
    @ExcelProperty(value = "定时表达式")
    private String cronExpression;

    /**
     * 是否启用
     */
    @ExcelProperty(value = "是否启用")
    private Boolean enabled;

    /**
     * 流程配置JSON
     */
    @ExcelProperty(value = "流程配置JSON")
    private String apiFlowConfig;

    /**
     * 状态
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
