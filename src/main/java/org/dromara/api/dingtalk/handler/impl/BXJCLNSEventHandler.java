/*
 * Turns a finished payment approval into one of two ERP bills, chosen by the form's 付款类别. 预付款 and
 * 二次支付 build a payment bill through buildPayBillJson and addPayBill. 后付款 builds a payable bill
 * through buildPayAbleBillJson and addAPFinapBill. In both cases the returned bill ID goes to
 * saveInstance with the instance ID and title. Both builders resolve the company through
 * orgService and the supplier by name through supplierService, and each writes one entry per row
 * of a table stored as a JSON string in the form, each builder reading a different table field.
 * Start events do nothing.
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
import org.dromara.system.domain.Supplier;
import org.dromara.system.domain.vo.OrgVo;
import org.dromara.system.service.IBankAccountService;
import org.dromara.system.service.IOrgService;
import org.dromara.system.service.ISupplierService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 保险及车辆年审付款流程事件处理器
 * <p>
 * 处理钉钉保险及车辆年审付款流程相关事件
 *
 */

@Slf4j
@Component
public class BXJCLNSEventHandler extends AbstractDingTalkEventHandler {

    private final IOrgService orgService;
    private final ISupplierService supplierService;
    private final IBankAccountService bankAccountService;

    /**
     * Request clients and the sync service go to base class setters, since handleProcessFinished
     * uses the inherited kingDeeRequest and saveInstance.
     */
    @Autowired
    public BXJCLNSEventHandler(DingTalkRequest dingTalkRequest,
                               KingDeeRequest kingDeeRequest,
                               IOrgService orgService,
                               ISupplierService supplierService,
                               IApiInstanceSyncService apiInstanceSyncService,
                               IBankAccountService bankAccountService) {
        this.setDingTalkRequest(dingTalkRequest);
        this.setKingDeeRequest(kingDeeRequest);
        this.setApiInstanceSyncService(apiInstanceSyncService);

        this.orgService = orgService;
        this.supplierService = supplierService;
        this.bankAccountService = bankAccountService;
    }


