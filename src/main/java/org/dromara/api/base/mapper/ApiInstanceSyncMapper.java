package org.dromara.api.base.mapper;

import org.dromara.api.base.domain.ApiInstanceSync;
import org.dromara.api.base.domain.vo.ApiInstanceSyncVo;
import org.dromara.common.mybatis.core.mapper.BaseMapperPlus;

/**
 * 第三方实例数据同步Mapper接口
 *
 */
public interface ApiInstanceSyncMapper extends BaseMapperPlus<ApiInstanceSync, ApiInstanceSyncVo> {

}
