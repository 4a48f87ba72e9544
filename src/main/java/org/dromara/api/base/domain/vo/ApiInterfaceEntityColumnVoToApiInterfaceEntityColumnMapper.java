package org.dromara.api.base.domain.vo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.ApiInterfaceEntityColumn;
import org.dromara.api.base.domain.ApiInterfaceEntityColumnToApiInterfaceEntityColumnVoMapper;
import org.mapstruct.Mapper;

/**
 * 接口实体对象字段-视图对象转换层
 */
@Mapper(config = AutoMapperConfig__224.class, uses = ApiInterfaceEntityColumnToApiInterfaceEntityColumnVoMapper.class)
public interface ApiInterfaceEntityColumnVoToApiInterfaceEntityColumnMapper extends BaseMapper<ApiInterfaceEntityColumnVo, ApiInterfaceEntityColumn> {

}
