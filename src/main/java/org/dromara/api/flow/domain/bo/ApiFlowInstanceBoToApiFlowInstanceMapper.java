package org.dromara.api.flow.domain.bo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.flow.domain.ApiFlowInstance;
import org.mapstruct.Mapper;

/**
 * 流程实例-业务对象转换层
 */
@Mapper(config = AutoMapperConfig__224.class)
public interface ApiFlowInstanceBoToApiFlowInstanceMapper extends BaseMapper<ApiFlowInstanceBo, ApiFlowInstance> {

}
