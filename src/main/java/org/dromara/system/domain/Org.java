/*
 * Entity for a sys_org company row, holding only a code and name besides the inherited tenantId
 * and audit columns; other entities refer to a company through a text org field.
 */
package org.dromara.system.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.tenant.core.TenantEntity;

/**
 * 公司对象 sys_org
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_org")
public class Org extends TenantEntity {

    @Serial
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @TableId(value = "id")
    private Long id;

    /** 公司编码 */
    private String code;

    /** 公司名称 */
    private String name;

}
