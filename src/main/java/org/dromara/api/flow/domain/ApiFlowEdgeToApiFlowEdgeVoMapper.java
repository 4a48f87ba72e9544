package org.dromara.api.flow.domain;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.flow.domain.bo.ApiFlowEdgeBoToApiFlowEdgeMapper;
import org.dromara.api.flow.domain.vo.ApiFlowEdgeVo;
import org.dromara.api.flow.domain.vo.ApiFlowEdgeVoToApiFlowEdgeMapper;
import org.mapstruct.Mapper;

/**
 * 流程边Mapper接口
 */
@Mapper(config = AutoMapperConfig__224.class,uses = {ApiFlowEdgeVoToApiFlowEdgeMapper.class, ApiFlowEdgeBoToApiFlowEdgeMapper.class},imports = {})
public interface ApiFlowEdgeToApiFlowEdgeVoMapper extends BaseMapper<ApiFlowEdge, ApiFlowEdgeVo> {

}
