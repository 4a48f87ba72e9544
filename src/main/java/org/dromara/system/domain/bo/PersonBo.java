package org.dromara.system.domain.bo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.mybatis.core.domain.BaseEntity;

/**
 * 职员业务对象 sys_person
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PersonBo extends BaseEntity {

    /** 主键 */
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
