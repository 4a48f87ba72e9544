/*
 * Converts an API connect interface view object into its ApiConnectInterface entity, copying id,
 * system id, name, method, url and description. The two-argument form updates a caller-supplied
 * entity in place and returns that same reference.
 */
package org.dromara.api.base.domain.vo;

import org.dromara.api.base.domain.ApiConnectInterface;
import org.springframework.stereotype.Component;

@Component
public class ApiConnectInterfaceVoToApiConnectInterfaceMapperImpl implements ApiConnectInterfaceVoToApiConnectInterfaceMapper {

    @Override
    public ApiConnectInterface convert(ApiConnectInterfaceVo source) {
        if ( source == null ) {
            return null;
        }

        ApiConnectInterface apiConnectInterface = new ApiConnectInterface();

        apiConnectInterface.setId( source.getId() );
        apiConnectInterface.setSystemId( source.getSystemId() );
        apiConnectInterface.setName( source.getName() );
        apiConnectInterface.setMethod( source.getMethod() );
        apiConnectInterface.setUrl( source.getUrl() );
        apiConnectInterface.setDescription( source.getDescription() );

        return apiConnectInterface;
    }

    @Override
    public ApiConnectInterface convert(ApiConnectInterfaceVo source, ApiConnectInterface target) {
        // With a null source nothing is written and the target comes back unchanged. A null target
        // with a non-null source fails at the first setter.
        if ( source == null ) {
            return target;
        }

        target.setId( source.getId() );
        target.setSystemId( source.getSystemId() );
        target.setName( source.getName() );
        target.setMethod( source.getMethod() );
        target.setUrl( source.getUrl() );
        target.setDescription( source.getDescription() );

        return target;
    }
}
