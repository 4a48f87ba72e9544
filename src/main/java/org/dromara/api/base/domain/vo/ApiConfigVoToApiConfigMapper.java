package org.dromara.api.base.domain.vo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.ApiConfig;
import org.dromara.api.base.domain.ApiConfigToApiConfigVoMapper;
import org.mapstruct.Mapper;

/**
 * API系统配置-视图对象转换层
 */
@Mapper(config = AutoMapperConfig__224.class, uses = {ApiConfigToApiConfigVoMapper.class})
public interface ApiConfigVoToApiConfigMapper extends BaseMapper<ApiConfigVo, ApiConfig> {

}
