/*
 * Entity for a sys_supplier row, shaped like Customer: code, name, supplier type and credit code,
 * bank details (account name and number, bank name, bank code, bank type) as text in the same row,
 * and an external supplier ID, with tenantId and the audit columns inherited.
 */
package org.dromara.system.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.tenant.core.TenantEntity;

/**
 * 供应商对象 sys_supplier
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_supplier")
public class Supplier extends TenantEntity {

    @Serial
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @TableId(value = "id")
    private Long id;

    /** 供应商编码 */
    private String code;

    /** 供应商名称 */
    private String name;

    /** 供应商类别 */
    private String supplierType;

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

    /** 金蝶供应商ID */
    private String kingdeeSupplierId;

}
