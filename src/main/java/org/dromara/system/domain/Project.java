/*
 * Entity for a sys_project row, holding the code, name, project type and owning company as text,
 * plus an external project ID; tenantId and the audit columns come from the base class.
 */
package org.dromara.system.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.tenant.core.TenantEntity;

/**
 * 项目对象 sys_project
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sys_project")
public class Project extends TenantEntity {

    @Serial
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @TableId(value = "id")
    private Long id;

    /** 项目编码 */
    private String code;

    /** 项目名称 */
    private String name;

    /** 项目类型 */
    private String type;

    /** 所属公司 */
    private String org;

    /** 金蝶项目ID */
    private String kingdeeProjectId;

}
