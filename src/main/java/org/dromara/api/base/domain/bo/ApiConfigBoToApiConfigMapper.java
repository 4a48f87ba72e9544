package org.dromara.api.base.domain.bo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.ApiConfig;
import org.mapstruct.Mapper;

/**
 * API系统配置-业务对象转换层
 */
@Mapper(config = AutoMapperConfig__224.class)
public interface ApiConfigBoToApiConfigMapper extends BaseMapper<ApiConfigBo, ApiConfig> {

}
