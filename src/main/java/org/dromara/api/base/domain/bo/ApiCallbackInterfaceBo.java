package org.dromara.api.base.domain.bo;

import io.github.linpeilie.annotations.AutoMapper;

import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.api.base.domain.ApiCallbackInterface;
import org.dromara.common.core.validate.EditGroup;
import org.dromara.common.mybatis.core.domain.BaseEntity;

/**
 * 回调接口业务对象 api_callback_interface
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@AutoMapper(target = ApiCallbackInterface.class, reverseConvertGenerate = false)
public class ApiCallbackInterfaceBo extends BaseEntity {

    /**
     * 主键
     */
    @NotNull(message = "主键不能为空", groups = { EditGroup.class })
    private Long id;

    /**
     * 系统标识
     */
    private String systemId;

    /**
     * 接口名称
     */
    private String name;

    /**
     * 流程编码
     */
    private String processCode;

    /**
     * 描述
     */
    private String description;

    /**
     * 请求体参数
     */
    private List<ApiInterfaceParamBo> body;

}
