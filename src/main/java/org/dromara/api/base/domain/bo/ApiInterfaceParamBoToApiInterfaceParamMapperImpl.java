/*
 * Turns an interface parameter business object into an ApiInterfaceParam entity, either as a new
 * instance or by writing onto an existing one. Both convert methods copy the same properties in
 * the same order: audit fields first, then the params map, then the parameter's own fields such as
 * param type, level, parent id and sort. The update form differs only in how it treats a map the
 * target already holds.
 */
package org.dromara.api.base.domain.bo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dromara.api.base.domain.ApiInterfaceParam;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean so it can be injected wherever this mapper interface is required.
 */
@Component
public class ApiInterfaceParamBoToApiInterfaceParamMapperImpl implements ApiInterfaceParamBoToApiInterfaceParamMapper {

    @Override
    public ApiInterfaceParam convert(ApiInterfaceParamBo source) {
        // A null business object yields null rather than an empty entity.
        if ( source == null ) {
            return null;
        }

        ApiInterfaceParam apiInterfaceParam = new ApiInterfaceParam();

        apiInterfaceParam.setSearchValue( source.getSearchValue() );
        apiInterfaceParam.setCreateDept( source.getCreateDept() );
        apiInterfaceParam.setCreateBy( source.getCreateBy() );
        apiInterfaceParam.setCreateTime( source.getCreateTime() );
        apiInterfaceParam.setUpdateBy( source.getUpdateBy() );
        apiInterfaceParam.setUpdateTime( source.getUpdateTime() );
        // The map is copied into a new LinkedHashMap, so later puts or removes on one side do not
        // reach the other, though the values themselves are shared. A null map leaves the entity's
        // params as its constructor set them.
        Map<String, Object> map = source.getParams();
        if ( map != null ) {
            apiInterfaceParam.setParams( new LinkedHashMap<String, Object>( map ) );
        }
        apiInterfaceParam.setId( source.getId() );
        apiInterfaceParam.setInterfaceId( source.getInterfaceId() );
        apiInterfaceParam.setParamType( source.getParamType() );
        apiInterfaceParam.setName( source.getName() );
        apiInterfaceParam.setValue( source.getValue() );
        apiInterfaceParam.setType( source.getType() );
        apiInterfaceParam.setRequired( source.getRequired() );
        apiInterfaceParam.setDescription( source.getDescription() );
        apiInterfaceParam.setLevel( source.getLevel() );
        apiInterfaceParam.setIsRoot( source.getIsRoot() );
        apiInterfaceParam.setParentId( source.getParentId() );
        apiInterfaceParam.setIsArrayItems( source.getIsArrayItems() );
        apiInterfaceParam.setSort( source.getSort() );

        return apiInterfaceParam;
    }

    @Override
    public ApiInterfaceParam convert(ApiInterfaceParamBo source, ApiInterfaceParam target) {
        // A null source returns the target untouched. Otherwise the target must be non-null, or
        // the first setter throws NullPointerException.
        if ( source == null ) {
            return target;
        }

        target.setSearchValue( source.getSearchValue() );
        target.setCreateDept( source.getCreateDept() );
        target.setCreateBy( source.getCreateBy() );
        target.setCreateTime( source.getCreateTime() );
        target.setUpdateBy( source.getUpdateBy() );
        target.setUpdateTime( source.getUpdateTime() );
        // A map the target already holds is reused: it is cleared and refilled, so anyone holding
        // that map sees the new entries. For example, a target holding {a=1} and a source holding
        // {b=2} end with the same map instance holding only {b=2}. A null source map sets params
        // to null. If the target has no map, a new one is created only when the source has a map.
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
        target.setId( source.getId() );
        target.setInterfaceId( source.getInterfaceId() );
        target.setParamType( source.getParamType() );
        target.setName( source.getName() );
        target.setValue( source.getValue() );
        target.setType( source.getType() );
        target.setRequired( source.getRequired() );
        target.setDescription( source.getDescription() );
        target.setLevel( source.getLevel() );
        target.setIsRoot( source.getIsRoot() );
        target.setParentId( source.getParentId() );
        target.setIsArrayItems( source.getIsArrayItems() );
        target.setSort( source.getSort() );

        return target;
    }
}
