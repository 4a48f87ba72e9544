/*
 * View object for per-node execution log rows, used in responses and spreadsheet export.
 * @ExcelIgnoreUnannotated limits the export to annotated fields, and all fifteen fields here are
 * annotated, so each becomes a column. Only status passes through the dictionary converter, which
 * maps 0 and 1 to labels. executionStatus, by contrast, is written as its raw string, so a new
 * execution state appears in the sheet exactly as stored.
 */
package org.dromara.api.flow.domain.vo;

import cn.idev.excel.annotation.ExcelIgnoreUnannotated;
import cn.idev.excel.annotation.ExcelProperty;

import io.github.linpeilie.annotations.AutoMapper;

import java.io.Serial;
import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.dromara.api.flow.domain.ApiFlowExecutionLog;
import org.dromara.common.excel.annotation.ExcelDictFormat;
import org.dromara.common.excel.convert.ExcelDictConvert;

/**
 * 流程执行日志视图对象 api_flow_execution_log
 *
 */
@Data
@ExcelIgnoreUnannotated
@AutoMapper(target = ApiFlowExecutionLog.class)
public class ApiFlowExecutionLogVo implements Serializable {

    /**
     * Fixed at 1. Serialized instances stay readable only while this value is unchanged, so
     * altering it makes previously serialized copies fail to deserialize.
     */
    @Serial
    private static final long serialVersionUID = 1L;

    /**
     * 日志ID
     */
    @ExcelProperty(value = "日志ID")
    private Long id;

    /**
     * 流程实例ID
     */
    @ExcelProperty(value = "流程实例ID")
    private Long instanceId;

    /**
     * 节点ID
     */
    @ExcelProperty(value = "节点ID")
    private String nodeId;

    /**
     * 节点名称
     */
    @ExcelProperty(value = "节点名称")
    private String nodeName;

    /**
     * 节点类型
     */
    @ExcelProperty(value = "节点类型")
    private String nodeType;

    /**
     * 执行状态
     */
    @ExcelProperty(value = "执行状态")
    private String executionStatus;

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
     * 执行时长
     */
    @ExcelProperty(value = "执行时长")
    private Long duration;

    /**
     * 输入数据
     */
    @ExcelProperty(value = "输入数据")
    private String inputData;

    /**
     * 输出数据
     */
    @ExcelProperty(value = "输出数据")
    private String outputData;

    /**
     * 错误信息
     */
    @ExcelProperty(value = "错误信息")
    private String errorMessage;

    /**
     * 重试次数
     */
    @ExcelProperty(value = "重试次数")
    private Long retryCount;

    /**
     * 状态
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
