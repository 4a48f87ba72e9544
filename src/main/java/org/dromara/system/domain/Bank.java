/*
 * Entity for a sys_bank row, holding the bank code, name, bank type as text and an external ID; it
 * inherits tenantId and the audit columns, so tenant filtering applies when a tenant is set.
 */
package org.dromara.system.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.tenant.core.TenantEntity;

/**
 * 开户行对象 sys_bank
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_bank")
public class Bank extends TenantEntity {

    @Serial
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @TableId(value = "id")
    private Long id;

    /** 开户行编码 */
    private String code;

    /** 开户行名称 */
    private String name;

    /** 银行类别 */
    private String bankType;

    /** 金蝶开户行ID */
    private String kingdeeId;

}
