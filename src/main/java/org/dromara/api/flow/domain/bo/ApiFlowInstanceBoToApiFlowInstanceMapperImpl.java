/*
 * Copies a flow-instance business object onto a persistence entity, either into a new entity or
 * over one the caller already holds. Both convert methods copy in the same order: the inherited
 * audit values and searchValue, then the params map, then the instance's own columns. They differ
 * only in how a null source is handled and in whether the params map is replaced or refilled.
 */
package org.dromara.api.flow.domain.bo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dromara.api.flow.domain.ApiFlowInstance;
import org.springframework.stereotype.Component;

/**
 * Spring bean that copies the business object onto an entity. Every field is copied, including the
 * audit fields (create/update by, time and dept) and searchValue.
 */
@Component
public class ApiFlowInstanceBoToApiFlowInstanceMapperImpl implements ApiFlowInstanceBoToApiFlowInstanceMapper {

    /**
     * A null source gives null. Otherwise every value comes from the source, so any field the bo
     * leaves null is also null on the new entity.
     */
    @Override
    public ApiFlowInstance convert(ApiFlowInstanceBo source) {
        if ( source == null ) {
            return null;
        }

        ApiFlowInstance apiFlowInstance = new ApiFlowInstance();

        apiFlowInstance.setSearchValue( source.getSearchValue() );
        apiFlowInstance.setCreateDept( source.getCreateDept() );
        apiFlowInstance.setCreateBy( source.getCreateBy() );
        apiFlowInstance.setCreateTime( source.getCreateTime() );
        apiFlowInstance.setUpdateBy( source.getUpdateBy() );
        apiFlowInstance.setUpdateTime( source.getUpdateTime() );
        // The map is copied into a new LinkedHashMap, so later puts or removes on the bo's map do
        // not reach the entity, although the values inside are the same objects. When the bo's map
        // is null, setParams is not called and the entity keeps whatever it was constructed with.
        Map<String, Object> map = source.getParams();
        if ( map != null ) {
            apiFlowInstance.setParams( new LinkedHashMap<String, Object>( map ) );
        }
        apiFlowInstance.setId( source.getId() );
        apiFlowInstance.setApiFlowId( source.getApiFlowId() );
        apiFlowInstance.setInstanceName( source.getInstanceName() );
        apiFlowInstance.setInstanceStatus( source.getInstanceStatus() );
        apiFlowInstance.setStartTime( source.getStartTime() );
        apiFlowInstance.setEndTime( source.getEndTime() );
        apiFlowInstance.setDuration( source.getDuration() );
        apiFlowInstance.setTriggerType( source.getTriggerType() );
        apiFlowInstance.setInputParams( source.getInputParams() );
        apiFlowInstance.setOutputResult( source.getOutputResult() );
        apiFlowInstance.setErrorMessage( source.getErrorMessage() );
        apiFlowInstance.setCurrentNode( source.getCurrentNode() );
        apiFlowInstance.setStatus( source.getStatus() );
        apiFlowInstance.setRemark( source.getRemark() );

        return apiFlowInstance;
    }

    /**
     * Overwrites target from source and returns that same target. A null source returns target
     * unchanged. A non-null source with a null target fails at the first setter.
     */
    @Override
    public ApiFlowInstance convert(ApiFlowInstanceBo source, ApiFlowInstance target) {
        if ( source == null ) {
            return target;
        }

        target.setSearchValue( source.getSearchValue() );
        target.setCreateDept( source.getCreateDept() );
        target.setCreateBy( source.getCreateBy() );
        target.setCreateTime( source.getCreateTime() );
        target.setUpdateBy( source.getUpdateBy() );
        target.setUpdateTime( source.getUpdateTime() );
        // An existing target map is kept and refilled rather than replaced, so anyone else holding
        // that map sees the change. For example, target {a=1} and source {b=2} leave the same map
        // object holding only {b=2}. A null source map sets the target's params to null.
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
        // Columns are copied even when they are null, so this is a full overwrite and not a patch.
        // A bo that carries only id and status clears instanceName, startTime and every other
        // column on target.
        target.setId( source.getId() );
        target.setApiFlowId( source.getApiFlowId() );
        target.setInstanceName( source.getInstanceName() );
        target.setInstanceStatus( source.getInstanceStatus() );
        target.setStartTime( source.getStartTime() );
        target.setEndTime( source.getEndTime() );
        target.setDuration( source.getDuration() );
        target.setTriggerType( source.getTriggerType() );
        target.setInputParams( source.getInputParams() );
        target.setOutputResult( source.getOutputResult() );
        target.setErrorMessage( source.getErrorMessage() );
        target.setCurrentNode( source.getCurrentNode() );
        target.setStatus( source.getStatus() );
        target.setRemark( source.getRemark() );

        return target;
    }
}
