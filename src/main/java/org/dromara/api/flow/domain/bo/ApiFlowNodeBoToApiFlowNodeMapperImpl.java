/*
 * Turns a flow-node business object into a persistence entity, either by building a new entity or
 * by overwriting a given one. Each path copies the audit values and searchValue first, then the
 * params map, then the node's columns: node id and type, canvas position, interface link,
 * condition, config, sort order, status and remark. Numeric values such as positionX, positionY
 * and sortOrder are passed through as Long with no range checks.
 */
package org.dromara.api.flow.domain.bo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dromara.api.flow.domain.ApiFlowNode;
import org.springframework.stereotype.Component;

/**
 * Spring bean that copies the business object onto an entity. Every field is copied, including the
 * audit fields (create/update by, time and dept) and searchValue.
 */
@Component
public class ApiFlowNodeBoToApiFlowNodeMapperImpl implements ApiFlowNodeBoToApiFlowNodeMapper {

    /**
     * Returns null when source is null. Otherwise every field of the new entity mirrors the bo,
     * with nulls included.
     */
    @Override
    public ApiFlowNode convert(ApiFlowNodeBo source) {
        if ( source == null ) {
            return null;
        }

        ApiFlowNode apiFlowNode = new ApiFlowNode();

        apiFlowNode.setSearchValue( source.getSearchValue() );
        apiFlowNode.setCreateDept( source.getCreateDept() );
        apiFlowNode.setCreateBy( source.getCreateBy() );
        apiFlowNode.setCreateTime( source.getCreateTime() );
        apiFlowNode.setUpdateBy( source.getUpdateBy() );
        apiFlowNode.setUpdateTime( source.getUpdateTime() );
        // The new LinkedHashMap decouples the entity's map from the bo's map, although both maps
        // hold the same value objects. If the bo has no map, the entity's params are left as the
        // constructor made them.
        Map<String, Object> map = source.getParams();
        if ( map != null ) {
            apiFlowNode.setParams( new LinkedHashMap<String, Object>( map ) );
        }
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
     * Writes into and returns the caller's target. If source is null, target comes back unchanged.
     * Target must be non-null whenever source is not.
     */
    @Override
    public ApiFlowNode convert(ApiFlowNodeBo source, ApiFlowNode target) {
        if ( source == null ) {
            return target;
        }

        target.setSearchValue( source.getSearchValue() );
        target.setCreateDept( source.getCreateDept() );
        target.setCreateBy( source.getCreateBy() );
        target.setCreateTime( source.getCreateTime() );
        target.setUpdateBy( source.getUpdateBy() );
        target.setUpdateTime( source.getUpdateTime() );
        // When target already has a map, that same map is cleared and refilled, so other
        // references to it see the new entries. When it has no map, a copy is made only if the
        // source has one. If both are null, params stay null.
        if ( target.getParams() != null ) {
            Map<String, Object> map = source.getParams();
            if ( map != null ) {
                target.getParams().clear();
                target.getParams().putAll( map );
            }
            else {
                target.setParams( null );
            }
        }
        else {
            Map<String, Object> map = source.getParams();
            if ( map != null ) {
                target.setParams( new LinkedHashMap<String, Object>( map ) );
            }
        }
        // Every column is set unconditionally, so a null in the bo erases the target's value. For
        // example, a bo with only id and nodeName set leaves positionX, interfaceId and nodeConfig
        // null on target.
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
