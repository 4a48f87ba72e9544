/*
 * Maps one row of table api_flow_edge, a link from sourceNode to targetNode within flow apiFlowId.
 * It carries a condition expression, parameter mapping and edge config as strings, plus a sort
 * order. Tenant fields come from TenantEntity. @TableLogic makes MyBatis-Plus delete by updating
 * delFlag and skip flagged rows in queries. With callSuper = true, equals also compares the
 * inherited fields.
 */
package org.dromara.api.flow.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.tenant.core.TenantEntity;

/**
 * 流程边对象 api_flow_edge
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("api_flow_edge")
public class ApiFlowEdge extends TenantEntity {

    /**
     * Sets a fixed serial version for Java serialization of the entity.
     */
    @Serial
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @TableId(value = "id")
    private Long id;

    /** 流程ID */
    private Long apiFlowId;

    /** 边ID */
    private String edgeId;

    /** 源节点ID */
    private String sourceNode;

    /** 目标节点ID */
    private String targetNode;

    /** 边标签 */
    private String edgeLabel;

    /** 条件表达式 */
    private String conditionExpression;

    /** 参数映射配置 */
    private String paramMapping;

    /** 边配置 */
    private String edgeConfig;

    /** 排序顺序 */
    private Long sortOrder;

    /** 状态 */
    private String status;

    /** 删除标记 */
    @TableLogic
    private String delFlag;

    /** 备注 */
    private String remark;

}
