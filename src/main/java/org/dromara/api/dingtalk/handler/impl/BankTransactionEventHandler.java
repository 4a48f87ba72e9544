/*
 * Registers a financial institution as a supplier: when the approval finishes, the institution
 * name is sent to the remote finance system, and the returned id and number are stored in a new
 * local supplier row typed 金融机构. No existing record is looked up, so each finished event attempts
 * a fresh create on both sides.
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
 * 银行往来-供应商（金融机构）
 */
@Component
@Slf4j
public class BankTransactionEventHandler extends AbstractDingTalkEventHandler {

    private final ISupplierService supplierService;

    @Autowired
    public BankTransactionEventHandler(
            ISupplierService supplierService,
            DingTalkRequest dingTalkRequest,
            KingDeeRequest kingDeeRequest) {
        this.supplierService = supplierService;
        this.setDingTalkRequest(dingTalkRequest);
        this.setKingDeeRequest(kingDeeRequest);
    }

    @Override
    public String getProcessCode() {
        return "PROC-FA02AB69-544F-4D3B-B37E-7A2D2AB67CFD";
    }

    @Override
    public String getHandlerName() {
        return "银行往来-供应商（金融机构）流程处理器";
    }

    @Override
    protected String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData) {
        //保存银行往来信息：只需要传递：金融机构名称
        JSONObject data = buildAddJson(formData);
        // The whole response is needed, not just an id, because the supplier code is assigned
        // remotely and read back from it.
        JSONObject result = kingDeeRequest.addSupplierNeedReturn(data);
        saveToSupplier(formData, result);
        return "success";
    }

    private void saveToSupplier(HashMap<String, String> formData, JSONObject result) {
        SupplierBo supplierBo = new SupplierBo();
        // A null result would throw NullPointerException at this call, leaving nothing stored
        // locally.
        supplierBo.setKingdeeSupplierId(result.getString("id"));
        supplierBo.setCode(result.getString("number"));
        supplierBo.setName(formData.get("金融机构名称"));
        supplierBo.setSupplierType("金融机构");
        supplierService.insertByBo(supplierBo);
    }

    /**
     * Start events only log the instance id taken from eventData.
     */
    @Override
    protected String handleProcessStarted(JSONObject eventData, HashMap<String, String> formData) {
        log.info("银行往来-供应商（金融机构）流程启动，实例ID: {}", eventData.getString("processInstanceId"));
        return "success";
    }

    /**
     * Only the name comes from the form; creating org, creator, modifier and the classification
     * standard and group are fixed values in the payload.
     */
    private JSONObject buildAddJson(HashMap<String, String> formData) {
        JSONObject request = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data", jsonArray);
        jsonArray.add(data);
        data.put("name", formData.get("金融机构名称"));
        data.put("createorg_number", "01");
        data.put("creator_number", "ID-000021");
        data.put("modifier_number", "ID-000021");
        // Unlike the data array, entry_groupstandard is sent as a single object rather than a
        // list.
        JSONObject entry_groupstandard = new JSONObject();
        entry_groupstandard.put("standardid_number", "JBFLBZ");
        entry_groupstandard.put("groupid_number", "03");
        data.put("entry_groupstandard", entry_groupstandard);
        return request;
    }
}
