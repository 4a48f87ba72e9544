/*
 * Wraps the DingTalk open-platform HTTP endpoints the program uses: access tokens, approval
 * instance lookup, paging and creation, form schemas, user and department queries, and interactive
 * card delivery and update. Every public API method first obtains an access token through
 * getToken(), which reads Redis and requests a new token on a miss, caching it for 90 minutes.
 * Endpoints under the new base URL take the token in the x-acs-dingtalk-access-token header. The
 * two endpoints under the old base URL take it as an access_token query parameter. Calls record
 * their request text and response, or the caught error, through the interface log service before
 * returning or rethrowing.
 */
package org.dromara.api.dingtalk.itf;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.dormara.common.http.OkHttpUtils;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import okhttp3.Response;

import org.dromara.api.base.service.IApiInterfaceLogService;
import org.dromara.api.base.utils.IConfigCacheUtil;
import org.dromara.api.dingtalk.config.DingTalkConfig;
import org.dromara.api.dingtalk.entity.bo.DpartmentGetBO;
import org.dromara.api.dingtalk.entity.bo.UserGetBO;
import org.dromara.api.dingtalk.entity.bo.UsersSearchBO;
import org.dromara.api.dingtalk.entity.vo.DingTalkConfigVO;
import org.dromara.common.core.utils.ServletUtils;
import org.dromara.common.redis.utils.RedisUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * @Description: 钉钉接口请求
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class DingTalkRequest {

    /**
     * Shared HTTP client wrapper; every outbound request in this class goes through its get,
     * postJson or putJson helpers.
     */
    private final OkHttpUtils okHttpUtils;
    /**
     * Static configuration; supplies fallback app credentials and every card setting (template id,
     * robot code, userIdType).
     */
    private final DingTalkConfig dingTalkConfig;
    /**
     * Persists one audit entry per call: label, request text, response or error text, and a status
     * flag (1 after a completed call, 0 on a logged failure).
     */
    private final IApiInterfaceLogService apiInterfaceLogService;
    /**
     * Base URL for the v1.0 endpoints, which expect the token in a request header.
     */
    @Value("${dingtalk.api-url-new}") public String DINGTALK_API_URL_NEW;
    /**
     * Base URL for the /topapi endpoints, which expect the token as a query parameter.
     */
    @Value("${dingtalk.api-url-old}") public String DINGTALK_API_URL_OLD;

    /**
     * 获取钉钉token
     * @return 钉钉token
     */
    public String getToken(String appKey,String appSecret) {
        // The cache key is the plain concatenation of key and secret, so each credential pair gets
        // its own cached token.
        String dingtalkToken = RedisUtils.getCacheObject(appKey+appSecret);
        try{
            if (dingtalkToken == null) {
                // 缓存中没有token时，通过接口获取新的token
                JSONObject requestJson = new JSONObject();
                requestJson.put("appKey", appKey);
                requestJson.put("appSecret", appSecret);
                // The token request body carries appKey and appSecret as JSON; the token is read
                // from the accessToken field of the reply.
                Response post = okHttpUtils.postJson(DINGTALK_API_URL_NEW + "/v1.0/oauth2/accessToken",requestJson.toString());
                String responseBody = post.body().string();
                JSONObject jsonObject = JSONObject.parseObject(responseBody);
                dingtalkToken = jsonObject.getString("accessToken");
                // Cached for 90 minutes, so later calls inside that window return the Redis value
                // without any HTTP request.
                RedisUtils.setCacheObject(appKey+appSecret,dingtalkToken, Duration.ofMinutes(90));
            }
            return dingtalkToken;
        } catch (Exception e){
            // 此时抛出异常
            throw new  RuntimeException("获取钉钉token异常: " + e.getMessage());
        }
    }

    /**
     * 获取钉钉token
     * @return 钉钉token
     */
    public String getToken() {
        // A missing per-thread config map is treated as empty, so the "DingTalk" lookup simply
        // yields null instead of failing.
        DingTalkConfigVO dingTalkConfigVO = (DingTalkConfigVO) Optional.ofNullable(IConfigCacheUtil.configThreadLocal.get())
                .orElse(new ConcurrentHashMap<>())
                .get("DingTalk");
        // With no per-thread DingTalk config, the credentials come from the static application
        // config; otherwise the thread's own clientId and clientSecret are used, each pair caching
        // its own token.
        if (dingTalkConfigVO == null) {
            return getToken(dingTalkConfig.getApp().getClientId(), dingTalkConfig.getApp().getClientSecret());
        }
        return getToken(dingTalkConfigVO.getClientId(), dingTalkConfigVO.getClientSecret());
    }

    /**
     * 查询单个审批实例详情
     * @param processInstanceId 审批实例ID
     * @return
     */
    public JSONObject getProcessInstanceDetail(String processInstanceId) {
        String inputLog = ""; // 用于存储入参日志
        try {
            Map<String, String> header = new HashMap<>();
            // The token is resolved (possibly with an HTTP round trip) before the detail request
            // is built.
            header.put("x-acs-dingtalk-access-token", getToken());
            Map<String, String> params = new HashMap<>();
            params.put("processInstanceId", processInstanceId);
            // GET with processInstanceId as a query parameter on the same path that
            // processInstances POSTs to.
            Response response = okHttpUtils.get(DINGTALK_API_URL_NEW + "/v1.0/workflow/processInstances", header, params);
            String responseBody = response.body().string();
            JSONObject result = JSONObject.parseObject(responseBody);

            // Status 1 means only that the HTTP call and JSON parsing did not throw; an error
            // payload from DingTalk is still logged as 1 and returned.
            apiInterfaceLogService.insertLog("钉钉查询实例详情", inputLog, responseBody, 1);
            return result;
        } catch (Exception e) {
            log.error("钉钉查询实例详情异常: {}", e.getMessage(), e);
            apiInterfaceLogService.insertLog("钉钉查询实例详情", inputLog, "异常: " + e.getMessage(), 0);
            throw new RuntimeException(e);
        }
    }

    /**
     * 创建和投放钉钉卡片
     * @param jsonStr 查询返回的实例，用于获取一些配置参数等
     * @param outputLog 接口调用出参
     * @param logId 卡片的外部跟踪ID
     * @return 投放结果
     */
    public JSONObject createAndDeliver(String jsonStr, String outputLog, Long logId) {
        // Only title and businessId are read from the given instance JSON.
        JSONObject jsonObject = JSONObject.parseObject(jsonStr);

        //卡片数据cardParamMap
        JSONObject cardParamMap = new JSONObject();
        cardParamMap.put("title", jsonObject.getString("title"));
        cardParamMap.put("businessId", jsonObject.getString("businessId"));
        // The card's success field is fixed to the literal 失败 (failure) and its message carries
        // outputLog, so this card reports a failed sync.
        cardParamMap.put("success", "失败");
        cardParamMap.put("message", outputLog);
        String inputLog = ""; // 用于存储入参日志
        // Used as the status of the failure log entry in the catch block.
        Integer success = 0;
        try {
            Map<String, String> header = new HashMap<>();
            header.put("x-acs-dingtalk-access-token", getToken());
            header.put("Content-Type", "application/json");

            JSONObject requestBody = new JSONObject();
            requestBody.put("cardTemplateId", dingTalkConfig.getCard().getCardTemplateId());
            // The log id becomes the card's outTrackId; passing the same value as outTrackId to
            // updateCard targets this card later.
            requestBody.put("outTrackId", logId);

            JSONObject cardData = new JSONObject();
            JSONObject cardParamMapJson = new JSONObject();
            // The card fields are copied into a fresh object nested as cardData.cardParamMap, the
            // shape the delivery body expects.
            cardParamMapJson.putAll(cardParamMap);
            cardData.put("cardParamMap", cardParamMapJson);
            requestBody.put("cardData", cardData);

            JSONObject imRobotOpenSpaceModel = new JSONObject();
            // Forwarding of the delivered card in the robot chat is disabled.
            imRobotOpenSpaceModel.put("supportForward", false);

            JSONObject lastMessageI18n = new JSONObject();
            lastMessageI18n.put("ZH_CN", "流程同步通知");

            imRobotOpenSpaceModel.put("lastMessageI18n", lastMessageI18n);
            requestBody.put("imRobotOpenSpaceModel", imRobotOpenSpaceModel);

            // The open space id is a fixed literal, so every delivery goes to the same robot space
            // whatever the input JSON contains.
            requestBody.put("openSpaceId", "dtv1.card//im_robot." + "118538693;im_robot." + "17482234853615563");

            JSONObject imRobotOpenDeliverModel = new JSONObject();
            imRobotOpenDeliverModel.put("spaceType", "IM_ROBOT");
            // Robot code, template id and userIdType all come from the static card config, never
            // from the per-thread config.
            imRobotOpenDeliverModel.put("robotCode", dingTalkConfig.getCard().getRobotCode());
            requestBody.put("imRobotOpenDeliverModel", imRobotOpenDeliverModel);

            requestBody.put("userIdType", dingTalkConfig.getCard().getUserIdType());

            // Captured before the HTTP call so a failure log records the full request body;
            // failures earlier in the method (for example token retrieval) log an empty string.
            inputLog = requestBody.toString(); // 存储入参

            Response response = okHttpUtils.postJson(DINGTALK_API_URL_NEW + "/v1.0/card/instances/createAndDeliver", header, requestBody.toString());
            String responseBody = response.body().string();
            JSONObject result = JSONObject.parseObject(responseBody);

            apiInterfaceLogService.insertLog("钉钉创建并投放卡片", inputLog, responseBody, 1);
            // Set only after the success log entry, just before returning.
            success = 1;
            return result;
        } catch (Exception e) {
            log.error("钉钉创建并投放卡片异常: {}", e.getMessage(), e);
            apiInterfaceLogService.insertLog("钉钉创建并投放卡片", inputLog, "异常: " + e.getMessage(), success);
            throw new RuntimeException("钉钉创建并投放卡片异常: " + e.getMessage(), e);
        }
    }

    /**
     * 批量获取钉钉审批实例id
     * @param processCode 审批模板code
     * @param startTime 开始时间 格式: yyyy-MM-dd HH:mm:ss
     * @param endTime 结束时间 格式: yyyy-MM-dd HH:mm:ss
     * @return 实例ID列表
     */
    public List<String> getProcessInstanceIds(String processCode, String startTime, String endTime) {
        String inputLog = ""; // 用于存储入参日志
        try {
            // 将日期时间字符串转换为时间戳（毫秒）
            Long startTimestamp = parseDateTimeToTimestamp(startTime);
            Long endTimestamp = parseDateTimeToTimestamp(endTime);

            List<String> allInstanceIds = new ArrayList<>();
            // Null marks the first page; the request sends "0" in its place.
            String nextToken = null;

            do {
                Map<String, String> header = new HashMap<>();
                // Resolved on every page, but pages after the first are normally served from the
                // Redis cache.
                header.put("x-acs-dingtalk-access-token", getToken());
                header.put("Content-Type", "application/json");
                JSONObject requestBody = new JSONObject();
                requestBody.put("processCode", processCode);
                requestBody.put("startTime", startTimestamp);
                requestBody.put("endTime", endTimestamp);
                // Pages hold at most 20 ids; if DingTalk returns 20, 20 and 5 ids with a nextToken
                // only on the first two pages, the loop runs three times and returns 45 ids.
                requestBody.put("maxResults", 20);
                requestBody.put("nextToken", Objects.requireNonNullElse(nextToken, "0"));

                inputLog = requestBody.toString(); // 存储入参

                // try-with-resources closes each page's response before the next request is made.
                try (Response response = okHttpUtils.postJson(DINGTALK_API_URL_NEW + "/v1.0/workflow/processes/instanceIds/query", header, requestBody.toString())) {
                    String responseBody = response.body().string();
                    JSONObject result = JSONObject.parseObject(responseBody);

                    // 检查返回结果是否成功
                    if (!result.getBoolean("success")) {
                        // Falls back to the literal 未知错误 (unknown error) when the reply has no
                        // message.
                        String errorMsg = result.getString("message") != null ? result.getString("message") : "未知错误";
                        throw new RuntimeException("钉钉API返回错误: " + errorMsg);
                    }
                    // 获取结果数据
                    JSONObject resultData = result.getJSONObject("result");
                    if (resultData != null) {
                        // 获取实例ID列表
                        List<String> instanceIds = resultData.getList("list", String.class);
                        // An empty or absent list adds nothing; paging continues or stops only
                        // according to nextToken.
                        if (instanceIds != null && !instanceIds.isEmpty()) {
                            allInstanceIds.addAll(instanceIds);
                        }

                        // 获取下一页标记
                        nextToken = resultData.getString("nextToken");
                    }
                    // One log entry is written per page, each carrying that page's request and
                    // reply.
                    apiInterfaceLogService.insertLog("钉钉获取审批实例ID列表", inputLog, responseBody,1);
                }
            } while (nextToken != null && !nextToken.isEmpty());

            // Ids are returned in page order, with no de-duplication.
            return allInstanceIds;
        } catch (Exception e) {
            log.error("钉钉获取审批实例ID列表异常: {}", e.getMessage(), e);
            // inputLog holds the request of the last page attempted, which identifies the page
            // that failed.
            apiInterfaceLogService.insertLog("钉钉获取审批实例ID列表", inputLog, "异常: " + e.getMessage(), 0);
            throw new RuntimeException("钉钉获取审批实例ID列表异常: " + e.getMessage(), e);
        }
    }

    /**
     * 获取审批模版
     * @param processCode
     * @return
     */
    public JSONObject getProcessSchemas(String processCode) {
        Map<String, String> header = new HashMap<>();
        // The token is fetched outside the try block, so a token failure propagates without a log
        // entry here.
        header.put("x-acs-dingtalk-access-token", getToken());
        header.put("Content-Type", "application/json");

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("processCode", processCode);

        // Only IOException is caught; other runtime exceptions, such as a JSON parse error,
        // propagate without a failure log entry.
        try {
            // processCode is appended to the URL as a query parameter rather than sent in a body.
            Response response = okHttpUtils.get(ServletUtils.addPara2Url(DINGTALK_API_URL_NEW + "/v1.0/workflow/forms/schemas/processCodes", paramMap), header);
            String responseBody = response.body().string();

            apiInterfaceLogService.insertLog("钉钉获取审批实例ID列表", processCode, responseBody, 1);
            return JSONObject.parseObject(responseBody);
        } catch (IOException e) {
            log.error("获取钉钉审批表单Schemas异常: {}", e.getMessage(), e);
            apiInterfaceLogService.insertLog("获取钉钉审批表单Schemas", processCode, "异常: " + e.getMessage(), 0);
            throw new RuntimeException("获取钉钉审批表单Schemas异常: " + e.getMessage(), e);
        }
    }

    /**
     * 获取审批模版
     * @return
     */
    public JSONObject getProcessSchemas() {
        Map<String, String> header = new HashMap<>();
        header.put("x-acs-dingtalk-access-token", getToken());
        header.put("Content-Type", "application/json");

        Map<String, String> paramMap = new HashMap<>();

        // Unlike getToken(), this requires both the per-thread config map and its DingTalk entry;
        // if either is missing, orElseThrow raises NoSuchElementException after the token has
        // already been fetched but before any schema request.
        DingTalkConfigVO dingTalkConfigVO = (DingTalkConfigVO) Optional.ofNullable(Optional.ofNullable(IConfigCacheUtil.configThreadLocal.get())
                .orElseThrow()
                .get("DingTalk"))
                .orElseThrow();
        // The process code comes from the per-thread config and is also what gets logged as the
        // request.
        String processCode = dingTalkConfigVO.getProcessCode();
        paramMap.put("processCode", processCode);

        try {
            Response response = okHttpUtils.get(ServletUtils.addPara2Url(DINGTALK_API_URL_NEW + "/v1.0/workflow/forms/schemas/processCodes", paramMap), header);
            String responseBody = response.body().string();

            apiInterfaceLogService.insertLog("钉钉获取审批实例ID列表", processCode, responseBody, 1);
            return JSONObject.parseObject(responseBody);
        } catch (IOException e) {
            log.error("获取钉钉审批表单Schemas异常: {}", e.getMessage(), e);
            apiInterfaceLogService.insertLog("获取钉钉审批表单Schemas", processCode, "异常: " + e.getMessage(), 0);
            throw new RuntimeException("获取钉钉审批表单Schemas异常: " + e.getMessage(), e);
        }
    }

    /**
     * 搜索用户
     * @param usersSearchBO
     * @return
     */
    public JSONObject usersSearch(UsersSearchBO usersSearchBO) {
        String inputLog = ""; // 用于存储入参日志
        try {
            Map<String, String> header = new HashMap<>();
            header.put("x-acs-dingtalk-access-token", getToken());
            header.put("Content-Type", "application/json");

            // The BO is serialized once and the same string is both sent and logged, so the log
            // matches the exact request body.
            inputLog = JSON.toJSONString(usersSearchBO); // 存储入参

            // Response is closed by try-with-resources once the body has been read.
            try (Response response = okHttpUtils.postJson(DINGTALK_API_URL_NEW + "/v1.0/contact/users/search", header, inputLog)) {
                String responseBody = response.body().string();

                apiInterfaceLogService.insertLog("钉钉搜索用户userId", inputLog, responseBody,1);
                return JSONObject.parseObject(responseBody);
            }
        } catch (Exception e) {
            log.error("钉钉搜索用户userId异常: {}", e.getMessage(), e);
            apiInterfaceLogService.insertLog("钉钉搜索用户userId", inputLog, "异常: " + e.getMessage(), 0);
            throw new RuntimeException(e);
        }
    }

    /**
     *  将日期时间字符串转换为时间戳（毫秒）
     * @param dateTimeStr 日期时间字符串，格式为 "yyyy-MM-dd HH:mm:ss"
     * @return
     */
    private Long parseDateTimeToTimestamp(String dateTimeStr) {
        try {
            // The pattern requires seconds and a space separator, so strings such as ones without
            // seconds fail to parse.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            LocalDateTime localDateTime = LocalDateTime.parse(dateTimeStr, formatter);
            // Uses the JVM default zone, so the same string maps to different instants on
            // differently configured servers; in UTC+8 the result is 28,800,000 ms (8 × 3600 ×
            // 1000) lower than in UTC.
            return localDateTime.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (Exception e) {
            // Parse failures are rethrown with the offending input in the message and the original
            // exception as cause.
            throw new RuntimeException("日期格式错误，请使用 yyyy-MM-dd HH:mm:ss 格式: " + dateTimeStr, e);
        }
    }


    /**
     * 查询钉钉用户详情
     * @param userGetBO 请求参数
     * @return
     */
    public JSONObject userGet(UserGetBO userGetBO) {
        String inputLog = ""; // 用于存储入参日志
        try {
            Map<String, String> paramMap = new HashMap<>();
            // The /topapi endpoint takes the token as the access_token query parameter instead of
            // a header.
            paramMap.put("access_token", getToken());
            inputLog = JSON.toJSONString(userGetBO); // 存储入参
            // The serialized BO is posted as the JSON body to the URL carrying the token
            // parameter.
            try (Response response = okHttpUtils.postJson(ServletUtils.addPara2Url(DINGTALK_API_URL_OLD + "/topapi/v2/user/get", paramMap), inputLog)) {
                String responseBody = response.body().string();
                apiInterfaceLogService.insertLog("钉钉查询用户详情", inputLog, responseBody, 1);
                return JSONObject.parseObject(responseBody);
            }
        } catch (Exception e) {
            log.error("钉钉查询用户详情异常: {}", e.getMessage(), e);
            apiInterfaceLogService.insertLog("钉钉查询用户详情", inputLog, "异常: " + e.getMessage(), 0);
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取钉钉部门详情
     * @param departmentGet 请求参数
     * @return
     */
    public JSONObject departmentGet(DpartmentGetBO departmentGet) {
        String inputLog = ""; // 用于存储入参日志
        try {
            Map<String, String> paramMap = new HashMap<>();
            // Same token-as-query-parameter convention as userGet.
            paramMap.put("access_token", getToken());
            inputLog = JSON.toJSONString(departmentGet); // 存储入参

            // The serialized BO is sent both as the body and as the logged request.
            try (Response response = okHttpUtils.postJson(ServletUtils.addPara2Url(DINGTALK_API_URL_OLD + "/topapi/v2/department/get", paramMap), inputLog)) {
                String responseBody = response.body().string();
                apiInterfaceLogService.insertLog("钉钉获取部门详情", inputLog, responseBody, 1);
                return JSONObject.parseObject(responseBody);
            }
        } catch (Exception e) {
            log.error("钉钉获取部门详情异常: {}", e.getMessage(), e);
            apiInterfaceLogService.insertLog("钉钉获取部门详情", inputLog, "异常: " + e.getMessage(), 0);
            throw new RuntimeException(e);
        }
    }

    /**
     * 发起审批实例
     * @param json 请求参数
     * @return
     */
    public JSONObject processInstances(JSONObject json) {
        String inputLog = ""; // 用于存储入参日志
        try {
            Map<String, String> header = new HashMap<>();
            header.put("x-acs-dingtalk-access-token", getToken());
            header.put("Content-Type", "application/json");

            // The caller's JSON is sent as is; nothing is added or checked here.
            inputLog = json.toJSONString(); // 存储入参
            // POST creates an instance on the same path that getProcessInstanceDetail reads with
            // GET.
            try (Response response = okHttpUtils.postJson(DINGTALK_API_URL_NEW + "/v1.0/workflow/processInstances", header, inputLog)) {
                String responseBody = response.body().string();
                apiInterfaceLogService.insertLog("钉钉发起审批实例", inputLog, responseBody, 1);
                return JSONObject.parseObject(responseBody);
            }
        } catch (Exception e) {
            log.error("钉钉发起审批实例异常: {}", e.getMessage(), e);
            apiInterfaceLogService.insertLog("钉钉发起审批实例", inputLog, "异常: " + e.getMessage(), 0);
            throw new RuntimeException(e);
        }
    }

    /**
     * 修改卡片数据
     * @param outTrackId 卡片ID
     * @param cardData 卡片数据
     * @param privateData 私有数据
     * @param cardUpdateOptions 卡片更新选项
     * @return 卡片更新结果
     */
    public JSONObject updateCard(String outTrackId, JSONObject cardData, JSONObject privateData, JSONObject cardUpdateOptions) {

        String inputLog = ""; // 用于存储入参日志
        Integer success = 0;

        try {
            Map<String, String> header = new HashMap<>();
            header.put("x-acs-dingtalk-access-token", getToken());
            header.put("Content-Type", "application/json");

            JSONObject requestBody = new JSONObject();
            requestBody.put("outTrackId", outTrackId);

            // Null sections are left out of the body, so only the supplied parts of the card are
            // sent for update.
            if (cardData != null) {
                requestBody.put("cardData", cardData);
            }
            if (privateData != null) {
                requestBody.put("privateData", privateData);
            }
            if (cardUpdateOptions != null) {
                requestBody.put("cardUpdateOptions", cardUpdateOptions);
            }
            // userIdType comes from the static card config, matching the value used when the card
            // was delivered.
            requestBody.put("userIdType", dingTalkConfig.getCard().getUserIdType());

            inputLog = requestBody.toString(); // 存储入参

            // PUT to the card instance endpoint; the card is identified solely by outTrackId in
            // the body.
            Response response = okHttpUtils.putJson(DINGTALK_API_URL_NEW + "/v1.0/card/instances", header, requestBody.toString());
            String responseBody = response.body().string();
            JSONObject result = JSONObject.parseObject(responseBody);

            apiInterfaceLogService.insertLog("钉钉更新卡片", inputLog, responseBody, 1);
            // Set only after the success log entry, just before returning.
            success = 1;
            return result;
        } catch (Exception e) {
            log.error("钉钉更新卡片异常: {}", e.getMessage(), e);
            apiInterfaceLogService.insertLog("钉钉更新卡片", inputLog, "异常: " + e.getMessage(), success);
            throw new RuntimeException("钉钉更新卡片异常: " + e.getMessage(), e);
        }
    }
}
