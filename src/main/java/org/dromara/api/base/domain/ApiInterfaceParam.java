/*
 * Entity for api_interface_param, where each row is one parameter of the interface given by
 * interfaceId, with a category, name, value, data type and description. parentId, level, isRoot,
 * isArrayItems and sort place it among other parameters. required, isRoot and isArrayItems are
 * Integer columns, so they may be null.
 */
package org.dromara.api.base.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.tenant.core.TenantEntity;

/**
 * 接口参数对象 api_interface_param
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("api_interface_param")
public class ApiInterfaceParam extends TenantEntity {

    /**
     * Fixed so that the serialization id stays stable as fields change.
     */
    @Serial
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @TableId(value = "id")
    private Long id;

    /** 接口ID */
    private Long interfaceId;

    /** 参数类别 */
    private String paramType;

    /** 参数名 */
    private String name;

    /** 参数值 */
    private String value;

    /** 数据类型 */
    private String type;

    /** 是否必填 */
    private Integer required;

    /** 描述 */
    private String description;

    /** 层级 */
    private Integer level;

    /** 是否根节点 */
    private Integer isRoot;

    /** 父参数ID */
    private Long parentId;

    /** 是否数组元素 */
    private Integer isArrayItems;

    /** 排序 */
    private Integer sort;

}
