/*
 * Holds one third-party configuration entry for a system ID, a type with its value and
 * description, for display and spreadsheet export, mappable to the ApiConfig entity; every field
 * is exported under its ExcelProperty heading.
 */
package org.dromara.api.base.domain.vo;

import cn.idev.excel.annotation.ExcelIgnoreUnannotated;
import cn.idev.excel.annotation.ExcelProperty;

import io.github.linpeilie.annotations.AutoMapper;

import java.io.Serial;
import java.io.Serializable;

import lombok.Data;

import org.dromara.api.base.domain.ApiConfig;

/**
 * 第三方接口配置视图对象 api_config
 *
 */
@Data
@ExcelIgnoreUnannotated
@AutoMapper(target = ApiConfig.class)
public class ApiConfigVo implements Serializable {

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
     * 配置类型
     */
    @ExcelProperty(value = "配置类型")
    private String type;

    /**
     * 配置值
     */
    @ExcelProperty(value = "配置值")
    private String value;

    /**
     * 描述
     */
    @ExcelProperty(value = "描述")
    private String description;

}