    @Override
    protected String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData) {

        String payType = formData.get("付款类别");
        // Any other category value creates no bill and saves no instance, yet the handler still
        // returns success.
        if( StringUtils.equals(payType,"预付款") || StringUtils.equals(payType,"二次支付")){
            //构建付款单数据
            JSONObject json = buildPayBillJson(eventData, formData);
            String payBillId = kingDeeRequest.addPayBill(json);
            //保存实例信息
            saveInstance(eventData.getString("processInstanceId"), eventData.getString("title"), payBillId);
        }else if(StringUtils.equals(payType,"后付款")){
            //构建应付单数据
            JSONObject json = buildPayAbleBillJson(eventData, formData);
            String payBillId = kingDeeRequest.addAPFinapBill(json);
            //保存实例信息
            saveInstance(eventData.getString("processInstanceId"), eventData.getString("title"), payBillId);
        }

        return "success";
    }


    /**
     * 后付款：构建应付单数据
     * @param eventData 事件数据对象
     * @param formData 表单数据，包含流程表单提交的信息
     * @return 构建好的金蝶应付单请求JSON对象
     */
    private JSONObject buildPayAbleBillJson(JSONObject eventData, HashMap<String, String> formData) {
        JSONObject request = new JSONObject();
        JSONArray dataArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data", dataArray);
        dataArray.add(data);
        // Both builders use the approval's businessId as the bill number and the fixed currency
        // CNY.
        data.put("billno", eventData.getString("businessId"));
        data.put("billtypeid_number","ap_finapbill_BA");
        OrgVo orgVo = orgService.queryByName(formData.get("审批公司"));
        data.put("org_number",orgVo.getCode());
        data.put("bizdate",new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // The effective period is copied as a raw form string, and the business date is the
        // handling day in yyyy-MM-dd format.
        data.put("j239_datefield",formData.get("保险、年审生效期间"));
        data.put("asstacttype","bd_supplier");

        // The supplier must be found by its exact form name, because its code becomes the
        // counterparty number.
        Supplier supplier = supplierService.queryByName(formData.get("供应商名称"));
        data.put("asstact_number", supplier.getCode());

        data.put("currency_number","CNY");
        data.put("exratetable_number","ERT-01");
        data.put("payorg_number",orgVo.getCode());
        data.put("j239_textfield",formData.get("摘要"));
        data.put("remark",formData.get("付款事由"));
        // The header amount is 申请金额 as submitted, not a sum of the detail rows.
        data.put("j239_amountfield",formData.get("申请金额（元）"));

        //应付单分录
        JSONArray items = new JSONArray();
        // Payable rows come from 明细表格, while the payment bill reads 表格.
        String s = formData.get("明细表格");
        JSONArray jsonArray = JSONArray.parseArray(s);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            JSONObject item = new JSONObject();
            // Each row is booked as quantity 1, so price and tax-inclusive price equal the row's
            // amount and total. For example, 金额 500 with 进项税金额 30 gives price 500, pricetax and
            // e_pricetaxtotal 530, and e_tax 30; missing cells count as 0.
            item.put("quantity",1);
            BigDecimal tax = jsonObject.getBigDecimal("进项税金额（元）") ==null ? BigDecimal.ZERO : jsonObject.getBigDecimal("进项税金额（元）") ;
            BigDecimal money = jsonObject.getBigDecimal("金额（元）") ==null ? BigDecimal.ZERO : jsonObject.getBigDecimal("金额（元）");
            item.put("price",money);
            item.put("pricetax",money.add(tax));
            item.put("e_pricetaxtotal",money.add(tax));
            item.put("e_amount",money);
            item.put("e_tax",tax);
            item.put("j239_assistantfield1_number",kingDeeRequest.queryAssistantData("BM", jsonObject.getString("所属部门/片区")));
            // Discount mode is sent as the literal text NULL.
            item.put("discountmode","NULL");
            item.put("j239_assistantfield5_number",kingDeeRequest.queryAssistantData("YW001", jsonObject.getString("业务类别")));
            item.put("j239_combofield6",translateEnum(jsonObject.getString("支付类别")));
            items.add(item);
        }
        data.put("detailentry",items);
        return  request;
    }


    /**
     * 预付款、二次支付：构建付款单数据
     * @param eventData 事件数据对象
     * @param formData 表单数据，包含流程表单提交的信息
     * @return 构建好的金蝶付款单请求JSON对象
     */
    private JSONObject buildPayBillJson( JSONObject eventData,HashMap<String, String> formData) {

        JSONObject request = new JSONObject();
        JSONArray dataArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data", dataArray);
        dataArray.add(data);
        data.put("billno", eventData.getString("businessId"));

        OrgVo orgVo = orgService.queryByName(formData.get("审批公司"));
        data.put("org_number",orgVo.getCode());
        data.put("billtype_number","cas_paybill_BT");
        // The payment bill's business date includes the time (yyyy-MM-dd HH:mm:ss), unlike the
        // date-only payable bill.
        data.put("bizdate",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        data.put("j239_datefield",formData.get("保险、年审生效期间"));
        data.put("currency_number","CNY");

        //查询银行账户
        BankAccount bankAccount = bankAccountService.queryByCode(formData.get("支付账户"), formData.get("审批公司"));
        // The paying account is looked up by the form's 支付账户 and company name. If none is found,
        // payeracctbank_number is left out and the bill is still submitted.
        if(bankAccount != null){
            data.put("payeracctbank_number",bankAccount.getCode());
        }
        data.put("payeetype","bd_supplier");
        data.put("itempayeetype","bd_supplier");
        // The supplier code fills both the header payee and every row's counterparty.
        Supplier supplier = supplierService.queryByName(formData.get("供应商名称"));
        data.put("itempayee_number",supplier.getCode());
        data.put("description",formData.get("摘要"));
        data.put("j239_textfield",formData.get("付款事由"));
        data.put("j239_amountfield",formData.get("申请金额（元）"));

        JSONArray items = new JSONArray();
        String s = formData.get("表格");
        JSONArray jsonArray = JSONArray.parseArray(s);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            JSONObject item = new JSONObject();
            //结算组织
            item.put("settleorg_number",orgVo.getCode());
            item.put("e_paymenttype_number","999");
            // Row amounts and tax stay strings as read from the JSON, so a missing cell is not set
            // to zero, unlike in the payable builder.
            item.put("e_payableamt",jsonObject.getString("金额（元）"));
            item.put("e_actamt",jsonObject.getString("金额（元）"));
            item.put("e_contactunittype","bd_supplier");
            item.put("e_contactunit_number",supplier.getCode());
            item.put("e_settlerate",1);

            item.put("taxamt",jsonObject.getString("进项税金额（元）"));
            // The same translateEnum fills j239_zflb here and j239_combofield6 on payable rows.
            item.put("j239_zflb",translateEnum(jsonObject.getString("支付类别")));
            items.add(item);
        }
        data.put("entry",items);
        return request;
    }

    /**
     * 类型枚举字符串转换
     * 将中文类型名称转换为金蝶系统对应的英文枚举值
     *
     * @param name 中文类型名称（生产人员团险、车辆保险费、车辆年审费）
     * @return 对应的金蝶系统英文枚举值（tx、clbxf、clns），未匹配时返回空字符串
     */
    private String translateEnum(String name) {
        if( StringUtils.equals("生产人员团险",name)) {
            return "tx";
        }else if( StringUtils.equals("车辆保险费",name)) {
            return "clbxf";
        }else if( StringUtils.equals("车辆年审费",name)) {
            return "clns";
        }
        return "";
    }


    @Override
    protected String handleProcessStarted(JSONObject eventData, HashMap<String, String> formData) {

        // Start events need no ERP action and return an empty string.
        return "";
    }

    @Override
    public String getProcessCode() {
        return "PROC-EF6YLU2SO2-J56UORDCRE1C11PCRS3U2-6R76KRFJ-2";
    }

    @Override
    public String getHandlerName() {

        return "保险及车辆年审付款流程处理器";
    }
}
