/*
 * Converts an instance sync view object into an ApiInstanceSync entity, copying creation time, id,
 * instance name, instance id and KingdeeId. The copy goes either into a fresh entity or onto a
 * given one.
 */
package org.dromara.api.base.domain.vo;

import org.dromara.api.base.domain.ApiInstanceSync;
import org.springframework.stereotype.Component;

@Component
public class ApiInstanceSyncVoToApiInstanceSyncMapperImpl implements ApiInstanceSyncVoToApiInstanceSyncMapper {

    @Override
    public ApiInstanceSync convert(ApiInstanceSyncVo source) {
        if ( source == null ) {
            return null;
        }

        ApiInstanceSync apiInstanceSync = new ApiInstanceSync();

        // The creation time is taken from the view object unchanged rather than being set here.
        apiInstanceSync.setCreateTime( source.getCreateTime() );
        apiInstanceSync.setId( source.getId() );
        apiInstanceSync.setInstanceName( source.getInstanceName() );
        apiInstanceSync.setInstanceId( source.getInstanceId() );
        apiInstanceSync.setKingdeeId( source.getKingdeeId() );

        return apiInstanceSync;
    }

    @Override
    public ApiInstanceSync convert(ApiInstanceSyncVo source, ApiInstanceSync target) {
        // A null source returns the target as is.
        if ( source == null ) {
            return target;
        }

        target.setCreateTime( source.getCreateTime() );
        target.setId( source.getId() );
        target.setInstanceName( source.getInstanceName() );
        target.setInstanceId( source.getInstanceId() );
        target.setKingdeeId( source.getKingdeeId() );

        return target;
    }
}
