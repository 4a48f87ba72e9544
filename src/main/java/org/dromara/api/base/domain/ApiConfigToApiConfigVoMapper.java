package org.dromara.api.base.domain;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.bo.ApiConfigBoToApiConfigMapper;
import org.dromara.api.base.domain.vo.ApiConfigVo;
import org.dromara.api.base.domain.vo.ApiConfigVoToApiConfigMapper;
import org.mapstruct.Mapper;

/**
 * apipzBeanMapper
 *
 */
@Mapper(config = AutoMapperConfig__224.class, uses = {
    ApiConfigBoToApiConfigMapper.class,
    ApiConfigVoToApiConfigMapper.class
},imports = {})
public interface ApiConfigToApiConfigVoMapper extends BaseMapper<ApiConfig, ApiConfigVo> {
}
