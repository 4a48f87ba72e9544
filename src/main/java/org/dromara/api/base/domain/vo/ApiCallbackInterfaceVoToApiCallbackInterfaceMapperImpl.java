/*
 * Maps an API callback interface view object back to its ApiCallbackInterface entity, copying id,
 * system id, name, process code and description in the same order in both forms. The first form
 * builds a new entity; the second writes onto the caller's instance and returns it.
 */
package org.dromara.api.base.domain.vo;

import org.dromara.api.base.domain.ApiCallbackInterface;
import org.springframework.stereotype.Component;

@Component
public class ApiCallbackInterfaceVoToApiCallbackInterfaceMapperImpl implements ApiCallbackInterfaceVoToApiCallbackInterfaceMapper {

    @Override
    public ApiCallbackInterface convert(ApiCallbackInterfaceVo source) {
        if ( source == null ) {
            return null;
        }

        ApiCallbackInterface apiCallbackInterface = new ApiCallbackInterface();

        apiCallbackInterface.setId( source.getId() );
        apiCallbackInterface.setSystemId( source.getSystemId() );
        apiCallbackInterface.setName( source.getName() );
        apiCallbackInterface.setProcessCode( source.getProcessCode() );
        apiCallbackInterface.setDescription( source.getDescription() );

        return apiCallbackInterface;
    }

    @Override
    public ApiCallbackInterface convert(ApiCallbackInterfaceVo source, ApiCallbackInterface target) {
        // A null source leaves the target as it was. Properties not set below also keep their
        // current values.
        if ( source == null ) {
            return target;
        }

        target.setId( source.getId() );
        target.setSystemId( source.getSystemId() );
        target.setName( source.getName() );
        target.setProcessCode( source.getProcessCode() );
        target.setDescription( source.getDescription() );

        return target;
    }
}
