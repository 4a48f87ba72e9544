/*
 * Syncs an opening bank from a finished approval into the remote finance system and the local bank
 * table, keyed by the branch code from the form. handleProcessFinished builds one payload, then
 * either creates the remote record and inserts a local row holding the returned id, or updates
 * both sides for an existing code. setBankValue holds the fields both paths write, so a new form
 * field only needs adding there once.
 */
package org.dromara.api.dingtalk.handler.impl;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.HashMap;

import lombok.extern.slf4j.Slf4j;

import org.dromara.api.base.service.IApiInstanceSyncService;
import org.dromara.api.dingtalk.handler.AbstractDingTalkEventHandler;
import org.dromara.api.dingtalk.itf.DingTalkRequest;
import org.dromara.api.kingdee.utils.KingDeeRequest;
import org.dromara.system.domain.Bank;
import org.dromara.system.domain.BankType;
import org.dromara.system.domain.bo.BankBo;
import org.dromara.system.service.IBankService;
import org.dromara.system.service.IBankTypeService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 开户行流程处理器
 * 处理开户行相关的流程事件
 */
@Component
@Slf4j
public class BankDocEventHandler extends AbstractDingTalkEventHandler {

    private final IBankTypeService bankTypeService;
    private final IBankService bankService;

    @Autowired
    public BankDocEventHandler(DingTalkRequest dingTalkRequest,
                               IBankTypeService bankTypeService,
                               IBankService bankService,
                               KingDeeRequest kingDeeRequest,
                               IApiInstanceSyncService apiInstanceSyncService) {
        this.setDingTalkRequest(dingTalkRequest);
        this.setKingDeeRequest(kingDeeRequest);
        this.setApiInstanceSyncService(apiInstanceSyncService);
        this.bankTypeService = bankTypeService;
        this.bankService = bankService;
    }

    @Override
    public String getProcessCode() {
        return "PROC-C038F325-1BAD-4935-AA07-B5A73286D068";
    }

    @Override
    public String getHandlerName() {
        return "开户行流程处理器";
    }

    @Override
    protected String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData) {
        String code = formData.get("开户行编码");
        Bank bank = bankService.queryByCode(code);
        // The payload is built before the branch and shared by both paths, so its remote
        // union-number lookup runs for creates and updates alike.
        JSONObject addJson = buildAddJSON(formData);
        if (bank == null) {
            String id = kingDeeRequest.addFinOrgInfo(addJson);
            addBank(id, formData);
        } else {
            kingDeeRequest.updateFinOrgInfo(addJson);
            updateBank(bank, formData);
        }
        return "success";
    }

    /**
     * Builds {data:[{...}]} with code, name, the category code resolved by name, a fixed
     * institution type and the union number queried remotely by branch name; a null category
     * lookup throws NullPointerException before any remote call.
     */
    private JSONObject buildAddJSON(HashMap<String, String> formData) {
        JSONObject request = new JSONObject();
        JSONArray dataArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data", dataArray);
        dataArray.add(data);
        data.put("number", formData.get("开户行编码"));
        data.put("name", formData.get("开户行名称"));
        BankType bankType = bankTypeService.queryByName(formData.get("银行类别"));
        data.put("bank_cate_number", bankType.getCode());
        data.put("finorgtype_number", "FI-014");
        data.put("bebank_number", kingDeeRequest.queryBankUnionNumber(formData.get("开户行名称")));
        return request;
    }

    /**
     * Starts from a copy of the stored entity, so values the form does not supply, such as the
     * code, survive; only name and category are then overwritten.
     */
    private void updateBank(Bank bank, HashMap<String, String> formData) {
        BankBo bankBo = new BankBo();
        BeanUtils.copyProperties(bank, bankBo);
        setBankValue(bankBo, formData);
        bankService.updateByBo(bankBo);
    }

    /**
     * The remote id is kept as a string in kingdeeId rather than being turned into the local key.
     */
    private void addBank(String id, HashMap<String, String> formData) {
        BankBo bankBo = new BankBo();
        bankBo.setCode(formData.get("开户行编码"));
        setBankValue(bankBo, formData);
        bankBo.setKingdeeId(id);
        bankService.insertByBo(bankBo);
    }

    private void setBankValue(BankBo bankBo, HashMap<String, String> formData) {
        bankBo.setName(formData.get("开户行名称"));
        bankBo.setBankType(formData.get("银行类别"));
    }

    /**
     * Start events only log the instance id taken from eventData.
     */
    @Override
    protected String handleProcessStarted(JSONObject eventData, HashMap<String, String> formData) {
        log.info("开户行流程启动，实例ID: {}", eventData.getString("processInstanceId"));
        return "success";
    }
}
