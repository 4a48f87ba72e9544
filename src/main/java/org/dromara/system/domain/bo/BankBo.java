package org.dromara.system.domain.bo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.mybatis.core.domain.BaseEntity;

/**
 * 开户行业务对象 sys_bank
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BankBo extends BaseEntity {

    /** 主键 */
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
