package org.dromara.system.domain.bo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.mybatis.core.domain.BaseEntity;

/**
 * 银行类别业务对象 sys_bank_type
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BanktypeBo extends BaseEntity {

    /** 主键 */
    private Long id;

    /** 银行类别编码 */
    private String code;

    /** 银行名称 */
    private String name;

}
