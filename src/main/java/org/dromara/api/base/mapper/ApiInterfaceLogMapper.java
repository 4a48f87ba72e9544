package org.dromara.api.base.mapper;

import org.dromara.api.base.domain.ApiInterfaceLog;
import org.dromara.api.base.domain.vo.ApiInterfaceLogVo;
import org.dromara.common.mybatis.core.mapper.BaseMapperPlus;

/**
 * 接口日志表Mapper接口
 *
 */
public interface ApiInterfaceLogMapper extends BaseMapperPlus<ApiInterfaceLog, ApiInterfaceLogVo> {

}
