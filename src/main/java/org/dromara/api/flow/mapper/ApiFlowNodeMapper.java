package org.dromara.api.flow.mapper;

import org.dromara.api.flow.domain.ApiFlowNode;
import org.dromara.api.flow.domain.vo.ApiFlowNodeVo;
import org.dromara.common.mybatis.core.mapper.BaseMapperPlus;

/**
 * 接口流程节点Mapper接口
 */
public interface ApiFlowNodeMapper extends BaseMapperPlus<ApiFlowNode, ApiFlowNodeVo> {

}
