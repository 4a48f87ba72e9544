package org.dromara.api.base.domain.vo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.ApiConnectInterface;
import org.dromara.api.base.domain.ApiConnectInterfaceToApiConnectInterfaceVoMapper;
import org.dromara.api.base.domain.ApiInterfaceParamToApiInterfaceParamVoMapper;
import org.mapstruct.Mapper;

/**
 * API对接接口-视图对象转换层
 */
@Mapper(config = AutoMapperConfig__224.class, uses = {ApiInterfaceParamVoToApiInterfaceParamMapper.class, ApiInterfaceParamToApiInterfaceParamVoMapper.class, ApiConnectInterfaceToApiConnectInterfaceVoMapper.class})
public interface ApiConnectInterfaceVoToApiConnectInterfaceMapper extends BaseMapper<ApiConnectInterfaceVo, ApiConnectInterface> {

}
