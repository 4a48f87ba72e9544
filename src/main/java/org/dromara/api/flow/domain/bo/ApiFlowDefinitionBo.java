package org.dromara.api.flow.domain.bo;

import io.github.linpeilie.annotations.AutoMapper;

import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.api.flow.domain.ApiFlowDefinition;
import org.dromara.common.core.validate.EditGroup;
import org.dromara.common.mybatis.core.domain.BaseEntity;

/**
 * 流程定义业务对象 api_flow_definition
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@AutoMapper(target = ApiFlowDefinition.class, reverseConvertGenerate = false)
public class ApiFlowDefinitionBo extends BaseEntity {

    /**
     * 流程ID
     */
    @NotNull(message = "主键不能为空", groups = { EditGroup.class })
    private Long id;

    /**
     * 流程名称
     */
    private String name;

    /**
     * 流程描述
     */
    private String description;

    /**
     * 定时表达式
     */
    private String cronExpression;

    /**
     * 是否启用
     */
    private Boolean enabled;

    /**
     * 流程配置JSON
     */
    private String apiFlowConfig;

    /**
     * 状态
     */
    private String status;

    /**
     * 备注
     */
    private String remark;

}
