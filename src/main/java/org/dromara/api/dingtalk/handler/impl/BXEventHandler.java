/*
 * Turns a finished reimbursement approval into an expense reimbursement bill in the ERP and
 * records the approval instance against the new bill. handleProcessFinished calls buildFYBXJson,
 * which builds one header record from form fields. It looks up company, applicant, department,
 * bank and assistant-data codes through orgService, personService and kingDeeRequest. It adds one
 * payee entry, one expense entry per row of the detail table and, when a related approval is
 * present, a loan write-off entry. The bill ID returned by addFYBXBill is passed to saveInstance
 * with the instance ID and title. Start events do nothing.
 */
package org.dromara.api.dingtalk.handler.impl;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import lombok.extern.slf4j.Slf4j;

import org.dromara.api.base.domain.ApiInstanceSync;
import org.dromara.api.base.service.IApiInstanceSyncService;
import org.dromara.api.dingtalk.handler.AbstractDingTalkEventHandler;
import org.dromara.api.dingtalk.itf.DingTalkRequest;
import org.dromara.api.kingdee.utils.KingDeeRequest;
import org.dromara.common.core.utils.StringUtils;
import org.dromara.system.domain.Person;
import org.dromara.system.domain.vo.OrgVo;
import org.dromara.system.service.IOrgService;
import org.dromara.system.service.IPersonService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 报销流程事件处理器
 * <p>
 * 处理钉钉报销流程相关事件
 *
 */
@Slf4j
@Component
public class BXEventHandler extends AbstractDingTalkEventHandler {

    private final IOrgService orgService;
    private final IPersonService personService;

    @Autowired
    public BXEventHandler(DingTalkRequest dingTalkRequest, KingDeeRequest kingDeeRequest,
                          IOrgService orgService,IPersonService personService,
                          IApiInstanceSyncService apiInstanceSyncService) {
        this.setDingTalkRequest(dingTalkRequest);
        this.setKingDeeRequest(kingDeeRequest);
        this.setApiInstanceSyncService(apiInstanceSyncService);
        this.orgService = orgService;
        this.personService = personService;
    }

