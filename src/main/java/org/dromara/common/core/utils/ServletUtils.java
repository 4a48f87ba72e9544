/*
 * Appends URL-encoded query parameters to a URL string.
 */
package org.dromara.common.core.utils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 客户端工具类
 */
public class ServletUtils {

    /** 将参数编码后拼接到 url 的查询串 */
    public static String addPara2Url(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        // The separator is read from the builder as it grows, so the first pair gets '?' unless
        // the URL already has one and each later pair gets '&'; e.g. "/a" with x=1 and y=2 gives
        // "/a?x=1&y=2".
        params.forEach((key, value) -> sb.append(sb.indexOf("?") < 0 ? '?' : '&')
            .append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
            .append(URLEncoder.encode(value, StandardCharsets.UTF_8)));
        return sb.toString();
    }
}
