package org.dromara.api.flow.domain.vo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.flow.domain.ApiFlowExecutionLog;
import org.dromara.api.flow.domain.ApiFlowExecutionLogToApiFlowExecutionLogVoMapper;
import org.mapstruct.Mapper;

/**
 * API编排流程执行节点详情Vo to ApiFlowExecutionLog Mapper
 *
 */
@Mapper(
    config = AutoMapperConfig__224.class,
    uses = {ApiFlowExecutionLogToApiFlowExecutionLogVoMapper.class},
    imports = {}
)
public interface ApiFlowExecutionLogVoToApiFlowExecutionLogMapper extends BaseMapper<ApiFlowExecutionLogVo, ApiFlowExecutionLog> {
}
