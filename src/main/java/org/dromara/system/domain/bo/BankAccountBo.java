package org.dromara.system.domain.bo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.mybatis.core.domain.BaseEntity;

/**
 * 银行账户业务对象 sys_bank_account
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BankAccountBo extends BaseEntity {

    /** 主键 */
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
