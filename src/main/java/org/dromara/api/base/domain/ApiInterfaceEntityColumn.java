/*
 * Entity for api_interface_entity_column, where each row describes one field by its code, display
 * name, database name, column type, Java type and length. classId ties the row to its owning
 * record. length is an Integer, so it can stay null.
 */
package org.dromara.api.base.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.tenant.core.TenantEntity;

/**
 * 接口入参实体字段对象 api_interface_entity_column
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("api_interface_entity_column")
public class ApiInterfaceEntityColumn extends TenantEntity {

    /**
     * Fixed so that adding or removing fields keeps the serialization id.
     */
    @Serial
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @TableId(value = "id")
    private Long id;

    /** 实体ID */
    private Long classId;

    /** 字段编码 */
    private String fieldCode;

    /** 字段名称 */
    private String fieldName;

    /** 数据库字段名 */
    private String dbName;

    /** 描述 */
    private String description;

    /** 长度 */
    private Integer length;

    /** 数据库类型 */
    private String columnType;

    /** Java类型 */
    private String fieldType;

}
