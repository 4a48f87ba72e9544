/*
 * Persistent entity for table api_flow_node that places a node inside the definition referenced by
 * apiFlowId. It holds the string nodeId and type, canvas coordinates positionX and positionY, an
 * optional interfaceId, a condition expression, free-form nodeConfig and a sort order. Lombok
 * generates the accessors and TenantEntity-aware equality.
 */
package org.dromara.api.flow.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serial;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.dromara.common.tenant.core.TenantEntity;

/**
 * 流程节点对象 api_flow_node
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("api_flow_node")
public class ApiFlowNode extends TenantEntity {

    /**
     * Keep this value fixed so that node objects serialized earlier still deserialize.
     */
    @Serial
    private static final long serialVersionUID = 1L;

    /** 节点主键 */
    @TableId(value = "id")
    private Long id;

    /** 流程定义ID */
    private Long apiFlowId;

    /** 节点ID */
    private String nodeId;

    /** 节点类型 */
    private String nodeType;

    /** 节点名称 */
    private String nodeName;

    /** X坐标 */
    private Long positionX;

    /** Y坐标 */
    private Long positionY;

    /** 接口ID */
    private Long interfaceId;

    /** 条件表达式 */
    private String conditionExpression;

    /** 节点配置 */
    private String nodeConfig;

    /** 排序号 */
    private Long sortOrder;

    /** 状态 */
    private String status;

    /** 备注 */
    private String remark;

}
