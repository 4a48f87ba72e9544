package org.dromara.api.base.domain.vo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.ApiInterfaceEntity;
import org.dromara.api.base.domain.ApiInterfaceEntityColumnToApiInterfaceEntityColumnVoMapper;
import org.dromara.api.base.domain.ApiInterfaceEntityToApiInterfaceEntityVoMapper;
import org.mapstruct.Mapper;

/**
 * 接口实体类-视图对象转换层
 */
@Mapper(config = AutoMapperConfig__224.class, uses = {ApiInterfaceEntityColumnVoToApiInterfaceEntityColumnMapper.class
                                                 , ApiInterfaceEntityColumnToApiInterfaceEntityColumnVoMapper.class
                                                 , ApiInterfaceEntityToApiInterfaceEntityVoMapper.class})
public interface ApiInterfaceEntityVoToApiInterfaceEntityMapper extends BaseMapper<ApiInterfaceEntityVo, ApiInterfaceEntity> {

}