    @Override
    protected String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData) {

        // The payload build makes several remote lookups, and an exception from any of them or
        // from addFYBXBill ends the handler before saveInstance runs, so nothing is recorded.
        JSONObject jsonObject = buildFYBXJson(eventData, formData);
        String billId = kingDeeRequest.addFYBXBill(jsonObject);
        saveInstance(eventData.getString("processInstanceId"), eventData.getString("title"), billId);
        return "success";
    }

    /**
     * 构建费用报销金蝶请求参数
     *
     * @param eventData 事件数据对象
     * @param formData 表单数据，包含报销信息
     * @return 构建好的金蝶请求参数JSON对象
     */
    private JSONObject buildFYBXJson(JSONObject eventData, HashMap<String, String> formData) {
        JSONObject request = new JSONObject();
        //表头
        JSONArray dataArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data", dataArray);
        dataArray.add(data);

        data.put("billno", eventData.getString("businessId"));
        data.put("description", formData.get("报销事由"));
        data.put("j239_textfield", formData.get("摘要"));
        // One org lookup by the approval company name supplies both the cost company and the
        // paying company.
        OrgVo orgVo = orgService.queryByName(formData.get("审批公司"));
        data.put("costcompany_number",  orgVo.getCode());
        data.put("paycompany_number", orgVo.getCode());
        data.put("j239_combofield", translateEnum(formData.get("报销类别")));
        // The one payment amount string is copied unchanged into every amount field of the header
        // and payee entry, with paid fixed at 0 and unpaid equal to that amount.
        data.put("j239_amountfield", formData.get("支付金额（元）"));
        data.put("reimburseamount", formData.get("支付金额（元）"));
        // The business date is the day the finish event is handled, in yyyy-MM-dd format.
        data.put("bizdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        data.put("j239_datefield", formData.get("所属期间"));
        Person person = personService.queryByName(formData.get("报销人"));
        data.put("applier_number",  person.getCode());
        // The department lookup uses the company name with its first five characters removed, so
        // for a 9-character name only the last 4 are sent. The result is reused as the write-off
        // entry's source department.
        String deptCode = kingDeeRequest.queryDeptCode(formData.get("审批公司").substring(5));
        data.put("costdept_number", deptCode);
        data.put("payamount", formData.get("支付金额（元）"));
        data.put("payedamount", "0");
        data.put("notpayamount", formData.get("支付金额（元）"));
        data.put("approveamount", formData.get("支付金额（元）"));

        //收款行
        JSONArray accountentry = new JSONArray();
        JSONObject account = new JSONObject();
        // The payee is the applicant: both payername and payeraccountname come from 报销人, and
        // accountentry holds just this one entry.
        account.put("payername", formData.get("报销人"));
        account.put("payeraccount", formData.get("职员银行账号"));

        String bankUnionNumber =kingDeeRequest.queryBankUnionNumber(formData.get("职员银行开户行"));
        account.put("payerbank_number", bankUnionNumber);

        account.put("accountcurrency_number", "CNY");
        account.put("payertype","er_payeer");
        account.put("payeraccountname", formData.get("报销人"));
        account.put("orireceiveamount", formData.get("支付金额（元）"));
        account.put("receiveamount", formData.get("支付金额（元）"));
        account.put("oriaccnotpayamount", formData.get("支付金额（元）"));
        account.put("oriaccpayedamount", "0");
        account.put("accpayedamount", "0");
        account.put("accnotpayamount", formData.get("支付金额（元）"));
        accountentry.add(account);
        data.put("accountentry", accountentry);

        //报销费用明细
        JSONArray items = new JSONArray();
        String s = formData.get("费用明细表格");
        JSONArray jsonArray = JSONArray.parseArray(s);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            JSONObject item = new JSONObject();
            // Missing tax or amount cells count as zero, and each line total is amount plus tax.
            // For example, 金额 100.00 with 进项税额 13.00 gives 113.00 in every total field, and a row
            // with only 金额 100 gives 100.
            BigDecimal tax = jsonObject.getBigDecimal("进项税额（元）")==null ? BigDecimal.ZERO : jsonObject.getBigDecimal("进项税额（元）");
            BigDecimal money = jsonObject.getBigDecimal("金额（元）")==null ? BigDecimal.ZERO : jsonObject.getBigDecimal("金额（元）");
            item.put("entrycurrency_number", "CNY");
            item.put("orientryamount", money);
            item.put("expenseamount", money.add(tax));
            item.put("currexpenseamount", money.add(tax));
            item.put("orireceiveamount", money.add(tax));
            item.put("receiveamount", money.add(tax));
            // Single quotes are removed from the detail item name before the cb001 lookup, while
            // the department and business category values below are passed unchanged.
            item.put("j239_assistantfield_number", kingDeeRequest.queryAssistantData("cb001", jsonObject.getString("明细项").replace("'", "")));
            item.put("j239_assistantfield1_number", kingDeeRequest.queryAssistantData("BM", jsonObject.getString("所属部门/片区")));
            // Every line uses the same expense item number, which is also the write-off source
            // item.
            item.put("expenseitem_number", "FYXM0022");
            item.put("j239_assistantfield2_number", kingDeeRequest.queryAssistantData("YW001", jsonObject.getString("业务类别")));
            item.put("taxamount", tax);
            item.put("expeapproveamount", money.add(tax));
            item.put("expeapprovecurramount", money.add(tax));
            // This field takes 进项税额转出 as read, with no zero default, unlike tax and amount.
            item.put("j239_amountfield", jsonObject.getBigDecimal("进项税额转出（元）"));
            items.add(item);
        }

        data.put("expenseentryentity", items);

        //关联冲借款流程 实例id
        if (StringUtils.isNotEmpty(formData.get("关联审批单"))) {

            // Only the first entry of the related approval's list is used. Its procInstId must
            // already have a sync record, whose ERP id becomes the loan bill reference; otherwise
            // handling fails with a RuntimeException.
            String procInstId = JSONObject.parseObject(formData.get("关联审批单")).getJSONArray("list").getJSONObject(0).getString("procInstId");
            ApiInstanceSync apiInstanceSync = apiInstanceSyncService.queryByInstanceId(procInstId);
            if (apiInstanceSync == null) {
                throw new RuntimeException("该单据为冲借款报销单，但是关联的冲借款单不存在");
            }

            JSONArray writeoffmoney = new JSONArray();
            JSONObject writeoff = new JSONObject();
            writeoff.put("loanbillnov", apiInstanceSync.getKingdeeId());
            // All three loan amounts take the form's 冲借款金额 as given, separate from the expense
            // totals.
            writeoff.put("accloanamount", formData.get("冲借款金额（元）"));
            writeoff.put("loanamount", formData.get("冲借款金额（元）"));
            writeoff.put("currloanamount", formData.get("冲借款金额（元）"));

            writeoff.put("loanperson", formData.get("报销人"));
            writeoff.put("sourceentrycostdept_number", deptCode);
            writeoff.put("sourceexpenseitem_number", "FYXM0022");
            //期间
            writeoff.put("loanapplydatev1",  formData.get("所属期间"));
            writeoffmoney.add(writeoff);
            data.put("writeoffmoney", writeoffmoney);
        }

        return request;

    }


    /**
     * Maps 冲借款 to cjk and 挂应付 to gyf; any other value is sent as an empty string.
     */
    private String translateEnum(String str) {
        if (StringUtils.equals(str, "冲借款")) {
            return "cjk";
        } else if (StringUtils.equals(str, "挂应付")) {
            return "gyf";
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

        return "PROC-E87A5B0A-EF0E-4145-982F-BBAF9357E9CF";
    }

    @Override
    public String getHandlerName() {
        return "报销流程处理器";
    }
}
