package org.dromara.api.base.domain;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.bo.ApiConnectInterfaceBoToApiConnectInterfaceMapper;
import org.dromara.api.base.domain.vo.ApiConnectInterfaceVo;
import org.dromara.api.base.domain.vo.ApiConnectInterfaceVoToApiConnectInterfaceMapper;
import org.dromara.api.base.domain.vo.ApiInterfaceParamVoToApiInterfaceParamMapper;
import org.mapstruct.Mapper;

/**
 * apijybBeanMapper
 *
 */
@Mapper(config = AutoMapperConfig__224.class, uses = {
    ApiInterfaceParamVoToApiInterfaceParamMapper.class,
    ApiInterfaceParamToApiInterfaceParamVoMapper.class,
    ApiConnectInterfaceVoToApiConnectInterfaceMapper.class,
    ApiConnectInterfaceBoToApiConnectInterfaceMapper.class,
},imports = {})
public interface ApiConnectInterfaceToApiConnectInterfaceVoMapper extends BaseMapper<ApiConnectInterface, ApiConnectInterfaceVo> {
}
