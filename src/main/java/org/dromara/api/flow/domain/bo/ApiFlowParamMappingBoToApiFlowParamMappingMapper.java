package org.dromara.api.flow.domain.bo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.flow.domain.ApiFlowParamMapping;
import org.mapstruct.Mapper;

/**
 * 流程参数映射-业务对象转换层
 */
@Mapper(config = AutoMapperConfig__224.class)
public interface ApiFlowParamMappingBoToApiFlowParamMappingMapper extends BaseMapper<ApiFlowParamMappingBo, ApiFlowParamMapping> {

}
