package org.dromara.api.flow.mapper;

import org.dromara.api.flow.domain.ApiFlowInstance;
import org.dromara.api.flow.domain.vo.ApiFlowInstanceVo;
import org.dromara.common.mybatis.core.mapper.BaseMapperPlus;

/**
 * 接口流程实例Mapper接口
 */
public interface ApiFlowInstanceMapper extends BaseMapperPlus<ApiFlowInstance, ApiFlowInstanceVo> {

}
