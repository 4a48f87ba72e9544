/*
 * Converts an interface entity view object into an ApiInterfaceEntity, copying id, name, parent
 * id, table name, full class name and description. Only these six properties are set by either
 * convert method, so on an update any other state on the target is left as it was.
 */
package org.dromara.api.base.domain.vo;

import org.dromara.api.base.domain.ApiInterfaceEntity;
import org.springframework.stereotype.Component;

@Component
public class ApiInterfaceEntityVoToApiInterfaceEntityMapperImpl implements ApiInterfaceEntityVoToApiInterfaceEntityMapper {

    @Override
    public ApiInterfaceEntity convert(ApiInterfaceEntityVo source) {
        if ( source == null ) {
            return null;
        }

        // A fresh entity is built on each call, so the result is never an instance the caller
        // already holds.
        ApiInterfaceEntity apiInterfaceEntity = new ApiInterfaceEntity();

        apiInterfaceEntity.setId( source.getId() );
        apiInterfaceEntity.setName( source.getName() );
        apiInterfaceEntity.setParentId( source.getParentId() );
        apiInterfaceEntity.setTableName( source.getTableName() );
        apiInterfaceEntity.setFullClassName( source.getFullClassName() );
        apiInterfaceEntity.setDescription( source.getDescription() );

        return apiInterfaceEntity;
    }

    @Override
    public ApiInterfaceEntity convert(ApiInterfaceEntityVo source, ApiInterfaceEntity target) {
        if ( source == null ) {
            return target;
        }

        target.setId( source.getId() );
        target.setName( source.getName() );
        target.setParentId( source.getParentId() );
        target.setTableName( source.getTableName() );
        target.setFullClassName( source.getFullClassName() );
        target.setDescription( source.getDescription() );

        return target;
    }
}
