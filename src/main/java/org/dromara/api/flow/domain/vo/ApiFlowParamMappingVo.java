/*
 * Represents one parameter mapping on a flow edge, as shown to users or exported: which source
 * parameter feeds which target parameter, together with how that parameter is handled. Lombok's
 * @Data gives the accessors, and @AutoMapper pairs the class with ApiFlowParamMapping for
 * generated copying. Under @ExcelIgnoreUnannotated, only fields with @ExcelProperty reach Excel.
 * paramType, required and status name a dictionary converter whose readConverterExp lists
 * code-to-label pairs, such as required 1 with 是.
 */
package org.dromara.api.flow.domain.vo;

import cn.idev.excel.annotation.ExcelIgnoreUnannotated;
import cn.idev.excel.annotation.ExcelProperty;

import io.github.linpeilie.annotations.AutoMapper;

import java.io.Serializable;

import lombok.Data;

import org.dromara.api.flow.domain.ApiFlowParamMapping;
import org.dromara.common.excel.annotation.ExcelDictFormat;
import org.dromara.common.excel.convert.ExcelDictConvert;

/**
 * API调用流程参数映射视图对象
 */
@Data
@ExcelIgnoreUnannotated
@AutoMapper(target = ApiFlowParamMapping.class)
public class ApiFlowParamMappingVo implements Serializable {

    /**
     * The explicit serial version means Java serialization does not compute one from the class's
     * structure.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 映射ID
     */
    @ExcelProperty(value = "映射ID")
    private Long id;

    /**
     * 连线ID
     */
    @ExcelProperty(value = "连线ID")
    private Long edgeId;

    /**
     * 源参数名
     */
    @ExcelProperty(value = "源参数名")
    private String sourceParam;

    /**
     * 目标参数名
     */
    @ExcelProperty(value = "目标参数名")
    private String targetParam;

    /**
     * 参数类型 (input输入,output输出)
     */
    @ExcelProperty(value = "参数类型", converter = ExcelDictConvert.class)
    @ExcelDictFormat(readConverterExp = "input=输入,output=输出")
    private String paramType;

    /**
     * 默认值
     */
    @ExcelProperty(value = "默认值")
    private String defaultValue;

    /**
     * 数据类型
     */
    @ExcelProperty(value = "数据类型")
    private String dataType;

    /**
     * 是否必填（0否 1是）
     */
    @ExcelProperty(value = "是否必填", converter = ExcelDictConvert.class)
    @ExcelDictFormat(readConverterExp = "0=否,1=是")
    private Long required;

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
