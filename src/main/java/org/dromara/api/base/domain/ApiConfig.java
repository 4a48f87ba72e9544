/*
 * Entity for api_config rows, each pairing a system identifier with a config type and value. id is
 * the key, and the tenant and audit columns are inherited from TenantEntity.
 */
package org.dromara.api.base.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.tenant.core.TenantEntity;

/**
 * 第三方接口配置对象 api_config
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("api_config")
public class ApiConfig extends TenantEntity {

    /**
     * Fixed so that the serialization id does not follow field changes.
     */
    @Serial
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @TableId(value = "id")
    private Long id;

    /** 系统标识 */
    private String systemId;

    /** 配置类型 */
    private String type;

    /** 配置值 */
    private String value;

    /** 描述 */
    private String description;

}
