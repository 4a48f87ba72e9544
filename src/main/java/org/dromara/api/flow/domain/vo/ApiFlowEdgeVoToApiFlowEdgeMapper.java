package org.dromara.api.flow.domain.vo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.flow.domain.ApiFlowEdge;
import org.dromara.api.flow.domain.ApiFlowEdgeToApiFlowEdgeVoMapper;
import org.mapstruct.Mapper;

/**
 * API编排流程连线记录Vo to ApiFlowEdge Mapper
 *
 */
@Mapper(
    config = AutoMapperConfig__224.class,
    uses = {ApiFlowEdgeToApiFlowEdgeVoMapper.class},
    imports = {}
)
public interface ApiFlowEdgeVoToApiFlowEdgeMapper extends BaseMapper<ApiFlowEdgeVo, ApiFlowEdge> {
}
