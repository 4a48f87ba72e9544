/*
 * Spring component that converts ApiFlowEdgeBo into ApiFlowEdge, either by creating an entity or
 * by writing into one the caller supplies. Both methods assign the same twelve edge fields plus
 * the inherited ones. They differ only in the params map: creation copies it into a new
 * LinkedHashMap, while the update method refills the target's existing map when there is one.
 */
package org.dromara.api.flow.domain.bo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dromara.api.flow.domain.ApiFlowEdge;
import org.springframework.stereotype.Component;

/**
 * Spring bean that copies the business object onto an entity. Every field is copied, including the
 * audit fields (create/update by, time and dept) and searchValue.
 */
@Component
public class ApiFlowEdgeBoToApiFlowEdgeMapperImpl implements ApiFlowEdgeBoToApiFlowEdgeMapper {

    /**
     * Produces a new entity.
     */
    @Override
    public ApiFlowEdge convert(ApiFlowEdgeBo source) {
        // A null business object gives null.
        if ( source == null ) {
            return null;
        }

        // A new entity on each call means results from separate calls share no state beyond the
        // values themselves.
        ApiFlowEdge apiFlowEdge = new ApiFlowEdge();

        // Inherited values go first, each copied even when null.
        apiFlowEdge.setSearchValue( source.getSearchValue() );
        apiFlowEdge.setCreateDept( source.getCreateDept() );
        apiFlowEdge.setCreateBy( source.getCreateBy() );
        apiFlowEdge.setCreateTime( source.getCreateTime() );
        apiFlowEdge.setUpdateBy( source.getUpdateBy() );
        apiFlowEdge.setUpdateTime( source.getUpdateTime() );
        // A new LinkedHashMap isolates the entity's map from later structural changes to the
        // business object's map, though the values are still shared references.
        Map<String, Object> map = source.getParams();
        // A null map is skipped, so setParams is not called on the new entity.
        if ( map != null ) {
            apiFlowEdge.setParams( new LinkedHashMap<String, Object>( map ) );
        }
        // Strings such as paramMapping, edgeConfig and conditionExpression pass through as raw
        // text without parsing.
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
     * Updates target in place and hands the same instance back.
     */
    @Override
    public ApiFlowEdge convert(ApiFlowEdgeBo source, ApiFlowEdge target) {
        // A null source returns target as received.
        if ( source == null ) {
            return target;
        }

        // A null updateBy on the source overwrites the target's value, because there is no null
        // check.
        target.setSearchValue( source.getSearchValue() );
        target.setCreateDept( source.getCreateDept() );
        target.setCreateBy( source.getCreateBy() );
        target.setCreateTime( source.getCreateTime() );
        target.setUpdateBy( source.getUpdateBy() );
        target.setUpdateTime( source.getUpdateTime() );
        // A target map that already exists is refilled rather than replaced, so holders of that
        // map see the new entries.
        if ( target.getParams() != null ) {
            Map<String, Object> map = source.getParams();
            if ( map != null ) {
                // If target params is {x=1} and source params is {y=2}, the target's map object
                // ends up holding just {y=2}.
                target.getParams().clear();
                target.getParams().putAll( map );
            }
            else {
                // A null source map sets target params to null; it does not leave the old entries
                // in place.
                target.setParams( null );
            }
        }
        else {
            // A target without a map gets a copy of the source map, or stays null if the source
            // has none.
            Map<String, Object> map = source.getParams();
            if ( map != null ) {
                target.setParams( new LinkedHashMap<String, Object>( map ) );
            }
        }
        // sourceNode and targetNode are copied as given, with no check that they name existing
        // nodes.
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

        // Returns the target passed in.
        return target;
    }
}
