/*
 * Spring component that copies ApiFlowParamMapping entities into view objects, setting eleven
 * declared fields. Fields inherited from TenantEntity are left out of the view.
 */
package org.dromara.api.flow.domain;

import org.dromara.api.flow.domain.vo.ApiFlowParamMappingVo;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean so the mapper interface can be injected.
 */
@Component
public class ApiFlowParamMappingToApiFlowParamMappingVoMapperImpl
    implements ApiFlowParamMappingToApiFlowParamMappingVoMapper {

  /**
   * Creates a new view, passing the Long required marker through unchanged with no conversion to a
   * boolean.
   */
  @Override
  public ApiFlowParamMappingVo convert(ApiFlowParamMapping source) {
    // A null entity yields null, not an empty view.
    if (source == null) {
      return null;
    }

    // A fresh view on each call keeps results from separate calls independent.
    ApiFlowParamMappingVo apiFlowParamMappingVo = new ApiFlowParamMappingVo();

    apiFlowParamMappingVo.setId(source.getId());
    apiFlowParamMappingVo.setEdgeId(source.getEdgeId());
    apiFlowParamMappingVo.setSourceParam(source.getSourceParam());
    apiFlowParamMappingVo.setTargetParam(source.getTargetParam());
    apiFlowParamMappingVo.setParamType(source.getParamType());
    apiFlowParamMappingVo.setDefaultValue(source.getDefaultValue());
    apiFlowParamMappingVo.setDataType(source.getDataType());
    apiFlowParamMappingVo.setRequired(source.getRequired());
    apiFlowParamMappingVo.setSortOrder(source.getSortOrder());
    apiFlowParamMappingVo.setStatus(source.getStatus());
    apiFlowParamMappingVo.setRemark(source.getRemark());

    return apiFlowParamMappingVo;
  }

  /**
   * Writes into an existing view and returns that same object.
   */
  @Override
  public ApiFlowParamMappingVo convert(ApiFlowParamMapping source, ApiFlowParamMappingVo target) {
    // A null source returns target as given. A null target with a non-null source throws
    // NullPointerException.
    if (source == null) {
      return target;
    }

    // Assignments are unconditional, so a null defaultValue on the entity erases the target's
    // default.
    target.setId(source.getId());
    target.setEdgeId(source.getEdgeId());
    target.setSourceParam(source.getSourceParam());
    target.setTargetParam(source.getTargetParam());
    target.setParamType(source.getParamType());
    target.setDefaultValue(source.getDefaultValue());
    target.setDataType(source.getDataType());
    target.setRequired(source.getRequired());
    target.setSortOrder(source.getSortOrder());
    target.setStatus(source.getStatus());
    target.setRemark(source.getRemark());

    // Returns target itself, never a copy.
    return target;
  }
}
