package org.dromara.api.base.mapper;

import org.dromara.api.base.domain.ApiConnectInterface;
import org.dromara.api.base.domain.vo.ApiConnectInterfaceVo;
import org.dromara.common.mybatis.core.mapper.BaseMapperPlus;

/**
 * 接口关联表Mapper接口
 *
 */
public interface ApiConnectInterfaceMapper extends BaseMapperPlus<ApiConnectInterface, ApiConnectInterfaceVo> {

}
