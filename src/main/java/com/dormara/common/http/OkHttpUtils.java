/*
 * Sends blocking HTTP requests through one shared OkHttpClient. Each public overload fills in
 * empty maps for whatever it omits and passes a prepared Request.Builder to execute. execute adds
 * the headers and runs the call on the caller's thread, and the returned Response keeps its
 * connection open until the caller closes it.
 */
package com.dormara.common.http;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.springframework.stereotype.Component;

/**
 * OkHttp 请求工具，返回的 Response 由调用方读取并关闭
 */
@Component
public class OkHttpUtils {

    /**
     * Used for both POST and PUT bodies, so the JSON string is encoded as UTF-8 and sent with this
     * content type.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * One client serves every call on this bean, so its connection pool is reused across requests.
     */
    private final OkHttpClient client = new OkHttpClient();

    /** GET 请求 */
    public Response get(String url) throws IOException {
        return get(url, Map.of());
    }

    /** 带请求头的 GET 请求 */
    public Response get(String url, Map<String, String> headers) throws IOException {
        return get(url, headers, Map.of());
    }

    /** 带请求头与查询参数的 GET 请求 */
    public Response get(String url, Map<String, String> headers, Map<String, String> params) throws IOException {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        // Parameters are appended after any query already in url and never replace it. A url
        // ending in ?a=1 with params {a=2} ends in ?a=1&a=2, and names and values are
        // percent-encoded.
        params.forEach(urlBuilder::addQueryParameter);
        return execute(new Request.Builder().url(urlBuilder.build()).get(), headers);
    }

    /** 提交 JSON 的 POST 请求 */
    public Response postJson(String url, String json) throws IOException {
        return postJson(url, Map.of(), json);
    }

    /** 带请求头、提交 JSON 的 POST 请求 */
    public Response postJson(String url, Map<String, String> headers, String json) throws IOException {
        return execute(new Request.Builder().url(url).post(RequestBody.create(json, JSON)), headers);
    }

    /** 带请求头、提交 JSON 的 PUT 请求 */
    public Response putJson(String url, Map<String, String> headers, String json) throws IOException {
        return execute(new Request.Builder().url(url).put(RequestBody.create(json, JSON)), headers);
    }

    private Response execute(Request.Builder builder, Map<String, String> headers) throws IOException {
        // header() replaces an earlier value with the same name, matched case-insensitively.
        headers.forEach(builder::header);
        // Non-2xx statuses still come back as a normal Response; only transport failures throw
        // IOException.
        return client.newCall(builder.build()).execute();
    }
}
