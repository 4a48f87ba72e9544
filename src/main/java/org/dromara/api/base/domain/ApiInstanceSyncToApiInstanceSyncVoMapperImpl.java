/*
 * Copies the ids, instance name and create time from an ApiInstanceSync into an ApiInstanceSyncVo,
 * either into a new view object or into one the caller passes.
 */
package org.dromara.api.base.domain;

import org.dromara.api.base.domain.vo.ApiInstanceSyncVo;
import org.springframework.stereotype.Component;

/**
 * Registering the class as a Spring component lets it be injected wherever
 * ApiInstanceSyncToApiInstanceSyncVoMapper is requested.
 */
@Component
public class ApiInstanceSyncToApiInstanceSyncVoMapperImpl implements ApiInstanceSyncToApiInstanceSyncVoMapper {
    @Override
    public ApiInstanceSyncVo convert(ApiInstanceSync source) {
        if ( source == null ) {
            return null;
        }

        ApiInstanceSyncVo apiInstanceSyncVo = new ApiInstanceSyncVo();

        apiInstanceSyncVo.setId(source.getId());
        apiInstanceSyncVo.setInstanceName(source.getInstanceName());
        apiInstanceSyncVo.setInstanceId(source.getInstanceId());
        apiInstanceSyncVo.setKingdeeId(source.getKingdeeId());
        apiInstanceSyncVo.setCreateTime(source.getCreateTime());

        return apiInstanceSyncVo;
    }

    /**
     * Overwrites target's fields in place, including with nulls, and returns the same object; a
     * null source returns target as given.
     */
    @Override
    public ApiInstanceSyncVo convert(ApiInstanceSync source, ApiInstanceSyncVo target) {
        if ( source == null ) {
            return target;
        }
        target.setId(source.getId());
        target.setInstanceName(source.getInstanceName());
        target.setInstanceId(source.getInstanceId());
        target.setKingdeeId(source.getKingdeeId());
        target.setCreateTime(source.getCreateTime());

        return target;
    }
}
