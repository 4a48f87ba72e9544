/*
 * MyBatis-Plus entity for one api_callback_interface row, keyed by the id column. Its tenant and
 * audit fields come from TenantEntity, and Lombok's equals and hashCode compare those inherited
 * fields too.
 */
package org.dromara.api.base.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.tenant.core.TenantEntity;

/**
 * 回调接口对象 api_callback_interface
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("api_callback_interface")
public class ApiCallbackInterface extends TenantEntity {

    /**
     * Kept fixed so that changing the fields does not change the serialization id.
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

    /** 流程编码 */
    private String processCode;

    /** 描述 */
    private String description;

}
