package org.dromara.api.base.domain.bo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.ApiConnectInterface;
import org.mapstruct.Mapper;

/**
 * API对接接口-业务对象转换层
 */
@Mapper(config = AutoMapperConfig__224.class, uses = {ApiInterfaceParamBoToApiInterfaceParamMapper.class})
public interface ApiConnectInterfaceBoToApiConnectInterfaceMapper extends BaseMapper<ApiConnectInterfaceBo, ApiConnectInterface> {

}
