/*
 * Spring component that copies ApiFlowNode entities into view objects with one setter per declared
 * field, thirteen in all. Fields inherited from TenantEntity are not carried over.
 */
package org.dromara.api.flow.domain;

import org.dromara.api.flow.domain.vo.ApiFlowNodeVo;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean so the mapper interface can be injected.
 */
@Component
public class ApiFlowNodeToApiFlowNodeVoMapperImpl
    implements ApiFlowNodeToApiFlowNodeVoMapper {

  /**
   * Creates a new view, copying nodeConfig and conditionExpression as raw strings with no parsing
   * or validation.
   */
  @Override
  public ApiFlowNodeVo convert(ApiFlowNode source) {
    // Null in, null out.
    if (source == null) {
      return null;
    }

    // A new view is allocated on each call, so views from separate calls never share an instance.
    ApiFlowNodeVo apiFlowNodeVo = new ApiFlowNodeVo();

    apiFlowNodeVo.setId(source.getId());
    apiFlowNodeVo.setApiFlowId(source.getApiFlowId());
    apiFlowNodeVo.setNodeId(source.getNodeId());
    apiFlowNodeVo.setNodeType(source.getNodeType());
    apiFlowNodeVo.setNodeName(source.getNodeName());
    apiFlowNodeVo.setPositionX(source.getPositionX());
    apiFlowNodeVo.setPositionY(source.getPositionY());
    apiFlowNodeVo.setInterfaceId(source.getInterfaceId());
    apiFlowNodeVo.setConditionExpression(source.getConditionExpression());
    apiFlowNodeVo.setNodeConfig(source.getNodeConfig());
    apiFlowNodeVo.setSortOrder(source.getSortOrder());
    apiFlowNodeVo.setStatus(source.getStatus());
    apiFlowNodeVo.setRemark(source.getRemark());

    return apiFlowNodeVo;
  }

  /**
   * Copies onto a view supplied by the caller, so the return value is the same object as target.
   */
  @Override
  public ApiFlowNodeVo convert(ApiFlowNode source, ApiFlowNodeVo target) {
    // A null source leaves target as it was. A null target with a non-null source fails with
    // NullPointerException.
    if (source == null) {
      return target;
    }

    // No field is checked for null, so a null positionX, for example, overwrites whatever
    // coordinate the target held.
    target.setId(source.getId());
    target.setApiFlowId(source.getApiFlowId());
    target.setNodeId(source.getNodeId());
    target.setNodeType(source.getNodeType());
    target.setNodeName(source.getNodeName());
    target.setPositionX(source.getPositionX());
    target.setPositionY(source.getPositionY());
    target.setInterfaceId(source.getInterfaceId());
    target.setConditionExpression(source.getConditionExpression());
    target.setNodeConfig(source.getNodeConfig());
    target.setSortOrder(source.getSortOrder());
    target.setStatus(source.getStatus());
    target.setRemark(source.getRemark());

    return target;
  }
}
