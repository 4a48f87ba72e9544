/*
 * Describes one outbound interface of a system: name, HTTP method, URL and description, plus five
 * ApiInterfaceParamVo lists for headers, body, query string, authentication and response. It is
 * mappable to the ApiConnectInterface entity. Only id and the scalar fields carry ExcelProperty,
 * so exports hold those columns and drop all five lists.
 */
package org.dromara.api.base.domain.vo;

import cn.idev.excel.annotation.ExcelIgnoreUnannotated;
import cn.idev.excel.annotation.ExcelProperty;

import io.github.linpeilie.annotations.AutoMapper;

import java.io.Serial;
import java.io.Serializable;
import java.util.List;

import lombok.Data;

import org.dromara.api.base.domain.ApiConnectInterface;

/**
 * 对接接口视图对象 api_connect_interface
 *
 */
@Data
@ExcelIgnoreUnannotated
@AutoMapper(target = ApiConnectInterface.class)
public class ApiConnectInterfaceVo implements Serializable {

    /**
     * A fixed version number keeps the serialized form stable when fields are added.
     */
    @Serial
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @ExcelProperty(value = "主键")
    private Long id;

    /**
     * 系统标识
     */
    @ExcelProperty(value = "系统标识")
    private String systemId;

    /**
     * 接口名称
     */
    @ExcelProperty(value = "接口名称")
    private String name;

    /**
     * 请求方式
     */
    @ExcelProperty(value = "请求方式")
    private String method;

    /**
     * 请求地址
     */
    @ExcelProperty(value = "请求地址")
    private String url;

    /**
     * 描述
     */
    @ExcelProperty(value = "描述")
    private String description;

    /**
     * 请求头参数
     */
    private List<ApiInterfaceParamVo> headers;

    /**
     * 请求体参数
     */
    private List<ApiInterfaceParamVo> body;

    /**
     * 查询参数
     */
    private List<ApiInterfaceParamVo> queryParams;

    /**
     * 认证参数
     */
    private List<ApiInterfaceParamVo> auth;

    /**
     * 响应参数
     */
    private List<ApiInterfaceParamVo> response;

}
