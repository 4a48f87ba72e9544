package org.dromara.api.flow.domain.vo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.flow.domain.ApiFlowDefinition;
import org.dromara.api.flow.domain.ApiFlowDefinitionToApiFlowDefinitionVoMapper;
import org.mapstruct.Mapper;

/**
 * API编排流程定义Vo to ApiFlowDefinition Mapper
 *
 */
@Mapper(
    config = AutoMapperConfig__224.class,
    uses = {ApiFlowDefinitionToApiFlowDefinitionVoMapper.class},
    imports = {}
)
public interface ApiFlowDefinitionVoToApiFlowDefinitionMapper extends BaseMapper<ApiFlowDefinitionVo, ApiFlowDefinition> {
}
