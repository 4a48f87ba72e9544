package org.dromara.api.base.domain.vo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.ApiCallbackInterface;
import org.dromara.api.base.domain.ApiCallbackInterfaceToApiCallbackInterfaceVoMapper;
import org.dromara.api.base.domain.ApiInterfaceParamToApiInterfaceParamVoMapper;
import org.mapstruct.Mapper;

/**
 * API回调接口-视图对象转换层
 */
@Mapper(config = AutoMapperConfig__224.class, uses = {ApiInterfaceParamVoToApiInterfaceParamMapper.class, ApiInterfaceParamToApiInterfaceParamVoMapper.class, ApiCallbackInterfaceToApiCallbackInterfaceVoMapper.class})
public interface ApiCallbackInterfaceVoToApiCallbackInterfaceMapper extends BaseMapper<ApiCallbackInterfaceVo, ApiCallbackInterface> {

}
