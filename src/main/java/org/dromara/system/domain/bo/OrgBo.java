package org.dromara.system.domain.bo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.mybatis.core.domain.BaseEntity;

/**
 * 公司业务对象 sys_org
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrgBo extends BaseEntity {

    /** 主键 */
    private Long id;

    /** 公司编码 */
    private String code;

    /** 公司名称 */
    private String name;

}
