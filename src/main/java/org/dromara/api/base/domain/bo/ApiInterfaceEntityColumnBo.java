package org.dromara.api.base.domain.bo;

import io.github.linpeilie.annotations.AutoMapper;

import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.api.base.domain.ApiInterfaceEntityColumn;
import org.dromara.common.core.validate.EditGroup;
import org.dromara.common.mybatis.core.domain.BaseEntity;

/**
 * 接口入参实体字段业务对象 api_interface_entity_column
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@AutoMapper(target = ApiInterfaceEntityColumn.class, reverseConvertGenerate = false)
public class ApiInterfaceEntityColumnBo extends BaseEntity {

    /**
     * 主键
     */
    @NotNull(message = "主键不能为空", groups = { EditGroup.class })
    private Long id;

    /**
     * 实体ID
     */
    private Long classId;

    /**
     * 字段编码
     */
    private String fieldCode;

    /**
     * 字段名称
     */
    private String fieldName;

    /**
     * 数据库字段名
     */
    private String dbName;

    /**
     * 描述
     */
    private String description;

    /**
     * 长度
     */
    private Integer length;

    /**
     * 数据库类型
     */
    private String columnType;

    /**
     * Java类型
     */
    private String fieldType;

}
