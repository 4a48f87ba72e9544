package org.dromara.api.base.domain.bo;

import io.github.linpeilie.annotations.AutoMapper;

import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.api.base.domain.ApiInterfaceParam;
import org.dromara.common.core.validate.EditGroup;
import org.dromara.common.mybatis.core.domain.BaseEntity;

/**
 * 接口参数业务对象 api_interface_param
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@AutoMapper(target = ApiInterfaceParam.class, reverseConvertGenerate = false)
public class ApiInterfaceParamBo extends BaseEntity {

    /**
     * 主键
     */
    @NotNull(message = "主键不能为空", groups = { EditGroup.class })
    private Long id;

    /**
     * 接口ID
     */
    private Long interfaceId;

    /**
     * 参数类别
     */
    private String paramType;

    /**
     * 参数名
     */
    private String name;

    /**
     * 参数值
     */
    private String value;

    /**
     * 数据类型
     */
    private String type;

    /**
     * 是否必填
     */
    private Integer required;

    /**
     * 描述
     */
    private String description;

    /**
     * 层级
     */
    private Integer level;

    /**
     * 是否根节点
     */
    private Integer isRoot;

    /**
     * 父参数ID
     */
    private Long parentId;

    /**
     * 是否数组元素
     */
    private Integer isArrayItems;

    /**
     * 排序
     */
    private Integer sort;

}
