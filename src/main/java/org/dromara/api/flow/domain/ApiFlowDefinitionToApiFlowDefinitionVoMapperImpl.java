/*
 * Converts an ApiFlowDefinition entity to ApiFlowDefinitionVo by copying eight properties one at a
 * time, either into a new VO or into one the caller supplies. The copy is shallow, so both objects
 * end up holding the same field values.
 */
package org.dromara.api.flow.domain;

import org.dromara.api.flow.domain.vo.ApiFlowDefinitionVo;
import org.springframework.stereotype.Component;

/**
 * As a Spring bean, it is injected wherever the mapper interface is required.
 */
@Component
public class ApiFlowDefinitionToApiFlowDefinitionVoMapperImpl
    implements ApiFlowDefinitionToApiFlowDefinitionVoMapper {

  @Override
  public ApiFlowDefinitionVo convert(ApiFlowDefinition source) {
    // A null entity maps to null, not to an empty VO.
    if (source == null) {
      return null;
    }

    ApiFlowDefinitionVo apiFlowDefinitionVo = new ApiFlowDefinitionVo();

    apiFlowDefinitionVo.setId(source.getId());
    apiFlowDefinitionVo.setName(source.getName());
    apiFlowDefinitionVo.setDescription(source.getDescription());
    apiFlowDefinitionVo.setCronExpression(source.getCronExpression());
    apiFlowDefinitionVo.setEnabled(source.getEnabled());
    apiFlowDefinitionVo.setApiFlowConfig(source.getApiFlowConfig());
    apiFlowDefinitionVo.setStatus(source.getStatus());
    apiFlowDefinitionVo.setRemark(source.getRemark());

    return apiFlowDefinitionVo;
  }

  @Override
  public ApiFlowDefinitionVo convert(ApiFlowDefinition source, ApiFlowDefinitionVo target) {
    // A null source returns the target unchanged; a null target with a non-null source fails at
    // the first setter.
    if (source == null) {
      return target;
    }

    // Only these eight properties are overwritten, so any other state already on the target keeps
    // its value.
    target.setId(source.getId());
    target.setName(source.getName());
    target.setDescription(source.getDescription());
    target.setCronExpression(source.getCronExpression());
    target.setEnabled(source.getEnabled());
    target.setApiFlowConfig(source.getApiFlowConfig());
    target.setStatus(source.getStatus());
    target.setRemark(source.getRemark());

    return target;
  }
}
