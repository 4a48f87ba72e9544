/*
 * Entity for api_interface_entity, describing a class by name, table name and full class name.
 * parentId lets one row point at another id, and the Bo's column list is not stored in this table.
 */
package org.dromara.api.base.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.tenant.core.TenantEntity;

/**
 * 接口入参实体对象 api_interface_entity
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("api_interface_entity")
public class ApiInterfaceEntity extends TenantEntity {

    /**
     * Fixed so that the serialization id does not shift with field edits.
     */
    @Serial
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @TableId(value = "id")
    private Long id;

    /** 实体名称 */
    private String name;

    /** 父级ID */
    private Long parentId;

    /** 表名 */
    private String tableName;

    /** 完整类名 */
    private String fullClassName;

    /** 描述 */
    private String description;

}
