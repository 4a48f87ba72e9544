/*
 * Syncs a bank account from a finished approval into the remote finance system and the local
 * bank-account table. handleProcessFinished looks the account up locally, then either creates it
 * remotely and inserts a local row keyed by the returned id, or sends an update and rewrites the
 * stored row. buildAddJson turns the company, category and opening-bank names from the form into
 * codes through the lookup services. In both branches the remote call runs before the local write,
 * so if it throws, nothing is written locally.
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
import org.dromara.system.domain.BankAccount;
import org.dromara.system.domain.BankType;
import org.dromara.system.domain.bo.BankAccountBo;
import org.dromara.system.domain.vo.OrgVo;
import org.dromara.system.service.IBankAccountService;
import org.dromara.system.service.IBankService;
import org.dromara.system.service.IBankTypeService;
import org.dromara.system.service.IOrgService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 银行账户流程处理器
 */
@Component
@Slf4j
public class BankAccountEventHandler extends AbstractDingTalkEventHandler {

    private final IOrgService orgService;
    private final IBankAccountService bankAccountService;
    private final IBankTypeService bankTypeService;
    private final IBankService bankService;

    @Autowired
    public BankAccountEventHandler(
            DingTalkRequest dingTalkRequest,
            KingDeeRequest kingDeeRequest,
            IOrgService orgService,
            IApiInstanceSyncService apiInstanceSyncService,
            IBankAccountService bankAccountService,
            IBankTypeService bankTypeService,
            IBankService bankService) {
        this.setDingTalkRequest(dingTalkRequest);
        this.setKingDeeRequest(kingDeeRequest);
        this.setApiInstanceSyncService(apiInstanceSyncService);
        this.orgService = orgService;
        this.bankAccountService = bankAccountService;
        this.bankTypeService = bankTypeService;
        this.bankService = bankService;
    }

    @Override
    protected String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData) {
        //保存银行账户：只需要传递：所属公司、简称、银行账号、银行类别、开户行
        String code = formData.get("银行账号");
        // A match needs both the account number and the approving-company value; a null result
        // sends the event down the create path.
        BankAccount bankAccount = bankAccountService.queryByCode(code, formData.get("审批公司"));
        if (bankAccount == null) {
            JSONObject json = buildAddJson(formData);
            String id = kingDeeRequest.addBankAccount(json);
            saveData(id, formData);
        } else {
            // The update sends the same payload the create path builds, with no id field added to
            // it.
            JSONObject json = buildAddJson(formData);
            kingDeeRequest.updateBankAccount(json);
            updateData(bankAccount, formData);
        }
        return "success";
    }

    /**
     * Overwrites the five form-driven fields on the loaded entity, then copies same-named
     * properties into a Bo, so stored values the form does not supply are carried into the update.
     */
    private void updateData(BankAccount bankAccount, HashMap<String, String> formData) {
        bankAccount.setOrg(formData.get("所属公司"));
        bankAccount.setCode(formData.get("银行账号"));
        bankAccount.setName(formData.get("简称"));
        bankAccount.setBankType(formData.get("银行类别"));
        bankAccount.setBankName(formData.get("开户行"));
        BankAccountBo bankAccountBo = new BankAccountBo();
        BeanUtils.copyProperties(bankAccount, bankAccountBo);
        bankAccountService.updateByBo(bankAccountBo);
    }

    private void saveData(String id, HashMap<String, String> formData) {
        BankAccountBo bankAccountBo = new BankAccountBo();
        // The remote id becomes the local key; Long.valueOf throws NumberFormatException if the
        // returned id is null or not a decimal number, and the insert is then skipped.
        bankAccountBo.setId(Long.valueOf(id));
        bankAccountBo.setOrg(formData.get("所属公司"));
        bankAccountBo.setCode(formData.get("银行账号"));
        bankAccountBo.setName(formData.get("简称"));
        bankAccountBo.setBankType(formData.get("银行类别"));
        bankAccountBo.setBankName(formData.get("开户行"));
        bankAccountService.insertByBo(bankAccountBo);
    }

    /**
     * Builds the request as {data:[{...}]}, a one-element array wrapping a single account record.
     */
    private JSONObject buildAddJson(HashMap<String, String> formData) {
        JSONObject request = new JSONObject();
        JSONArray dataArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data", dataArray);
        dataArray.add(data);
        // One organisation code fills the company, opening and creating org alike; a null lookup
        // result would throw NullPointerException here, before any remote call.
        OrgVo orgVo = orgService.queryByName(formData.get("所属公司"));
        data.put("company_number", orgVo.getCode());
        data.put("openorg_number", orgVo.getCode());
        data.put("createorg_number", orgVo.getCode());
        // The account number serves both as the record number and as the bank account number, and
        // the short name as both name and account name.
        data.put("number", formData.get("银行账号"));
        data.put("name", formData.get("简称"));
        data.put("finorgtype", "0");
        data.put("bankaccountnumber", formData.get("银行账号"));
        data.put("acctstyle", "normal");
        data.put("acctname", formData.get("简称"));
        // Category and opening bank are looked up by the names typed in the form and sent as
        // codes; either lookup returning null ends the method with a NullPointerException.
        BankType bankType = bankTypeService.queryByName(formData.get("银行类别"));
        data.put("banktype_number", bankType.getCode());
        Bank bank = bankService.queryByName(formData.get("开户行"));
        data.put("bank_number", bank.getCode());
        // Currency is fixed to CNY, both as the default and as the single entry in the currency
        // list.
        data.put("defaultcurrency_number", "CNY");
        JSONArray currency = new JSONArray();
        JSONObject currencyObj = new JSONObject();
        currencyObj.put("number", "CNY");
        currency.add(currencyObj);
        data.put("currency", currency);
        return request;
    }

    /**
     * Nothing is done when the process starts, and an empty string is returned rather than
     * success.
     */
    @Override
    protected String handleProcessStarted(JSONObject eventData, HashMap<String, String> formData) {
        return "";
    }

    @Override
    public String getProcessCode() {
        return "PROC-F8E85766-6432-4E17-9B10-8F0B2247E228";
    }

    @Override
    public String getHandlerName() {
        return "银行账户流程处理器";
    }
}
