/*
 * Describes an entity that interface input can be bound to: name, table name, fully qualified
 * class name and description, with parentId pointing to another entity row to form a tree. The
 * columns list holds its fields as ApiInterfaceEntityColumnVo objects and, lacking ExcelProperty,
 * is left out of exports while the other fields all export.
 */
package org.dromara.api.base.domain.vo;

import cn.idev.excel.annotation.ExcelIgnoreUnannotated;
import cn.idev.excel.annotation.ExcelProperty;

import io.github.linpeilie.annotations.AutoMapper;

import java.io.Serial;
import java.io.Serializable;
import java.util.List;

import lombok.Data;

import org.dromara.api.base.domain.ApiInterfaceEntity;

/**
 * 接口入参实体视图对象 api_interface_entity
 *
 */
@Data
@ExcelIgnoreUnannotated
@AutoMapper(target = ApiInterfaceEntity.class)
public class ApiInterfaceEntityVo implements Serializable {

    @Serial
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @ExcelProperty(value = "主键")
    private Long id;

    /**
     * 实体名称
     */
    @ExcelProperty(value = "实体名称")
    private String name;

    /**
     * 父级ID
     */
    @ExcelProperty(value = "父级ID")
    private Long parentId;

    /**
     * 表名
     */
    @ExcelProperty(value = "表名")
    private String tableName;

    /**
     * 完整类名
     */
    @ExcelProperty(value = "完整类名")
    private String fullClassName;

    /**
     * 描述
     */
    @ExcelProperty(value = "描述")
    private String description;

    /**
     * 实体字段
     */
    private List<ApiInterfaceEntityColumnVo> columns;

}
