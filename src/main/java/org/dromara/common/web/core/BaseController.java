package org.dromara.common.web.core;

import org.dromara.common.core.domain.R;

/**
 * web层通用数据处理
 */
public class BaseController {

    /**
     * 响应返回结果
     *
     * @param result 结果
     * @return 操作结果
     */
    protected R<Void> toAjax(boolean result) {
        return result ? R.ok() : R.fail("操作失败");
    }
}
