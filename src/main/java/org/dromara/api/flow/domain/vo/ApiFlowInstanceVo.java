/*
 * Data holder for one flow run, used for display and Excel export and marked for automatic mapping
 * to the ApiFlowInstance entity. Lombok's @Data generates the getters and setters that the mapper
 * relies on. With @ExcelIgnoreUnannotated, only fields carrying @ExcelProperty become columns;
 * every instance field here has one. For instanceStatus, triggerType and status, ExcelDictConvert
 * uses the @ExcelDictFormat list to turn stored codes into labels, so RUNNING is written as 运行中
 * and 1 as 停用. Duration is exported as the raw millisecond count.
 */
package org.dromara.api.flow.domain.vo;

import cn.idev.excel.annotation.ExcelIgnoreUnannotated;
import cn.idev.excel.annotation.ExcelProperty;

import io.github.linpeilie.annotations.AutoMapper;

import java.io.Serial;
import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.dromara.api.flow.domain.ApiFlowInstance;
import org.dromara.common.excel.annotation.ExcelDictFormat;
import org.dromara.common.excel.convert.ExcelDictConvert;

/**
 * 流程实例视图对象
 *
 */
@Data
@ExcelIgnoreUnannotated
@AutoMapper(target = ApiFlowInstance.class)
public class ApiFlowInstanceVo implements Serializable {

    /**
     * Fixed version id for Java serialization. A serialized object whose value differs from this
     * one fails to deserialize with InvalidClassException, so change it only when old serialized
     * forms should be rejected.
     */
    @Serial
    private static final long serialVersionUID = 1L;


    /**
     * 实例ID
     */
    @ExcelProperty(value = "实例ID")
    private Long id;

    /**
     * 流程定义ID
     */
    @ExcelProperty(value = "流程定义ID")
    private Long apiFlowId;

    /**
     * 实例名称
     */
    @ExcelProperty(value = "实例名称")
    private String instanceName;

    /**
     * 实例状态 RUNNING=运行中 SUCCESS=成功 FAILED=失败 PAUSED=暂停
     */
    @ExcelProperty(value = "实例状态", converter = ExcelDictConvert.class)
    @ExcelDictFormat(readConverterExp = "RUNNING=运行中,SUCCESS=成功,FAILED=失败,PAUSED=暂停")
    private String instanceStatus;

    /**
     * 开始时间
     */
    @ExcelProperty(value = "开始时间")
    private Date startTime;

    /**
     * 结束时间
     */
    @ExcelProperty(value = "结束时间")
    private Date endTime;

    /**
     * 执行时长(毫秒)
     */
    @ExcelProperty(value = "执行时长")
    private Long duration;

    /**
     * 触发类型 SCHEDULE=定时 MANUAL=手动
     */
    @ExcelProperty(value = "触发类型", converter = ExcelDictConvert.class)
    @ExcelDictFormat(readConverterExp = "SCHEDULE=定时,MANUAL=手动")
    private String triggerType;

    /**
     * 输入参数JSON
     */
    @ExcelProperty(value = "输入参数JSON")
    private String inputParams;

    /**
     * 输出结果JSON
     */
    @ExcelProperty(value = "输出结果JSON")
    private String outputResult;

    /**
     * 错误信息
     */
    @ExcelProperty(value = "错误信息")
    private String errorMessage;

    /**
     * 当前执行节点
     */
    @ExcelProperty(value = "当前执行节点")
    private String currentNode;

    /**
     * 状态（0正常 1停用）
     */
    @ExcelProperty(value = "状态", converter = ExcelDictConvert.class)
    @ExcelDictFormat(readConverterExp = "0=正常,1=停用")
    private String status;

    /**
     * 备注
     */
    @ExcelProperty(value = "备注")
    private String remark;


}
