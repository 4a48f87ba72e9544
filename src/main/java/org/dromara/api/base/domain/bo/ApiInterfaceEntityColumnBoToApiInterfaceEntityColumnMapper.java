package org.dromara.api.base.domain.bo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.ApiInterfaceEntityColumn;
import org.mapstruct.Mapper;

/**
 * 接口实体对象字段-业务对象转换层
 */
@Mapper(config = AutoMapperConfig__224.class)
public interface ApiInterfaceEntityColumnBoToApiInterfaceEntityColumnMapper extends BaseMapper<ApiInterfaceEntityColumnBo, ApiInterfaceEntityColumn> {

}
