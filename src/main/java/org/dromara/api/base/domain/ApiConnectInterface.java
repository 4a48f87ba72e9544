/*
 * Entity for api_connect_interface, each row holding a name, request method and url under a system
 * identifier. The header, body, query, auth and response lists on its Bo have no column here.
 */
package org.dromara.api.base.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.tenant.core.TenantEntity;

/**
 * 对接接口对象 api_connect_interface
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("api_connect_interface")
public class ApiConnectInterface extends TenantEntity {

    /**
     * Fixed so that edits to the class leave the serialization id unchanged.
     */
    @Serial
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @TableId(value = "id")
    private Long id;

    /** 系统标识 */
    private String systemId;

    /** 接口名称 */
    private String name;

    /** 请求方式 */
    private String method;

    /** 请求地址 */
    private String url;

    /** 描述 */
    private String description;

}
