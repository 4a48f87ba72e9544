package org.dromara.api.base.domain;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.bo.ApiInterfaceLogBoToApiInterfaceLogMapper;
import org.dromara.api.base.domain.vo.ApiInterfaceLogVo;
import org.dromara.api.base.domain.vo.ApiInterfaceLogVoToApiInterfaceLogMapper;
import org.mapstruct.Mapper;

/**
 * 接口日志表BeanMapper
 *
 */
@Mapper(config = AutoMapperConfig__224.class, uses = {
    ApiInterfaceLogVoToApiInterfaceLogMapper.class,
    ApiInterfaceLogBoToApiInterfaceLogMapper.class
},imports = {})
public interface ApiInterfaceLogToApiInterfaceLogVoMapper extends BaseMapper<ApiInterfaceLog, ApiInterfaceLogVo> {
}
