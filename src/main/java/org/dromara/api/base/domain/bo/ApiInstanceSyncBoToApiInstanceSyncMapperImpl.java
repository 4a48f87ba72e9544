/*
 * Converts an ApiInstanceSyncBo into the ApiInstanceSync entity, as a new object or onto an
 * existing one. All four of the Bo's own fields are mapped along with the inherited audit fields,
 * searchValue and params. tenantId is never set, so a new entity leaves it unset and an existing
 * target keeps its own.
 */
package org.dromara.api.base.domain.bo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dromara.api.base.domain.ApiInstanceSync;
import org.springframework.stereotype.Component;

/**
 * Spring bean that copies the business object onto an entity. Every field is copied, including the
 * audit fields (create/update by, time and dept) and searchValue.
 */
@Component
public class ApiInstanceSyncBoToApiInstanceSyncMapperImpl implements ApiInstanceSyncBoToApiInstanceSyncMapper {

    /**
     * Returns null for a null Bo, and otherwise a new entity carrying the Bo's values unchanged.
     */
    @Override
    public ApiInstanceSync convert(ApiInstanceSyncBo source) {
        if ( source == null ) {
            return null;
        }

        ApiInstanceSync apiInstanceSync = new ApiInstanceSync();

        apiInstanceSync.setSearchValue( source.getSearchValue() );
        apiInstanceSync.setCreateDept( source.getCreateDept() );
        apiInstanceSync.setCreateBy( source.getCreateBy() );
        apiInstanceSync.setCreateTime( source.getCreateTime() );
        apiInstanceSync.setUpdateBy( source.getUpdateBy() );
        apiInstanceSync.setUpdateTime( source.getUpdateTime() );
        Map<String, Object> map = source.getParams();
        if ( map != null ) {
            // The entity gets its own LinkedHashMap with the Bo's entries in their order. A null
            // map on the Bo leaves the entity's params unset.
            apiInstanceSync.setParams( new LinkedHashMap<String, Object>( map ) );
        }
        apiInstanceSync.setId( source.getId() );
        apiInstanceSync.setInstanceName( source.getInstanceName() );
        apiInstanceSync.setInstanceId( source.getInstanceId() );
        apiInstanceSync.setKingdeeId( source.getKingdeeId() );

        return apiInstanceSync;
    }

    /**
     * Writes the Bo's values over target, nulls included, and returns the same target. A null Bo
     * returns target unchanged.
     */
    @Override
    public ApiInstanceSync convert(ApiInstanceSyncBo source, ApiInstanceSync target) {
        if ( source == null ) {
            return target;
        }

        target.setSearchValue( source.getSearchValue() );
        target.setCreateDept( source.getCreateDept() );
        target.setCreateBy( source.getCreateBy() );
        target.setCreateTime( source.getCreateTime() );
        target.setUpdateBy( source.getUpdateBy() );
        target.setUpdateTime( source.getUpdateTime() );
        // A non-null target map is cleared and refilled rather than replaced, so its identity is
        // kept. With no target map, a new copy is created.
        if ( target.getParams() != null ) {
            Map<String, Object> map = source.getParams();
            if ( map != null ) {
                target.getParams().clear();
                target.getParams().putAll( map );
            }
            else {
                // A missing Bo map sets target's params to null.
                target.setParams( null );
            }
        }
        else {
            Map<String, Object> map = source.getParams();
            if ( map != null ) {
                target.setParams( new LinkedHashMap<String, Object>( map ) );
            }
        }
        // A null id on the Bo overwrites target's id with null.
        target.setId( source.getId() );
        target.setInstanceName( source.getInstanceName() );
        target.setInstanceId( source.getInstanceId() );
        target.setKingdeeId( source.getKingdeeId() );

        return target;
    }
}
