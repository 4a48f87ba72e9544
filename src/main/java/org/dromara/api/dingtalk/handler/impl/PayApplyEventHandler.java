/*
 * Turns a finished payment-request approval into one bill on the remote finance side and records
 * the returned bill id locally. The payment category in the form picks the route: advance or
 * second payments go through buildPayBillJson and addPayBill, and post payments go through
 * buildPayableBillJson and addAPFinapBill. Both builders resolve the company through orgService,
 * the counterparty through getSupplierCode and display names through queryAssistantData. Each
 * builder wraps a single record in a "data" array. After the call, saveInstance stores the bill id
 * under the process instance id and title. Any other category sends nothing but still reports
 * success, and start events do no work.
 */
package org.dromara.api.dingtalk.handler.impl;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import lombok.extern.slf4j.Slf4j;

import org.dromara.api.base.service.IApiInstanceSyncService;
import org.dromara.api.dingtalk.handler.AbstractDingTalkEventHandler;
import org.dromara.api.dingtalk.itf.DingTalkRequest;
import org.dromara.api.kingdee.utils.KingDeeRequest;
import org.dromara.common.core.utils.StringUtils;
import org.dromara.system.domain.BankAccount;
import org.dromara.system.domain.Customer;
import org.dromara.system.domain.Person;
import org.dromara.system.domain.Supplier;
import org.dromara.system.domain.vo.OrgVo;
import org.dromara.system.service.IBankAccountService;
import org.dromara.system.service.ICustomerService;
import org.dromara.system.service.IOrgService;
import org.dromara.system.service.IPersonService;
import org.dromara.system.service.ISupplierService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 付款申请流程处理器
 * 处理付款申请流程开始和结束事件
 *
 */
@Component
@Slf4j
public class PayApplyEventHandler extends AbstractDingTalkEventHandler {

    /**
     * Services that map names typed into the form (company, person, supplier, customer, bank
     * account) to the codes the remote bills expect.
     */
    private final IOrgService orgService;
    private final ISupplierService supplierService;
    private final IPersonService personService;
    private final IBankAccountService bankAccountService;
    private final ICustomerService customerService;


    /**
     * The request clients and the sync service belong to the parent class, so they are passed in
     * through its setters. The lookup services are kept in this class's own final fields.
     */
    @Autowired
    public PayApplyEventHandler(DingTalkRequest dingTalkRequest, KingDeeRequest kingDeeRequest, IApiInstanceSyncService apiInstanceSyncService,IOrgService orgService,ISupplierService supplierService,IBankAccountService bankAccountService,IPersonService personService,ICustomerService customerService) {
        setDingTalkRequest(dingTalkRequest);
        setKingDeeRequest(kingDeeRequest);
        setApiInstanceSyncService(apiInstanceSyncService);
        this.orgService = orgService;
        this.supplierService = supplierService;
        this.bankAccountService = bankAccountService;
        this.personService = personService;
        this.customerService = customerService;
    }

