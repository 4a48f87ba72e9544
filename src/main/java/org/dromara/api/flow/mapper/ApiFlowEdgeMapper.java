package org.dromara.api.flow.mapper;

import org.dromara.api.flow.domain.ApiFlowEdge;
import org.dromara.api.flow.domain.vo.ApiFlowEdgeVo;
import org.dromara.common.mybatis.core.mapper.BaseMapperPlus;

/**
 * 接口流程边关系Mapper接口
 */
public interface ApiFlowEdgeMapper extends BaseMapperPlus<ApiFlowEdge, ApiFlowEdgeVo> {

}
