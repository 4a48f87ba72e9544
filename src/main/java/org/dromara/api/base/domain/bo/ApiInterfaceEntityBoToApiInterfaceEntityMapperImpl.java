/*
 * Converts an ApiInterfaceEntityBo into the ApiInterfaceEntity entity, either by creating one or
 * by overwriting a given one. name, parentId, tableName, fullClassName, description and id are
 * copied with the audit fields, searchValue and params. The Bo's columns list is not mapped,
 * because the entity has no such field, and tenantId is left as it is.
 */
package org.dromara.api.base.domain.bo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dromara.api.base.domain.ApiInterfaceEntity;
import org.springframework.stereotype.Component;

/**
 * Spring bean that copies the business object onto an entity. Every field is copied, including the
 * audit fields (create/update by, time and dept) and searchValue.
 */
@Component
public class ApiInterfaceEntityBoToApiInterfaceEntityMapperImpl implements ApiInterfaceEntityBoToApiInterfaceEntityMapper {

    /**
     * Null for a null Bo; otherwise a new entity whose fields mirror the Bo, nulls included.
     */
    @Override
    public ApiInterfaceEntity convert(ApiInterfaceEntityBo source) {
        if ( source == null ) {
            return null;
        }

        ApiInterfaceEntity apiInterfaceEntity = new ApiInterfaceEntity();

        apiInterfaceEntity.setSearchValue( source.getSearchValue() );
        apiInterfaceEntity.setCreateDept( source.getCreateDept() );
        apiInterfaceEntity.setCreateBy( source.getCreateBy() );
        apiInterfaceEntity.setCreateTime( source.getCreateTime() );
        apiInterfaceEntity.setUpdateBy( source.getUpdateBy() );
        apiInterfaceEntity.setUpdateTime( source.getUpdateTime() );
        Map<String, Object> map = source.getParams();
        if ( map != null ) {
            // The copy is shallow, so adding keys to the Bo's map later does not change the
            // entity's map. When the Bo's map is null, the entity's params stay unset.
            apiInterfaceEntity.setParams( new LinkedHashMap<String, Object>( map ) );
        }
        apiInterfaceEntity.setId( source.getId() );
        apiInterfaceEntity.setName( source.getName() );
        apiInterfaceEntity.setParentId( source.getParentId() );
        apiInterfaceEntity.setTableName( source.getTableName() );
        apiInterfaceEntity.setFullClassName( source.getFullClassName() );
        apiInterfaceEntity.setDescription( source.getDescription() );

        return apiInterfaceEntity;
    }

    /**
     * Every mapped field of target is replaced, so a null parentId on the Bo clears target's
     * parentId. A null Bo returns target unmodified.
     */
    @Override
    public ApiInterfaceEntity convert(ApiInterfaceEntityBo source, ApiInterfaceEntity target) {
        if ( source == null ) {
            return target;
        }

        target.setSearchValue( source.getSearchValue() );
        target.setCreateDept( source.getCreateDept() );
        target.setCreateBy( source.getCreateBy() );
        target.setCreateTime( source.getCreateTime() );
        target.setUpdateBy( source.getUpdateBy() );
        target.setUpdateTime( source.getUpdateTime() );
        // Target's existing map is reused: {k=1} on target and {m=2} on the Bo leave that map as
        // {m=2}. A target without a map receives a new LinkedHashMap.
        if ( target.getParams() != null ) {
            Map<String, Object> map = source.getParams();
            if ( map != null ) {
                target.getParams().clear();
                target.getParams().putAll( map );
            }
            else {
                // A Bo without a params map nulls out target's params.
                target.setParams( null );
            }
        }
        else {
            Map<String, Object> map = source.getParams();
            if ( map != null ) {
                target.setParams( new LinkedHashMap<String, Object>( map ) );
            }
        }
        // id is overwritten as well, so a Bo with a null id leaves target with a null id.
        target.setId( source.getId() );
        target.setName( source.getName() );
        target.setParentId( source.getParentId() );
        target.setTableName( source.getTableName() );
        target.setFullClassName( source.getFullClassName() );
        target.setDescription( source.getDescription() );

        return target;
    }
}
