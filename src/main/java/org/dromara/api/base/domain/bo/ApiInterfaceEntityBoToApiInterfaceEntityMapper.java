package org.dromara.api.base.domain.bo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.ApiInterfaceEntity;
import org.mapstruct.Mapper;

/**
 * 接口实体类-业务对象转换层
 */
@Mapper(config = AutoMapperConfig__224.class, uses = {ApiInterfaceEntityColumnBoToApiInterfaceEntityColumnMapper.class})
public interface ApiInterfaceEntityBoToApiInterfaceEntityMapper extends BaseMapper<ApiInterfaceEntityBo, ApiInterfaceEntity> {

}
