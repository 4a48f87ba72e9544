/*
 * Copies an ApiInterfaceLogBo into an ApiInterfaceLog entity, either as a new object or onto an
 * existing one. Both overloads copy the same scalar fields and differ only in how they treat a
 * null source and the params map. The map is never shared: it is copied or refilled, so later
 * changes to the business object's map do not reach the entity.
 */
package org.dromara.api.base.domain.bo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dromara.api.base.domain.ApiInterfaceLog;
import org.springframework.stereotype.Component;

/**
 * Spring bean that copies the business object onto an entity. Every field is copied, including the
 * audit fields (create/update by, time and dept) and searchValue.
 */
@Component
public class ApiInterfaceLogBoToApiInterfaceLogMapperImpl implements ApiInterfaceLogBoToApiInterfaceLogMapper {

    @Override
    public ApiInterfaceLog convert(ApiInterfaceLogBo source) {
        // A null source yields null rather than an empty entity, so callers must check the result.
        if ( source == null ) {
            return null;
        }

        ApiInterfaceLog apiInterfaceLog = new ApiInterfaceLog();

        apiInterfaceLog.setSearchValue( source.getSearchValue() );
        apiInterfaceLog.setCreateDept( source.getCreateDept() );
        apiInterfaceLog.setCreateBy( source.getCreateBy() );
        apiInterfaceLog.setCreateTime( source.getCreateTime() );
        apiInterfaceLog.setUpdateBy( source.getUpdateBy() );
        apiInterfaceLog.setUpdateTime( source.getUpdateTime() );
        Map<String, Object> map = source.getParams();
        if ( map != null ) {
            // The copy is shallow and keeps insertion order; a null source map leaves params unset
            // on the new entity.
            apiInterfaceLog.setParams( new LinkedHashMap<String, Object>( map ) );
        }
        apiInterfaceLog.setId( source.getId() );
        apiInterfaceLog.setName( source.getName() );
        apiInterfaceLog.setSuccess( source.getSuccess() );
        apiInterfaceLog.setInputLog( source.getInputLog() );
        apiInterfaceLog.setOutputLog( source.getOutputLog() );

        return apiInterfaceLog;
    }

    @Override
    public ApiInterfaceLog convert(ApiInterfaceLogBo source, ApiInterfaceLog target) {
        // A null source returns the target untouched; otherwise target must be non-null.
        if ( source == null ) {
            return target;
        }

        target.setSearchValue( source.getSearchValue() );
        target.setCreateDept( source.getCreateDept() );
        target.setCreateBy( source.getCreateBy() );
        target.setCreateTime( source.getCreateTime() );
        target.setUpdateBy( source.getUpdateBy() );
        target.setUpdateTime( source.getUpdateTime() );
        // An existing target map is cleared and refilled in place, so other holders of it see the
        // new entries; a null source map sets params to null instead. Example: target {a=1} and
        // source {b=2} leave the same map object holding only {b=2}.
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
        target.setName( source.getName() );
        target.setSuccess( source.getSuccess() );
        target.setInputLog( source.getInputLog() );
        target.setOutputLog( source.getOutputLog() );

        return target;
    }
}
