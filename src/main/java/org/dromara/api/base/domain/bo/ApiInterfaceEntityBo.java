package org.dromara.api.base.domain.bo;

import io.github.linpeilie.annotations.AutoMapper;

import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.api.base.domain.ApiInterfaceEntity;
import org.dromara.common.core.validate.EditGroup;
import org.dromara.common.mybatis.core.domain.BaseEntity;

/**
 * 接口入参实体业务对象 api_interface_entity
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@AutoMapper(target = ApiInterfaceEntity.class, reverseConvertGenerate = false)
public class ApiInterfaceEntityBo extends BaseEntity {

    /**
     * 主键
     */
    @NotNull(message = "主键不能为空", groups = { EditGroup.class })
    private Long id;

    /**
     * 实体名称
     */
    private String name;

    /**
     * 父级ID
     */
    private Long parentId;

    /**
     * 表名
     */
    private String tableName;

    /**
     * 完整类名
     */
    private String fullClassName;

    /**
     * 描述
     */
    private String description;

    /**
     * 实体字段
     */
    private List<ApiInterfaceEntityColumnBo> columns;

}
