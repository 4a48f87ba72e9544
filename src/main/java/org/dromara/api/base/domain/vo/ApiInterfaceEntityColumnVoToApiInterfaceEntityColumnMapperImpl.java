/*
 * Converts an entity column view object into an ApiInterfaceEntityColumn, copying its id, class
 * id, field code, field name, db name, description, length, column type and field type. The
 * one-argument form makes a new column. The other overwrites those nine properties on an existing
 * column and returns it.
 */
package org.dromara.api.base.domain.vo;

import org.dromara.api.base.domain.ApiInterfaceEntityColumn;
import org.springframework.stereotype.Component;

@Component
public class ApiInterfaceEntityColumnVoToApiInterfaceEntityColumnMapperImpl implements ApiInterfaceEntityColumnVoToApiInterfaceEntityColumnMapper {

    @Override
    public ApiInterfaceEntityColumn convert(ApiInterfaceEntityColumnVo source) {
        if ( source == null ) {
            return null;
        }

        ApiInterfaceEntityColumn apiInterfaceEntityColumn = new ApiInterfaceEntityColumn();

        apiInterfaceEntityColumn.setId( source.getId() );
        apiInterfaceEntityColumn.setClassId( source.getClassId() );
        apiInterfaceEntityColumn.setFieldCode( source.getFieldCode() );
        apiInterfaceEntityColumn.setFieldName( source.getFieldName() );
        apiInterfaceEntityColumn.setDbName( source.getDbName() );
        apiInterfaceEntityColumn.setDescription( source.getDescription() );
        // Length and the two type properties are passed through with no check, so the column keeps
        // whatever values the view object held.
        apiInterfaceEntityColumn.setLength( source.getLength() );
        apiInterfaceEntityColumn.setColumnType( source.getColumnType() );
        apiInterfaceEntityColumn.setFieldType( source.getFieldType() );

        return apiInterfaceEntityColumn;
    }

    @Override
    public ApiInterfaceEntityColumn convert(ApiInterfaceEntityColumnVo source, ApiInterfaceEntityColumn target) {
        // A null source changes nothing on the target.
        if ( source == null ) {
            return target;
        }

        target.setId( source.getId() );
        target.setClassId( source.getClassId() );
        target.setFieldCode( source.getFieldCode() );
        target.setFieldName( source.getFieldName() );
        target.setDbName( source.getDbName() );
        target.setDescription( source.getDescription() );
        target.setLength( source.getLength() );
        target.setColumnType( source.getColumnType() );
        target.setFieldType( source.getFieldType() );

        return target;
    }
}
