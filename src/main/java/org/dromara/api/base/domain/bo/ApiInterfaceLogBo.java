package org.dromara.api.base.domain.bo;

import io.github.linpeilie.annotations.AutoMapper;

import jakarta.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.api.base.domain.ApiInterfaceLog;
import org.dromara.common.core.validate.EditGroup;
import org.dromara.common.mybatis.core.domain.BaseEntity;

/**
 * 接口日志业务对象 api_interface_log
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@AutoMapper(target = ApiInterfaceLog.class, reverseConvertGenerate = false)
public class ApiInterfaceLogBo extends BaseEntity {

    /**
     * 主键
     */
    @NotNull(message = "主键不能为空", groups = { EditGroup.class })
    private Long id;

    /**
     * 接口名称
     */
    private String name;

    /**
     * 是否成功
     */
    private Integer success;

    /**
     * 入参
     */
    private String inputLog;

    /**
     * 出参
     */
    private String outputLog;

}
