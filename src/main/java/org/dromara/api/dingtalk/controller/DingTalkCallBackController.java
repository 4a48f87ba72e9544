/*
 * Receives DingTalk traffic and routes it into the DingTalk service. The signed event callback and
 * the card callback reply at once and pass the payload to a background task. The sync, test and
 * retry endpoints build or reload an event JSON and call handlerBack on the request thread. The
 * event callback reads the DingTalk configuration from the thread-local config cache and builds
 * one encryptor from it, whose key choice depends on the configured event type. That encryptor is
 * shared between the encrypted reply and the background processing. Because the background task
 * runs on another thread, the tenant id and configuration are copied into it and cleared
 * afterwards.
 */
package org.dromara.api.dingtalk.controller;

import cn.dev33.satoken.annotation.SaIgnore;

import com.alibaba.fastjson2.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.dromara.api.base.service.IApiInterfaceLogService;
import org.dromara.api.base.utils.IConfigCacheUtil;
import org.dromara.api.dingtalk.cons.DingTalkCallBackEventType;
import org.dromara.api.dingtalk.entity.vo.DingTalkConfigVO;
import org.dromara.api.dingtalk.itf.DingTalkRequest;
import org.dromara.api.dingtalk.service.IDingTalkService;
import org.dromara.api.dingtalk.utils.DingTalkEncryptor;
import org.dromara.api.kingdee.utils.KingDeeRequest;
import org.dromara.common.core.domain.R;
import org.dromara.common.core.exception.ServiceException;
import org.dromara.common.tenant.helper.TenantHelper;
import org.dromara.common.web.core.BaseController;
import org.dromara.system.service.IPersonService;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/api/dingtalk")
@RequiredArgsConstructor
public class DingTalkCallBackController extends BaseController {

    private final IDingTalkService dingTalkService;
    private final DingTalkRequest dingTalkRequest;
    private final KingDeeRequest kingDeeRequest;
    private final IPersonService personService;
    private final IApiInterfaceLogService apiInterfaceLogService;

