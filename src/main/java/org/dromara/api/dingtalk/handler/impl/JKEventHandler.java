/*
 * Turns a finished approval-process event into a bill submitted through kingDeeRequest.addJKBill,
 * then records which bill was created for which process instance. The base handler passes in the
 * event payload and the form values keyed by field label. buildAddJson builds a single record
 * holding one expense entry and one account entry. Along the way it looks up the company code, the
 * borrower's person code, an assistant-data code for the loan category and a bank union number.
 * The returned bill id is then stored via saveInstance, and a process-start event does nothing.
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
import org.dromara.common.core.utils.StringUtils;
import org.dromara.system.domain.Person;
import org.dromara.system.domain.vo.OrgVo;
import org.dromara.system.service.IOrgService;
import org.dromara.system.service.IPersonService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class JKEventHandler extends AbstractDingTalkEventHandler {

    private final IOrgService orgService;
    private final IPersonService personService;


    /**
     * Hands the request clients and the sync service to the base class through its setters, and
     * keeps the org and person lookups for buildAddJson.
     */
    @Autowired
    public JKEventHandler(DingTalkRequest dingTalkRequest, KingDeeRequest kingDeeRequest, IApiInstanceSyncService apiInstanceSyncService, IOrgService orgService, IPersonService personService) {
        super();
        super.setApiInstanceSyncService(apiInstanceSyncService);
        super.setDingTalkRequest(dingTalkRequest);
        super.setKingDeeRequest(kingDeeRequest);
        this.orgService = orgService;
        this.personService = personService;
    }

    /**
     * saveInstance runs only after addJKBill returns, so if buildAddJson or addJKBill throws, no
     * instance record is written.
     */
    @Override
    protected String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData) {
        //处理金蝶单据
        JSONObject addJson = buildAddJson(eventData, formData);
        String billId = super.kingDeeRequest.addJKBill(addJson);
        super.saveInstance(eventData.getString("processInstanceId"),eventData.getString("title"),billId);

        return "success";
    }

    /**
     * Nests a single record under "data" as a one-element array; the record is filled after it is
     * added, which works because the array holds the same object reference.
     */
    private JSONObject buildAddJson(JSONObject eventData, HashMap<String, String> formData) {
        JSONObject request = new JSONObject();
        JSONArray dataArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data",dataArray);
        dataArray.add(data);
        data.put("billno",eventData.getString("businessId"));
        // The 所属期间 value is copied unchanged into both the repayment date and the custom date
        // field.
        data.put("repaymentdate",formData.get("所属期间"));
        data.put("j239_datefield",formData.get("所属期间"));
        // The lookup result is dereferenced directly, so a company name with no match throws
        // NullPointerException here; the same code fills both costcompany_number and
        // paycompany_number.
        OrgVo orgVo = orgService.queryByName(formData.get("审批公司"));
        data.put("costcompany_number",orgVo.getCode());
        // bizdate comes from the server clock, formatted yyyy-MM-dd, not from any form field.
        data.put("bizdate",new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // The loan category text is resolved to a code through queryAssistantData within the
        // "jklb" group.
        data.put("j239_assistantfield_number",kingDeeRequest.queryAssistantData("jklb",formData.get("借款类别")));
        data.put("description",formData.get("付款事由"));
        data.put("j239_textfield",formData.get("摘要"));
        // The single 支付金额（元） string fills every amount field in the record, the expense entry and
        // the account entry, so all of them carry the same value as sent by the form.
        data.put("notpayamount",formData.get("支付金额（元）"));
        data.put("approveamount",formData.get("支付金额（元）"));
        data.put("loanamount",formData.get("支付金额（元）"));
        data.put("paycompany_number",orgVo.getCode());
        // A borrower name with no match makes person null and the next getCode call throw; the
        // same name is also written as payername and payeraccountname below.
        Person person = personService.queryByName(formData.get("借款人"));
        //申请人为借款人
        data.put("applier_number",person.getCode());
        //费用分录
        JSONArray expenseentryentityArray = new JSONArray();
        // Exactly one expense entry, with currency fixed to CNY and a fixed expense item code.
        JSONObject expenseentryEntity = new JSONObject();
        expenseentryEntity.put("expenseamount",formData.get("支付金额（元）"));
        expenseentryEntity.put("entrycurrency_number","CNY");
        expenseentryEntity.put("expenseitem_number","FYXM0022");
        expenseentryEntity.put("currexpenseamount",formData.get("支付金额（元）"));
        expenseentryEntity.put("expeapproveamount",formData.get("支付金额（元）"));
        expenseentryEntity.put("expeapprovecurramount",formData.get("支付金额（元）"));
        expenseentryEntity.put("orgiexpebalanceamount",formData.get("支付金额（元）"));
        expenseentryEntity.put("expebalanceamount",formData.get("支付金额（元）"));
        expenseentryentityArray.add(expenseentryEntity);
        data.put("expenseentryentity",expenseentryentityArray);
        //收款信息
        JSONArray accountentryArray = new JSONArray();
        JSONObject accountentryEntity = new JSONObject();
        accountentryEntity.put("payername",formData.get("借款人"));
        // The bank name from 开户行 is turned into a union number by queryBankUnionNumber before it
        // is stored.
        accountentryEntity.put("payerbank_number",kingDeeRequest.queryBankUnionNumber(formData.get("开户行")));
        accountentryEntity.put("payeraccountname",formData.get("借款人"));
        accountentryEntity.put("payeraccount",formData.get("银行账户"));
        accountentryEntity.put("accountcurrency_number","CNY");
        accountentryEntity.put("orireceiveamount",formData.get("支付金额（元）"));
        accountentryEntity.put("oriaccnotpayamount",formData.get("支付金额（元）"));
        accountentryEntity.put("expeapproveamount",formData.get("支付金额（元）"));
        accountentryEntity.put("receiveamount",formData.get("支付金额（元）"));
        accountentryEntity.put("accnotpayamount",formData.get("支付金额（元）"));
        accountentryArray.add(accountentryEntity);
        data.put("accountentry",accountentryArray);
        return request;

    }

    /**
     * Process start needs no action here, so an empty string is the result.
     */
    @Override
    protected String handleProcessStarted(JSONObject eventData, HashMap<String, String> formData) {
        return "";
    }

    /*
     * 将中文的枚举值转换为英文的
     *
     * @param name 中文枚举值
     * @return 英文枚举值
     */
    private String translateEnum(String name) {
        if (StringUtils.equals("采购款",name)) {
            return "cgk";
        } else if (StringUtils.equals("办公费",name)) {
            return "bgf";
        }
        else if (StringUtils.equals("差旅费",name)) {
            return "clf";
        }
        else if (StringUtils.equals("招待费",name)) {
            return "zdf";
        }
        else if (StringUtils.equals("备用金",name)) {
            return "byj";
        }
        else if (StringUtils.equals("人员事故",name)) {
            return "rysg";
        }
        else if (StringUtils.equals("设备事故",name)) {
            return "sbsg";
        }
        else if (StringUtils.equals("其他",name)) {
            return "qt";
        }
        else {
            return "";
        }
    }

    /**
     * The process code is a fixed constant, so serving another process needs a separate handler
     * with its own code.
     */
    @Override
    public String getProcessCode() {
        return "PROC-BY6LI83V-6XATY0M0OZCSG0HJZLKS3-3XH0MJEJ-4";
    }

    @Override
    public String getHandlerName() {
        return "员工借款流程处理器";
    }
}
