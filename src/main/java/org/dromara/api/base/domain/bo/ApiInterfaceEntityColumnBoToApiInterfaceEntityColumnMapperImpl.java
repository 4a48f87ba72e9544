/*
 * Converts an ApiInterfaceEntityColumnBo into the ApiInterfaceEntityColumn entity, either as a
 * fresh object or written onto an existing one. All nine of the Bo's own fields are mapped,
 * together with the inherited audit fields, searchValue and params. tenantId is not part of the
 * mapping, so a new entity has it unset and an existing target keeps its own value.
 */
package org.dromara.api.base.domain.bo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dromara.api.base.domain.ApiInterfaceEntityColumn;
import org.springframework.stereotype.Component;

/**
 * Spring bean that copies the business object onto an entity. Every field is copied, including the
 * audit fields (create/update by, time and dept) and searchValue.
 */
@Component
public class ApiInterfaceEntityColumnBoToApiInterfaceEntityColumnMapperImpl implements ApiInterfaceEntityColumnBoToApiInterfaceEntityColumnMapper {

    /**
     * A null Bo returns null; any other Bo yields a new entity with the Bo's values copied as they
     * are.
     */
    @Override
    public ApiInterfaceEntityColumn convert(ApiInterfaceEntityColumnBo source) {
        if ( source == null ) {
            return null;
        }

        ApiInterfaceEntityColumn apiInterfaceEntityColumn = new ApiInterfaceEntityColumn();

        apiInterfaceEntityColumn.setSearchValue( source.getSearchValue() );
        apiInterfaceEntityColumn.setCreateDept( source.getCreateDept() );
        apiInterfaceEntityColumn.setCreateBy( source.getCreateBy() );
        apiInterfaceEntityColumn.setCreateTime( source.getCreateTime() );
        apiInterfaceEntityColumn.setUpdateBy( source.getUpdateBy() );
        apiInterfaceEntityColumn.setUpdateTime( source.getUpdateTime() );
        Map<String, Object> map = source.getParams();
        if ( map != null ) {
            // The entity receives a separate LinkedHashMap holding the same entries in the same
            // order, so later changes to either map stay apart. A null Bo map leaves params unset.
            apiInterfaceEntityColumn.setParams( new LinkedHashMap<String, Object>( map ) );
        }
        apiInterfaceEntityColumn.setId( source.getId() );
        apiInterfaceEntityColumn.setClassId( source.getClassId() );
        apiInterfaceEntityColumn.setFieldCode( source.getFieldCode() );
        apiInterfaceEntityColumn.setFieldName( source.getFieldName() );
        apiInterfaceEntityColumn.setDbName( source.getDbName() );
        apiInterfaceEntityColumn.setDescription( source.getDescription() );
        // length is copied as an Integer reference, so a null length stays null and is never
        // unboxed.
        apiInterfaceEntityColumn.setLength( source.getLength() );
        apiInterfaceEntityColumn.setColumnType( source.getColumnType() );
        apiInterfaceEntityColumn.setFieldType( source.getFieldType() );

        return apiInterfaceEntityColumn;
    }

    /**
     * Every mapped field is overwritten, even with null, so a Bo carrying only a new fieldName
     * also nulls target's dbName, length and types. A null Bo returns target untouched.
     */
    @Override
    public ApiInterfaceEntityColumn convert(ApiInterfaceEntityColumnBo source, ApiInterfaceEntityColumn target) {
        if ( source == null ) {
            return target;
        }

        target.setSearchValue( source.getSearchValue() );
        target.setCreateDept( source.getCreateDept() );
        target.setCreateBy( source.getCreateBy() );
        target.setCreateTime( source.getCreateTime() );
        target.setUpdateBy( source.getUpdateBy() );
        target.setUpdateTime( source.getUpdateTime() );
        // When target already has a map it is cleared and refilled, so target {a=1} with Bo {b=2}
        // leaves the same map object holding {b=2}. If target has no map, a new LinkedHashMap copy
        // is used.
        if ( target.getParams() != null ) {
            Map<String, Object> map = source.getParams();
            if ( map != null ) {
                target.getParams().clear();
                target.getParams().putAll( map );
            }
            else {
                // A Bo without params sets target's params to null, dropping any entries it held.
                target.setParams( null );
            }
        }
        else {
            Map<String, Object> map = source.getParams();
            if ( map != null ) {
                target.setParams( new LinkedHashMap<String, Object>( map ) );
            }
        }
        // A null id on the Bo replaces target's id with null.
        target.setId( source.getId() );
        target.setClassId( source.getClassId() );
        target.setFieldCode( source.getFieldCode() );
        target.setFieldName( source.getFieldName() );
        target.setDbName( source.getDbName() );
        target.setDescription( source.getDescription() );
        // length is written even when null, clearing a length already on target.
        target.setLength( source.getLength() );
        target.setColumnType( source.getColumnType() );
        target.setFieldType( source.getFieldType() );

        return target;
    }
}
