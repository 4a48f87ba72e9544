package org.dromara.api.base.domain.bo;

import io.github.linpeilie.annotations.AutoMapper;

import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import org.dromara.api.base.domain.ApiConfig;
import org.dromara.common.core.validate.EditGroup;
import org.dromara.common.tenant.core.TenantEntity;

/**
 * 第三方接口配置业务对象 api_config
 *
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@AutoMapper(target = ApiConfig.class, reverseConvertGenerate = false)
public class ApiConfigBo extends TenantEntity {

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
     * 配置类型
     */
    private String type;

    /**
     * 配置值
     */
    private String value;

    /**
     * 描述
     */
    private String description;

}
