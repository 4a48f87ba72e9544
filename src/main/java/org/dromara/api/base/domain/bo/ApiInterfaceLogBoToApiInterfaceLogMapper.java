package org.dromara.api.base.domain.bo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.ApiInterfaceLog;
import org.mapstruct.Mapper;

/**
 * API请求记录-业务对象转换层
 */
@Mapper(config = AutoMapperConfig__224.class)
public interface ApiInterfaceLogBoToApiInterfaceLogMapper extends BaseMapper<ApiInterfaceLogBo, ApiInterfaceLog> {

}
