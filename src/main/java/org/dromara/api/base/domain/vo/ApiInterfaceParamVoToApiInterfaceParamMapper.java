package org.dromara.api.base.domain.vo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.ApiInterfaceParam;
import org.dromara.api.base.domain.ApiInterfaceParamToApiInterfaceParamVoMapper;
import org.mapstruct.Mapper;

/**
 * 接口请求参数Vo到接口请求参数Mapper
 *
 * @Description: ApiInterfaceParamVo 到 ApiInterfaceParam 映射配置
 */
@Mapper(config = AutoMapperConfig__224.class, uses = { ApiInterfaceParamToApiInterfaceParamVoMapper.class })
public interface ApiInterfaceParamVoToApiInterfaceParamMapper extends
  BaseMapper<ApiInterfaceParamVo, ApiInterfaceParam> {
}
