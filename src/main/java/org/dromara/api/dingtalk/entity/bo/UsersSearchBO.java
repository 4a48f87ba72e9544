package org.dromara.api.dingtalk.entity.bo;

import lombok.Data;

/**
 * 钉钉搜索用户请求参数
 */
@Data
public class UsersSearchBO {

    /** 搜索关键词 */
    private String queryWord;
}
