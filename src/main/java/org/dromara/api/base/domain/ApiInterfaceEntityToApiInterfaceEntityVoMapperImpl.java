/*
 * Converts an ApiInterfaceEntity, which carries a name, parent id, table name and full class name,
 * into an ApiInterfaceEntityVo. Both convert variants copy the same six fields and differ only in
 * whether the view object is created here or supplied by the caller.
 */
package org.dromara.api.base.domain;

import org.dromara.api.base.domain.vo.ApiInterfaceEntityVo;
import org.springframework.stereotype.Component;

/**
 * entityClassBeanMapper
 *
 */
@Component
public class ApiInterfaceEntityToApiInterfaceEntityVoMapperImpl implements ApiInterfaceEntityToApiInterfaceEntityVoMapper {

    @Override
    public ApiInterfaceEntityVo convert(ApiInterfaceEntity source) {
        if ( source == null ) {
            return null;
        }

        ApiInterfaceEntityVo apiInterfaceEntityVo = new ApiInterfaceEntityVo();

        apiInterfaceEntityVo.setId(source.getId());
        apiInterfaceEntityVo.setName(source.getName());
        apiInterfaceEntityVo.setParentId(source.getParentId());
        apiInterfaceEntityVo.setTableName(source.getTableName());
        apiInterfaceEntityVo.setFullClassName(source.getFullClassName());
        apiInterfaceEntityVo.setDescription(source.getDescription());

        return apiInterfaceEntityVo;
    }

    @Override
    public ApiInterfaceEntityVo convert(ApiInterfaceEntity source, ApiInterfaceEntityVo target) {
        // With a null source the caller's target is returned as is, so no field, parentId
        // included, gets cleared.
        if ( source == null ) {
            return target;
        }
        target.setId(source.getId());
        target.setName(source.getName());
        target.setParentId(source.getParentId());
        target.setTableName(source.getTableName());
        target.setFullClassName(source.getFullClassName());
        target.setDescription(source.getDescription());

        return target;
    }
}
