/*
 * Forwards a finished visitor-appointment approval to moreDianService.appointmentCreate. Before
 * the call it loads the current tenant's MoreDianConfig and stores it under the key MoreDian in
 * IConfigCacheUtil's per-thread config map. It then adds the initiator's staffId to the form data
 * passed to the service.
 */
package org.dromara.api.dingtalk.handler.impl;

import com.alibaba.fastjson2.JSONObject;

import java.util.HashMap;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import lombok.extern.slf4j.Slf4j;

import org.dromara.api.base.service.IApiConfigService;
import org.dromara.api.base.utils.IConfigCacheUtil;
import org.dromara.api.dingtalk.handler.AbstractDingTalkEventHandler;
import org.dromara.api.dingtalk.itf.DingTalkRequest;
import org.dromara.api.moredian.entity.MoreDianConfig;
import org.dromara.api.moredian.entity.itf.IConfig;
import org.dromara.api.moredian.service.IMoreDianService;
import org.dromara.common.tenant.helper.TenantHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 新建访客预约处理器
 *
 */
@Slf4j
@Component
public class MoredianAppointmentEventHandler extends AbstractDingTalkEventHandler {

    private final IMoreDianService moreDianService;
    private final IApiConfigService apiConfigService;

    @Autowired
    public MoredianAppointmentEventHandler(
        DingTalkRequest dingTalkRequest,
        IMoreDianService moreDianService,
        IApiConfigService apiConfigService) {
        // 设置父类的依赖项
        super.setDingTalkRequest(dingTalkRequest);
        this.moreDianService = moreDianService;
        this.apiConfigService = apiConfigService;
    }

    @Override
    protected String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData) {
        // 获取当前租户的api配置
        MoreDianConfig moreDianConfig = apiConfigService.queryMoreDianConfig(TenantHelper.getTenantId());
        //手动设置本地缓存值
        ConcurrentMap<String, IConfig> map = Optional.ofNullable(IConfigCacheUtil.configThreadLocal.get()).orElse(new ConcurrentHashMap<>());
        // An existing map on this thread is reused and only its MoreDian entry replaced, so other
        // cached configs stay; set is still needed because the map may be a new one.
        map.put("MoreDian", moreDianConfig);
        IConfigCacheUtil.configThreadLocal.set(map);

        // 传入发起人ID
        formData.put("staffId", eventData.getString("staffId"));
        // staffId overwrites any form field of that name, and the service's reply is returned
        // unchanged.
        return moreDianService.appointmentCreate(formData);
    }

    @Override
    protected String handleProcessStarted(JSONObject eventData, HashMap<String, String> formData) {
        // Start events are not handled; the fixed reply says processing is not yet supported.
        return "暂不支持处理";
    }

    @Override
    public String getProcessCode() {
        return "PROC-F36207CC-BC83-4F98-A60F-0F5DEC9E40E2";
    }

    @Override
    public String getHandlerName() {
        return "魔点访客预约处理器";
    }
}
