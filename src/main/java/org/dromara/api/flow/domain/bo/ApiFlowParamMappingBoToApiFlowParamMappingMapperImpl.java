/*
 * Builds or overwrites a parameter-mapping entity from its business object. Both methods copy
 * audit values and searchValue, then params, then the mapping's columns: edge link, source and
 * target parameter names, parameter and data type, default value, required flag, sort order,
 * status and remark. The required flag is carried as a Long exactly as given, without checking it
 * against any set of allowed values.
 */
package org.dromara.api.flow.domain.bo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dromara.api.flow.domain.ApiFlowParamMapping;
import org.springframework.stereotype.Component;

/**
 * Spring bean that copies the business object onto an entity. Every field is copied, including the
 * audit fields (create/update by, time and dept) and searchValue.
 */
@Component
public class ApiFlowParamMappingBoToApiFlowParamMappingMapperImpl implements ApiFlowParamMappingBoToApiFlowParamMappingMapper {

    /**
     * A null bo maps to null. Any other bo yields a new entity whose fields all equal the bo's,
     * nulls included.
     */
    @Override
    public ApiFlowParamMapping convert(ApiFlowParamMappingBo source) {
        if ( source == null ) {
            return null;
        }

        ApiFlowParamMapping apiFlowParamMapping = new ApiFlowParamMapping();

        apiFlowParamMapping.setSearchValue( source.getSearchValue() );
        apiFlowParamMapping.setCreateDept( source.getCreateDept() );
        apiFlowParamMapping.setCreateBy( source.getCreateBy() );
        apiFlowParamMapping.setCreateTime( source.getCreateTime() );
        apiFlowParamMapping.setUpdateBy( source.getUpdateBy() );
        apiFlowParamMapping.setUpdateTime( source.getUpdateTime() );
        // Copying into a new LinkedHashMap means edits to either map afterwards do not show in the
        // other, while the entries' values are still shared. A null bo map leaves the entity's
        // params as constructed.
        Map<String, Object> map = source.getParams();
        if ( map != null ) {
            apiFlowParamMapping.setParams( new LinkedHashMap<String, Object>( map ) );
        }
        apiFlowParamMapping.setId( source.getId() );
        apiFlowParamMapping.setEdgeId( source.getEdgeId() );
        apiFlowParamMapping.setSourceParam( source.getSourceParam() );
        apiFlowParamMapping.setTargetParam( source.getTargetParam() );
        apiFlowParamMapping.setParamType( source.getParamType() );
        apiFlowParamMapping.setDefaultValue( source.getDefaultValue() );
        apiFlowParamMapping.setDataType( source.getDataType() );
        apiFlowParamMapping.setRequired( source.getRequired() );
        apiFlowParamMapping.setSortOrder( source.getSortOrder() );
        apiFlowParamMapping.setStatus( source.getStatus() );
        apiFlowParamMapping.setRemark( source.getRemark() );

        return apiFlowParamMapping;
    }

    /**
     * Updates the given target in place and returns it. A null source leaves it as it was. A null
     * target cannot be used with a non-null source.
     */
    @Override
    public ApiFlowParamMapping convert(ApiFlowParamMappingBo source, ApiFlowParamMapping target) {
        if ( source == null ) {
            return target;
        }

        target.setSearchValue( source.getSearchValue() );
        target.setCreateDept( source.getCreateDept() );
        target.setCreateBy( source.getCreateBy() );
        target.setCreateTime( source.getCreateTime() );
        target.setUpdateBy( source.getUpdateBy() );
        target.setUpdateTime( source.getUpdateTime() );
        // An existing target map is emptied and filled from the source map instead of being
        // swapped out. For example, target {x=1, y=2} and source {y=3} end as the same map holding
        // {y=3}. A missing source map sets target params to null.
        if ( target.getParams() != null ) {
            Map<String, Object> map = source.getParams();
            if ( map != null ) {
                target.getParams().clear();
                target.getParams().putAll( map );
            }
            else {
                target.setParams( null );
            }
        }
        else {
            Map<String, Object> map = source.getParams();
            if ( map != null ) {
                target.setParams( new LinkedHashMap<String, Object>( map ) );
            }
        }
        // Nothing is skipped for null, so this replaces all columns. A bo holding only id and
        // defaultValue wipes sourceParam, targetParam and required on target.
        target.setId( source.getId() );
        target.setEdgeId( source.getEdgeId() );
        target.setSourceParam( source.getSourceParam() );
        target.setTargetParam( source.getTargetParam() );
        target.setParamType( source.getParamType() );
        target.setDefaultValue( source.getDefaultValue() );
        target.setDataType( source.getDataType() );
        target.setRequired( source.getRequired() );
        target.setSortOrder( source.getSortOrder() );
        target.setStatus( source.getStatus() );
        target.setRemark( source.getRemark() );

        return target;
    }
}
