/*
 * Turns a finished approval-process event into a payment bill submitted through
 * kingDeeRequest.addPayBill, and records the returned bill id against the process instance.
 * buildPayBillJson fills one record. It takes the company code from the org service, the payer
 * account from the bank-account service and the payee from the supplier looked up by
 * financial-institution name, and adds one settlement entry. getBJ and getLX each pick the first
 * present value among several alternative form fields, and translateEnum maps the payment category
 * to a short code. A process-start event does nothing.
 */
package org.dromara.api.dingtalk.handler.impl;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import lombok.extern.slf4j.Slf4j;

import org.dromara.api.base.service.IApiInstanceSyncService;
import org.dromara.api.dingtalk.handler.AbstractDingTalkEventHandler;
import org.dromara.api.dingtalk.itf.DingTalkRequest;
import org.dromara.api.kingdee.utils.KingDeeRequest;
import org.dromara.system.domain.BankAccount;
import org.dromara.system.domain.Supplier;
import org.dromara.system.domain.vo.OrgVo;
import org.dromara.system.service.IBankAccountService;
import org.dromara.system.service.IOrgService;
import org.dromara.system.service.ISupplierService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class JRHKJCLFQFKEventHandler extends AbstractDingTalkEventHandler {

    private final IOrgService orgService;
    private final ISupplierService supplierService;
    private final IBankAccountService bankAccountService;

    /**
     * The sync service is assigned to the inherited field directly, while the two request clients
     * go through setters.
     */
    @Autowired
    public JRHKJCLFQFKEventHandler(DingTalkRequest dingTalkRequest, KingDeeRequest kingDeeRequest, IOrgService orgService, ISupplierService supplierService, IApiInstanceSyncService apiInstanceSyncService, IBankAccountService bankAccountService) {
        super();
        super.setDingTalkRequest(dingTalkRequest);
        super.setKingDeeRequest(kingDeeRequest);
        this.orgService = orgService;
        this.supplierService = supplierService;
        super.apiInstanceSyncService = apiInstanceSyncService;
        this.bankAccountService = bankAccountService;
    }

    /**
     * If building or submitting the bill throws, saveInstance is not reached and no record links
     * the instance to a bill.
     */
    @Override
    protected String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData) {
        //处理金蝶单据
        JSONObject json = buildPayBillJson(eventData, formData);
        String payBillId = super.kingDeeRequest.addPayBill(json);
        super.saveInstance(eventData.getString("processInstanceId"),eventData.getString("title"),payBillId);
        return "success";
        
    }

    private JSONObject buildPayBillJson(JSONObject eventData, HashMap<String, String> formData) {
        //构建付款单
        JSONObject request = new JSONObject();
        JSONArray dataArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data",dataArray);
        dataArray.add(data);
        data.put("billno",eventData.getString("businessId"));
        OrgVo orgVo = orgService.queryByName(formData.get("审批公司"));
        data.put("org_number",orgVo.getCode());
        data.put("billtype_number","cas_paybill_BH");
        // Unlike the date field below, bizdate here carries the time as well, taken from the
        // server clock.
        data.put("bizdate",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // Keeps the first ten characters of 所属期间, so a value shaped yyyy-MM-dd HH:mm becomes
        // yyyy-MM-dd; a null or shorter value throws here.
        data.put("j239_datefield",formData.get("所属期间").substring(0,10));
        data.put("currency_number","CNY");
        // The account is looked up by account number and company name; when nothing matches,
        // payeracctbank_number is simply left out.
        BankAccount bankAccount = bankAccountService.queryByCode(formData.get("支付账户"), formData.get("审批公司"));
        if (bankAccount != null) {
            data.put("payeracctbank_number", bankAccount.getCode());
        }
        data.put("payeetype","bd_supplier");
        data.put("itempayeetype","bd_supplier");
        // A missing supplier throws on getCode; the same supplier code is reused as
        // e_contactunit_number in the entry.
        Supplier supplier = supplierService.queryByName(formData.get("金融机构名称"));
        data.put("itempayee_number",supplier.getCode());
        data.put("payeename",supplier.getName());
        data.put("payeebanknum",formData.get("收款单位银行账号"));
        data.put("payeebankname",formData.get("开户行名称"));
        data.put("description",formData.get("摘要"));
        data.put("j239_textfield",formData.get("情况说明"));
        data.put("j239_amountfield",formData.get("申请金额（元）"));
        data.put("j239_combofield5",translateEnum(formData.get("付款类别")));
        JSONArray entryArray = new JSONArray();
        JSONObject entry = new JSONObject();
        entry.put("settleorg_number",orgVo.getCode());
        // The payment type code and the settlement rate of 1 are fixed for every bill.
        entry.put("e_paymenttype_number","999");
        entry.put("e_payableamt",formData.get("支付金额（元）"));
        entry.put("e_actamt",formData.get("支付金额（元）"));
        // Principal and interest come from whichever alternative form field is filled.
        entry.put("j239_jine",getBJ(formData));
        entry.put("j239_lxfy",getLX(formData));
        entry.put("e_contactunittype","bd_supplier");
        entry.put("e_contactunit_number",supplier.getCode());
        entry.put("e_settlerate",1);
        entryArray.add(entry);
        data.put("entry",entryArray);
        return request;
    }

    /**
     * Checks the three principal fields in order and returns the first that is present, so a form
     * carrying both short- and long-term amounts yields the short-term one. A key mapped to an
     * empty string still counts as present, and "" is returned when none exist.
     */
    private String getBJ(HashMap<String, String> formData) {
        String[] fieldNames={"短期借款金额（元）","长期借款金额（元）","长期应付款金额（元）"};
        for (String fieldName : fieldNames) {
            if (formData.get(fieldName) != null) {
                return formData.get(fieldName);
            }
        }
        return "";

    }

    /**
     * Same first-present rule as getBJ: interest cost wins over unrecognized financing cost, and
     * "" is returned when neither key exists.
     */
    private String getLX(HashMap<String, String> formData) {
        String[] fieldNames={"利息费用（元）","未确认融资费用金额（元）"};
        for (String fieldName : fieldNames) {
            if (formData.get(fieldName) != null) {
                return formData.get(fieldName);
            }
        }
        return "";
    }

    /**
     * Maps the four known categories to codes, for example 金融还款 to jrhk; any other text gives "",
     * and a null type makes the string switch throw NullPointerException.
     */
    private Object translateEnum(String type) {
        String code="";
        switch (type) {
            case "短期借款" ->code = "dqjk";
            case "长期借款" ->code = "cqjk";
            case "金融还款" ->code = "jrhk";
            case "厂家分期" ->code = "cjfq";
            default -> {
            }
        }
        return code;
    }

    /**
     * Process start needs no action here, so an empty string is the result.
     */
    @Override
    protected String handleProcessStarted(JSONObject eventData, HashMap<String, String> formData) {
        return "";
    }

    @Override
    public String getProcessCode() {
        return "PROC-A42745BC-4546-45C7-97AB-D5ED291F4B9F";
    }

    @Override
    public String getHandlerName() {
        return "金融还款及车辆分期付款流程处理器";
    }
}
