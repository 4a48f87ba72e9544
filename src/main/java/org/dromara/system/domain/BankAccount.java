/*
 * Entity for a sys_bank_account row, holding the account code and name, with the owning company,
 * bank type and bank name stored as text rather than ids; it inherits tenantId and the audit
 * columns, and IBankAccountService looks rows up by code plus company.
 */
package org.dromara.system.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.tenant.core.TenantEntity;

/**
 * 银行账户对象 sys_bank_account
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_bank_account")
public class BankAccount extends TenantEntity {

    @Serial
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @TableId(value = "id")
    private Long id;

    /** 账户编码 */
    private String code;

    /** 账户名称 */
    private String name;

    /** 所属公司 */
    private String org;

    /** 银行类别 */
    private String bankType;

    /** 开户行 */
    private String bankName;

}
