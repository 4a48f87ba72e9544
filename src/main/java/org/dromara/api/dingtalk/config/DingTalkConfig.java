package org.dromara.api.dingtalk.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 钉钉应用配置（dingtalk.app.*、dingtalk.card.*）
 */
@Data
@Component
@ConfigurationProperties(prefix = "dingtalk")
public class DingTalkConfig {

    /** 默认应用 */
    private App app = new App();

    /** 互动卡片 */
    private Card card = new Card();

    /**
     * 应用凭证
     */
    @Data
    public static class App {
        /** 应用的 clientId（AppKey） */
        private String clientId;
        /** 应用的 clientSecret（AppSecret） */
        private String clientSecret;
    }

    /**
     * 卡片投放设置
     */
    @Data
    public static class Card {
        /** 卡片模板ID */
        private String cardTemplateId;
        /** 机器人编码 */
        private String robotCode;
        /** 用户ID类型 */
        private String userIdType;
    }
}
