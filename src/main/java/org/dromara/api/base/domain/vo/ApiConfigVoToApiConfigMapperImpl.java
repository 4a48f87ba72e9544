/*
 * Converts an API configuration view object into an ApiConfig entity, copying id, system id, type,
 * value and description. The result is either a new entity or an existing one that is written to
 * and then returned.
 */
package org.dromara.api.base.domain.vo;

import org.dromara.api.base.domain.ApiConfig;
import org.springframework.stereotype.Component;

@Component
public class ApiConfigVoToApiConfigMapperImpl implements ApiConfigVoToApiConfigMapper {

    @Override
    public ApiConfig convert(ApiConfigVo source) {
        // Null in gives null out, so an absent view object passes through without a separate
        // check.
        if ( source == null ) {
            return null;
        }

        ApiConfig apiConfig = new ApiConfig();

        apiConfig.setId( source.getId() );
        apiConfig.setSystemId( source.getSystemId() );
        apiConfig.setType( source.getType() );
        apiConfig.setValue( source.getValue() );
        apiConfig.setDescription( source.getDescription() );

        return apiConfig;
    }

    @Override
    public ApiConfig convert(ApiConfigVo source, ApiConfig target) {
        if ( source == null ) {
            return target;
        }

        target.setId( source.getId() );
        target.setSystemId( source.getSystemId() );
        target.setType( source.getType() );
        target.setValue( source.getValue() );
        target.setDescription( source.getDescription() );

        return target;
    }
}
