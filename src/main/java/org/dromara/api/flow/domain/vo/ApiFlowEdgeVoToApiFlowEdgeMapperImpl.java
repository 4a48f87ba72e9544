/*
 * Copies an API flow edge view object onto an ApiFlowEdge entity. It copies twelve properties from
 * id to remark, including the owning flow id and the source and target node keys. One method
 * allocates a new entity, and the other fills one the caller passes in, so an existing instance
 * can be reused. The class is a Spring component implementing the mapper interface.
 */
package org.dromara.api.flow.domain.vo;

import org.dromara.api.flow.domain.ApiFlowEdge;
import org.springframework.stereotype.Component;

@Component
public class ApiFlowEdgeVoToApiFlowEdgeMapperImpl implements ApiFlowEdgeVoToApiFlowEdgeMapper {

    @Override
    public ApiFlowEdge convert(ApiFlowEdgeVo source) {
        // A null VO yields null rather than an empty entity.
        if ( source == null ) {
            return null;
        }

        ApiFlowEdge apiFlowEdge = new ApiFlowEdge();

        apiFlowEdge.setId( source.getId() );
        apiFlowEdge.setApiFlowId( source.getApiFlowId() );
        apiFlowEdge.setEdgeId( source.getEdgeId() );
        apiFlowEdge.setSourceNode( source.getSourceNode() );
        apiFlowEdge.setTargetNode( source.getTargetNode() );
        apiFlowEdge.setEdgeLabel( source.getEdgeLabel() );
        apiFlowEdge.setConditionExpression( source.getConditionExpression() );
        apiFlowEdge.setParamMapping( source.getParamMapping() );
        apiFlowEdge.setEdgeConfig( source.getEdgeConfig() );
        apiFlowEdge.setSortOrder( source.getSortOrder() );
        apiFlowEdge.setStatus( source.getStatus() );
        apiFlowEdge.setRemark( source.getRemark() );

        return apiFlowEdge;
    }

    /**
     * Every listed property is overwritten, nulls included, so a VO with only some fields set
     * blanks the rest on target. With a null source, target comes back unchanged. Otherwise target
     * must not be null.
     */
    @Override
    public ApiFlowEdge convert(ApiFlowEdgeVo source, ApiFlowEdge target) {
        if ( source == null ) {
            return target;
        }

        target.setId( source.getId() );
        target.setApiFlowId( source.getApiFlowId() );
        target.setEdgeId( source.getEdgeId() );
        target.setSourceNode( source.getSourceNode() );
        target.setTargetNode( source.getTargetNode() );
        target.setEdgeLabel( source.getEdgeLabel() );
        target.setConditionExpression( source.getConditionExpression() );
        target.setParamMapping( source.getParamMapping() );
        target.setEdgeConfig( source.getEdgeConfig() );
        target.setSortOrder( source.getSortOrder() );
        target.setStatus( source.getStatus() );
        target.setRemark( source.getRemark() );

        return target;
    }
}
