/*
 * Converts an ApiCallbackInterfaceBo into the ApiCallbackInterface entity, either as a new object
 * or by overwriting an existing one. Both methods copy the same scalar fields one at a time. The
 * Bo's body parameter list is not carried over, because the entity has no body field, and tenantId
 * is never set by either method.
 */
package org.dromara.api.base.domain.bo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dromara.api.base.domain.ApiCallbackInterface;
import org.springframework.stereotype.Component;

/**
 * Spring bean that copies the business object onto an entity. Every field is copied, including the
 * audit fields (create/update by, time and dept) and searchValue.
 */
@Component
public class ApiCallbackInterfaceBoToApiCallbackInterfaceMapperImpl implements ApiCallbackInterfaceBoToApiCallbackInterfaceMapper {

    /**
     * Returns null for a null Bo; otherwise it returns a fresh entity whose fields are null
     * wherever the Bo's are.
     */
    @Override
    public ApiCallbackInterface convert(ApiCallbackInterfaceBo source) {
        if ( source == null ) {
            return null;
        }

        ApiCallbackInterface apiCallbackInterface = new ApiCallbackInterface();

        apiCallbackInterface.setSearchValue( source.getSearchValue() );
        apiCallbackInterface.setCreateDept( source.getCreateDept() );
        apiCallbackInterface.setCreateBy( source.getCreateBy() );
        apiCallbackInterface.setCreateTime( source.getCreateTime() );
        apiCallbackInterface.setUpdateBy( source.getUpdateBy() );
        apiCallbackInterface.setUpdateTime( source.getUpdateTime() );
        Map<String, Object> map = source.getParams();
        if ( map != null ) {
            // The map is copied into a new LinkedHashMap, so later puts on the Bo's map do not
            // reach the entity, though the values themselves are shared. A null map leaves params
            // unset.
            apiCallbackInterface.setParams( new LinkedHashMap<String, Object>( map ) );
        }
        apiCallbackInterface.setId( source.getId() );
        apiCallbackInterface.setSystemId( source.getSystemId() );
        apiCallbackInterface.setName( source.getName() );
        apiCallbackInterface.setProcessCode( source.getProcessCode() );
        apiCallbackInterface.setDescription( source.getDescription() );

        return apiCallbackInterface;
    }

    /**
     * Overwrites every mapped field on target, nulls included: a Bo with a null name clears
     * target's name. A null source returns target untouched.
     */
    @Override
    public ApiCallbackInterface convert(ApiCallbackInterfaceBo source, ApiCallbackInterface target) {
        if ( source == null ) {
            return target;
        }

        target.setSearchValue( source.getSearchValue() );
        target.setCreateDept( source.getCreateDept() );
        target.setCreateBy( source.getCreateBy() );
        target.setCreateTime( source.getCreateTime() );
        target.setUpdateBy( source.getUpdateBy() );
        target.setUpdateTime( source.getUpdateTime() );
        // Target keeps its own map instance when it has one. Target params {a=1} with source {b=2}
        // leave that same map holding only {b=2}.
        if ( target.getParams() != null ) {
            Map<String, Object> map = source.getParams();
            if ( map != null ) {
                target.getParams().clear();
                target.getParams().putAll( map );
            }
            else {
                // A Bo without params wipes target's params, even if they held entries.
                target.setParams( null );
            }
        }
        else {
            Map<String, Object> map = source.getParams();
            if ( map != null ) {
                target.setParams( new LinkedHashMap<String, Object>( map ) );
            }
        }
        // tenantId is not touched, so target keeps whatever tenant it already had.
        target.setId( source.getId() );
        target.setSystemId( source.getSystemId() );
        target.setName( source.getName() );
        target.setProcessCode( source.getProcessCode() );
        target.setDescription( source.getDescription() );

        return target;
    }
}
