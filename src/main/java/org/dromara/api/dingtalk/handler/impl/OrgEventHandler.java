/*
 * Creates an organisation record when an approval instance finishes, copying 公司编码 and 公司名称 from
 * the form into an OrgBo and inserting it through orgService. Start events do nothing, and the
 * constructor hands the shared request clients to the base-class setters.
 */
package org.dromara.api.dingtalk.handler.impl;

import com.alibaba.fastjson2.JSONObject;

import java.util.HashMap;

import lombok.extern.slf4j.Slf4j;

import org.dromara.api.dingtalk.handler.AbstractDingTalkEventHandler;
import org.dromara.api.dingtalk.itf.DingTalkRequest;
import org.dromara.api.kingdee.utils.KingDeeRequest;
import org.dromara.system.domain.bo.OrgBo;
import org.dromara.system.service.IOrgService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class OrgEventHandler extends AbstractDingTalkEventHandler {

    private final IOrgService orgService;

    @Autowired
    public OrgEventHandler(DingTalkRequest dingTalkRequest,
                           KingDeeRequest kingDeeRequest,
                           IOrgService orgService) {
        this.setDingTalkRequest(dingTalkRequest);
        this.setKingDeeRequest(kingDeeRequest);
        this.orgService = orgService;
    }

    @Override
    public String getProcessCode() {
        // Returns an empty process code.
        return "";
    }

    @Override
    public String getHandlerName() {
        return "公司处理器";
    }

    @Override
    protected String handleProcessStarted(JSONObject eventData,
                                          HashMap<String, String> formData) {
        return "";
    }

    @Override
    protected String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData) {
        // Form values are copied without checks; a missing key leaves the code or name null and
        // still reaches insertByBo.
        OrgBo orgBo = new OrgBo();
        orgBo.setCode(formData.get("公司编码"));
        orgBo.setName(formData.get("公司名称"));
        orgService.insertByBo(orgBo);
        // The insert result is not inspected, so "success" is returned whenever insertByBo does
        // not throw.
        return "success";
    }
}
