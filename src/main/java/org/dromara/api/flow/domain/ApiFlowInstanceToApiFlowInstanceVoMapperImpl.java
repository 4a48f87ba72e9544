/*
 * Spring component that copies an ApiFlowInstance entity into its view object with one setter per
 * declared field, fourteen in all. Nothing inherited from TenantEntity is copied, so those values
 * never reach the view.
 */
package org.dromara.api.flow.domain;

import org.dromara.api.flow.domain.vo.ApiFlowInstanceVo;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean so the mapper interface can be injected.
 */
@Component
public class ApiFlowInstanceToApiFlowInstanceVoMapperImpl
    implements ApiFlowInstanceToApiFlowInstanceVoMapper {

  /**
   * Builds a fresh view through a shallow copy, so startTime and endTime point to the same Date
   * objects as the entity, and mutating one shows in the other.
   */
  @Override
  public ApiFlowInstanceVo convert(ApiFlowInstance source) {
    // A null entity maps to null rather than to an empty view.
    if (source == null) {
      return null;
    }

    ApiFlowInstanceVo apiFlowInstanceVo = new ApiFlowInstanceVo();

    apiFlowInstanceVo.setId(source.getId());
    apiFlowInstanceVo.setApiFlowId(source.getApiFlowId());
    apiFlowInstanceVo.setInstanceName(source.getInstanceName());
    apiFlowInstanceVo.setInstanceStatus(source.getInstanceStatus());
    apiFlowInstanceVo.setStartTime(source.getStartTime());
    apiFlowInstanceVo.setEndTime(source.getEndTime());
    apiFlowInstanceVo.setDuration(source.getDuration());
    apiFlowInstanceVo.setTriggerType(source.getTriggerType());
    apiFlowInstanceVo.setInputParams(source.getInputParams());
    apiFlowInstanceVo.setOutputResult(source.getOutputResult());
    apiFlowInstanceVo.setErrorMessage(source.getErrorMessage());
    apiFlowInstanceVo.setCurrentNode(source.getCurrentNode());
    apiFlowInstanceVo.setStatus(source.getStatus());
    apiFlowInstanceVo.setRemark(source.getRemark());

    return apiFlowInstanceVo;
  }

  /**
   * Overwrites a view supplied by the caller and returns that same instance.
   */
  @Override
  public ApiFlowInstanceVo convert(ApiFlowInstance source, ApiFlowInstanceVo target) {
    // With a null source, the target comes back untouched. A non-null source with a null target
    // throws NullPointerException at the first setter.
    if (source == null) {
      return target;
    }

    // Each field is assigned without a null check, so a null errorMessage on the entity clears any
    // message the target held.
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

    // The caller's own object is returned, so the caller can ignore the return value or chain on
    // it.
    return target;
  }
}
