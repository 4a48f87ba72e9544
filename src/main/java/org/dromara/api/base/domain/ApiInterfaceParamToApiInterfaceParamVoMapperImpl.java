/*
 * Copies an ApiInterfaceParam into an ApiInterfaceParamVo. This carries the interface id it
 * belongs to, its name, value, type and required flag, plus the level, root flag, parent id,
 * array-item flag and sort order. The parent is copied as a plain id and no child structure is
 * built here.
 */
package org.dromara.api.base.domain;

import org.dromara.api.base.domain.vo.ApiInterfaceParamVo;
import org.springframework.stereotype.Component;

/**
 * 接口参数BeanMapper
 *
 */
@Component
public class ApiInterfaceParamToApiInterfaceParamVoMapperImpl implements ApiInterfaceParamToApiInterfaceParamVoMapper {

    @Override
    public ApiInterfaceParamVo convert(ApiInterfaceParam source) {
        // A null parameter maps to null rather than to an empty view object.
        if ( source == null ) {
            return null;
        }

        ApiInterfaceParamVo apiInterfaceParamVo = new ApiInterfaceParamVo();

        apiInterfaceParamVo.setId(source.getId());
        apiInterfaceParamVo.setInterfaceId(source.getInterfaceId());
        apiInterfaceParamVo.setParamType(source.getParamType());
        apiInterfaceParamVo.setName(source.getName());
        apiInterfaceParamVo.setValue(source.getValue());
        apiInterfaceParamVo.setType(source.getType());
        apiInterfaceParamVo.setRequired(source.getRequired());
        apiInterfaceParamVo.setDescription(source.getDescription());
        apiInterfaceParamVo.setLevel(source.getLevel());
        apiInterfaceParamVo.setIsRoot(source.getIsRoot());
        apiInterfaceParamVo.setParentId(source.getParentId());
        apiInterfaceParamVo.setIsArrayItems(source.getIsArrayItems());
        apiInterfaceParamVo.setSort(source.getSort());

        return apiInterfaceParamVo;
    }

    /**
     * Writes all thirteen fields onto target, replacing existing values even with nulls, and
     * returns target. A null source returns target untouched, and target must not be null when
     * source is non-null.
     */
    @Override
    public ApiInterfaceParamVo convert(ApiInterfaceParam source, ApiInterfaceParamVo target) {
        if ( source == null ) {
            return target;
        }
        target.setId(source.getId());
        target.setInterfaceId(source.getInterfaceId());
        target.setParamType(source.getParamType());
        target.setName(source.getName());
        target.setValue(source.getValue());
        target.setType(source.getType());
        target.setRequired(source.getRequired());
        target.setDescription(source.getDescription());
        target.setLevel(source.getLevel());
        target.setIsRoot(source.getIsRoot());
        target.setParentId(source.getParentId());
        target.setIsArrayItems(source.getIsArrayItems());
        target.setSort(source.getSort());

        return target;
    }
}
