package org.dromara.api.flow.domain;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.flow.domain.bo.ApiFlowParamMappingBoToApiFlowParamMappingMapper;
import org.dromara.api.flow.domain.vo.ApiFlowParamMappingVo;
import org.dromara.api.flow.domain.vo.ApiFlowParamMappingVoToApiFlowParamMappingMapper;
import org.mapstruct.Mapper;

/**
 * 流程参数映射Mapper接口
 */
@Mapper(config = AutoMapperConfig__224.class,uses = {ApiFlowParamMappingVoToApiFlowParamMappingMapper.class, ApiFlowParamMappingBoToApiFlowParamMappingMapper.class},imports = {})
public interface ApiFlowParamMappingToApiFlowParamMappingVoMapper extends BaseMapper<ApiFlowParamMapping, ApiFlowParamMappingVo> {

}
