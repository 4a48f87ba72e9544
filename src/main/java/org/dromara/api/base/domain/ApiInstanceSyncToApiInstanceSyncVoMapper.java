/*
 * Declares the MapStruct mapping from ApiInstanceSync to ApiInstanceSyncVo, whose convert methods
 * come from BaseMapper and are implemented by ApiInstanceSyncToApiInstanceSyncVoMapperImpl.
 */
package org.dromara.api.base.domain;

import io.github.linpeilie.AutoMapperConfig__224;
import io.github.linpeilie.BaseMapper;

import org.dromara.api.base.domain.bo.ApiInstanceSyncBoToApiInstanceSyncMapper;
import org.dromara.api.base.domain.vo.ApiInstanceSyncVo;
import org.dromara.api.base.domain.vo.ApiInstanceSyncVoToApiInstanceSyncMapper;
import org.mapstruct.Mapper;

/**
 * The uses list lets generated code call the reverse Vo and Bo mappers.
 */
@Mapper(config = AutoMapperConfig__224.class, uses = {
        ApiInstanceSyncVoToApiInstanceSyncMapper.class,
        ApiInstanceSyncBoToApiInstanceSyncMapper.class
},imports = {})
public interface ApiInstanceSyncToApiInstanceSyncVoMapper extends BaseMapper<ApiInstanceSync, ApiInstanceSyncVo> {
}
