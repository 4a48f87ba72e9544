/*
 * Entity for a sys_customer row, holding the code, name, type and credit code, plus the customer's
 * bank details (account name and number, bank name, bank code, bank type) kept as text in the same
 * row, and an external customer ID; it inherits tenantId and the audit columns.
 */
package org.dromara.system.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.tenant.core.TenantEntity;

/**
 * 客户对象 sys_customer
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_customer")
public class Customer extends TenantEntity {

    @Serial
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @TableId(value = "id")
    private Long id;

    /** 客户编码 */
    private String code;

    /** 客户名称 */
    private String name;

    /** 客户类别 */
    private String customerType;

    /** 统一社会信用代码 */
    private String creditCode;

    /** 账户名称 */
    private String accountName;

    /** 银行账号 */
    private String bankAccount;

    /** 开户行 */
    private String bankName;

    /** 开户行编码 */
    private String bankCode;

    /** 银行类别 */
    private String bankType;

    /** 金蝶客户ID */
    private String kingdeeCustomerId;

}
