package org.dromara.api.flow.domain;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.flow.domain.bo.ApiFlowInstanceBoToApiFlowInstanceMapper;
import org.dromara.api.flow.domain.vo.ApiFlowInstanceVo;
import org.dromara.api.flow.domain.vo.ApiFlowInstanceVoToApiFlowInstanceMapper;
import org.mapstruct.Mapper;

/**
 * 流程实例Mapper接口
 */
@Mapper(config = AutoMapperConfig__224.class,uses = {ApiFlowInstanceVoToApiFlowInstanceMapper.class, ApiFlowInstanceBoToApiFlowInstanceMapper.class},imports = {})
public interface ApiFlowInstanceToApiFlowInstanceVoMapper extends BaseMapper<ApiFlowInstance, ApiFlowInstanceVo> {

}
