/*
 * Turns a finished internal fund-transfer approval into two bills sent through kingDeeRequest. The
 * first is a receipt bill for the receiving company (拨入公司) and the second is a payment bill for
 * the sending company (拨出公司). Both builders read the same formData keys, resolve the organisation
 * by name through orgService and the bank accounts through bankAccountService. Each wraps one
 * record as {"data":[record]}, and that record carries a single-line "entry" array. The receipt
 * bill is always built and sent before the payment bill, and each result string is passed to
 * saveInstance; start events do nothing.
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
import org.dromara.system.domain.vo.OrgVo;
import org.dromara.system.service.IBankAccountService;
import org.dromara.system.service.IOrgService;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class NBZJDBEventHandler extends AbstractDingTalkEventHandler {

    @Override
    public String getProcessCode() {
        return "PROC-QQXJ732V-08ZTGBQQVS6TVY91LN3N1-PXKUVHFJ-D";
    }

    @Override
    public String getHandlerName() {
        return "内部资金调拨流程处理器";
    }

    private final IOrgService orgService;
    private final IBankAccountService bankAccountService;

    /**
     * Spring supplies every dependency; the three shared clients go to base-class setters, while
     * the organisation and bank-account services stay in this class's final fields.
     */
    public NBZJDBEventHandler(DingTalkRequest dingTalkRequest,
                             KingDeeRequest kingDeeRequest,
                             IOrgService orgService,
                             IBankAccountService bankAccountService,
                             IApiInstanceSyncService apiInstanceSyncService) {
        this.setDingTalkRequest(dingTalkRequest);
        this.setKingDeeRequest(kingDeeRequest);
        this.setApiInstanceSyncService(apiInstanceSyncService);
        this.orgService = orgService;
        this.bankAccountService = bankAccountService;
    }

    @Override
    protected String handleProcessStarted(JSONObject eventData, HashMap<String,
        String> formData) {
        // Start events return an empty string and call no service.
        return "";
    }

    @Override
    protected String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData) {
        // 新建收款单
        JSONObject addRecBillJson = buildRecBillJson(eventData, formData);
        // The returned string is passed to saveInstance without being inspected, so the payment
        // bill below is still built and sent whatever this call returned.
        String result = kingDeeRequest.addRecBill(addRecBillJson);
        // 同步到kingdee数据
        saveInstance(eventData.getString("processInstanceId"),
            eventData.getString("title"),
            result);
        // 新建付款单
        JSONObject addPayBillJson = buildPayBillJson(eventData, formData);
        // Both saveInstance calls use the same processInstanceId and title, so one approval
        // instance produces two saved records that differ only in the result string.
        String payResult = kingDeeRequest.addPayBill(addPayBillJson);
        // 同步到kingdee数据
        saveInstance(eventData.getString("processInstanceId"),
            eventData.getString("title"),
            payResult);
        return "success";
    }

    /*
     *  付款单
     */
    private JSONObject buildPayBillJson(JSONObject eventData, HashMap<String, String> formData) {
        JSONObject json = new JSONObject();
        JSONArray data = new JSONArray();
        JSONObject innerJson = new JSONObject();
        json.put("data", data);
        data.add(innerJson);
        // businessId is the bill number for both the payment and the receipt bill.
        innerJson.put("billno", eventData.getString("businessId"));
        // The lookup uses the exact form text, and getCode on a null result throws
        // NullPointerException, so the sending company must exist under that name.
        OrgVo orgvo = orgService.queryByName(formData.get("拨出公司"));
        innerJson.put("org_number", orgvo.getCode());
        innerJson.put("billtype_number", "cas_paybill_BTS");
        innerJson.put("bizdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        innerJson.put("j239_datefield", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        innerJson.put("currency_number", "CNY");

        // The account is found by account number plus company name; when none matches,
        // payeracctbank_number is left out of the JSON rather than sent empty.
        BankAccount payeeBankAccount = bankAccountService.queryByCode(formData.get("拨出公司账户"), formData.get("拨出公司"));
        if (payeeBankAccount != null) {
            innerJson.put("payeracctbank_number", payeeBankAccount.getCode());
        }
        innerJson.put("payeetype", "bd_supplier");
        innerJson.put("itempayeetype", "bd_supplier");
        // The first five characters of 拨入公司 act as the supplier number, so a value such as
        // "ABCDE-xyz" gives "ABCDE"; a shorter value makes substring throw
        // StringIndexOutOfBoundsException.
        innerJson.put("itempayee_number", formData.get("拨入公司").substring(0, 5));
        innerJson.put("payeename", formData.get("拨入公司").substring(0, 5));
        innerJson.put("payeebanknum", formData.get("拨入公司账户"));
        innerJson.put("payeebankname", formData.get("拨入公司开户行"));
        innerJson.put("description", formData.get("摘要"));
        innerJson.put("j239_textfield", formData.get("付款事由"));
        innerJson.put("j239_amountfield", formData.get("申请分红金额"));
        // Values not matched by translateEnum pass through unchanged, and a missing field stays
        // null.
        innerJson.put("j239_combofield1", translateEnum(formData.get("调拨类别")));
        innerJson.put("j239_combofield2", translateEnum(formData.get("内部上划下拨调拨类型")));
        innerJson.put("j239_combofield3", translateEnum(formData.get("投资款类型")));
        // The single entry line settles the whole 支付金额（元） amount for the paying organisation at a
        // settle rate of 1, with payable and actual amounts equal.
        JSONArray entry = new JSONArray();
        JSONObject entryJson = new JSONObject();
        entryJson.put("settleorg_number", orgvo.getCode());
        entryJson.put("e_paymenttype_number", "999");
        entryJson.put("e_payableamt", formData.get("支付金额（元）"));
        entryJson.put("e_actamt", formData.get("支付金额（元）"));
        entryJson.put("e_contactunittype", "bd_supplier");
        entryJson.put("e_contactunit_number", formData.get("拨入公司").substring(0, 5));
        entryJson.put("e_settlerate", 1);
        entry.add(entryJson);
        innerJson.put("entry", entry);

        return json;
    }

    /*
     *  收款单
     */
    private JSONObject buildRecBillJson(JSONObject eventData, HashMap<String, String> formData) {
        JSONObject json = new JSONObject();
        JSONArray data = new JSONArray();
        JSONObject innerJson = new JSONObject();
        json.put("data", data);
        data.add(innerJson);
        innerJson.put("billno", eventData.getString("businessId"));
        // The receiving company is the bill's organisation, and the sending company appears as the
        // payer of customer type; the name must resolve, or getCode throws.
        OrgVo orgvo = orgService.queryByName(formData.get("拨入公司"));
        innerJson.put("org_number", orgvo.getCode());
        innerJson.put("payertype", "bd_customer");
        innerJson.put("itempayertype", "bd_customer");
        innerJson.put("bizdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        innerJson.put("j239_datefield", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        innerJson.put("txt_description", formData.get("摘要"));

        // 查询银行账号
        BankAccount collectBankAccount = bankAccountService.queryByCode(formData.get("拨入公司账户"), formData.get("拨入公司"));
        if (collectBankAccount != null) {
            innerJson.put("accountbank_number", collectBankAccount.getCode());
        }
        innerJson.put("currency_number", "CNY");
        innerJson.put("exchangerate", 1);
        // The amount string is copied verbatim into localamt and four entry amounts with
        // exchangerate 1, so the original-currency and local amounts are always identical.
        innerJson.put("localamt", formData.get("支付金额（元）"));
        innerJson.put("billtype_number", "cas_recbill_BTT");
        // The same five-character prefix rule applies here and at the entry's contact unit, so
        // 拨出公司 needs at least five characters.
        innerJson.put("itempayer_number", formData.get("拨出公司").substring(0, 5));

        // 查询银行账号
        BankAccount payeeBankAccount = bankAccountService.queryByCode(formData.get("拨出公司账户"), formData.get("拨出公司"));
        if (payeeBankAccount != null) {
            innerJson.put("payeracctbanknum", payeeBankAccount.getCode());
        }
        innerJson.put("j239_combofield1", translateEnum(formData.get("调拨类别")));
        innerJson.put("j239_combofield2", translateEnum(formData.get("内部上划下拨调拨类型")));
        innerJson.put("j239_combofield3", translateEnum(formData.get("投资款类型")));
        JSONArray entry = new JSONArray();
        JSONObject entryJson = new JSONObject();
        entryJson.put("e_actamt", formData.get("支付金额（元）"));
        entryJson.put("e_receivableamt", formData.get("支付金额（元）"));
        entryJson.put("e_localamt", formData.get("支付金额（元）"));
        entryJson.put("e_receivablelocamt", formData.get("支付金额（元）"));

        entryJson.put("e_contactunit_number", formData.get("拨出公司").substring(0, 5));
        entryJson.put("e_contactunittype", "bd_customer");
        entryJson.put("e_receivingtype_number", "999");
        entry.add(entryJson);
        innerJson.put("entry", entry);
        return json;
    }

    /**
     * 转换枚举
     */
    private String translateEnum(String value) {
        // Matching is exact string equality on the whole value, so "服务费支付" returns "fwfb". Any
        // other text, including null or a value with extra spaces, is returned as given.
        if ("内部上划下拨拨款".equals(value)) {
            return "shxbb";
        } else if ("分、子公司内部调拨（账户间调拨）".equals(value)) {
            return "zhjdbb";
        } else if ("投资款1511".equals(value)) {
            return "tzkb";
        } else if ("服务费支付".equals(value)) {
            return "fwfb";
        } else if ("租赁费支付".equals(value)) {
            return "zlfb";
        } else if ("子公司上交款".equals(value)) {
            return "sjkb";
        } else if ("代收代付款".equals(value)) {
            return "dsdfkb";
        } else if ("合资公司投资款".equals(value)) {
            return "hztz";
        } else if ("全资子公司投资款".equals(value)) {
            return "qzztz";
        } else if ("总部申请对区域/子公司拨款".equals(value)) {
            return "zbsqbk";
        } else if ("区域/子公司向总部请款".equals(value)) {
            return "zgsqk";
        }
        return value;
    }
}
