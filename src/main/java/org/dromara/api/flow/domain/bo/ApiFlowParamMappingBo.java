package org.dromara.api.flow.domain.bo;

import io.github.linpeilie.annotations.AutoMapper;

import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.api.flow.domain.ApiFlowParamMapping;
import org.dromara.common.core.validate.EditGroup;
import org.dromara.common.mybatis.core.domain.BaseEntity;

/**
 * 流程参数映射业务对象 api_flow_param_mapping
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@AutoMapper(target = ApiFlowParamMapping.class, reverseConvertGenerate = false)
public class ApiFlowParamMappingBo extends BaseEntity {

    /**
     * 映射ID
     */
    @NotNull(message = "主键不能为空", groups = { EditGroup.class })
    private Long id;

    /**
     * 连线ID
     */
    private Long edgeId;

    /**
     * 源参数
     */
    private String sourceParam;

    /**
     * 目标参数
     */
    private String targetParam;

    /**
     * 参数类型
     */
    private String paramType;

    /**
     * 默认值
     */
    private String defaultValue;

    /**
     * 数据类型
     */
    private String dataType;

    /**
     * 是否必填
     */
    private Long required;

    /**
     * 排序号
     */
    private Long sortOrder;

    /**
     * 状态
     */
    private String status;

    /**
     * 备注
     */
    private String remark;

}
