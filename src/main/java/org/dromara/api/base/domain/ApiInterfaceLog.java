/*
 * Entity for api_interface_log. Each row holds an interface name, input and output text and an
 * Integer success value, plus the tenant and audit columns inherited from TenantEntity.
 */
package org.dromara.api.base.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.tenant.core.TenantEntity;

/**
 * 接口日志对象 api_interface_log
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("api_interface_log")
public class ApiInterfaceLog extends TenantEntity {

    /**
     * Fixed so that the serialization id survives field changes.
     */
    @Serial
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @TableId(value = "id")
    private Long id;

    /** 接口名称 */
    private String name;

    /** 是否成功 */
    private Integer success;

    /** 入参 */
    private String inputLog;

    /** 出参 */
    private String outputLog;

}
