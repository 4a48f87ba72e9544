/*
 * Maps an ApiInterfaceEntityColumn onto an ApiInterfaceEntityColumnVo. The column is described by
 * its class id, field code and name, database name, length, and column and field types. The
 * one-argument convert allocates a fresh view object. The two-argument convert writes into a
 * caller-owned one and hands it back, which lets callers reuse an instance across calls.
 */
package org.dromara.api.base.domain;

import org.dromara.api.base.domain.vo.ApiInterfaceEntityColumnVo;
import org.springframework.stereotype.Component;

/**
 * entityCcolumnBeanMapper
 *
 */
@Component
public class ApiInterfaceEntityColumnToApiInterfaceEntityColumnVoMapperImpl implements ApiInterfaceEntityColumnToApiInterfaceEntityColumnVoMapper {

    @Override
    public ApiInterfaceEntityColumnVo convert(ApiInterfaceEntityColumn source) {
        // Returning null instead of an empty object keeps a missing column distinguishable from
        // one with all fields unset.
        if ( source == null ) {
            return null;
        }

        ApiInterfaceEntityColumnVo apiInterfaceEntityColumnVo = new ApiInterfaceEntityColumnVo();

        apiInterfaceEntityColumnVo.setId(source.getId());
        apiInterfaceEntityColumnVo.setClassId(source.getClassId());
        apiInterfaceEntityColumnVo.setFieldCode(source.getFieldCode());
        apiInterfaceEntityColumnVo.setFieldName(source.getFieldName());
        apiInterfaceEntityColumnVo.setDbName(source.getDbName());
        apiInterfaceEntityColumnVo.setDescription(source.getDescription());
        apiInterfaceEntityColumnVo.setLength(source.getLength());
        apiInterfaceEntityColumnVo.setColumnType(source.getColumnType());
        apiInterfaceEntityColumnVo.setFieldType(source.getFieldType());

        return apiInterfaceEntityColumnVo;
    }

    @Override
    public ApiInterfaceEntityColumnVo convert(ApiInterfaceEntityColumn source, ApiInterfaceEntityColumnVo target) {
        // A null source leaves every field of target as it was; otherwise all nine fields are
        // replaced, nulls included.
        if ( source == null ) {
            return target;
        }
        target.setId(source.getId());
        target.setClassId(source.getClassId());
        target.setFieldCode(source.getFieldCode());
        target.setFieldName(source.getFieldName());
        target.setDbName(source.getDbName());
        target.setDescription(source.getDescription());
        target.setLength(source.getLength());
        target.setColumnType(source.getColumnType());
        target.setFieldType(source.getFieldType());

        return target;
    }
}
