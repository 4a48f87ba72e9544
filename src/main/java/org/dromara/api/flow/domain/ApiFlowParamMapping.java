/*
 * Persistent entity for table api_flow_param_mapping that links to a connection by the numeric
 * edgeId and pairs a source parameter with a target parameter. It also carries a default value,
 * data type, sort order and a required marker, which is stored as a Long rather than a Boolean.
 */
package org.dromara.api.flow.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.tenant.core.TenantEntity;

/**
 * 流程参数映射对象 api_flow_param_mapping
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("api_flow_param_mapping")
public class ApiFlowParamMapping extends TenantEntity {

    /**
     * Keep this value fixed so that mapping objects serialized earlier still deserialize.
     */
    @Serial
    private static final long serialVersionUID = 1L;

    /** 映射ID */
    @TableId(value = "id")
    private Long id;

    /** 连线ID */
    private Long edgeId;

    /** 源参数 */
    private String sourceParam;

    /** 目标参数 */
    private String targetParam;

    /** 参数类型 */
    private String paramType;

    /** 默认值 */
    private String defaultValue;

    /** 数据类型 */
    private String dataType;

    /** 是否必填 */
    private Long required;

    /** 排序号 */
    private Long sortOrder;

    /** 状态 */
    private String status;

    /** 备注 */
    private String remark;

}
