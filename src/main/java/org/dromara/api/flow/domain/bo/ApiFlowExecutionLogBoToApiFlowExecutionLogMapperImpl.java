/*
 * Spring component that maps ApiFlowExecutionLogBo onto ApiFlowExecutionLog. It either creates a
 * new entity or overwrites one the caller provides, copying the inherited fields and fifteen log
 * fields in both cases. The two methods differ only in how the params map is handled: the create
 * path copies it, and the update path reuses the target's map object when one already exists.
 */
package org.dromara.api.flow.domain.bo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dromara.api.flow.domain.ApiFlowExecutionLog;
import org.springframework.stereotype.Component;

/**
 * Spring bean that copies the business object onto an entity. Every field is copied, including the
 * audit fields (create/update by, time and dept) and searchValue.
 */
@Component
public class ApiFlowExecutionLogBoToApiFlowExecutionLogMapperImpl implements ApiFlowExecutionLogBoToApiFlowExecutionLogMapper {

    /**
     * Creates a new log entity from the business object.
     */
    @Override
    public ApiFlowExecutionLog convert(ApiFlowExecutionLogBo source) {
        // A null source maps to null.
        if ( source == null ) {
            return null;
        }

        // A new entity on each call means no entity is shared between callers.
        ApiFlowExecutionLog apiFlowExecutionLog = new ApiFlowExecutionLog();

        // Inherited fields are copied before the log fields, each without a null check.
        apiFlowExecutionLog.setSearchValue( source.getSearchValue() );
        apiFlowExecutionLog.setCreateDept( source.getCreateDept() );
        apiFlowExecutionLog.setCreateBy( source.getCreateBy() );
        apiFlowExecutionLog.setCreateTime( source.getCreateTime() );
        apiFlowExecutionLog.setUpdateBy( source.getUpdateBy() );
        apiFlowExecutionLog.setUpdateTime( source.getUpdateTime() );
        // Copying into a new LinkedHashMap keeps key order and isolates the entity's map from
        // later additions or removals on the source's map. The values themselves are not
        // duplicated.
        Map<String, Object> map = source.getParams();
        // When the source has no map, setParams is skipped for the new entity.
        if ( map != null ) {
            apiFlowExecutionLog.setParams( new LinkedHashMap<String, Object>( map ) );
        }
        // Log fields are copied in declaration order, with no conversion or defaulting.
        apiFlowExecutionLog.setId( source.getId() );
        apiFlowExecutionLog.setInstanceId( source.getInstanceId() );
        apiFlowExecutionLog.setNodeId( source.getNodeId() );
        apiFlowExecutionLog.setNodeName( source.getNodeName() );
        apiFlowExecutionLog.setNodeType( source.getNodeType() );
        apiFlowExecutionLog.setExecutionStatus( source.getExecutionStatus() );
        apiFlowExecutionLog.setStartTime( source.getStartTime() );
        apiFlowExecutionLog.setEndTime( source.getEndTime() );
        apiFlowExecutionLog.setDuration( source.getDuration() );
        apiFlowExecutionLog.setInputData( source.getInputData() );
        apiFlowExecutionLog.setOutputData( source.getOutputData() );
        apiFlowExecutionLog.setErrorMessage( source.getErrorMessage() );
        apiFlowExecutionLog.setRetryCount( source.getRetryCount() );
        apiFlowExecutionLog.setStatus( source.getStatus() );
        apiFlowExecutionLog.setRemark( source.getRemark() );

        return apiFlowExecutionLog;
    }

    /**
     * Writes the business object into an existing entity and returns that entity.
     */
    @Override
    public ApiFlowExecutionLog convert(ApiFlowExecutionLogBo source, ApiFlowExecutionLog target) {
        // A null source returns target untouched.
        if ( source == null ) {
            return target;
        }

        // A null value on any inherited field of the source clears that field on the target.
        target.setSearchValue( source.getSearchValue() );
        target.setCreateDept( source.getCreateDept() );
        target.setCreateBy( source.getCreateBy() );
        target.setCreateTime( source.getCreateTime() );
        target.setUpdateBy( source.getUpdateBy() );
        target.setUpdateTime( source.getUpdateTime() );
        // If the target already holds a map, that same object is kept and its contents are
        // swapped, so references to it stay live.
        if ( target.getParams() != null ) {
            Map<String, Object> map = source.getParams();
            if ( map != null ) {
                // For example, target params {k=old} and source params {k=new, r=2} leave the same
                // map instance holding {k=new, r=2}.
                target.getParams().clear();
                target.getParams().putAll( map );
            }
            else {
                // A null source map replaces the target's map with null instead of keeping its old
                // entries.
                target.setParams( null );
            }
        }
        else {
            // Without a target map, a non-null source map is copied into a new LinkedHashMap; a
            // null one leaves params null.
            Map<String, Object> map = source.getParams();
            if ( map != null ) {
                target.setParams( new LinkedHashMap<String, Object>( map ) );
            }
        }
        // Every log field is then assigned unconditionally, so source nulls clear target values.
        target.setId( source.getId() );
        target.setInstanceId( source.getInstanceId() );
        target.setNodeId( source.getNodeId() );
        target.setNodeName( source.getNodeName() );
        target.setNodeType( source.getNodeType() );
        target.setExecutionStatus( source.getExecutionStatus() );
        // startTime and endTime are copied as Date references, so the business object and the
        // entity share those instances.
        target.setStartTime( source.getStartTime() );
        target.setEndTime( source.getEndTime() );
        // Duration is copied as given and not recomputed from startTime and endTime, so a mismatch
        // in the source carries through.
        target.setDuration( source.getDuration() );
        target.setInputData( source.getInputData() );
        target.setOutputData( source.getOutputData() );
        target.setErrorMessage( source.getErrorMessage() );
        target.setRetryCount( source.getRetryCount() );
        target.setStatus( source.getStatus() );
        target.setRemark( source.getRemark() );

        // Returns the caller's target object.
        return target;
    }
}
