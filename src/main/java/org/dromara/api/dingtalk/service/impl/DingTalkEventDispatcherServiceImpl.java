/*
 * Routes decoded DingTalk approval events to the handler registered for their processCode. The
 * injected handlers are indexed into a shared map on first use. dispatchEvent then checks the
 * event, acknowledges unknown codes and old events without handling them, tries to fetch the
 * process instance detail, and passes the event and detail to the handler, returning its result.
 * getHandlerNameByProcessCode reads the same map, so callers can tell ahead of time whether an
 * event has a handler.
 */
package org.dromara.api.dingtalk.service.impl;

import com.alibaba.fastjson2.JSONObject;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.dromara.api.base.service.IApiInterfaceLogService;
import org.dromara.api.dingtalk.handler.AbstractDingTalkEventHandler;
import org.dromara.api.dingtalk.handler.IDingTalkEventHandler;
import org.dromara.api.dingtalk.service.IDingTalkEventDispatcherService;
import org.dromara.common.core.utils.StringUtils;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class DingTalkEventDispatcherServiceImpl implements IDingTalkEventDispatcherService {

    /**
     * All Spring beans implementing IDingTalkEventHandler, in the order Spring injects them.
     */
    private final List<IDingTalkEventHandler> eventHandlers;
    private final IApiInterfaceLogService iApiInterfaceLogService;

    /**
     * 流程编码到处理器的映射缓存
     */
    private final Map<String, IDingTalkEventHandler> handlerMap = new ConcurrentHashMap<>();

    /**
     * 初始化处理器映射
     */
    private synchronized void initHandlerMap() {
        // Filled once, on the first call, from the injected handlers; a concurrent first call waits
        // until the map is full. If two handlers share a processCode, the later one in the list wins.
        if (handlerMap.isEmpty()) {
            for (IDingTalkEventHandler handler : eventHandlers) {
                handlerMap.put(handler.getProcessCode(), handler);
                log.info("注册钉钉事件处理器: {} -> {}", handler.getProcessCode(), handler.getHandlerName());
            }
        }
    }

    @Override
    public String dispatchEvent(JSONObject eventData) {
        String outputLog = "";
        initHandlerMap();

        // 从事件数据中提取processCode
        String processCode = eventData.getString("processCode");
        // Of the checks below, only a blank processCode throws; an unknown code and an old event
        // both return "success".
        if (StringUtils.isBlank(processCode)) {
            outputLog = "事件数据中缺少processCode字段: " + eventData;
            log.warn(outputLog);
            throw new IllegalArgumentException(outputLog);
        }

        // 根据processCode查找对应的处理器
        IDingTalkEventHandler handler = handlerMap.get(processCode);
        if (handler == null) {
            outputLog = "未找到流程编码[" + processCode + "]对应的处理器";
            log.warn(outputLog);
            // Unknown codes are acknowledged with "success", so the event is accepted but not
            // handled.
            return "success";
        }

        Long createTime = eventData.getLong("createTime");

        // 过滤掉2025年9月1日（北京时间）之前的请求；手动构造的事件（/sync、/test*）不带createTime，不过滤
        if (createTime != null && createTime < 1756656000000L) {
            return "success";
        }

        log.info("开始分发事件到处理器[{}]，流程编码: {}", handler.getHandlerName(), processCode);

        // 提取processInstanceId
        String processInstanceId = eventData.getString("processInstanceId");
        Object instanceDetail = null;

        // 如果有processInstanceId，尝试获取流程实例详情
        if (StringUtils.isNotBlank(processInstanceId)) {
            try {
                // 通过反射调用父类的getInstanceDetail方法
                if (handler instanceof AbstractDingTalkEventHandler) {
                    // getDeclaredMethod looks only at the handler's direct superclass, so a
                    // handler two levels below AbstractDingTalkEventHandler gets
                    // NoSuchMethodException, which is caught below, and the detail stays null.
                    Method method = handler.getClass().getSuperclass()
                            .getDeclaredMethod("getInstanceDetail", String.class);
                    method.setAccessible(true);
                    instanceDetail = method.invoke(handler, processInstanceId);
                }
            } catch (Exception e) {
                // Any failure while fetching the detail is only logged; the handler still runs
                // with a null detail.
                log.warn("获取流程实例详情失败: {}", e.getMessage());
            }
        }

        // 使用处理器处理事件
        String result = handler.handleEvent(eventData, instanceDetail);

        log.info("处理器[{}]处理完成，结果: {}", handler.getHandlerName(), result);
        return result;
    }


    @Override
    public String getHandlerNameByProcessCode(String processCode) {
        initHandlerMap();
        IDingTalkEventHandler handler = handlerMap.get(processCode);
        // DingTalkServiceImpl.processCallback compares this fallback text literally to decide
        // whether to log, so the two must stay identical.
        return handler != null ? handler.getHandlerName() : "未找到处理器";
    }
}
