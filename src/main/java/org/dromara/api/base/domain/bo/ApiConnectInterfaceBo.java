package org.dromara.api.base.domain.bo;

import io.github.linpeilie.annotations.AutoMapper;

import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.api.base.domain.ApiConnectInterface;
import org.dromara.common.core.validate.EditGroup;
import org.dromara.common.mybatis.core.domain.BaseEntity;

/**
 * 对接接口业务对象 api_connect_interface
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@AutoMapper(target = ApiConnectInterface.class, reverseConvertGenerate = false)
public class ApiConnectInterfaceBo extends BaseEntity {

    /**
     * 主键
     */
    @NotNull(message = "主键不能为空", groups = { EditGroup.class })
    private Long id;

    /**
     * 系统标识
     */
    private String systemId;

    /**
     * 接口名称
     */
    private String name;

    /**
     * 请求方式
     */
    private String method;

    /**
     * 请求地址
     */
    private String url;

    /**
     * 描述
     */
    private String description;

    /**
     * 请求头参数
     */
    private List<ApiInterfaceParamBo> headers;

    /**
     * 请求体参数
     */
    private List<ApiInterfaceParamBo> body;

    /**
     * 查询参数
     */
    private List<ApiInterfaceParamBo> queryParams;

    /**
     * 认证参数
     */
    private List<ApiInterfaceParamBo> auth;

    /**
     * 响应参数
     */
    private List<ApiInterfaceParamBo> response;

}
