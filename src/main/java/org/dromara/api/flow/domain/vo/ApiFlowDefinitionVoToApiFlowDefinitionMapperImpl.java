/*
 * Turns an API flow definition view object into an ApiFlowDefinition entity. It copies eight
 * properties, id through remark, one setter at a time. One method builds a fresh entity, and the
 * other writes onto an entity the caller supplies. The class is registered as a Spring component
 * so the mapper interface can be injected.
 */
package org.dromara.api.flow.domain.vo;

import org.dromara.api.flow.domain.ApiFlowDefinition;
import org.springframework.stereotype.Component;

@Component
public class ApiFlowDefinitionVoToApiFlowDefinitionMapperImpl implements ApiFlowDefinitionVoToApiFlowDefinitionMapper {

    @Override
    public ApiFlowDefinition convert(ApiFlowDefinitionVo source) {
        if ( source == null ) {
            return null;
        }

        ApiFlowDefinition apiFlowDefinition = new ApiFlowDefinition();

        apiFlowDefinition.setId( source.getId() );
        apiFlowDefinition.setName( source.getName() );
        apiFlowDefinition.setDescription( source.getDescription() );
        apiFlowDefinition.setCronExpression( source.getCronExpression() );
        apiFlowDefinition.setEnabled( source.getEnabled() );
        apiFlowDefinition.setApiFlowConfig( source.getApiFlowConfig() );
        apiFlowDefinition.setStatus( source.getStatus() );
        apiFlowDefinition.setRemark( source.getRemark() );

        return apiFlowDefinition;
    }

    /**
     * Overwrites all eight properties on target, so a null in the VO clears the matching value. A
     * null source leaves target untouched and returns it. target must be non-null whenever source
     * is non-null.
     */
    @Override
    public ApiFlowDefinition convert(ApiFlowDefinitionVo source, ApiFlowDefinition target) {
        if ( source == null ) {
            return target;
        }

        target.setId( source.getId() );
        target.setName( source.getName() );
        target.setDescription( source.getDescription() );
        target.setCronExpression( source.getCronExpression() );
        target.setEnabled( source.getEnabled() );
        target.setApiFlowConfig( source.getApiFlowConfig() );
        target.setStatus( source.getStatus() );
        target.setRemark( source.getRemark() );

        return target;
    }
}
