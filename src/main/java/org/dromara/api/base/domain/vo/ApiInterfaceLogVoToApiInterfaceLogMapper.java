package org.dromara.api.base.domain.vo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.ApiInterfaceLog;
import org.dromara.api.base.domain.ApiInterfaceLogToApiInterfaceLogVoMapper;
import org.mapstruct.Mapper;

/**
 * 接口日志表Vo到接口日志表Mapper
 *
 * @Description: ApiInterfaceLogVo 到 ApiInterfaceLog 映射配置
 */
@Mapper(config = AutoMapperConfig__224.class, uses = { ApiInterfaceLogToApiInterfaceLogVoMapper.class })
public interface ApiInterfaceLogVoToApiInterfaceLogMapper extends
  BaseMapper<ApiInterfaceLogVo, ApiInterfaceLog> {

}
