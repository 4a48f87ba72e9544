package org.dromara.api.flow.domain.vo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.flow.domain.ApiFlowNode;
import org.dromara.api.flow.domain.ApiFlowNodeToApiFlowNodeVoMapper;
import org.mapstruct.Mapper;

/**
 * API调用流程节点视图对象
 */
@Mapper(
    config = AutoMapperConfig__224.class,
    uses = ApiFlowNodeToApiFlowNodeVoMapper.class,
    imports = { }
)
public interface ApiFlowNodeVoToApiFlowNodeMapper extends BaseMapper<ApiFlowNodeVo, ApiFlowNode> {

}
