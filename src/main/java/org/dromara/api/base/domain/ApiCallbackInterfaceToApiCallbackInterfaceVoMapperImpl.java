/*
 * Copies an ApiCallbackInterface entity into an ApiCallbackInterfaceVo field by field: id, system
 * id, name, process code and description. It is registered as a Spring bean so it can be injected
 * through its mapper interface. The one-argument convert builds a new view object, while the
 * two-argument convert overwrites an existing one in place.
 */
package org.dromara.api.base.domain;

import org.dromara.api.base.domain.vo.ApiCallbackInterfaceVo;
import org.springframework.stereotype.Component;

/**
 * APIcallbackBeanMapper
 *
 */
@Component
public class ApiCallbackInterfaceToApiCallbackInterfaceVoMapperImpl implements ApiCallbackInterfaceToApiCallbackInterfaceVoMapper {

    @Override
    public ApiCallbackInterfaceVo convert(ApiCallbackInterface source) {
        if ( source == null ) {
            return null;
        }

        ApiCallbackInterfaceVo apiCallbackInterfaceVo = new ApiCallbackInterfaceVo();

        apiCallbackInterfaceVo.setId(source.getId());
        apiCallbackInterfaceVo.setSystemId(source.getSystemId());
        apiCallbackInterfaceVo.setName(source.getName());
        apiCallbackInterfaceVo.setProcessCode(source.getProcessCode());
        apiCallbackInterfaceVo.setDescription(source.getDescription());

        return apiCallbackInterfaceVo;
    }

    /**
     * Source values are written even when they are null, so a null field in the source clears the
     * matching field in target; target must be non-null whenever source is.
     */
    @Override
    public ApiCallbackInterfaceVo convert(ApiCallbackInterface source, ApiCallbackInterfaceVo target) {
        if ( source == null ) {
            return target;
        }
        target.setId(source.getId());
        target.setSystemId(source.getSystemId());
        target.setName(source.getName());
        target.setProcessCode(source.getProcessCode());
        target.setDescription(source.getDescription());

        return target;
    }
}
