/*
 * Accepts DingTalk callbacks and replays failed ones. processCallback decrypts the signed payload,
 * answers URL checks and refused approvals directly, and hands the rest to the event dispatcher.
 * It writes an interface log only for events whose processCode has a handler, and a logged event
 * that fails also triggers createAndDeliver with the new log ID. retryByLogId feeds a logged input
 * back through handlerBack and marks the log successful. processCardCallback calls it with the
 * card's outTrackId read as that log ID, then updates the card.
 */
package org.dromara.api.dingtalk.service.impl;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.dromara.api.base.domain.bo.ApiInterfaceLogBo;
import org.dromara.api.base.domain.vo.ApiInterfaceLogVo;
import org.dromara.api.base.service.IApiInterfaceLogService;
import org.dromara.api.dingtalk.config.DingTalkConfig;
import org.dromara.api.dingtalk.itf.DingTalkRequest;
import org.dromara.api.dingtalk.service.IDingTalkEventDispatcherService;
import org.dromara.api.dingtalk.service.IDingTalkService;
import org.dromara.api.dingtalk.utils.DingTalkEncryptor;
import org.dromara.common.core.utils.StringUtils;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class DingTalkServiceImpl implements IDingTalkService
{

    private final IDingTalkEventDispatcherService eventDispatcherService;
    private final IApiInterfaceLogService iApiInterfaceLogService;
    private final DingTalkConfig dingTalkConfig;
    private final DingTalkRequest dingTalkRequest;


    @Override
    public String handlerBack(String data)
    {
        // 第一步：解析JSON数据
        JSONObject eventJson = JSON.parseObject(data);
        log.info("收到钉钉回调事件: {}", eventJson);

        // 检查EventType是否为check_url
        if (StringUtils.equals(eventJson.getString("EventType"), "check_url")) {
            return "success";
        }

        // 第二步：使用分发服务处理事件
        return eventDispatcherService.dispatchEvent(eventJson);
    }

    @Override
    public Map<String, String> processCallback(DingTalkEncryptor dingTalkEncryptor, String msg_signature, String timeStamp, String nonce, JSONObject json) {
        // 在方法开头初始化变量
        String inputLog = "";
        String outputLog = "";
        // success stays 0 unless the dispatch returns normally; shouldLog turns true only once a
        // handler is known, so decryption errors, URL checks, refusals and unknown codes leave no
        // log.
        int success = 0;
        boolean shouldLog = false;
        String actionName = "钉钉回调事件";

        try {
            // 获取原始加密数据
            String encryptMsg = json == null ? null : json.getString("encrypt");

            // 解密处理
            String decryptMsg = dingTalkEncryptor.getDecryptMsg(msg_signature, timeStamp, nonce, encryptMsg);
            JSONObject eventJson = JSON.parseObject(decryptMsg);
            inputLog = eventJson.toString();  // 直接赋值给外部变量

            // 检查EventType是否为check_url
            if (StringUtils.equals(eventJson.getString("EventType"), "check_url")) {
                return dingTalkEncryptor.getEncryptedMap("success");
            }

            // 被拒绝的审批直接返回
            if (StringUtils.equals("refuse", eventJson.getString("result"))) {
                return dingTalkEncryptor.getEncryptedMap("success");
            }

            // 根据事件类型获取processCode
            String processCode = eventJson.getString("processCode");

            // 判断是否应该记录日志
            String handlerName = eventDispatcherService.getHandlerNameByProcessCode(processCode);
            // Relies on the exact fallback text the dispatcher returns when no handler is found.
            boolean hasHandler = handlerName != null && !"未找到处理器".equals(handlerName);

            if (!hasHandler) {
                // Without a handler the dispatch still runs, so the dispatcher's own checks and
                // reply apply, but nothing is logged.
                String result = eventDispatcherService.dispatchEvent(eventJson);
                return dingTalkEncryptor.getEncryptedMap(result);
            }


            // 在这里确定actionName（如果有处理器的情况）
            shouldLog = true;
            actionName = "钉钉回调-" + handlerName;

            // 使用分发服务处理事件
            String result = eventDispatcherService.dispatchEvent(eventJson);
            // Any string the handler returns counts as success; in the logged path only an
            // exception records success 0.
            outputLog = result;
            success = 1;

            return dingTalkEncryptor.getEncryptedMap(result);

        } catch (Exception e) {
            outputLog = "异常: " + e.getMessage();
            log.error("钉钉回调处理异常: {}", e.getMessage(), e);
            // The error is rethrown after logging, and the finally block still runs, so a logged
            // event that failed gets both a log row and a card.
            throw new RuntimeException(e);
        } finally {
            // 只有当shouldLog为true时才插入日志
            if (shouldLog) {
                // This runs after the return value or exception is settled; the log ID returned
                // here is passed to createAndDeliver, and retryByLogId expects the same ID.
                Long logId = iApiInterfaceLogService.insertLog(actionName, inputLog, outputLog, success);
                if (success == 0) {
                    // 如果处理失败，创建并发送卡片通知
                        dingTalkRequest.createAndDeliver(inputLog, outputLog, logId);
                }
            }
        }
    }


    @Override
    public String retryByLogId(Long logId) {
        // 1. 根据ID查询接口日志记录
        ApiInterfaceLogVo logVo = iApiInterfaceLogService.queryById(logId);
        if (logVo == null) {
            throw new RuntimeException("未找到ID为 " + logId + " 的接口日志记录");
        }

        // 2. 验证inputLog不为空
        if (logVo.getInputLog() == null || logVo.getInputLog().trim().isEmpty()) {
            throw new RuntimeException("该记录的inputLog为空，无法处理");
        }

        log.info("开始重新处理接口日志ID: {}, inputLog: {}", logId, logVo.getInputLog());

        // 3. 使用inputLog调用handlerBack方法重新处理接口请求
        String result = this.handlerBack(logVo.getInputLog());

        // 4. 更新日志记录：设置success为1，并保存outputLog
        ApiInterfaceLogBo updateBo = new ApiInterfaceLogBo();
        updateBo.setId(logId);
        // Success is set only when handlerBack returns; if it throws, the record stays as it was
        // and the exception reaches the caller.
        updateBo.setSuccess(1);
        updateBo.setOutputLog(result);
        boolean updateResult = iApiInterfaceLogService.updateByBo(updateBo);

        // A failed update is only logged; the replay result is still returned.
        if (!updateResult) {
            log.warn("接口日志ID: {} 处理成功，但更新success标识失败", logId);
        } else {
            log.info("接口日志ID: {} 处理成功，已更新success标识", logId);
        }

        // 5. 返回处理结果
        return result;
    }

    @Override
    public void processCardCallback(JSONObject callbackData) {
        log.info("收到钉钉卡片回调: {}", callbackData.toString());
        String outTrackId = callbackData.getString("outTrackId");
        if (StringUtils.isEmpty(outTrackId)) {
            log.error("卡片回调数据中未找到outTrackId");
            return;
        }
        Long logId;
        try {
            // outTrackId must be the numeric ID of an interface log row; anything else is logged
            // and ignored.
            logId = Long.parseLong(outTrackId);
        } catch (NumberFormatException e) {
            log.error("outTrackId格式错误: {}", outTrackId);
            return;
        }
        try {
            // 触发重新处理
            retryByLogId(logId);
            // 构建并发送卡片更新请求
            JSONObject cardData = new JSONObject();
            JSONObject cardParamMap = new JSONObject();
            cardParamMap.put("success", "成功");
            cardParamMap.put("message", "处理完成");
            cardParamMap.put("submitted", true);
            cardData.put("cardParamMap", cardParamMap);
            // 取回调中的用户私有数据
            JSONObject privateData = callbackData.getJSONObject("userPrivateData");
            JSONObject cardUpdateOptions = new JSONObject();
            cardUpdateOptions.put("updateCardDataByKey", true);
            cardUpdateOptions.put("updatePrivateDataByKey", true);
            // The card is marked as submitted with success text and sends back the user's private
            // data from the callback.
            JSONObject updateResult = dingTalkRequest.updateCard(outTrackId, cardData, privateData, cardUpdateOptions);
            log.info("卡片更新结果: {}", updateResult.toString());

        } catch (Exception e) {
            log.error("处理钉钉卡片回调失败", e);
        }
    }
}
