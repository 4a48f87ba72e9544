/*
 * Describes one parameter of an interface, belonging to the interface named by interfaceId and
 * grouped by paramType. Parameters form a tree: parentId points to the parent parameter, level
 * gives the depth, isRoot marks top-level entries, isArrayItems marks elements of an array
 * parameter and sort orders siblings. The connect and callback view objects hold lists of these,
 * and every field is exported under its ExcelProperty heading.
 */
package org.dromara.api.base.domain.vo;

import cn.idev.excel.annotation.ExcelIgnoreUnannotated;
import cn.idev.excel.annotation.ExcelProperty;

import io.github.linpeilie.annotations.AutoMapper;

import java.io.Serial;
import java.io.Serializable;

import lombok.Data;

import org.dromara.api.base.domain.ApiInterfaceParam;

/**
 * 接口参数视图对象 api_interface_param
 *
 */
@Data
@ExcelIgnoreUnannotated
@AutoMapper(target = ApiInterfaceParam.class)
public class ApiInterfaceParamVo implements Serializable {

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
     * 接口ID
     */
    @ExcelProperty(value = "接口ID")
    private Long interfaceId;

    /**
     * 参数类别
     */
    @ExcelProperty(value = "参数类别")
    private String paramType;

    /**
     * 参数名
     */
    @ExcelProperty(value = "参数名")
    private String name;

    /**
     * 参数值
     */
    @ExcelProperty(value = "参数值")
    private String value;

    /**
     * 数据类型
     */
    @ExcelProperty(value = "数据类型")
    private String type;

    /**
     * 是否必填
     */
    @ExcelProperty(value = "是否必填")
    private Integer required;

    /**
     * 描述
     */
    @ExcelProperty(value = "描述")
    private String description;

    /**
     * 层级
     */
    @ExcelProperty(value = "层级")
    private Integer level;

    /**
     * 是否根节点
     */
    @ExcelProperty(value = "是否根节点")
    private Integer isRoot;

    /**
     * 父参数ID
     */
    @ExcelProperty(value = "父参数ID")
    private Long parentId;

    /**
     * 是否数组元素
     */
    @ExcelProperty(value = "是否数组元素")
    private Integer isArrayItems;

    /**
     * 排序
     */
    @ExcelProperty(value = "排序")
    private Integer sort;

}
