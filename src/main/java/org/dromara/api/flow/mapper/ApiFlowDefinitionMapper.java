package org.dromara.api.flow.mapper;

import org.dromara.api.flow.domain.ApiFlowDefinition;
import org.dromara.api.flow.domain.vo.ApiFlowDefinitionVo;
import org.dromara.common.mybatis.core.mapper.BaseMapperPlus;

/**
 * 接口流程定义Mapper接口
 */
public interface ApiFlowDefinitionMapper extends BaseMapperPlus<ApiFlowDefinition, ApiFlowDefinitionVo> {

}
