package org.dromara.api.base.mapper;

import org.dromara.api.base.domain.ApiConfig;
import org.dromara.api.base.domain.vo.ApiConfigVo;
import org.dromara.common.mybatis.core.mapper.BaseMapperPlus;

/**
 * 第三方接口配置Mapper接口
 *
 */
public interface ApiConfigMapper extends BaseMapperPlus<ApiConfig, ApiConfigVo> {

}
