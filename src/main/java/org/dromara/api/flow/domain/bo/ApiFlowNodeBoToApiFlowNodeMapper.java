package org.dromara.api.flow.domain.bo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.flow.domain.ApiFlowNode;
import org.mapstruct.Mapper;

/**
 * 流程节点-业务对象转换层
 */
@Mapper(config = AutoMapperConfig__224.class)
public interface ApiFlowNodeBoToApiFlowNodeMapper extends BaseMapper<ApiFlowNodeBo, ApiFlowNode> {

}
