/*
 * Copies an ApiFlowNodeVo into an ApiFlowNode, either into a new object or onto one the caller
 * supplies. Each of the view object's thirteen fields is assigned directly from its getter to the
 * matching setter, with no conversion or defaulting.
 */
package org.dromara.api.flow.domain.vo;

import org.dromara.api.flow.domain.ApiFlowNode;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean, so it can be injected wherever the mapper interface is required.
 */
@Component
public class ApiFlowNodeVoToApiFlowNodeMapperImpl implements ApiFlowNodeVoToApiFlowNodeMapper {

    @Override
    public ApiFlowNode convert(ApiFlowNodeVo source) {
        // A null view maps to null, not to an empty node.
        if ( source == null ) {
            return null;
        }

        ApiFlowNode apiFlowNode = new ApiFlowNode();

        apiFlowNode.setId( source.getId() );
        apiFlowNode.setApiFlowId( source.getApiFlowId() );
        apiFlowNode.setNodeId( source.getNodeId() );
        apiFlowNode.setNodeType( source.getNodeType() );
        apiFlowNode.setNodeName( source.getNodeName() );
        apiFlowNode.setPositionX( source.getPositionX() );
        apiFlowNode.setPositionY( source.getPositionY() );
        apiFlowNode.setInterfaceId( source.getInterfaceId() );
        apiFlowNode.setConditionExpression( source.getConditionExpression() );
        apiFlowNode.setNodeConfig( source.getNodeConfig() );
        apiFlowNode.setSortOrder( source.getSortOrder() );
        apiFlowNode.setStatus( source.getStatus() );
        apiFlowNode.setRemark( source.getRemark() );

        return apiFlowNode;
    }

    /**
     * Overwrites the given target in place and returns that same instance. The target must be
     * non-null whenever the source is non-null, because its setters are called without a check.
     */
    @Override
    public ApiFlowNode convert(ApiFlowNodeVo source, ApiFlowNode target) {
        // With no source, the target is returned unchanged.
        if ( source == null ) {
            return target;
        }

        // Every field is copied even when it is null, so a null in the view clears the matching
        // value on the target; this is not a partial update.
        target.setId( source.getId() );
        target.setApiFlowId( source.getApiFlowId() );
        target.setNodeId( source.getNodeId() );
        target.setNodeType( source.getNodeType() );
        target.setNodeName( source.getNodeName() );
        target.setPositionX( source.getPositionX() );
        target.setPositionY( source.getPositionY() );
        target.setInterfaceId( source.getInterfaceId() );
        target.setConditionExpression( source.getConditionExpression() );
        target.setNodeConfig( source.getNodeConfig() );
        target.setSortOrder( source.getSortOrder() );
        target.setStatus( source.getStatus() );
        target.setRemark( source.getRemark() );

        return target;
    }
}
