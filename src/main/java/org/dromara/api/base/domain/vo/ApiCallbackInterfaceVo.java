/*
 * Carries one callback interface row for display and spreadsheet export, mappable to the
 * ApiCallbackInterface entity. Only fields marked with ExcelProperty are exported; the body
 * parameter list has no such mark, so exports leave it out.
 */
package org.dromara.api.base.domain.vo;

import cn.idev.excel.annotation.ExcelIgnoreUnannotated;
import cn.idev.excel.annotation.ExcelProperty;

import io.github.linpeilie.annotations.AutoMapper;

import java.io.Serial;
import java.io.Serializable;
import java.util.List;

import lombok.Data;

import org.dromara.api.base.domain.ApiCallbackInterface;

/**
 * 回调接口视图对象 api_callback_interface
 *
 */
@Data
@ExcelIgnoreUnannotated
@AutoMapper(target = ApiCallbackInterface.class)
public class ApiCallbackInterfaceVo implements Serializable {

    /**
     * A fixed version number keeps the serialized form stable when fields are added.
     */
    @Serial
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @ExcelProperty(value = "主键")
    private Long id;

    /**
     * 系统标识
     */
    @ExcelProperty(value = "系统标识")
    private String systemId;

    /**
     * 接口名称
     */
    @ExcelProperty(value = "接口名称")
    private String name;

    /**
     * 流程编码
     */
    @ExcelProperty(value = "流程编码")
    private String processCode;

    /**
     * 描述
     */
    @ExcelProperty(value = "描述")
    private String description;

    /**
     * 请求体参数
     */
    private List<ApiInterfaceParamVo> body;

}
