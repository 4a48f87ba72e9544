package org.dromara.api.flow.mapper;

import org.dromara.api.flow.domain.ApiFlowParamMapping;
import org.dromara.api.flow.domain.vo.ApiFlowParamMappingVo;
import org.dromara.common.mybatis.core.mapper.BaseMapperPlus;

/**
 * 接口流程参数映射Mapper接口
 */
public interface ApiFlowParamMappingMapper extends BaseMapperPlus<ApiFlowParamMapping, ApiFlowParamMappingVo> {

}
