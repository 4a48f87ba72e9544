package org.dromara.api.flow.domain.vo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.flow.domain.ApiFlowParamMapping;
import org.dromara.api.flow.domain.ApiFlowParamMappingToApiFlowParamMappingVoMapper;
import org.mapstruct.Mapper;

/**
 * API调用流程参数映射视图对象
 */
@Mapper(
    config = AutoMapperConfig__224.class,
    uses = ApiFlowParamMappingToApiFlowParamMappingVoMapper.class,
    imports = { }
)
public interface ApiFlowParamMappingVoToApiFlowParamMappingMapper extends BaseMapper<ApiFlowParamMappingVo, ApiFlowParamMapping> {

}
