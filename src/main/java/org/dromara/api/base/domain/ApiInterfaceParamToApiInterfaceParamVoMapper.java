package org.dromara.api.base.domain;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.bo.ApiInterfaceParamBoToApiInterfaceParamMapper;
import org.dromara.api.base.domain.vo.ApiInterfaceParamVo;
import org.dromara.api.base.domain.vo.ApiInterfaceParamVoToApiInterfaceParamMapper;
import org.mapstruct.Mapper;

/**
 * 接口参数BeanMapper
 *
 */
@Mapper(config = AutoMapperConfig__224.class, uses = {
    ApiInterfaceParamBoToApiInterfaceParamMapper.class,
    ApiInterfaceParamVoToApiInterfaceParamMapper.class
},imports = {})
public interface ApiInterfaceParamToApiInterfaceParamVoMapper extends BaseMapper<ApiInterfaceParam, ApiInterfaceParamVo> {
}
