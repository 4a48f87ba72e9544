/*
 * Turns a finished profit-distribution approval into bills posted through kingDeeRequest.
 * handleProcessFinished chooses the path from the 分红公司性质 form field. For an internal-company
 * distribution it builds and posts a receipt bill for the receiving company, then a payment bill
 * for the paying company. Otherwise it posts one payment bill to an external supplier. Each
 * builder wraps one record in a {data:[record]} envelope with a one-element entry array, resolving
 * org, bank account and supplier codes through the injected services, and each returned bill id is
 * passed to saveInstance with the process instance id and title.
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
import org.dromara.system.service.ICustomerService;
import org.dromara.system.service.IOrgService;
import org.dromara.system.service.ISupplierService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import software.amazon.awssdk.utils.StringUtils;

/**
 * getProcessCode and getHandlerName identify this handler, and only the finished event does any
 * work.
 */
@Slf4j
@Component
public class LRFHEventHandler extends AbstractDingTalkEventHandler {

    /**
     * Maps a company name to its organisation code; all three builders depend on it.
     */
    private final IOrgService orgService;

    /**
     * Used only on the external path, to turn the counterparty name into a supplier code.
     */
    private final ISupplierService supplierService;

    /**
     * Resolves an account from the form's account value plus the owning company name; a null
     * result just leaves the account field out of the bill.
     */
    private final IBankAccountService bankAccountService;

    @Autowired
    public LRFHEventHandler(
        DingTalkRequest dingTalkRequest,
        KingDeeRequest kingDeeRequest,
        IOrgService orgService,
        ISupplierService supplierService,
        IApiInstanceSyncService apiInstanceSyncService,
        IBankAccountService bankAccountService,
        ICustomerService customerService) {

        // 设置父类的依赖项
        super.setDingTalkRequest(dingTalkRequest);
        // handleProcessFinished calls kingDeeRequest directly, so the parent must hold it before
        // any event arrives.
        super.setKingDeeRequest(kingDeeRequest);
        super.setApiInstanceSyncService(apiInstanceSyncService);

        this.orgService = orgService;
        this.supplierService = supplierService;
        this.bankAccountService = bankAccountService;
    }

