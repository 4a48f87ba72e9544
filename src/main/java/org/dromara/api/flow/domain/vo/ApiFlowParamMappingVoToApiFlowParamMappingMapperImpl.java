/*
 * Copies each field of a flow parameter-mapping view object onto the entity type. The one-argument
 * form builds a new entity, and the two-argument form writes into an entity the caller supplies.
 * Spring registers it as a component so it can be injected where a conversion is needed.
 */
package org.dromara.api.flow.domain.vo;

import org.dromara.api.flow.domain.ApiFlowParamMapping;
import org.springframework.stereotype.Component;

@Component
public class ApiFlowParamMappingVoToApiFlowParamMappingMapperImpl implements ApiFlowParamMappingVoToApiFlowParamMappingMapper {

    @Override
    public ApiFlowParamMapping convert(ApiFlowParamMappingVo vo) {
        // A null source yields null rather than an empty entity.
        if ( vo == null ) {
            return null;
        }

        ApiFlowParamMapping apiFlowParamMapping = new ApiFlowParamMapping();

        // Eleven fields are copied one by one. A field added to both types has to be added here
        // and in the two-argument overload, or it silently stays unset.
        apiFlowParamMapping.setId( vo.getId() );
        apiFlowParamMapping.setEdgeId( vo.getEdgeId() );
        apiFlowParamMapping.setSourceParam( vo.getSourceParam() );
        apiFlowParamMapping.setTargetParam( vo.getTargetParam() );
        apiFlowParamMapping.setParamType( vo.getParamType() );
        apiFlowParamMapping.setDefaultValue( vo.getDefaultValue() );
        apiFlowParamMapping.setDataType( vo.getDataType() );
        apiFlowParamMapping.setRequired( vo.getRequired() );
        apiFlowParamMapping.setSortOrder( vo.getSortOrder() );
        apiFlowParamMapping.setStatus( vo.getStatus() );
        apiFlowParamMapping.setRemark( vo.getRemark() );

        return apiFlowParamMapping;
    }

    @Override
    public ApiFlowParamMapping convert(ApiFlowParamMappingVo vo, ApiFlowParamMapping target) {
        // With a null source the target comes back untouched, so the caller gets whatever it
        // passed in, null included.
        if ( vo == null ) {
            return target;
        }

        // Every listed field of target is overwritten, including with null values from vo. When vo
        // is non-null, target must be non-null, or the first setter throws NullPointerException.
        target.setId( vo.getId() );
        target.setEdgeId( vo.getEdgeId() );
        target.setSourceParam( vo.getSourceParam() );
        target.setTargetParam( vo.getTargetParam() );
        target.setParamType( vo.getParamType() );
        target.setDefaultValue( vo.getDefaultValue() );
        target.setDataType( vo.getDataType() );
        target.setRequired( vo.getRequired() );
        target.setSortOrder( vo.getSortOrder() );
        target.setStatus( vo.getStatus() );
        target.setRemark( vo.getRemark() );

        return target;
    }
}
