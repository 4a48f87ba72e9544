/*
 * Copies the thirteen fields of an ApiInterfaceParamVo into an ApiInterfaceParam, either into a
 * new entity or into one the caller supplies. Both methods copy the same fields, so a field added
 * to either class must be added to both.
 */
package org.dromara.api.base.domain.vo;

import org.dromara.api.base.domain.ApiInterfaceParam;
import org.springframework.stereotype.Component;

/**
 * 接口请求参数Vo到接口请求参数Mapper
 *
 * @Description: ApiInterfaceParamVo 到 ApiInterfaceParam 映射配置
 */
@Component
public class ApiInterfaceParamVoToApiInterfaceParamMapperImpl implements
  ApiInterfaceParamVoToApiInterfaceParamMapper {
  @Override
  public ApiInterfaceParam convert(ApiInterfaceParamVo source) {
    // A null source gives null, not an empty entity.
    if (source == null) {
      return null;
    } else {
      ApiInterfaceParam target = new ApiInterfaceParam();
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

  @Override
  public ApiInterfaceParam convert(ApiInterfaceParamVo source, ApiInterfaceParam target) {
    // A null source returns the target unchanged. The target itself is not checked, so a null
    // target with a non-null source fails at the first setter.
    if (source == null) {
      return target;
    } else {
      // Every field is overwritten, nulls included, so a source with a null description clears the
      // target's description.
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
}
