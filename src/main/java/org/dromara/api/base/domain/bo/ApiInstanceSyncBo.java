package org.dromara.api.base.domain.bo;

import io.github.linpeilie.annotations.AutoMapper;

import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.api.base.domain.ApiInstanceSync;
import org.dromara.common.core.validate.EditGroup;
import org.dromara.common.mybatis.core.domain.BaseEntity;

/**
 * 审批实例同步记录业务对象 api_instance_sync
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@AutoMapper(target = ApiInstanceSync.class, reverseConvertGenerate = false)
public class ApiInstanceSyncBo extends BaseEntity {

    /**
     * 主键
     */
    @NotNull(message = "主键不能为空", groups = { EditGroup.class })
    private Long id;

    /**
     * 实例名称
     */
    private String instanceName;

    /**
     * 钉钉审批实例ID
     */
    private String instanceId;

    /**
     * 金蝶单据ID
     */
    private String kingdeeId;

}
