package org.dromara.api.base.domain;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.bo.ApiInterfaceEntityColumnBoToApiInterfaceEntityColumnMapper;
import org.dromara.api.base.domain.vo.ApiInterfaceEntityColumnVo;
import org.dromara.api.base.domain.vo.ApiInterfaceEntityColumnVoToApiInterfaceEntityColumnMapper;
import org.mapstruct.Mapper;

/**
 * entityCcolumnBeanMapper
 *
 */
@Mapper(config = AutoMapperConfig__224.class, uses = {
    ApiInterfaceEntityColumnVoToApiInterfaceEntityColumnMapper.class,
    ApiInterfaceEntityColumnBoToApiInterfaceEntityColumnMapper.class

},imports = {})
public interface ApiInterfaceEntityColumnToApiInterfaceEntityColumnVoMapper extends BaseMapper<ApiInterfaceEntityColumn, ApiInterfaceEntityColumnVo> {
}
