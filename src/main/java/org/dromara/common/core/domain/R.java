package org.dromara.common.core.domain;

import java.io.Serial;
import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 响应信息主体
 */
@Data
@NoArgsConstructor
public class R<T> implements Serializable {

    @Serial
    private static final long serialVersionUID = 1L;

    /** 成功 */
    public static final int SUCCESS = 200;

    /** 失败 */
    public static final int FAIL = 500;

    /** 警告 */
    public static final int WARN = 601;

    private int code;

    private String msg;

    private T data;

    /** 成功，无数据 */
    public static <T> R<T> ok() {
        return restResult(null, SUCCESS, "操作成功");
    }

    /** 成功，带数据 */
    public static <T> R<T> ok(T data) {
        return restResult(data, SUCCESS, "操作成功");
    }

    /** 成功，带消息 */
    public static <T> R<T> ok(String msg) {
        return restResult(null, SUCCESS, msg);
    }

    /** 成功，带消息与数据 */
    public static <T> R<T> ok(String msg, T data) {
        return restResult(data, SUCCESS, msg);
    }

    /** 失败，带消息 */
    public static <T> R<T> fail(String msg) {
        return restResult(null, FAIL, msg);
    }

    /** 警告，带消息 */
    public static <T> R<T> warn(String msg) {
        return restResult(null, WARN, msg);
    }

    private static <T> R<T> restResult(T data, int code, String msg) {
        R<T> r = new R<>();
        r.setCode(code);
        r.setData(data);
        r.setMsg(msg);
        return r;
    }
}
