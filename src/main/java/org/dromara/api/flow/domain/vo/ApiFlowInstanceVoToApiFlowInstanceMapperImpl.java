/*
 * Spring component that maps a flow-instance VO to its entity by copying all fourteen fields one
 * by one through getters and setters. The one-argument convert builds a new ApiFlowInstance. The
 * two-argument convert writes into an entity the caller supplies and returns it.
 */
package org.dromara.api.flow.domain.vo;

import org.dromara.api.flow.domain.ApiFlowInstance;
import org.springframework.stereotype.Component;

@Component
public class ApiFlowInstanceVoToApiFlowInstanceMapperImpl
    implements ApiFlowInstanceVoToApiFlowInstanceMapper {

  @Override
  public ApiFlowInstance convert(ApiFlowInstanceVo source) {
    // A null VO maps to null rather than to an empty entity, so callers must check the result.
    if (source == null) {
      return null;
    } else {
      ApiFlowInstance apiFlowInstance = new ApiFlowInstance();
      apiFlowInstance.setId(source.getId());
      apiFlowInstance.setApiFlowId(source.getApiFlowId());
      apiFlowInstance.setInstanceName(source.getInstanceName());
      apiFlowInstance.setInstanceStatus(source.getInstanceStatus());
      apiFlowInstance.setStartTime(source.getStartTime());
      apiFlowInstance.setEndTime(source.getEndTime());
      apiFlowInstance.setDuration(source.getDuration());
      apiFlowInstance.setTriggerType(source.getTriggerType());
      apiFlowInstance.setInputParams(source.getInputParams());
      apiFlowInstance.setOutputResult(source.getOutputResult());
      apiFlowInstance.setErrorMessage(source.getErrorMessage());
      apiFlowInstance.setCurrentNode(source.getCurrentNode());
      apiFlowInstance.setStatus(source.getStatus());
      apiFlowInstance.setRemark(source.getRemark());
      return apiFlowInstance;
    }
  }

  @Override
  public ApiFlowInstance convert(ApiFlowInstanceVo source, ApiFlowInstance target) {
    // With a null source the target is returned untouched. The target itself is never checked, so
    // a null target with a non-null source throws NullPointerException at the first setter.
    if (source == null) {
      return target;
    } else {
      // Every field is overwritten, including nulls from the source. A VO with missing values
      // therefore clears those fields on the existing entity instead of doing a partial update.
      target.setId(source.getId());
      target.setApiFlowId(source.getApiFlowId());
      target.setInstanceName(source.getInstanceName());
      target.setInstanceStatus(source.getInstanceStatus());
      target.setStartTime(source.getStartTime());
      target.setEndTime(source.getEndTime());
      target.setDuration(source.getDuration());
      target.setTriggerType(source.getTriggerType());
      target.setInputParams(source.getInputParams());
      target.setOutputResult(source.getOutputResult());
      target.setErrorMessage(source.getErrorMessage());
      target.setCurrentNode(source.getCurrentNode());
      target.setStatus(source.getStatus());
      target.setRemark(source.getRemark());
      return target;
    }
  }
}
