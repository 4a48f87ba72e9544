/*
 * Maps a flow execution log view object onto an ApiFlowExecutionLog entity by copying fifteen
 * properties. These are the id, the instance and node keys, node name and type, execution status,
 * start and end time, duration, input and output data, error message, retry count, status and
 * remark. Duration is copied as given and is not recomputed from the two times. One method builds
 * a new entity, the other updates a caller-supplied one, and the class is registered as a Spring
 * component.
 */
package org.dromara.api.flow.domain.vo;

import org.dromara.api.flow.domain.ApiFlowExecutionLog;
import org.springframework.stereotype.Component;

@Component
public class ApiFlowExecutionLogVoToApiFlowExecutionLogMapperImpl implements ApiFlowExecutionLogVoToApiFlowExecutionLogMapper {

    @Override
    public ApiFlowExecutionLog convert(ApiFlowExecutionLogVo source) {
        // Null in, null out; no empty entity is created.
        if ( source == null ) {
            return null;
        }

        ApiFlowExecutionLog apiFlowExecutionLog = new ApiFlowExecutionLog();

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
     * Overwrites all fifteen properties, so nulls in the VO erase start time, end time, output or
     * error details already on target. A null source returns target as it is. A null target with a
     * non-null source throws NullPointerException at the first setter.
     */
    @Override
    public ApiFlowExecutionLog convert(ApiFlowExecutionLogVo source, ApiFlowExecutionLog target) {
        if ( source == null ) {
            return target;
        }

        target.setId( source.getId() );
        target.setInstanceId( source.getInstanceId() );
        target.setNodeId( source.getNodeId() );
        target.setNodeName( source.getNodeName() );
        target.setNodeType( source.getNodeType() );
        target.setExecutionStatus( source.getExecutionStatus() );
        target.setStartTime( source.getStartTime() );
        target.setEndTime( source.getEndTime() );
        target.setDuration( source.getDuration() );
        target.setInputData( source.getInputData() );
        target.setOutputData( source.getOutputData() );
        target.setErrorMessage( source.getErrorMessage() );
        target.setRetryCount( source.getRetryCount() );
        target.setStatus( source.getStatus() );
        target.setRemark( source.getRemark() );

        return target;
    }
}
