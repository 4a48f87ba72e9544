package org.dromara.api.dingtalk.entity.bo;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 钉钉查询用户详情请求参数
 */
@Data
@Accessors(chain = true)
public class UserGetBO {

    /** 用户的userid */
    private String userid;
}
