/*
 * Stores a new bank category locally when its approval finishes, taking the code and name straight
 * from the form. No remote call is made, even though the remote client is handed to the base
 * class, and no check is made for an existing code.
 */
package org.dromara.api.dingtalk.handler.impl;

import com.alibaba.fastjson2.JSONObject;

import java.util.HashMap;

import lombok.extern.slf4j.Slf4j;

import org.dromara.api.dingtalk.handler.AbstractDingTalkEventHandler;
import org.dromara.api.dingtalk.itf.DingTalkRequest;
import org.dromara.api.kingdee.utils.KingDeeRequest;
import org.dromara.system.domain.bo.BanktypeBo;
import org.dromara.system.service.IBankTypeService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 银行类别流程处理器
 * 处理银行类别相关的流程事件
 */
@Component
@Slf4j
public class BankTypeEventHandler extends AbstractDingTalkEventHandler {

    private final IBankTypeService bankTypeService;

    @Autowired
    public BankTypeEventHandler(IBankTypeService bankTypeService, DingTalkRequest dingTalkRequest, KingDeeRequest kingDeeRequest) {
        this.setDingTalkRequest(dingTalkRequest);
        this.setKingDeeRequest(kingDeeRequest);
        this.bankTypeService = bankTypeService;
    }

    @Override
    protected String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData) {
        // Every finished event inserts; a repeated approval with the same code reaches insertByBo
        // again.
        BanktypeBo banktypeBo = new BanktypeBo();
        banktypeBo.setCode(formData.get("编码"));
        banktypeBo.setName(formData.get("银行名称"));
        bankTypeService.insertByBo(banktypeBo);
        return "success";
    }

    /**
     * Start events are ignored and return an empty string.
     */
    @Override
    protected String handleProcessStarted(JSONObject eventData, HashMap<String, String> formData) {
        return "";
    }

    @Override
    public String getProcessCode() {
        return "PROC-BEB689C0-AA5F-444F-BED1-8E5C4764C846";
    }

    @Override
    public String getHandlerName() {
        return "银行类别流程处理器";
    }
}
