/*
 * Holds one DingTalk application's settings: client credentials, the callback AES key and token,
 * corp id, event type, suite key and process code; Lombok generates chainable setters returning
 * this, getters, and a toString covering every field.
 */
package org.dromara.api.dingtalk.entity.vo;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.dromara.api.moredian.entity.itf.IConfig;

@Data
@Accessors(chain = true)
@ToString
public class DingTalkConfigVO implements IConfig {
    /**
     * 应用的AppKey
     */
    private String clientId;
    /**
     * 应用的AppSecret
     */
    private String clientSecret;
    /**
     * 加解密密钥
     */
    private String aesKey;
    /**
     * 加解密Token
     */
    private String token;
    /**
     * 企业corpId
     */
    private String corpId;
    /**
     * 事件类型
     */
    private int eventType;
    /**
     * 微应用套装suiteKey
     */
    private String suiteKey;

    private String processCode;
}
