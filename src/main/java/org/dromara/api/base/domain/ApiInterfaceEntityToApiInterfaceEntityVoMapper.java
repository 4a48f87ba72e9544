package org.dromara.api.base.domain;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.bo.ApiInterfaceEntityBoToApiInterfaceEntityMapper;
import org.dromara.api.base.domain.vo.ApiInterfaceEntityColumnVoToApiInterfaceEntityColumnMapper;
import org.dromara.api.base.domain.vo.ApiInterfaceEntityVo;
import org.dromara.api.base.domain.vo.ApiInterfaceEntityVoToApiInterfaceEntityMapper;
import org.mapstruct.Mapper;

/**
 * entityClassBeanMapper
 *
 */
@Mapper(config = AutoMapperConfig__224.class, uses = {
    ApiInterfaceEntityColumnVoToApiInterfaceEntityColumnMapper.class,
    ApiInterfaceEntityColumnToApiInterfaceEntityColumnVoMapper.class,
    ApiInterfaceEntityVoToApiInterfaceEntityMapper.class,
    ApiInterfaceEntityBoToApiInterfaceEntityMapper.class,
},imports = {})
public interface ApiInterfaceEntityToApiInterfaceEntityVoMapper extends BaseMapper<ApiInterfaceEntity, ApiInterfaceEntityVo> {
}
