/*
 * Wraps the remote access-control HTTP API. Each call builds a URL from the configured base plus
 * query parameters, sends it through OkHttpUtils, records input and reply through the
 * interface-log service, and returns the reply parsed as JSON. Credentials come from a per-thread
 * config map that must be filled before any call. getAccessToken needs an app token from
 * getAppToken, and both tokens are cached in Redis for 7200 seconds under keys built from the app
 * ID and key. Failures are logged, recorded with status 0 and rethrown as RuntimeException;
 * replies are recorded with status 1 whatever their result code.
 */
package org.dromara.api.moredian.utils;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.dormara.common.http.OkHttpUtils;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import okhttp3.Response;

import org.dromara.api.base.service.IApiInterfaceLogService;
import org.dromara.api.base.utils.IConfigCacheUtil;
import org.dromara.api.moredian.entity.MoreDianConfig;
import org.dromara.api.moredian.entity.bo.AppointmentCreateBO;
import org.dromara.api.moredian.entity.bo.GroupBindMemberBO;
import org.dromara.api.moredian.entity.bo.GroupCreateBO;
import org.dromara.common.core.utils.ServletUtils;
import org.dromara.common.redis.utils.RedisUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 访问地址：https://toapi.moredian.com
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class MoreDianRequest {
    private final OkHttpUtils okHttpUtils;
    private final IApiInterfaceLogService apiInterfaceLogService;

    /**
     * Base URL read from the moredian.api-url property; every endpoint path, which starts with a
     * slash, is appended to it directly.
     */
    @Value("${moredian.api-url}") public String MOREDIAN_API_URL;

    /**
     * 获取应用引用标识 AppToken
     *
     * @return String
     */
    public String getAppToken() {

        // Throws NoSuchElementException when the thread has no config map; if the map lacks that
        // entry, the getter calls below throw NullPointerException.
        MoreDianConfig moreDianConfig = (MoreDianConfig) Optional.ofNullable(IConfigCacheUtil.configThreadLocal.get())
                .orElseThrow()
                .get("MoreDian");

        // The cache key is the app ID followed by the app key and a suffix; for example, ID "a1"
        // and key "k2" give "a1k2_appToken". On a miss, the token is fetched and stored.
        return Optional.ofNullable((String) RedisUtils.getCacheObject(moreDianConfig.getAppId() + moreDianConfig.getAppKey() + "_appToken"))
                .orElseGet(() -> {
                    Map<String, String> paramMap = new HashMap<>();
                    paramMap.put("appId", moreDianConfig.getAppId());
                    paramMap.put("appKey", moreDianConfig.getAppKey());
                    try {
                        // App ID and key travel as query parameters of a GET request.
                        Response response = okHttpUtils.get(ServletUtils.addPara2Url(MOREDIAN_API_URL + "/app/getAppToken", paramMap));

                        String responseBody = response.body().string();
                        JSONObject jsonObject = JSONObject.parseObject(responseBody);
                        // The token is cached only when result is present and 0; any other reply,
                        // or an I/O error, becomes a RuntimeException carrying the reply text or
                        // the error message.
                        if (jsonObject.containsKey("result") && jsonObject.getIntValue("result") == 0) {
                            String appToken = jsonObject.getJSONObject("data").getString("appToken");
                            //缓存
                            RedisUtils.setCacheObject(moreDianConfig.getAppId() + moreDianConfig.getAppKey() + "_appToken", appToken, Duration.ofSeconds(7200));
                            return appToken;
                        } else {
                            throw new RuntimeException("获取魔点appToken异常: " + jsonObject.toJSONString());
                        }
                    } catch (IOException e) {
                        throw new RuntimeException("获取魔点appToken异常: " + e.getMessage());
                    }
                });
    }


    /**
     * 获取组织级授权AccessToken
     *
     * @return String
     */
    public String getAccessToken() {
        // Uses the same per-thread config lookup, with the same failure behavior as getAppToken.
        MoreDianConfig moreDianConfig = (MoreDianConfig) Optional.ofNullable(IConfigCacheUtil.configThreadLocal.get())
                .orElseThrow()
                .get("MoreDian");

        // This is a separate cache entry with the _accessToken suffix and the same lifetime. On a
        // miss the app token is obtained first, so with an empty cache two token requests precede
        // the real call.
        return Optional.ofNullable((String) RedisUtils.getCacheObject(moreDianConfig.getAppId() + moreDianConfig.getAppKey() + "_accessToken"))
                .orElseGet(() -> {
                    Map<String, String> paramMap = new HashMap<>();
                    paramMap.put("appToken", this.getAppToken());
                    paramMap.put("orgId", moreDianConfig.getOrgId());
                    paramMap.put("orgAuthKey", moreDianConfig.getOrgAuthKey());
                    try {
                        Response response = okHttpUtils.get(ServletUtils.addPara2Url(MOREDIAN_API_URL + "/app/getOrgAccessToken", paramMap));

                        String responseBody = response.body().string();
                        JSONObject jsonObject = JSONObject.parseObject(responseBody);
                        // Same success rule as the app token: result present and 0, otherwise a
                        // RuntimeException with the reply text.
                        if (jsonObject.containsKey("result") && jsonObject.getIntValue("result") == 0) {

                            String accessToken = jsonObject.getJSONObject("data").getString("accessToken");
                            //缓存
                            RedisUtils.setCacheObject(moreDianConfig.getAppId() + moreDianConfig.getAppKey() + "_accessToken", accessToken, Duration.ofSeconds(7200));
                            return accessToken;
                        } else {
                            throw new RuntimeException("获取魔点accessToken异常: " + jsonObject.toJSONString());
                        }
                    } catch (IOException e) {
                        throw new RuntimeException("获取魔点accessToken异常: " + e.getMessage());
                    }
                });
    }

    /**
     * 魔点访客预约创建
     *
     * @param appointmentCreateBO 请求参数
     * @return 返回结果
     */
    public JSONObject appointmentCreate(AppointmentCreateBO appointmentCreateBO) {
        // The booking is serialized once and reused as both the request body and the log input.
        String inputLog = JSON.toJSONString(appointmentCreateBO);
        try {
            Map<String, String> paramMap = new HashMap<>();
            // The token lookup sits inside the try, so a token failure is also logged and recorded
            // as a failed appointment call.
            paramMap.put("accessToken", this.getAccessToken());

            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("Content-Type", "application/json");
            // try-with-resources closes the response once its body has been read.
            try (Response response = okHttpUtils.postJson(ServletUtils.addPara2Url(MOREDIAN_API_URL + "/visitor/appointment/create", paramMap),
                headerMap, inputLog)) {

                String responseBody = response.body().string();
                //记录接口日志
                apiInterfaceLogService.insertLog("魔点创建访客预约", inputLog, responseBody, 1);
                return JSONObject.parseObject(responseBody);
            }
        } catch (Exception e) {
            log.error("魔点创建访客预约异常: {}", e.getMessage(), e);
            //记录接口日志
            apiInterfaceLogService.insertLog("魔点创建访客预约", inputLog, "异常: " + e.getMessage(), 0);
            throw new RuntimeException(e);
        }

    }


    /**
     * 创建钉钉授权组
     */
    public JSONObject groupCreate(GroupCreateBO groupCreateBO) {
        // Follows the same pattern as appointmentCreate, posting the group definition as JSON and
        // recording it under its own label.
        String inputLog = JSON.toJSONString(groupCreateBO);
        try {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("accessToken", this.getAccessToken());

            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("Content-Type", "application/json");
            try (Response response = okHttpUtils.postJson(ServletUtils.addPara2Url(MOREDIAN_API_URL + "/ding/group/create", paramMap),
                headerMap, inputLog)) {

                String responseBody = response.body().string();
                //记录接口日志
                apiInterfaceLogService.insertLog("魔点创建权限组", inputLog, responseBody, 1);
                return JSONObject.parseObject(responseBody);
            }
        } catch (Exception e) {
            log.error("魔点创建权限组异常: {}", e.getMessage(), e);
            //记录接口日志
            apiInterfaceLogService.insertLog("魔点创建权限组", inputLog, "异常: " + e.getMessage(), 0);
            throw new RuntimeException(e);
        }
    }


    /**
     * 钉钉授权组绑定人员
     */
    public JSONObject groupBindMember(GroupBindMemberBO groupBindMemberBO) {
        // Follows the same pattern, posting the group ID and user IDs as JSON.
        String inputLog = JSON.toJSONString(groupBindMemberBO);
        try {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("accessToken", this.getAccessToken());

            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("Content-Type", "application/json");
            try (Response response = okHttpUtils.postJson(ServletUtils.addPara2Url(MOREDIAN_API_URL + "/ding/group/bindMember", paramMap),
                headerMap, inputLog)) {

                String responseBody = response.body().string();
                //记录接口日志
                apiInterfaceLogService.insertLog("魔点权限组绑定人员", inputLog, responseBody, 1);
                return JSONObject.parseObject(responseBody);
            }
        } catch (Exception e) {
            log.error("魔点权限组绑定人员: {}", e.getMessage(), e);
            //记录接口日志
            apiInterfaceLogService.insertLog("魔点权限组绑定人员", inputLog, "异常: " + e.getMessage(), 0);
            throw new RuntimeException(e);
        }
    }

    /**
     * 查询钉钉部门下的权限组
     */
    public JSONObject getIdsByTpDeptId(String deptId) {
        // GET request with the department ID as a query parameter; the raw department ID is the
        // logged input.
        try {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("accessToken", this.getAccessToken());
            paramMap.put("dingDeptId", deptId);
            try (Response response = okHttpUtils.get(ServletUtils.addPara2Url(MOREDIAN_API_URL + "/ding/group/getIdsByTpDeptId", paramMap))) {

                String responseBody = response.body().string();
                //记录接口日志
                apiInterfaceLogService.insertLog("魔点查询部门下所有权限组ID", deptId, responseBody, 1);
                return JSONObject.parseObject(responseBody);
            }
        } catch (Exception e) {
            log.error("魔点查询部门下所有权限组ID: {}", e.getMessage(), e);
            //记录接口日志
            apiInterfaceLogService.insertLog("魔点查询部门下所有权限组ID", deptId, "异常: " + e.getMessage(), 0);
            throw new RuntimeException(e);
        }
    }

    /**
     * 分页查询权限组下员工ID列表
     */
    public JSONObject listTpMemberId(String groupId, int size, int offset, Long createEndTime) {
        // Paging values are sent as query strings; for example, size 200 and offset 400 request
        // the third page. The log entries reuse the label of getIdsByTpDeptId.
        try {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("accessToken", this.getAccessToken());
            paramMap.put("groupId", groupId);
            paramMap.put("size", String.valueOf(size));
            paramMap.put("offset", String.valueOf(offset));
            // A null createEndTime is sent as the text "null", because String.valueOf receives it
            // as an object.
            paramMap.put("createEndTime", String.valueOf(createEndTime));
            try (Response response = okHttpUtils.get(ServletUtils.addPara2Url(MOREDIAN_API_URL + "/ding/group/listTpMemberId", paramMap))) {

                String responseBody = response.body().string();
                //记录接口日志
                apiInterfaceLogService.insertLog("魔点查询部门下所有权限组ID", groupId, responseBody, 1);
                return JSONObject.parseObject(responseBody);
            }
        } catch (Exception e) {
            log.error("魔点查询部门下所有权限组ID: {}", e.getMessage(), e);
            //记录接口日志
            apiInterfaceLogService.insertLog("魔点查询部门下所有权限组ID", groupId, "异常: " + e.getMessage(), 0);
            throw new RuntimeException(e);
        }
    }


    /**
     * 使用设备ID，查询该设备下所有权限组列表ID
     */
    public JSONObject getIdsByDeviceId(String deviceId) {
        // GET request keyed by device ID; the caller reads the group IDs from the data array of
        // the reply.
        try {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("accessToken", this.getAccessToken());
            paramMap.put("deviceId", deviceId);
            try (Response response = okHttpUtils.get(ServletUtils.addPara2Url(MOREDIAN_API_URL + "/ding/group/getIdsByDeviceId", paramMap))) {

                String responseBody = response.body().string();
                //记录接口日志
                apiInterfaceLogService.insertLog("魔点查询设备下权限组ID", deviceId, responseBody, 1);
                return JSONObject.parseObject(responseBody);
            }
        } catch (Exception e) {
            log.error("魔点查询设备下权限组ID: {}", e.getMessage(), e);
            //记录接口日志
            apiInterfaceLogService.insertLog("魔点查询设备下权限组ID", deviceId, "异常: " + e.getMessage(), 0);
            throw new RuntimeException(e);
        }
    }


}
