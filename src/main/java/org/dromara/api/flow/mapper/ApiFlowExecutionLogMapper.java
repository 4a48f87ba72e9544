package org.dromara.api.flow.mapper;

import org.dromara.api.flow.domain.ApiFlowExecutionLog;
import org.dromara.api.flow.domain.vo.ApiFlowExecutionLogVo;
import org.dromara.common.mybatis.core.mapper.BaseMapperPlus;

/**
 * 接口流程执行日志Mapper接口
 */
public interface ApiFlowExecutionLogMapper extends BaseMapperPlus<ApiFlowExecutionLog, ApiFlowExecutionLogVo> {

}
