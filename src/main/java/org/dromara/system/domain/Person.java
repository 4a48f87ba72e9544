/*
 * Entity for a sys_person staff row, holding the code, name, login username, owning company as
 * text, mobile number, personal bank type, bank name and account number, and an external user ID,
 * with tenantId and the audit columns inherited.
 */
package org.dromara.system.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.tenant.core.TenantEntity;

/**
 * 职员对象 sys_person
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_person")
public class Person extends TenantEntity {

    @Serial
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @TableId(value = "id")
    private Long id;

    /** 员工编码 */
    private String code;

    /** 姓名 */
    private String name;

    /** 用户名 */
    private String username;

    /** 所属公司 */
    private String org;

    /** 银行类型 */
    private String bankType;

    /** 开户行 */
    private String bankName;

    /** 银行账号 */
    private String bankAccount;

    /** 手机号 */
    private String mobile;

    /** 金蝶用户ID */
    private String kingdeeId;

}
