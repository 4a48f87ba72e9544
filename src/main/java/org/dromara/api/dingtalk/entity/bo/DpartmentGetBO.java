package org.dromara.api.dingtalk.entity.bo;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 钉钉获取部门详情请求参数
 */
@Data
@Accessors(chain = true)
public class DpartmentGetBO {

    /** 部门ID */
    private String dept_id;
}
