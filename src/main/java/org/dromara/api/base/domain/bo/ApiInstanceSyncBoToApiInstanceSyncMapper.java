package org.dromara.api.base.domain.bo;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.ApiInstanceSync;
import org.mapstruct.Mapper;

/**
 * API实例完整同步表-业务对象转换层
 */
@Mapper(config = AutoMapperConfig__224.class)
public interface ApiInstanceSyncBoToApiInstanceSyncMapper extends BaseMapper<ApiInstanceSyncBo, ApiInstanceSync> {

}
