/*
 * Converts an ApiConfigBo into the ApiConfig entity, as a new object or onto an existing one. Both
 * classes extend TenantEntity, so tenantId is copied along with the audit, search and own fields,
 * and the entity takes the Bo's tenant even when that tenant is null.
 */
package org.dromara.api.base.domain.bo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dromara.api.base.domain.ApiConfig;
import org.springframework.stereotype.Component;

/**
 * Spring bean that copies the business object onto an entity. Every field is copied, including the
 * tenant, the audit fields (create/update by, time and dept) and searchValue.
 */
@Component
public class ApiConfigBoToApiConfigMapperImpl implements ApiConfigBoToApiConfigMapper {

    /**
     * Null in, null out; otherwise each entity field takes the Bo's value as it is.
     */
    @Override
    public ApiConfig convert(ApiConfigBo source) {
        if ( source == null ) {
            return null;
        }

        ApiConfig apiConfig = new ApiConfig();

        apiConfig.setSearchValue( source.getSearchValue() );
        apiConfig.setCreateDept( source.getCreateDept() );
        apiConfig.setCreateBy( source.getCreateBy() );
        apiConfig.setCreateTime( source.getCreateTime() );
        apiConfig.setUpdateBy( source.getUpdateBy() );
        apiConfig.setUpdateTime( source.getUpdateTime() );
        Map<String, Object> map = source.getParams();
        if ( map != null ) {
            // This is a shallow copy: the entity gets its own LinkedHashMap with the same entries
            // in the same order.
            apiConfig.setParams( new LinkedHashMap<String, Object>( map ) );
        }
        apiConfig.setTenantId( source.getTenantId() );
        apiConfig.setId( source.getId() );
        apiConfig.setSystemId( source.getSystemId() );
        apiConfig.setType( source.getType() );
        apiConfig.setValue( source.getValue() );
        apiConfig.setDescription( source.getDescription() );

        return apiConfig;
    }

    /**
     * Rewrites target in place and returns the same instance, so any field that is null on the Bo
     * becomes null on target. A null Bo leaves target as it was.
     */
    @Override
    public ApiConfig convert(ApiConfigBo source, ApiConfig target) {
        if ( source == null ) {
            return target;
        }

        target.setSearchValue( source.getSearchValue() );
        target.setCreateDept( source.getCreateDept() );
        target.setCreateBy( source.getCreateBy() );
        target.setCreateTime( source.getCreateTime() );
        target.setUpdateBy( source.getUpdateBy() );
        target.setUpdateTime( source.getUpdateTime() );
        // Reuses target's existing map by clearing and refilling it, so anything else holding that
        // map sees the new entries. A target with no map gets a fresh copy instead.
        if ( target.getParams() != null ) {
            Map<String, Object> map = source.getParams();
            if ( map != null ) {
                target.getParams().clear();
                target.getParams().putAll( map );
            }
            else {
                // If the Bo has no params, target's params become null rather than staying as they
                // were.
                target.setParams( null );
            }
        }
        else {
            Map<String, Object> map = source.getParams();
            if ( map != null ) {
                target.setParams( new LinkedHashMap<String, Object>( map ) );
            }
        }
        // A Bo with a null tenantId clears the tenant already on target.
        target.setTenantId( source.getTenantId() );
        target.setId( source.getId() );
        target.setSystemId( source.getSystemId() );
        target.setType( source.getType() );
        target.setValue( source.getValue() );
        target.setDescription( source.getDescription() );

        return target;
    }
}