    /**
     * Backfills events for one processCode between startTime and endTime. Each returned instance
     * id is wrapped in a synthetic finish event and run through handlerBack. A failure on one
     * instance is logged and the loop moves on, so the reply is "success" even if every instance
     * failed. If fetching the id list throws, that exception is not caught here.
     */
    @PostMapping("/sync")
    public String sync(@RequestBody JSONObject json) {
        List<String> processInstanceIds = dingTalkRequest.getProcessInstanceIds(
            json.getString("processCode"),
            json.getString("startTime"),
            json.getString("endTime")
        );

        for (String processInstanceId : processInstanceIds) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("processInstanceId", processInstanceId);
                jsonObject.put("EventType", "bpms_instance_change");
                jsonObject.put("type", "finish");
                jsonObject.put("processCode", json.getString("processCode"));
                // createTime is the moment of the backfill, not the instance's own time.
                jsonObject.put("createTime", System.currentTimeMillis());
                dingTalkService.handlerBack(jsonObject.toString());
            } catch (Exception e) {
                log.error("处理钉钉回调事件失败", e);
            }
        }
        return "success";
    }


    /**
     * SaIgnore lets this endpoint run without a Sa-Token login session.
     */
    @SaIgnore
    @PostMapping("/callback")
    public Map<String, String> callBack(@RequestParam(value = "msg_signature", required = false) String msg_signature,
                                        @RequestParam(value = "timestamp", required = false) String timeStamp,
                                        @RequestParam(value = "nonce", required = false) String nonce, @RequestParam("t") String t, @RequestBody(required = false) JSONObject json) throws DingTalkEncryptor.DingTalkEncryptException {

        // Requires the config map to be bound to the current thread; if it is absent, orElseThrow
        // throws NoSuchElementException before any reply is built. The "DingTalk" entry is cast to
        // the config object.
        DingTalkConfigVO dingTalkConfigVO = (DingTalkConfigVO) Optional.ofNullable(IConfigCacheUtil.configThreadLocal.get()).orElseThrow().get("DingTalk");

        DingTalkEncryptor dingTalkEncryptor = new DingTalkEncryptor(dingTalkConfigVO.getToken(), dingTalkConfigVO.getAesKey(), getParam(dingTalkConfigVO));

        // The encrypted "success" reply is built before processing starts, so the HTTP answer does
        // not wait for the event to be handled.
        Map<String, String> response = dingTalkEncryptor.getEncryptedMap("success");

        // Read on the request thread, because the thread-locals of this thread are not visible
        // inside the runAsync task.
        String tenantId = TenantHelper.getDynamic();
        CompletableFuture.runAsync(() -> {
            // Rebinds a config map holding only the DingTalk entry on the worker thread, so code
            // that reads the thread-local cache finds the same configuration.
            IConfigCacheUtil.configThreadLocal.set(new ConcurrentHashMap<>(Collections.singletonMap("DingTalk", dingTalkConfigVO)));
            TenantHelper.setDynamic(tenantId);
            try {
                // The signature, timestamp and nonce are optional request parameters and may reach
                // the service as null.
                dingTalkService.processCallback(dingTalkEncryptor, msg_signature, timeStamp, nonce, json);
            } catch (Exception e) {
                log.error("异步处理钉钉回调失败", e);
            } finally {
                TenantHelper.clearDynamic();
                IConfigCacheUtil.configThreadLocal.remove();
            }
        });


        return response;
    }


    /**
     * Chooses the third encryptor argument from eventType: 0 gives suiteKey, 1 gives clientId, 2
     * gives corpId. For example, an eventType of 1 passes clientId. Any other value throws
     * ServiceException, which aborts callBack before a reply exists.
     */
    private String getParam(DingTalkConfigVO dingTalkConfigVO) {
        return switch (dingTalkConfigVO.getEventType()) {
            case DingTalkCallBackEventType.THIRD_APPLICATION -> dingTalkConfigVO.getSuiteKey();
            case DingTalkCallBackEventType.EVENT_SUBSCRIPTION -> dingTalkConfigVO.getClientId();
            case DingTalkCallBackEventType.REGISTER_CALLBACK -> dingTalkConfigVO.getCorpId();
            default -> throw new ServiceException("事件类型不存在");
        };
    }

    /**
     * 测试事件处理
     */
    @PostMapping("/test")
    public String testEvent(@RequestBody JSONObject eventData) {
        try {
            // Exceptions become an "error: ..." string in a normal response rather than an HTTP
            // error.
            return dingTalkService.handlerBack(eventData.toString());
        } catch (Exception e) {
            return "error: " + e.getMessage();
        }
    }

    /**
     * 用ID直接处理流程
     */
    @PostMapping("/test/instance/{processInstanceId}")
    public String testProcessInstance(@PathVariable String processInstanceId) {
        try {
            JSONObject eventData = new JSONObject();
            eventData.put("EventType", "bpms_instance_change");
            eventData.put("type", "finish");
            eventData.put("processInstanceId", processInstanceId);
            eventData.put("processCode", "PROC-99713296-A30D-4B9E-A1F5-E3AB6980EC25"); // 默认processCode
            eventData.put("createTime", System.currentTimeMillis());

            return dingTalkService.handlerBack(eventData.toString());
        } catch (Exception e) {
            return "error: " + e.getMessage();
        }
    }

    /**
     * 测试流程处理
     */
    @PostMapping("/test/process")
    public String testProcess(@RequestParam String processCode, @RequestParam(defaultValue = "finish") String eventType, @RequestParam String processInstanceId) {
        try {
            // 构建测试事件数据
            JSONObject eventData = new JSONObject();
            eventData.put("EventType", "bpms_instance_change");
            eventData.put("type", eventType);
            eventData.put("processInstanceId", processInstanceId);
            eventData.put("processCode", processCode);
            eventData.put("createTime", System.currentTimeMillis());

            return dingTalkService.handlerBack(eventData.toString());
        } catch (Exception e) {
            return "error: " + e.getMessage();
        }
    }

    /**
     * 用ID重跑接口
     */
    @PostMapping("/retry/{id}")
    public R<String> retryByLogId(@PathVariable Long id) {
        try {
            // 1. 查询接口日志
            var logVo = apiInterfaceLogService.queryById(id);
            if (logVo == null) {
                return R.fail("error: 未找到ID为 " + id + " 的接口日志记录");
            }

            // 2. 检查是否有输入日志
            if (logVo.getInputLog() == null || logVo.getInputLog().trim().isEmpty()) {
                return R.fail("error: 该记录的inputLog为空，无法处理");
            }

            log.info("开始重新处理接口日志ID: {}, inputLog: {}", id, logVo.getInputLog());

            // 3. 使用inputLog重新处理接口逻辑
            String result = dingTalkService.handlerBack(logVo.getInputLog());

            // 4. 更新主表的success标识和输出日志
            var updateBo = new org.dromara.api.base.domain.bo.ApiInterfaceLogBo();
            updateBo.setId(id);
            updateBo.setSuccess(1); // 设置为成功
            updateBo.setOutputLog(result); // 设置输出日志

            // 更新主表记录
            boolean updateResult = apiInterfaceLogService.updateByBo(updateBo);

            if (updateResult) {
                log.info("接口日志ID: {} 处理成功，已更新success标识", id);
                return R.ok("success: " + result);
            } else {
                log.error("接口日志ID: {} 处理成功，但更新success标识失败", id);
                // The handler result is still returned, flagged as a warning, when the status
                // update reports false.
                return R.warn("warning: 处理成功但更新状态失败，结果: " + result);
            }

        } catch (Exception e) {
            log.error("重新处理接口日志ID: {} 失败", id, e);
            return R.fail("error: " + e.getMessage());
        }
    }

    /**
     * 钉钉卡片交互回调
     * 立即返回格式化的JSON对象，然后异步处理
     *
     * @param callbackData 钉钉卡片回调数据
     * @return 立即返回的JSON对象响应
     */
    @SaIgnore
    @PostMapping("/card/callback")
    public JSONObject cardCallback(@RequestBody JSONObject callbackData) {

        JSONObject immediateResponse = createImmediateResponse(callbackData);


        CompletableFuture.runAsync(() -> {
            try {
                dingTalkService.processCardCallback(callbackData);
            } catch (Exception e) {
                log.error("异步处理钉钉卡片回调失败", e);
            }
        });

        return immediateResponse;
    }

    /**
     * 创建立即响应对象
     */
    private JSONObject createImmediateResponse(JSONObject callbackData) {
        JSONObject response = new JSONObject();

        // 添加cardUpdateOptions配置
        JSONObject cardUpdateOptions = new JSONObject();
        cardUpdateOptions.put("updateCardDataByKey", true);
        cardUpdateOptions.put("updatePrivateDataByKey", true);
        response.put("cardUpdateOptions", cardUpdateOptions);

        // 如果回调数据中包含userPrivateData，则回传
        JSONObject userPrivateData = callbackData.getJSONObject("userPrivateData");
        if (userPrivateData != null) {
            response.put("userPrivateData", userPrivateData);
        }

        return response;
    }

}
