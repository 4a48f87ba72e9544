package org.dromara.api.base.mapper;

import org.dromara.api.base.domain.ApiInterfaceEntityColumn;
import org.dromara.api.base.domain.vo.ApiInterfaceEntityColumnVo;
import org.dromara.common.mybatis.core.mapper.BaseMapperPlus;

/**
 * 第三方接口数据实体字段Mapper接口
 *
 */
public interface ApiInterfaceEntityColumnMapper extends BaseMapperPlus<ApiInterfaceEntityColumn, ApiInterfaceEntityColumnVo> {

}
