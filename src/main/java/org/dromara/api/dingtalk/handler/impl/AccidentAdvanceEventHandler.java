/*
 * Registers the supplier named in a finished approval with the ERP and then keeps a local copy of
 * it. On finish, buildAddJson wraps one supplier record in a data array,
 * kingDeeRequest.addSupplierNeedReturn submits it, and saveToSupplier copies the returned id and
 * number, plus the form's 名称, into a SupplierBo of type 其他. Start events only log the instance ID.
 * The constructor hands the request clients to base class setters, so the inherited kingDeeRequest
 * field is set before any event is handled.
 */
package org.dromara.api.dingtalk.handler.impl;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.HashMap;

import lombok.extern.slf4j.Slf4j;

import org.dromara.api.dingtalk.handler.AbstractDingTalkEventHandler;
import org.dromara.api.dingtalk.itf.DingTalkRequest;
import org.dromara.api.kingdee.utils.KingDeeRequest;
import org.dromara.system.domain.bo.SupplierBo;
import org.dromara.system.service.ISupplierService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 事故垫款-供应商（其他）流程事件处理器
 *
 */
@Slf4j
@Component
public class AccidentAdvanceEventHandler extends AbstractDingTalkEventHandler {

    private final ISupplierService supplierService;

    /**
     * Request clients go to the base class through setters because handleProcessFinished reads the
     * inherited kingDeeRequest field.
     */
    @Autowired
    public AccidentAdvanceEventHandler(ISupplierService supplierService,
                                       DingTalkRequest dingTalkRequest,
                                       KingDeeRequest kingDeeRequest) {
        this.supplierService = supplierService;
        this.setDingTalkRequest(dingTalkRequest);
        this.setKingDeeRequest(kingDeeRequest);
    }

    @Override
    public String getProcessCode() {
        return "PROC-7887093D-31C9-4295-A15A-31F2FCBCBB5C";
    }

    @Override
    public String getHandlerName() {
        return "事故垫款-供应商（其他）流程处理器";
    }

    @Override
    protected String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData) {
        // The local insert runs only after addSupplierNeedReturn returns, because the saved
        // supplier's id and code come from that response.
        JSONObject data = buildAddJson(formData);
        JSONObject result = kingDeeRequest.addSupplierNeedReturn(data);
        saveToSupplier(formData, result);
        return "success";
    }

    private void saveToSupplier(HashMap<String, String> formData, JSONObject result) {
        SupplierBo supplierBo = new SupplierBo();
        supplierBo.setKingdeeSupplierId(result.getString("id"));
        supplierBo.setCode(result.getString("number"));
        supplierBo.setName(formData.get("名称"));
        // Every supplier created here gets the type 其他, whatever the form holds.
        supplierBo.setSupplierType("其他");
        supplierService.insertByBo(supplierBo);
    }

    @Override
    protected String handleProcessStarted(JSONObject eventData, HashMap<String, String> formData) {
        log.info("事故垫款-供应商（其他）流程启动，实例ID: {}", eventData.getString("processInstanceId"));
        return "success";
    }

    private JSONObject buildAddJson(HashMap<String, String> formData) {
        JSONObject request = new JSONObject();
        //表头
        JSONArray jsonArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data", jsonArray);
        jsonArray.add(data);

        data.put("name", formData.get("名称"));
        // The creating org and the creator and modifier numbers are fixed constants, not read from
        // the form.
        data.put("createorg_number", "01");
        data.put("creator_number", "ID-000021");
        data.put("modifier_number", "ID-000021");

        //分组字段
        JSONObject entry_groupstandard = new JSONObject();
        // New suppliers go under a fixed group standard and group number, not a group chosen in
        // the form.
        entry_groupstandard.put("standardid_number", "JBFLBZ");
        entry_groupstandard.put("groupid_number", "waitgroup");
        data.put("entry_groupstandard", entry_groupstandard);
        return request;
    }
}
