package org.dromara.api.base.mapper;

import org.dromara.api.base.domain.ApiInterfaceEntity;
import org.dromara.api.base.domain.vo.ApiInterfaceEntityVo;
import org.dromara.common.mybatis.core.mapper.BaseMapperPlus;

/**
 * 第三方接口映射数据实体Mapper接口
 *
 */
public interface ApiInterfaceEntityMapper extends BaseMapperPlus<ApiInterfaceEntity, ApiInterfaceEntityVo> {

}
