/*
 * Keeps customers in step between approvals, the remote finance system and the local customer
 * table. handleProcessFinished looks up the customer by its own code; a miss builds a full create
 * payload and stores the returned remote id, a hit builds an update payload carrying the stored
 * remote id. setCustomer holds the form-to-entity mapping both paths share, and both payload
 * builders use the same classification logic. Bank details go into an update only when the account
 * number has changed.
 */
package org.dromara.api.dingtalk.handler.impl;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.HashMap;

import lombok.extern.slf4j.Slf4j;

import org.dromara.api.dingtalk.handler.AbstractDingTalkEventHandler;
import org.dromara.api.dingtalk.itf.DingTalkRequest;
import org.dromara.api.kingdee.utils.KingDeeRequest;
import org.dromara.common.core.utils.StringUtils;
import org.dromara.system.domain.Customer;
import org.dromara.system.domain.bo.CustomerBo;
import org.dromara.system.service.ICustomerService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 客户处理器
 */
@Component
@Slf4j
public class CustomerEventHandler extends AbstractDingTalkEventHandler {

    private final ICustomerService customerService;

    @Autowired
    public CustomerEventHandler(
            DingTalkRequest dingTalkRequest,
            KingDeeRequest kingDeeRequest,
            ICustomerService customerService) {
        this.setDingTalkRequest(dingTalkRequest);
        this.setKingDeeRequest(kingDeeRequest);
        this.customerService = customerService;
    }

    @Override
    public String getProcessCode() {
        return "PROC-99713296-A30D-4B9E-A1F5-E3AB6980EC25";
    }

    @Override
    public String getHandlerName() {
        return "客户流程处理器";
    }

    @Override
    protected String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData) {
        // 使用我们自己的客户编码进行检索
        String code = formData.get("客户编码");
        // A null result means the code is new and the create path runs; otherwise the stored
        // entity drives both the remote update and the local rewrite.
        Customer customer = customerService.queryByCode(code);
        if (customer == null) {
            JSONObject data = buildAddJson(formData);
            String kingdeeId = kingDeeRequest.addCustomer(data);
            saveToCustomer(formData, kingdeeId);
        } else {
            // buildUpdateJson must run before updateToCustomer: setCustomer overwrites bankAccount
            // on this same object, after which the changed-account check in the builder would
            // always see equal values.
            JSONObject data = buildUpdateJson(formData, customer);
            kingDeeRequest.updateCustomer(data);
            updateToCustomer(formData, customer);
        }
        return "success";
    }

    @Override
    protected String handleProcessStarted(JSONObject eventData, HashMap<String, String> formData) {
        log.info("客户流程启动，实例ID: {}", eventData.getString("processInstanceId"));
        return "success";
    }

    /**
     * Fills a fresh entity, then copies it into a Bo by matching property names; the remote id is
     * set first and setCustomer never touches it.
     */
    private void saveToCustomer(HashMap<String, String> formData, String id) {
        Customer customer = new Customer();
        customer.setKingdeeCustomerId(id);
        setCustomer(customer, formData);
        CustomerBo customerBo = new CustomerBo();
        BeanUtils.copyProperties(customer, customerBo);
        customerService.insertByBo(customerBo);
    }

    /**
     * Mutates the loaded entity in place, so the caller's customer object reflects the form
     * afterwards.
     */
    private void updateToCustomer(HashMap<String, String> formData, Customer customer) {
        setCustomer(customer, formData);
        CustomerBo customerBo = new CustomerBo();
        BeanUtils.copyProperties(customer, customerBo);
        customerService.updateByBo(customerBo);
    }

    private void setCustomer(Customer customer, HashMap<String, String> formData) {
        customer.setName(formData.get("客户名称"));
        customer.setCode(formData.get("客户编码"));
        customer.setCustomerType(formData.get("客户分类"));
        customer.setCreditCode(formData.get("统一信用代码"));
        customer.setBankAccount(formData.get("银行账号"));
        customer.setAccountName(formData.get("账户名称"));
        customer.setBankName(formData.get("开户行"));
        customer.setBankCode(formData.get("开户行编码"));
        customer.setBankType(formData.get("银行类别"));
    }

    /**
     * Builds {data:[{...}]} for a create; the bank entry is always included, while bank_number is
     * added only when the remote union-number query returns non-blank text.
     */
    private JSONObject buildAddJson(HashMap<String, String> formData) {
        JSONObject request = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data", jsonArray);
        jsonArray.add(data);
        data.put("name", formData.get("客户名称"));
        data.put("number", formData.get("客户编码"));
        data.put("createorg_number", "01");
        data.put("societycreditcode", formData.get("统一信用代码"));
        JSONObject entry_bank = new JSONObject();
        entry_bank.put("bankaccount", formData.get("银行账号"));
        entry_bank.put("accountname", formData.get("账户名称"));
        String bankNumber = kingDeeRequest.queryBankUnionNumber(formData.get("开户行"));
        if (StringUtils.isNotBlank(bankNumber)) {
            entry_bank.put("bank_number", bankNumber);
        }
        entry_bank.put("currency_number", "CNY");
        data.put("entry_bank", entry_bank);
        JSONObject entry_groupstandard = new JSONObject();
        entry_groupstandard.put("standardid_number", "JBFLBZ");
        // Classification maps 内部客户 to group 01 and 外部客户 to 02; any other value, or none, leaves
        // groupid_number out and sends only the standard.
        if (StringUtils.equals(formData.get("客户分类"), "内部客户")) {
            entry_groupstandard.put("groupid_number", "01");
        } else if (StringUtils.equals(formData.get("客户分类"), "外部客户")) {
            entry_groupstandard.put("groupid_number", "02");
        }
        data.put("entry_groupstandard", entry_groupstandard);
        return request;
    }

    private JSONObject buildUpdateJson(HashMap<String, String> formData, Customer customer) {
        JSONObject request = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data", jsonArray);
        jsonArray.add(data);
        // The stored remote id identifies the record to change, while number and name are resent
        // from the form.
        data.put("id", customer.getKingdeeCustomerId());
        data.put("name", formData.get("客户名称"));
        data.put("number", formData.get("客户编码"));
        data.put("createorg_number", "01");
        data.put("societycreditcode", formData.get("统一信用代码"));
        // 直接检查银行账号是否发生了变化
        if (!StringUtils.equals(formData.get("银行账号"), customer.getBankAccount())) {
            JSONObject entry_bank = new JSONObject();
            entry_bank.put("bankaccount", formData.get("银行账号"));
            entry_bank.put("accountname", formData.get("账户名称"));
            String bankNumber = kingDeeRequest.queryBankUnionNumber(formData.get("开户行"));
            if (StringUtils.isNotBlank(bankNumber)) {
                entry_bank.put("bank_number", bankNumber);
            }
            entry_bank.put("currency_number", "CNY");
            data.put("entry_bank", entry_bank);
        }
        // The classification entry is rebuilt on every update with the same mapping as the create
        // payload.
        JSONObject entry_groupstandard = new JSONObject();
        entry_groupstandard.put("standardid_number", "JBFLBZ");
        if (StringUtils.equals(formData.get("客户分类"), "内部客户")) {
            entry_groupstandard.put("groupid_number", "01");
        } else if (StringUtils.equals(formData.get("客户分类"), "外部客户")) {
            entry_groupstandard.put("groupid_number", "02");
        }
        data.put("entry_groupstandard", entry_groupstandard);
        return request;
    }
}
