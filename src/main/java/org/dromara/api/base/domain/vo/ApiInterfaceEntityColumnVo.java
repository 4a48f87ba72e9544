/*
 * Describes one field of an entity: its code and display name, database column name and type, Java
 * type, length and description. classId ties the field to its owning entity, whose
 * ApiInterfaceEntityVo columns list gathers these objects. All fields are exported to
 * spreadsheets, and the class is mappable to ApiInterfaceEntityColumn.
 */
package org.dromara.api.base.domain.vo;

import cn.idev.excel.annotation.ExcelIgnoreUnannotated;
import cn.idev.excel.annotation.ExcelProperty;

import io.github.linpeilie.annotations.AutoMapper;

import java.io.Serial;
import java.io.Serializable;

import lombok.Data;

import org.dromara.api.base.domain.ApiInterfaceEntityColumn;

/**
 * 接口入参实体字段视图对象 api_interface_entity_column
 *
 */
@Data
@ExcelIgnoreUnannotated
@AutoMapper(target = ApiInterfaceEntityColumn.class)
public class ApiInterfaceEntityColumnVo implements Serializable {

    /**
     * Fixed so the serialized form stays stable across field changes.
     */
    @Serial
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @ExcelProperty(value = "主键")
    private Long id;

    /**
     * 实体ID
     */
    @ExcelProperty(value = "实体ID")
    private Long classId;

    /**
     * 字段编码
     */
    @ExcelProperty(value = "字段编码")
    private String fieldCode;

    /**
     * 字段名称
     */
    @ExcelProperty(value = "字段名称")
    private String fieldName;

    /**
     * 数据库字段名
     */
    @ExcelProperty(value = "数据库字段名")
    private String dbName;

    /**
     * 描述
     */
    @ExcelProperty(value = "描述")
    private String description;

    /**
     * 长度
     */
    @ExcelProperty(value = "长度")
    private Integer length;

    /**
     * 数据库类型
     */
    @ExcelProperty(value = "数据库类型")
    private String columnType;

    /**
     * Java类型
     */
    @ExcelProperty(value = "Java类型")
    private String fieldType;

}
