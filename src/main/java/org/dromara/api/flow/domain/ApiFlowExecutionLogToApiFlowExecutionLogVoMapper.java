package org.dromara.api.flow.domain;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.flow.domain.bo.ApiFlowExecutionLogBoToApiFlowExecutionLogMapper;
import org.dromara.api.flow.domain.vo.ApiFlowExecutionLogVo;
import org.dromara.api.flow.domain.vo.ApiFlowExecutionLogVoToApiFlowExecutionLogMapper;
import org.mapstruct.Mapper;

/**
 * 流程执行日志Mapper接口
 */
@Mapper(config = AutoMapperConfig__224.class,uses = {ApiFlowExecutionLogVoToApiFlowExecutionLogMapper.class, ApiFlowExecutionLogBoToApiFlowExecutionLogMapper.class},imports = {})
public interface ApiFlowExecutionLogToApiFlowExecutionLogVoMapper extends BaseMapper<ApiFlowExecutionLog, ApiFlowExecutionLogVo> {

}
