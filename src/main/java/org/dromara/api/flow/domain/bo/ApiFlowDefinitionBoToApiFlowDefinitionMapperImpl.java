/*
 * Spring component that turns an ApiFlowDefinitionBo into an ApiFlowDefinition, either as a new
 * entity or by overwriting an existing one. Both paths copy the same scalar fields and differ only
 * in how they handle the params map. The create path always builds its own LinkedHashMap, while
 * the update path keeps the target's existing map object whenever the target has one.
 */
package org.dromara.api.flow.domain.bo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dromara.api.flow.domain.ApiFlowDefinition;
import org.springframework.stereotype.Component;

/**
 * Spring bean that copies the business object onto an entity. Every field is copied, including the
 * audit fields (create/update by, time and dept) and searchValue.
 */
@Component
public class ApiFlowDefinitionBoToApiFlowDefinitionMapperImpl implements ApiFlowDefinitionBoToApiFlowDefinitionMapper {

    /**
     * Builds a new entity from the business object.
     */
    @Override
    public ApiFlowDefinition convert(ApiFlowDefinitionBo source) {
        // A null business object yields null.
        if ( source == null ) {
            return null;
        }

        ApiFlowDefinition apiFlowDefinition = new ApiFlowDefinition();

        // Inherited fields are copied first, before the flow-specific ones, with no null checks.
        apiFlowDefinition.setSearchValue( source.getSearchValue() );
        apiFlowDefinition.setCreateDept( source.getCreateDept() );
        apiFlowDefinition.setCreateBy( source.getCreateBy() );
        apiFlowDefinition.setCreateTime( source.getCreateTime() );
        apiFlowDefinition.setUpdateBy( source.getUpdateBy() );
        apiFlowDefinition.setUpdateTime( source.getUpdateTime() );
        // Copying into a new LinkedHashMap keeps insertion order and stops later puts or removes
        // on the business object's map from reaching the entity. The values themselves are shared,
        // not cloned.
        Map<String, Object> map = source.getParams();
        // A null source map means setParams is never called on the new entity.
        if ( map != null ) {
            apiFlowDefinition.setParams( new LinkedHashMap<String, Object>( map ) );
        }
        // A null id is copied through as null.
        apiFlowDefinition.setId( source.getId() );
        apiFlowDefinition.setName( source.getName() );
        apiFlowDefinition.setDescription( source.getDescription() );
        apiFlowDefinition.setCronExpression( source.getCronExpression() );
        apiFlowDefinition.setEnabled( source.getEnabled() );
        apiFlowDefinition.setApiFlowConfig( source.getApiFlowConfig() );
        apiFlowDefinition.setStatus( source.getStatus() );
        apiFlowDefinition.setRemark( source.getRemark() );

        return apiFlowDefinition;
    }

    /**
     * Overwrites target in place and returns the same instance.
     */
    @Override
    public ApiFlowDefinition convert(ApiFlowDefinitionBo source, ApiFlowDefinition target) {
        // A null source returns target unchanged.
        if ( source == null ) {
            return target;
        }

        // Inherited fields are overwritten even when null, so a null createTime on the business
        // object clears the target's.
        target.setSearchValue( source.getSearchValue() );
        target.setCreateDept( source.getCreateDept() );
        target.setCreateBy( source.getCreateBy() );
        target.setCreateTime( source.getCreateTime() );
        target.setUpdateBy( source.getUpdateBy() );
        target.setUpdateTime( source.getUpdateTime() );
        // When the target already has a map, that map object is reused, so any reference to it
        // held elsewhere sees the new contents.
        if ( target.getParams() != null ) {
            Map<String, Object> map = source.getParams();
            if ( map != null ) {
                // For example, if target params is {a=1} and source params is {b=2}, then after
                // clear and putAll the same map instance holds only {b=2}.
                target.getParams().clear();
                target.getParams().putAll( map );
            }
            else {
                // A null source map drops the target's map altogether instead of emptying it.
                target.setParams( null );
            }
        }
        else {
            // With no target map, a non-null source map is copied into a new LinkedHashMap. A null
            // source map leaves target params null.
            Map<String, Object> map = source.getParams();
            if ( map != null ) {
                target.setParams( new LinkedHashMap<String, Object>( map ) );
            }
        }
        // Business fields are also set unconditionally, so a null cronExpression or enabled value
        // on the source replaces the target's value.
        target.setId( source.getId() );
        target.setName( source.getName() );
        target.setDescription( source.getDescription() );
        target.setCronExpression( source.getCronExpression() );
        target.setEnabled( source.getEnabled() );
        target.setApiFlowConfig( source.getApiFlowConfig() );
        target.setStatus( source.getStatus() );
        target.setRemark( source.getRemark() );

        // The returned object is the caller's target, not a new entity.
        return target;
    }
}
