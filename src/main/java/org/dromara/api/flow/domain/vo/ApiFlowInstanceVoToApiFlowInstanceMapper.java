/*
 * MapStruct declaration for converting ApiFlowInstanceVo to ApiFlowInstance. It inherits
 * BaseMapper's convert methods, takes its settings from AutoMapperConfig__224, and lists
 * ApiFlowInstanceToApiFlowInstanceVoMapper for reverse lookups.
 */
package org.dromara.api.flow.domain.vo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.flow.domain.ApiFlowInstance;
import org.dromara.api.flow.domain.ApiFlowInstanceToApiFlowInstanceVoMapper;
import org.mapstruct.Mapper;

@Mapper(
    config = AutoMapperConfig__224.class,
    uses = {ApiFlowInstanceToApiFlowInstanceVoMapper.class},
    imports = {}
)
public interface ApiFlowInstanceVoToApiFlowInstanceMapper
    extends BaseMapper<ApiFlowInstanceVo, ApiFlowInstance> {
}
