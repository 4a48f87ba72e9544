package org.dromara.api.base.mapper;

import org.dromara.api.base.domain.ApiInterfaceParam;
import org.dromara.api.base.domain.vo.ApiInterfaceParamVo;
import org.dromara.common.mybatis.core.mapper.BaseMapperPlus;

/**
 * 接口请求参数Mapper接口
 *
 */
public interface ApiInterfaceParamMapper extends BaseMapperPlus<ApiInterfaceParam, ApiInterfaceParamVo> {

}