    @Override
    protected String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData) {
        // Only the exact label 内部公司分红 takes the internal path; a missing field or any other value
        // falls to the external payment bill.
        if (StringUtils.equals("内部公司分红",formData.get("分红公司性质"))){
            // 构建请求参数
            JSONObject recBillJson = buildRecBillJson(eventData, formData);
            // 请求金蝶
            String recBillId = kingDeeRequest.addRecBill(recBillJson);
            // The receipt is posted and saved before the payment bill is even built, so an
            // exception while building or posting the payment leaves the receipt already recorded.
            saveInstance(eventData.getString("processInstanceId"), eventData.getString("title"), recBillId);

            // 构建请求参数
            JSONObject payBillJson = buildNBPayBillJson(eventData, formData);
            // 请求金蝶
            String payBillId = kingDeeRequest.addPayBill(payBillJson);
            // saveInstance is called a second time with the same instance id and title, this time
            // with the payment bill id.
            saveInstance(eventData.getString("processInstanceId"), eventData.getString("title"), payBillId);

        } else {
            // 构建请求参数
            JSONObject payBillJson = buildWBPayBillJson(eventData, formData);
            // 请求金蝶
            String payBillId = kingDeeRequest.addPayBill(payBillJson);
            saveInstance(eventData.getString("processInstanceId"), eventData.getString("title"), payBillId);

        }

        // The same string comes back on either branch; any failure reaches the caller as an
        // exception instead.
        return "success";
    }

    /**
     * Builds the payment bill for an external recipient: payer org and account come from 分红公司, the
     * payee is the supplier found by 对方公司名称, and payee name, account number and bank are copied
     * straight from the form.
     */
    private JSONObject buildWBPayBillJson(JSONObject eventData, HashMap<String, String> formData) {
        JSONObject request = new JSONObject();
        JSONArray dataArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data",dataArray);
        dataArray.add(data);

        // 单据唯一标识
        data.put("billno",eventData.getString("businessId"));
        // 付款组织
        OrgVo orgVo = orgService.queryByName(formData.get("分红公司"));
        // queryByName must find the paying company; a null result throws NullPointerException
        // here.
        data.put("org_number",orgVo.getCode());
        data.put("billtype_number","cas_paybill_BTT");
        // 业务日期（付款日期）
        data.put("bizdate",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // 单据日期
        data.put("j239_datefield",new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // 单据币别
        data.put("currency_number","CNY");
        // 支付账户
        BankAccount bankAccount = bankAccountService.queryByCode(formData.get("支付账户"),formData.get("分红公司"));
        // Without a matching account the payer account field is omitted rather than sent empty.
        if (bankAccount != null){
            data.put("payeracctbank_number",bankAccount.getCode());
        }
        // 收款单位类型
        data.put("payeetype","bd_supplier");
        // 收款单位类型
        data.put("itempayeetype","bd_supplier");
        // 收款单位
        Supplier supplier = supplierService.queryByName(formData.get("对方公司名称"));
        // As with the org, an unknown counterparty name makes this getCode call throw.
        data.put("itempayee_number", supplier.getCode());
        // 收款单位开户名
        data.put("payeename",formData.get("对方账户"));
        // 收款单位账号
        data.put("payeebanknum",formData.get("对方账号"));
        // 收款单位开户行
        data.put("payeebankname",formData.get("对方账户开户行"));
        // 摘要
        data.put("description",formData.get("摘要"));
        // 付款事由
        data.put("j239_textfield",formData.get("付款事由"));
        // 申请分红金额
        data.put("j239_amountfield",formData.get("申请分红金额"));

        // One entry line carries the whole amount: payable and actual both take 支付金额（元）, with
        // settlement rate 1 matching the CNY header currency.
        JSONArray entryArray = new JSONArray();
        JSONObject entry = new JSONObject();

        // 结算组织
        entry.put("settleorg_number",orgVo.getCode());
        // 结算方式
        entry.put("e_paymenttype_number","999");
        // 应付金额
        entry.put("e_payableamt",formData.get("支付金额（元）"));
        // 实付金额
        entry.put("e_actamt",formData.get("支付金额（元）"));
        // 往来单位类型
        entry.put("e_contactunittype","bd_supplier");
        // 往来单位
        entry.put("e_contactunit_number",supplier.getCode());
        // 结算汇率
        entry.put("e_settlerate",1);

        entryArray.add(entry);

        data.put("entry",entryArray);

        return request;
    }

    /**
     * Builds the payment bill for an internal recipient; unlike the external version no supplier
     * lookup is made, and the first five characters of 接收分红公司 serve as payee number, payee name
     * and contact unit, so a value such as "A0001 Branch" yields "A0001".
     */
    private JSONObject buildNBPayBillJson(JSONObject eventData, HashMap<String, String> formData) {
        JSONObject request = new JSONObject();
        JSONArray dataArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data",dataArray);
        dataArray.add(data);

        //单据唯一标识
        data.put("billno",eventData.getString("businessId"));
        // 付款组织
        OrgVo orgVo = orgService.queryByName(formData.get("分红公司"));
        // Same header fields as the external bill; only the payee side differs.
        data.put("org_number",orgVo.getCode());
        // 付款单类型
        data.put("billtype_number","cas_paybill_BTT");
        // 业务日期（付款日期）
        data.put("bizdate",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // 单据日期
        data.put("j239_datefield",new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // 单据币别
        data.put("currency_number","CNY");
        // 支付账户
        BankAccount bankAccount = bankAccountService.queryByCode(formData.get("支付账户"),formData.get("分红公司"));
        if (bankAccount != null){
            data.put("payeracctbank_number",bankAccount.getCode());
        }
        // 收款单位类型
        data.put("payeetype","bd_supplier");
        // 收款单位类型
        data.put("itempayeetype","bd_supplier");
        // 收款单位
        data.put("itempayee_number",formData.get("接收分红公司").substring(0,5));
        // 收款单位开户名
        data.put("payeename",formData.get("接收分红公司").substring(0,5));
        // 收款单位账号
        data.put("payeebanknum",formData.get("收款账户"));
        // 收款单位开户行
        data.put("payeebankname",formData.get("开户行"));
        // 摘要
        data.put("description",formData.get("摘要"));
        // 付款事由
        data.put("j239_textfield",formData.get("付款事由"));
        // 申请分红金额
        data.put("j239_amountfield",formData.get("申请分红金额"));

        // The entry reuses the five-character prefix, so 接收分红公司 must be present and at least five
        // characters long or substring throws.
        JSONArray entryArray = new JSONArray();
        JSONObject entry = new JSONObject();

        //结算组织
        entry.put("settleorg_number",orgVo.getCode());
        // Same settlement-type code as the external payment entry.
        entry.put("e_paymenttype_number","999");
        // 应付金额
        entry.put("e_payableamt",formData.get("支付金额（元）"));
        // 实付金额
        entry.put("e_actamt",formData.get("支付金额（元）"));
        // 往来单位类型
        entry.put("e_contactunittype","bd_supplier");
        // 往来单位
        entry.put("e_contactunit_number",formData.get("接收分红公司").substring(0,5));
        // 结算汇率
        entry.put("e_settlerate",1);

        entryArray.add(entry);

        data.put("entry",entryArray);

        return request;
    }

    /**
     * Builds the receipt bill booked by the receiving company: its org comes from 接收分红公司 and its
     * own account from 收款账户, while the payer is the paying company, typed as a customer and
     * identified by the first five characters of 分红公司.
     */
    private JSONObject buildRecBillJson(JSONObject eventData, HashMap<String, String> formData) {
        JSONObject request = new JSONObject();
        JSONArray dataArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data", dataArray);
        dataArray.add(data);

        // orgVo serves both the header org and the entry's settlement org.
        OrgVo orgVo = orgService.queryByName(formData.get("接收分红公司"));

        // 单据编号
        data.put("billno", eventData.getString("businessId"));
        // 收款组织
        data.put("org_number", orgVo.getCode());
        // 付款单位类型
        data.put("payertype", "bd_customer");
        // 付款单位类型
        data.put("itempayertype", "bd_customer");

        // 业务日期
        data.put("bizdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // 单据日期
        data.put("j239_datefield", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

        // 款项摘要
        data.put("txt_description", formData.get("摘要"));
        // 本方账号
        BankAccount bankAccount = bankAccountService.queryByCode(formData.get("收款账户"),formData.get("接收分红公司"));
        // The receiving account is matched under the receiving company; with no match
        // accountbank_number is left out.
        if (bankAccount != null){
            data.put("accountbank_number", bankAccount.getCode());
        }
        // 币别
        data.put("currency_number", "CNY");
        // 汇率
        data.put("exchangerate", 1);
        // 本位币金额
        data.put("localamt", formData.get("支付金额（元）"));
        // 收款单类型
        data.put("billtype_number", "cas_recbill_BT");
        // 付款单位
        data.put("itempayer_number", formData.get("分红公司").substring(0, 5));

        // 付款方账户
        BankAccount payAccount = bankAccountService.queryByCode(formData.get("支付账户"),formData.get("分红公司"));
        // The paying account is looked up under 分红公司, the same pair the payment bill uses, and
        // omitted when not found.
        if (payAccount != null){
            data.put("payeracctbanknum",payAccount.getCode());
        }

        // 支付金额（元） fills all four entry amounts, since actual, receivable and their local-currency
        // forms are equal at exchange rate 1.
        JSONArray entryArray = new JSONArray();
        JSONObject entry = new JSONObject();

        //实收金额
        entry.put("e_actamt",formData.get("支付金额（元）"));
        //应收金额
        entry.put("e_receivableamt",formData.get("支付金额（元）"));
        //实收本位币金额
        entry.put("e_localamt",formData.get("支付金额（元）"));
        //应收本位币金额
        entry.put("e_receivablelocamt",formData.get("支付金额（元）"));

        //往来单位
        entry.put("e_contactunit_number",formData.get("分红公司").substring(0,5));
        //往来单位类型
        entry.put("e_contactunittype","bd_customer");
        //结算方式
        entry.put("e_receivingtype_number","999");
        //结算组织
        entry.put("e_settleorg_number",orgVo.getCode());

        entryArray.add(entry);

        // 设置分录数组
        data.put("entry", entryArray);

        return request;
    }


    @Override
    protected String handleProcessStarted(JSONObject eventData, HashMap<String, String> formData) {
        // The start event is accepted and ignored, returning an empty string.
        return "";
    }

    @Override
    public String getProcessCode() {
        // Fixed process code this handler reports.
        return "PROC-056CEF56-66B6-4E3E-BEA7-A6FBDB426F8D";
    }

    @Override
    public String getHandlerName() {
        return "利润分红流程处理器";
    }
}
