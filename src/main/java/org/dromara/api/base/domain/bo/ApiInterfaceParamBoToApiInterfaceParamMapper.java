package org.dromara.api.base.domain.bo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.ApiInterfaceParam;
import org.mapstruct.Mapper;

/**
 * 接口入参出参设置-业务对象转换层
 */
@Mapper(config = AutoMapperConfig__224.class)
public interface ApiInterfaceParamBoToApiInterfaceParamMapper extends BaseMapper<ApiInterfaceParamBo, ApiInterfaceParam> {

}
