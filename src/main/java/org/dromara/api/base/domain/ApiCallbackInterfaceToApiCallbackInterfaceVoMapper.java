package org.dromara.api.base.domain;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.bo.ApiCallbackInterfaceBoToApiCallbackInterfaceMapper;
import org.dromara.api.base.domain.vo.ApiCallbackInterfaceVo;
import org.dromara.api.base.domain.vo.ApiCallbackInterfaceVoToApiCallbackInterfaceMapper;
import org.dromara.api.base.domain.vo.ApiInterfaceParamVoToApiInterfaceParamMapper;
import org.mapstruct.Mapper;

/**
 * APIcallbackBeanMapper
 *
 */
@Mapper(config = AutoMapperConfig__224.class, uses = {
    ApiInterfaceParamVoToApiInterfaceParamMapper.class,
    ApiInterfaceParamToApiInterfaceParamVoMapper.class,
    ApiCallbackInterfaceBoToApiCallbackInterfaceMapper.class,
    ApiCallbackInterfaceVoToApiCallbackInterfaceMapper.class,
},imports = {})
public interface ApiCallbackInterfaceToApiCallbackInterfaceVoMapper extends BaseMapper<ApiCallbackInterface, ApiCallbackInterfaceVo> {
}
