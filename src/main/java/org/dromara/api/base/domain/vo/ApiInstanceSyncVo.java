/*
 * Records one synchronized approval instance, pairing the DingTalk approval instance ID with the
 * linked document ID in the other system, plus the instance name and creation time. Every field is
 * exported to spreadsheets, and the class is mappable to ApiInstanceSync.
 */
package org.dromara.api.base.domain.vo;

import cn.idev.excel.annotation.ExcelIgnoreUnannotated;
import cn.idev.excel.annotation.ExcelProperty;

import io.github.linpeilie.annotations.AutoMapper;

import java.io.Serial;
import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.dromara.api.base.domain.ApiInstanceSync;

/**
 * 审批实例同步记录视图对象 api_instance_sync
 *
 */
@Data
@ExcelIgnoreUnannotated
@AutoMapper(target = ApiInstanceSync.class)
public class ApiInstanceSyncVo implements Serializable {

    /**
     * Fixed so the serialized form stays stable across field changes.
     */
    @Serial
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @ExcelProperty(value = "主键")
    private Long id;

    /**
     * 实例名称
     */
    @ExcelProperty(value = "实例名称")
    private String instanceName;

    /**
     * 钉钉审批实例ID
     */
    @ExcelProperty(value = "钉钉审批实例ID")
    private String instanceId;

    /**
     * 金蝶单据ID
     */
    @ExcelProperty(value = "金蝶单据ID")
    private String kingdeeId;

    /**
     * 创建时间
     */
    @ExcelProperty(value = "创建时间")
    private Date createTime;

}
