/*
 * Converts an ApiFlowEdge entity to ApiFlowEdgeVo by copying twelve properties, either into a
 * fresh VO or into one the caller passes in. Values are copied by reference, and delFlag is not
 * among the fields copied.
 */
package org.dromara.api.flow.domain;

import org.dromara.api.flow.domain.vo.ApiFlowEdgeVo;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean so it is injected wherever the mapper interface is required.
 */
@Component
public class ApiFlowEdgeToApiFlowEdgeVoMapperImpl
    implements ApiFlowEdgeToApiFlowEdgeVoMapper {

  @Override
  public ApiFlowEdgeVo convert(ApiFlowEdge source) {
    // A null entity gives null rather than an empty VO.
    if (source == null) {
      return null;
    }

    ApiFlowEdgeVo apiFlowEdgeVo = new ApiFlowEdgeVo();

    apiFlowEdgeVo.setId(source.getId());
    apiFlowEdgeVo.setApiFlowId(source.getApiFlowId());
    apiFlowEdgeVo.setEdgeId(source.getEdgeId());
    apiFlowEdgeVo.setSourceNode(source.getSourceNode());
    apiFlowEdgeVo.setTargetNode(source.getTargetNode());
    apiFlowEdgeVo.setEdgeLabel(source.getEdgeLabel());
    apiFlowEdgeVo.setConditionExpression(source.getConditionExpression());
    apiFlowEdgeVo.setParamMapping(source.getParamMapping());
    apiFlowEdgeVo.setEdgeConfig(source.getEdgeConfig());
    apiFlowEdgeVo.setSortOrder(source.getSortOrder());
    apiFlowEdgeVo.setStatus(source.getStatus());
    apiFlowEdgeVo.setRemark(source.getRemark());

    return apiFlowEdgeVo;
  }

  @Override
  public ApiFlowEdgeVo convert(ApiFlowEdge source, ApiFlowEdgeVo target) {
    // A null source returns the target untouched; a null target with a non-null source throws a
    // NullPointerException at the first setter.
    if (source == null) {
      return target;
    }

    // Only these twelve properties are overwritten. A null on the source still replaces the
    // target's value, and any other field on the target keeps its old value.
    target.setId(source.getId());
    target.setApiFlowId(source.getApiFlowId());
    target.setEdgeId(source.getEdgeId());
    target.setSourceNode(source.getSourceNode());
    target.setTargetNode(source.getTargetNode());
    target.setEdgeLabel(source.getEdgeLabel());
    target.setConditionExpression(source.getConditionExpression());
    target.setParamMapping(source.getParamMapping());
    target.setEdgeConfig(source.getEdgeConfig());
    target.setSortOrder(source.getSortOrder());
    target.setStatus(source.getStatus());
    target.setRemark(source.getRemark());

    return target;
  }
}
