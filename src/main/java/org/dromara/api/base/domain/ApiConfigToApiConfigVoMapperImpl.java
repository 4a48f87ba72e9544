/*
 * Turns an ApiConfig entity into an ApiConfigVo by copying its id, system id, type, value and
 * description, and is exposed as a Spring bean behind its mapper interface.
 */
package org.dromara.api.base.domain;

import org.dromara.api.base.domain.vo.ApiConfigVo;
import org.springframework.stereotype.Component;

/**
 * apipzBeanMapper
 *
 */
@Component
public class ApiConfigToApiConfigVoMapperImpl implements ApiConfigToApiConfigVoMapper {

    @Override
    public ApiConfigVo convert(ApiConfig source) {
        if ( source == null ) {
            return null;
        }

        ApiConfigVo apiConfigVo = new ApiConfigVo();

        apiConfigVo.setId(source.getId());
        apiConfigVo.setSystemId(source.getSystemId());
        apiConfigVo.setType(source.getType());
        apiConfigVo.setValue(source.getValue());
        apiConfigVo.setDescription(source.getDescription());

        return apiConfigVo;
    }

    /**
     * Updates target in place and returns it. With a null source, target comes back untouched,
     * while a null field in a non-null source overwrites the matching target field.
     */
    @Override
    public ApiConfigVo convert(ApiConfig source, ApiConfigVo target) {
        if ( source == null ) {
            return target;
        }
        target.setId(source.getId());
        target.setSystemId(source.getSystemId());
        target.setType(source.getType());
        target.setValue(source.getValue());
        target.setDescription(source.getDescription());

        return target;
    }
}
