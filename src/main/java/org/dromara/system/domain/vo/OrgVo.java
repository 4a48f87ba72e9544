/*
 * View of a sys_org row that exposes only id, code and name, without tenant or audit fields.
 */
package org.dromara.system.domain.vo;

import java.io.Serial;
import java.io.Serializable;

import lombok.Data;

/**
 * 公司视图对象 sys_org
 */
@Data
public class OrgVo implements Serializable {

    @Serial
    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 公司编码 */
    private String code;

    /** 公司名称 */
    private String name;
}
