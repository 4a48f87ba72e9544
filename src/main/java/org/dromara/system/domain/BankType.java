/*
 * Entity for a sys_bank_type row, holding just a code and name on top of the inherited tenantId
 * and audit columns, with id as the primary key.
 */
package org.dromara.system.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.tenant.core.TenantEntity;

/**
 * 银行类别对象 sys_bank_type
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_bank_type")
public class BankType extends TenantEntity {

    @Serial
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @TableId(value = "id")
    private Long id;

    /** 银行类别编码 */
    private String code;

    /** 银行名称 */
    private String name;

}
