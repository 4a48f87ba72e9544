/*
 * Talks to the DingTalk stub over plain HTTP on a fixed local port, so tests can create approval
 * instances and cards without going through the application. Every public method goes through
 * send. send fetches an access token once, keeps it in a static field for the rest of the run, and
 * attaches it as a header to each JSON request.
 */
package org.dromara;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

/**
 * 测试中直接调用钉钉替身（stubs/dingtalk_stub.py）：发起审批实例、更新卡片
 */
public final class DingTalkStub {

    private static final String URL = "http://127.0.0.1:18081";
    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    /** 替身的应用 token，首次调用时取得 */
    private static String token;

    private DingTalkStub() {
    }

    /** 以表单字段（名称到值，均为文本控件）发起一个审批实例，返回实例ID */
    public static String startInstance(String processCode, Map<String, String> form) throws Exception {
        JSONArray values = new JSONArray();
        // Each map entry becomes a name-value object, so {"amount": "100"} turns into [{"name":
        // "amount", "value": "100"}]. Order follows the map's iteration order.
        form.forEach((name, value) -> values.add(JSONObject.of("name", name, "value", value)));
        return startInstance(processCode, values);
    }

    /** 以原样的 formComponentValues 发起一个审批实例，返回实例ID */
    public static String startInstance(String processCode, JSONArray formComponentValues) throws Exception {
        // The originator user id is fixed, so every instance started here has the same originator
        // in the stub.
        JSONObject body = JSONObject.of("processCode", processCode, "originatorUserId", "user001", "formComponentValues", formComponentValues);
        return send("POST", "/v1.0/workflow/processInstances", body).getString("instanceId");
    }

    /** 查询审批实例 */
    public static JSONObject instance(String processInstanceId) throws Exception {
        // The id is appended to the query string as given, without URL encoding.
        return send("GET", "/v1.0/workflow/processInstances?processInstanceId=" + processInstanceId, null);
    }

    /** 投放一张卡片 */
    public static JSONObject deliverCard(String outTrackId) throws Exception {
        return send("POST", "/v1.0/card/instances/createAndDeliver", JSONObject.of("outTrackId", outTrackId,
            "cardData", JSONObject.of("cardParamMap", JSONObject.of("success", "失败"))));
    }

    /** 更新卡片；卡片不存在时替身回 cardNotExist */
    public static JSONObject updateCard(String outTrackId) throws Exception {
        return send("PUT", "/v1.0/card/instances", JSONObject.of("outTrackId", outTrackId, "cardData", new JSONObject()));
    }

    private static JSONObject send(String method, String path, JSONObject body) throws Exception {
        // The token is fetched lazily on the first request and reused by every later call in the
        // same run.
        if (token == null) {
            HttpRequest tokenRequest = HttpRequest.newBuilder(URI.create(URL + "/v1.0/oauth2/accessToken"))
                .POST(HttpRequest.BodyPublishers.ofString("{\"appKey\":\"dingstubclient\",\"appSecret\":\"dingstubsecret\"}")).build();
            token = JSON.parseObject(CLIENT.send(tokenRequest, HttpResponse.BodyHandlers.ofString()).body()).getString("accessToken");
        }
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(URL + path))
            .header("x-acs-dingtalk-access-token", token).header("Content-Type", "application/json")
            .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body.toJSONString()));
        return JSON.parseObject(CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString()).body());
    }
}
