package org.dromara.api.base.domain.vo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.ApiInstanceSync;
import org.dromara.api.base.domain.ApiInstanceSyncToApiInstanceSyncVoMapper;
import org.mapstruct.Mapper;

/**
 * API实例完整同步表-视图对象转换层
 */
@Mapper(config = AutoMapperConfig__224.class, uses = {ApiInstanceSyncToApiInstanceSyncVoMapper.class})
public interface ApiInstanceSyncVoToApiInstanceSyncMapper extends BaseMapper<ApiInstanceSyncVo, ApiInstanceSync> {

}
