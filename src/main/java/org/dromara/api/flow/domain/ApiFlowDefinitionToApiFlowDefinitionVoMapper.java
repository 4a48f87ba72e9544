/*
 * Declares the MapStruct conversion from the ApiFlowDefinition entity to ApiFlowDefinitionVo; both
 * convert methods are inherited from BaseMapper.
 */
package org.dromara.api.flow.domain;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.flow.domain.bo.ApiFlowDefinitionBoToApiFlowDefinitionMapper;
import org.dromara.api.flow.domain.vo.ApiFlowDefinitionVo;
import org.dromara.api.flow.domain.vo.ApiFlowDefinitionVoToApiFlowDefinitionMapper;
import org.mapstruct.Mapper;

/**
 * The uses list lets generated code call the VO-to-entity and BO-to-entity mappers; shared
 * settings come from AutoMapperConfig__224.
 */
@Mapper(config = AutoMapperConfig__224.class,uses = {ApiFlowDefinitionVoToApiFlowDefinitionMapper.class, ApiFlowDefinitionBoToApiFlowDefinitionMapper.class},imports = {})
public interface ApiFlowDefinitionToApiFlowDefinitionVoMapper extends BaseMapper<ApiFlowDefinition, ApiFlowDefinitionVo> {
}
