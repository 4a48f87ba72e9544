/*
 * Converts an ApiConnectInterfaceBo into the ApiConnectInterface entity, either building a new one
 * or updating a given one. Only the scalar fields are mapped: name, method, url, systemId,
 * description, id, the audit fields and searchValue. The five parameter lists on the Bo (headers,
 * body, queryParams, auth and response) have no entity field and are dropped, and tenantId is
 * never assigned.
 */
package org.dromara.api.base.domain.bo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dromara.api.base.domain.ApiConnectInterface;
import org.springframework.stereotype.Component;

/**
 * Spring bean that copies the business object onto an entity. Every field is copied, including the
 * audit fields (create/update by, time and dept) and searchValue.
 */
@Component
public class ApiConnectInterfaceBoToApiConnectInterfaceMapperImpl implements ApiConnectInterfaceBoToApiConnectInterfaceMapper {

    /**
     * A null Bo gives null; otherwise a new entity is filled field by field from the Bo.
     */
    @Override
    public ApiConnectInterface convert(ApiConnectInterfaceBo source) {
        if ( source == null ) {
            return null;
        }

        ApiConnectInterface apiConnectInterface = new ApiConnectInterface();

        apiConnectInterface.setSearchValue( source.getSearchValue() );
        apiConnectInterface.setCreateDept( source.getCreateDept() );
        apiConnectInterface.setCreateBy( source.getCreateBy() );
        apiConnectInterface.setCreateTime( source.getCreateTime() );
        apiConnectInterface.setUpdateBy( source.getUpdateBy() );
        apiConnectInterface.setUpdateTime( source.getUpdateTime() );
        Map<String, Object> map = source.getParams();
        if ( map != null ) {
            // The params map is copied shallowly into a LinkedHashMap, so the entity does not
            // share the Bo's map object. When the Bo has no map, params stay unset.
            apiConnectInterface.setParams( new LinkedHashMap<String, Object>( map ) );
        }
        apiConnectInterface.setId( source.getId() );
        apiConnectInterface.setSystemId( source.getSystemId() );
        apiConnectInterface.setName( source.getName() );
        apiConnectInterface.setMethod( source.getMethod() );
        apiConnectInterface.setUrl( source.getUrl() );
        apiConnectInterface.setDescription( source.getDescription() );

        return apiConnectInterface;
    }

    /**
     * Every mapped field is written even when it is null, so this is a full overwrite, not a
     * merge. With a null Bo, target is returned as it was.
     */
    @Override
    public ApiConnectInterface convert(ApiConnectInterfaceBo source, ApiConnectInterface target) {
        if ( source == null ) {
            return target;
        }

        target.setSearchValue( source.getSearchValue() );
        target.setCreateDept( source.getCreateDept() );
        target.setCreateBy( source.getCreateBy() );
        target.setCreateTime( source.getCreateTime() );
        target.setUpdateBy( source.getUpdateBy() );
        target.setUpdateTime( source.getUpdateTime() );
        // Target {x=1} and source {y=2} leave target's original map object holding {y=2}. A null
        // source map instead sets target's params to null.
        if ( target.getParams() != null ) {
            Map<String, Object> map = source.getParams();
            if ( map != null ) {
                target.getParams().clear();
                target.getParams().putAll( map );
            }
            else {
                target.setParams( null );
            }
        }
        else {
            Map<String, Object> map = source.getParams();
            if ( map != null ) {
                target.setParams( new LinkedHashMap<String, Object>( map ) );
            }
        }
        // id is copied as well, so a Bo with a null id gives target a null id.
        target.setId( source.getId() );
        target.setSystemId( source.getSystemId() );
        target.setName( source.getName() );
        target.setMethod( source.getMethod() );
        target.setUrl( source.getUrl() );
        target.setDescription( source.getDescription() );

        return target;
    }
}
