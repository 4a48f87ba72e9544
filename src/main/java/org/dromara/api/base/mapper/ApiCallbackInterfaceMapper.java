package org.dromara.api.base.mapper;

import org.dromara.api.base.domain.ApiCallbackInterface;
import org.dromara.api.base.domain.vo.ApiCallbackInterfaceVo;
import org.dromara.common.mybatis.core.mapper.BaseMapperPlus;

/**
 * 回调接口Mapper接口
 *
 */
public interface ApiCallbackInterfaceMapper extends BaseMapperPlus<ApiCallbackInterface, ApiCallbackInterfaceVo> {

}
