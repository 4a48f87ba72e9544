/*
 * Copies an ApiConnectInterface entity, including its name, method and URL, into an
 * ApiConnectInterfaceVo. One convert creates the view object and the other fills one the caller
 * supplies.
 */
package org.dromara.api.base.domain;

import org.dromara.api.base.domain.vo.ApiConnectInterfaceVo;
import org.springframework.stereotype.Component;

/**
 * apijybBeanMapper
 *
 */
@Component
public class ApiConnectInterfaceToApiConnectInterfaceVoMapperImpl implements ApiConnectInterfaceToApiConnectInterfaceVoMapper {

    @Override
    public ApiConnectInterfaceVo convert(ApiConnectInterface source) {
        // A null source gives null, not an empty view object, so callers must check the result.
        if ( source == null ) {
            return null;
        }

        ApiConnectInterfaceVo apiConnectInterfaceVo = new ApiConnectInterfaceVo();

        apiConnectInterfaceVo.setId(source.getId());
        apiConnectInterfaceVo.setSystemId(source.getSystemId());
        apiConnectInterfaceVo.setName(source.getName());
        apiConnectInterfaceVo.setMethod(source.getMethod());
        apiConnectInterfaceVo.setUrl(source.getUrl());
        apiConnectInterfaceVo.setDescription(source.getDescription());

        return apiConnectInterfaceVo;
    }

    @Override
    public ApiConnectInterfaceVo convert(ApiConnectInterface source, ApiConnectInterfaceVo target) {
        // Here a null source leaves target unchanged and returns it, so the caller keeps whatever
        // values it already held.
        if ( source == null ) {
            return target;
        }
        target.setId(source.getId());
        target.setSystemId(source.getSystemId());
        target.setName(source.getName());
        target.setMethod(source.getMethod());
        target.setUrl(source.getUrl());
        target.setDescription(source.getDescription());

        return target;
    }
}
