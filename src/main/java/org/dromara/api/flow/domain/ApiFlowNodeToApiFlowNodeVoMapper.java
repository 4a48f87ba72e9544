package org.dromara.api.flow.domain;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.flow.domain.bo.ApiFlowNodeBoToApiFlowNodeMapper;
import org.dromara.api.flow.domain.vo.ApiFlowNodeVo;
import org.dromara.api.flow.domain.vo.ApiFlowNodeVoToApiFlowNodeMapper;
import org.mapstruct.Mapper;

/**
 * 流程节点Mapper接口
 */
@Mapper(config = AutoMapperConfig__224.class,uses = {ApiFlowNodeVoToApiFlowNodeMapper.class, ApiFlowNodeBoToApiFlowNodeMapper.class},imports = {})
public interface ApiFlowNodeToApiFlowNodeVoMapper extends BaseMapper<ApiFlowNode, ApiFlowNodeVo> {

}
