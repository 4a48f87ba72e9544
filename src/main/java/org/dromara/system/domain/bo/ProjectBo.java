package org.dromara.system.domain.bo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.mybatis.core.domain.BaseEntity;

/**
 * 项目业务对象 sys_project
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ProjectBo extends BaseEntity {

    /** 主键 */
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
