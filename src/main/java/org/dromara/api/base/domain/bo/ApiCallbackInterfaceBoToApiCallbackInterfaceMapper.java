package org.dromara.api.base.domain.bo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.ApiCallbackInterface;
import org.mapstruct.Mapper;

/**
 * API回调接口-业务对象转换层
 */
@Mapper(config = AutoMapperConfig__224.class, uses = {ApiInterfaceParamBoToApiInterfaceParamMapper.class})
public interface ApiCallbackInterfaceBoToApiCallbackInterfaceMapper extends BaseMapper<ApiCallbackInterfaceBo, ApiCallbackInterface> {

}