    @Override
    protected String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData) {
        // The category is matched as an exact string. A null value, or any value other than the
        // three checked, skips both branches.
        String payType = formData.get("付款类别");
        if (StringUtils.equals(payType,"预付款") || StringUtils.equals(payType,"二次支付")){
            // 构建请求数据
            JSONObject addJson = buildPayBillJson(eventData, formData);

            // 发送请求
            String billId = kingDeeRequest.addPayBill(addJson);

            //本地记录单据
            this.saveInstance(eventData.getString("processInstanceId"),eventData.getString("title"),billId);

        } else if (StringUtils.equals(payType,"后付款")) {
            // 构建请求数据
            JSONObject addJson = buildPayableBillJson(eventData, formData);

            // 发送请求
            String billId = kingDeeRequest.addAPFinapBill(addJson);

            //本地记录单据
            this.saveInstance(eventData.getString("processInstanceId"),eventData.getString("title"),billId);

        }
        // Success is returned whether or not a bill was created.
        return "success";
    }

    /**
     * 构建应付单json
     */
    private JSONObject buildPayableBillJson(JSONObject eventData, HashMap<String, String> formData) {
        // The request body has the shape {"data":[data]}, so each call carries exactly one bill.
        JSONObject request = new JSONObject();
        JSONArray dataArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data", dataArray);
        dataArray.add(data);

        // The approval's businessId is reused as the bill number, which ties the remote bill to
        // the approval.
        data.put("billno", eventData.getString("businessId"));
        data.put("billtypeid_number", "ApFin_pur_BT_S");
        String orgName = formData.get("审批公司");
        // The approving-company name must match an org known to orgService. Its code fills both
        // org_number and payorg_number.
        OrgVo orgVo = orgService.queryByName(orgName);
        data.put("org_number", orgVo.getCode());
        // Only the current server date is used here, not the approval time. The payment bill uses
        // a date-time pattern instead.
        data.put("bizdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        data.put("j239_datefield", formData.get("所属期间"));
        // Index 0 holds the counterparty type and index 1 holds its code. The form's payee
        // category must be one of the five values that getSupplierCode handles.
        String[] supplierCode = getSupplierCode(formData);
        data.put("asstacttype", supplierCode[0]);
        data.put("asstact_number", supplierCode[1]);
        data.put("currency_number", "CNY");
        data.put("exratetable_number", "ERT-01");
        data.put("payorg_number", orgVo.getCode());
        data.put("j239_textfield", formData.get("摘要"));
        data.put("remark", formData.get("付款事由"));
        // The requested amount is passed on as the raw form string, without parsing.
        data.put("j239_amountfield", formData.get("申请金额（元）"));
        //付款用途
        String fkyt = kingDeeRequest.queryAssistantData("fkyt",  formData.get("付款用途"));
        data.put("j239_assistantfield2_number",fkyt);

        JSONArray items = new JSONArray();
        String s = formData.get("表格");
        // The "表格" field holds the detail table as JSON array text. Each row becomes one detail
        // entry.
        JSONArray jsonArray = JSONArray.parseArray(s);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            JSONObject item = new JSONObject();

            // With the quantity fixed at 1, the unit price equals the row amount.
            item.put("quantity",1);
            // A missing tax or amount counts as zero. For example, amount 100 and tax 13 give
            // price 100, pricetax 113, e_pricetaxtotal 113, e_amount 100 and e_tax 13.
            BigDecimal tax = jsonObject.getBigDecimal("进项税金额（元）") == null ? BigDecimal.ZERO : jsonObject.getBigDecimal("进项税金额（元）");
            BigDecimal money = jsonObject.getBigDecimal("金额（元）") == null ? BigDecimal.ZERO : jsonObject.getBigDecimal("金额（元）");
            item.put("price", money);
            item.put("pricetax", money.add(tax));
            item.put("e_pricetaxtotal", money.add(tax));
            item.put("e_amount", money);
            item.put("e_tax", tax);
            // Single quotes are removed from the detail item name before the lookup.
            String ck = jsonObject.getString("明细项").replace("'", "");
            String xmdl = kingDeeRequest.queryAssistantData("cb001", ck);
            item.put("j239_assistantfield_number", xmdl);
            String bm = kingDeeRequest.queryAssistantData("BM", jsonObject.getString("所属部门/片区"));
            item.put("j239_assistantfield1_number", bm);
            // The literal text "NULL" is sent here, not a JSON null.
            item.put("discountmode","NULL");
            String yflb = kingDeeRequest.queryAssistantData("YFLB", jsonObject.getString("应付类别"));
            item.put("j239_assistantfield4_number", yflb);
            String ywlb = kingDeeRequest.queryAssistantData("YW001", jsonObject.getString("业务类别"));
            item.put("j239_assistantfield5_number", ywlb);

            items.add(item);
        }
        data.put("detailentry", items);

        return request;
    }

    /**
     * 构建付款单json
     */
    private JSONObject buildPayBillJson(JSONObject eventData, HashMap<String, String> formData) {
        // Builds the payment bill for advance and second payments. It uses the same single-record
        // envelope and businessId bill number as the payable bill.
        JSONObject request = new JSONObject();
        JSONArray dataArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data", dataArray);
        dataArray.add(data);

        data.put("billno", eventData.getString("businessId"));
        String orgName = formData.get("审批公司");
        OrgVo orgVo = orgService.queryByName(orgName);
        data.put("org_number", orgVo.getCode());
        data.put("billtype_number", "cas_paybill_pur_BT_S");
        // Unlike the payable bill, this date includes the time of day.
        data.put("bizdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        data.put("j239_datefield", formData.get("所属期间"));
        data.put("currency_number", "CNY");
        String zhmc = formData.get("支付账户");

        // 付款账户
        BankAccount bankAccount = bankAccountService.queryByCode(zhmc,orgVo.getName());
        // When no account matches, payeracctbank_number is left out and the bill is still built.
        if (bankAccount != null){
            data.put("payeracctbank_number", bankAccount.getCode());
        }

        String[] supplierCode = getSupplierCode(formData);
        // The counterparty type from getSupplierCode fills both payee-type fields, and its code
        // fills the payee number.
        data.put("payeetype", supplierCode[0]);
        data.put("itempayeetype", supplierCode[0]);
        data.put("itempayee_number", supplierCode[1]);

        data.put("description", formData.get("摘要"));
        data.put("j239_textfield", formData.get("付款事由"));
        String fkyt = kingDeeRequest.queryAssistantData("fkyt",  formData.get("付款用途"));
        data.put("j239_assistantfield1_number", fkyt);
        data.put("j239_amountfield", formData.get("申请金额（元）"));

        JSONArray items = new JSONArray();
        String s = formData.get("表格");
        JSONArray jsonArray = JSONArray.parseArray(s);

        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            JSONObject item = new JSONObject();

            item.put("settleorg_number", orgVo.getCode());
            item.put("e_paymenttype_number", "201");
            // The row amount string goes into both the payable and the actual amount unchanged.
            // Unlike the payable builder, it is not defaulted to zero when absent.
            item.put("e_payableamt", jsonObject.getString("金额（元）"));
            item.put("e_actamt", jsonObject.getString("金额（元）"));
            item.put("e_contactunittype", supplierCode[0]);
            item.put("e_contactunit_number", supplierCode[1]);
            item.put("e_settlerate", 1);
            String yflb = kingDeeRequest.queryAssistantData("YFLB", jsonObject.getString("应付类别"));
            item.put("j239_assistantfield2_number", yflb);

            items.add(item);
        }
        data.put("entry", items);

        return request;
    }



    /**
     * 从表单中获取往来单位类型及编码（职员、供应商或客户）
     */
    private String[] getSupplierCode(HashMap<String, String> formData) {
        // The payee category picks the name field and the lookup service. Staff map to "bos_user",
        // internal and external suppliers both map to "bd_supplier", and internal and external
        // customers both map to "bd_customer". For example, "外部客户" with a customer name returns
        // {"bd_customer", that customer's code}. Any other category returns null.
        if (StringUtils.equals(formData.get("付款对象类别"), "职员")){
            String ygxm = formData.get("员工姓名");
            Person person = personService.queryByName(ygxm);
            return new String[]{"bos_user", person.getCode()};
        } else if (StringUtils.equals(formData.get("付款对象类别"), "外部供应商")){
            String wbgys = formData.get("外部供应商名称");
            Supplier supplier = supplierService.queryByName(wbgys);
            return new String[]{"bd_supplier", supplier.getCode()};
        } else if (StringUtils.equals(formData.get("付款对象类别"), "内部供应商")){
            String nbgys = formData.get("内部供应商名称");
            Supplier supplier = supplierService.queryByName(nbgys);
            return new String[]{"bd_supplier", supplier.getCode()};
        }else if (StringUtils.equals(formData.get("付款对象类别"), "外部客户")){
            String wbkh = formData.get("外部客户名称");
            Customer customer = customerService.queryByName(wbkh);
            return new String[]{"bd_customer", customer.getCode()};
        }
        else if (StringUtils.equals(formData.get("付款对象类别"), "内部客户")){
            String nbkh = formData.get("内部客户名称");
            Customer customer = customerService.queryByName(nbkh);
            return new String[]{"bd_customer", customer.getCode()};
        }

        return null;
    }

    /**
     * Start events need no action for this process.
     */
    @Override
    protected String handleProcessStarted(JSONObject eventData, HashMap<String, String> formData) {
        return "success";
    }

    @Override
    public String getProcessCode() {
        return "PROC-F8A4EB1A-4935-4818-A87F-3409AB1DC804";
    }

    @Override
    public String getHandlerName() {
        return "付款申请流程处理器";
    }
}
