/*
 * Converts an ApiFlowExecutionLog entry, keyed by instanceId and nodeId, to ApiFlowExecutionLogVo
 * by copying fifteen properties. The copy goes either into a new VO or into one the caller
 * supplies. Nothing is computed or reformatted: timings, input and output data, error text and
 * retry count pass through exactly as stored.
 */
package org.dromara.api.flow.domain;

import org.dromara.api.flow.domain.vo.ApiFlowExecutionLogVo;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean so callers can inject it through the mapper interface.
 */
@Component
public class ApiFlowExecutionLogToApiFlowExecutionLogVoMapperImpl
    implements ApiFlowExecutionLogToApiFlowExecutionLogVoMapper {

  @Override
  public ApiFlowExecutionLogVo convert(ApiFlowExecutionLog source) {
    // A null entity maps to null instead of an empty VO.
    if (source == null) {
      return null;
    }

    ApiFlowExecutionLogVo apiFlowExecutionLogVo = new ApiFlowExecutionLogVo();

    apiFlowExecutionLogVo.setId(source.getId());
    apiFlowExecutionLogVo.setInstanceId(source.getInstanceId());
    apiFlowExecutionLogVo.setNodeId(source.getNodeId());
    apiFlowExecutionLogVo.setNodeName(source.getNodeName());
    apiFlowExecutionLogVo.setNodeType(source.getNodeType());
    apiFlowExecutionLogVo.setExecutionStatus(source.getExecutionStatus());
    // startTime, endTime and duration are copied separately; duration is not recomputed from the
    // two times, so it reflects whatever value the entity holds.
    apiFlowExecutionLogVo.setStartTime(source.getStartTime());
    apiFlowExecutionLogVo.setEndTime(source.getEndTime());
    apiFlowExecutionLogVo.setDuration(source.getDuration());
    apiFlowExecutionLogVo.setInputData(source.getInputData());
    apiFlowExecutionLogVo.setOutputData(source.getOutputData());
    apiFlowExecutionLogVo.setErrorMessage(source.getErrorMessage());
    apiFlowExecutionLogVo.setRetryCount(source.getRetryCount());
    apiFlowExecutionLogVo.setStatus(source.getStatus());
    apiFlowExecutionLogVo.setRemark(source.getRemark());

    return apiFlowExecutionLogVo;
  }

  @Override
  public ApiFlowExecutionLogVo convert(ApiFlowExecutionLog source, ApiFlowExecutionLogVo target) {
    // With a null source the given target is returned unchanged; a null target with a non-null
    // source throws at the first setter.
    if (source == null) {
      return target;
    }

    // Overwrites exactly these fifteen properties, nulls included, and leaves any other field on
    // the target as it was.
    target.setId(source.getId());
    target.setInstanceId(source.getInstanceId());
    target.setNodeId(source.getNodeId());
    target.setNodeName(source.getNodeName());
    target.setNodeType(source.getNodeType());
    target.setExecutionStatus(source.getExecutionStatus());
    target.setStartTime(source.getStartTime());
    target.setEndTime(source.getEndTime());
    target.setDuration(source.getDuration());
    target.setInputData(source.getInputData());
    target.setOutputData(source.getOutputData());
    target.setErrorMessage(source.getErrorMessage());
    target.setRetryCount(source.getRetryCount());
    target.setStatus(source.getStatus());
    target.setRemark(source.getRemark());

    return target;
  }
}
