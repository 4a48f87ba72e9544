/*
 * Presents one interface call log, with interface name, success flag, input and output text and
 * creation time, for display and export, mappable to ApiInterfaceLog. createTime is held as a
 * String here, unlike the Date in ApiInstanceSyncVo, so exports write it as text.
 */
package org.dromara.api.base.domain.vo;

import cn.idev.excel.annotation.ExcelIgnoreUnannotated;
import cn.idev.excel.annotation.ExcelProperty;

import io.github.linpeilie.annotations.AutoMapper;

import java.io.Serial;
import java.io.Serializable;

import lombok.Data;

import org.dromara.api.base.domain.ApiInterfaceLog;

/**
 * 接口日志视图对象 api_interface_log
 *
 */
@Data
@ExcelIgnoreUnannotated
@AutoMapper(target = ApiInterfaceLog.class)
public class ApiInterfaceLogVo implements Serializable {

    @Serial
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @ExcelProperty(value = "主键")
    private Long id;

    /**
     * 接口名称
     */
    @ExcelProperty(value = "接口名称")
    private String name;

    /**
     * 是否成功
     */
    @ExcelProperty(value = "是否成功")
    private Integer success;

    /**
     * 入参
     */
    @ExcelProperty(value = "入参")
    private String inputLog;

    /**
     * 出参
     */
    @ExcelProperty(value = "出参")
    private String outputLog;

    /**
     * 创建时间
     */
    @ExcelProperty(value = "创建时间")
    private String createTime;

}
