/*
 * Turns a finished DingTalk income-and-refund approval into a Kingdee receipt bill. When the
 * process finishes, buildRecBillJson reads the parsed form fields and resolves the company to an
 * organisation code. It picks the bill type and amount field from the application type and income
 * type. It then resolves the counterparty through getCustomerCode using the customer, supplier or
 * person services. The bill is sent through kingDeeRequest.addRecBill, and the returned bill id is
 * recorded with the process instance id and title through saveInstance, while the start event does
 * nothing.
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
import org.dromara.system.domain.Customer;
import org.dromara.system.domain.Person;
import org.dromara.system.domain.Supplier;
import org.dromara.system.domain.vo.OrgVo;
import org.dromara.system.service.IBankAccountService;
import org.dromara.system.service.ICustomerService;
import org.dromara.system.service.IOrgService;
import org.dromara.system.service.IPersonService;
import org.dromara.system.service.ISupplierService;
import org.springframework.stereotype.Component;

/**
 * 收入及退款流程事件处理器
 * 
 * 处理钉钉OA系统中收入及退款流程的相关事件，包括：
 * 1. 流程开始事件
 * 2. 流程结束事件
 * 
 * 主要功能：
 * - 处理收入及退款相关的流程事件
 * - 同步收款单数据到金蝶系统
 * - 管理流程的实例同步
 *
 */
@Slf4j
@Component
public class SRJDKEventHandler extends AbstractDingTalkEventHandler {

    /**
     * Resolves the 审批公司 form value to the organisation code used for both the header org and the
     * entry settlement org.
     */
    private final IOrgService orgService;
    private final IBankAccountService bankAccountService;
    /**
     * These three services back getCustomerCode, turning a name from the form into a customer,
     * supplier or employee code.
     */
    private final ICustomerService customerService;
    private final ISupplierService supplierService;
    private final IPersonService personService;

    /**
     * 构造函数
     * 
     * @param dingTalkRequest 钉钉请求工具类
     * @param kingDeeRequest 金蝶请求工具类
     * @param orgService 组织管理服务
     * @param bankAccountService 银行账户管理服务
     * @param apiInstanceSyncService API实例同步服务
     * @param customerService 客户管理服务
     * @param supplierService 供应商管理服务
     * @param personService 人员管理服务
     */
    public SRJDKEventHandler(DingTalkRequest dingTalkRequest, KingDeeRequest kingDeeRequest,
                             IOrgService orgService,
                             IBankAccountService bankAccountService,
                             IApiInstanceSyncService apiInstanceSyncService, ICustomerService customerService, ISupplierService supplierService, IPersonService personService) {
        // The request clients and the instance sync service are stored through base class setters
        // rather than as fields here; handleProcessFinished reads kingDeeRequest and calls
        // saveInstance from that inherited state.
        this.setDingTalkRequest(dingTalkRequest);
        this.setKingDeeRequest(kingDeeRequest);
        this.setApiInstanceSyncService(apiInstanceSyncService);
        this.orgService = orgService;
        this.bankAccountService = bankAccountService;
        this.customerService = customerService;
        this.supplierService = supplierService;
        this.personService = personService;
    }

    /**
     * 处理流程结束事件
     * 当收入及退款流程完成时，在金蝶系统中新增收款单并保存实例
     * 
     * @param eventData 钉钉流程事件数据
     * @param formData 解析后的表单数据
     * @return 处理结果
     */
    @Override
    protected String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData) {
        // The bill is built and posted before saveInstance, so the instance record gets the id
        // Kingdee returned for the new bill; if addRecBill throws, saveInstance is never reached.
        JSONObject recBillJson = buildRecBillJson(eventData, formData);
        String recBillId = this.kingDeeRequest.addRecBill(recBillJson);
        this.saveInstance(eventData.getString("processInstanceId"), eventData.getString("title"), recBillId);
        return "success";
    }

    /**
     * 构建收款单JSON数据
     * 根据钉钉审批数据和表单数据构建金蝶收款单接口所需的JSON格式数据
     * 
     * @param eventData 钉钉流程事件数据
     * @param formData 解析后的表单数据
     * @return 金蝶系统所需的JSON格式数据
     */
    private JSONObject buildRecBillJson(JSONObject eventData, HashMap<String, String> formData) {
        // Builds the payload shape {data:[{header fields, entry:[{line fields}]}]}: one header
        // object wrapped in an array, with one entry line. The header is added to the array before
        // it is filled, which works because the array holds the same object reference.
        JSONObject request = new JSONObject();
        JSONArray dataArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data", dataArray);
        dataArray.add(data);
        // The DingTalk businessId becomes the Kingdee bill number, tying the receipt bill back to
        // the approval.
        data.put("billno", eventData.getString("businessId"));
        OrgVo orgVo = this.orgService.queryByName(formData.get("审批公司"));
        data.put("org_number", orgVo.getCode());
        // Business date is the day this event is handled, formatted in the JVM default time zone,
        // not a date from the form; the accounting period comes from 所属期间 instead.
        data.put("bizdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        data.put("j239_datefield", formData.get("所属期间"));
        data.put("txt_description", formData.get("摘要"));
        data.put("j239_textfield", formData.get("情况说明"));
        // Currency is fixed to CNY with rate 1, which is why the same amount string is written to
        // both the original and local amount fields below.
        data.put("currency_number", "CNY");
        data.put("exchangerate", 1);
        // Bill type priority: 申请类型 退款 wins first; otherwise 收入及到款类型 主营业务收入 gives the sales type;
        // anything else, including a missing value, falls to the other-receipt type. The same
        // three-way test is repeated for the entry below and must stay in step with this one.
        if ("退款".equals(formData.get("申请类型"))) {
            data.put("billtype_number", "cas_recbill_other_BT_Refund");
        } else if ("主营业务收入".equals(formData.get("收入及到款类型"))) {
            data.put("billtype_number", "cas_recbill_BT_Sales");
        } else {
            data.put("billtype_number", "cas_recbill_BT_Other");
        }
        // Element 0 is the counterparty type and element 1 its code; both feed the header payer
        // fields and the entry contact unit fields.
        String[] customerCode = getCustomerCode(formData);
        data.put("payertype", customerCode[0]);
        data.put("itempayertype", customerCode[0]);
        data.put("itempayer_number", customerCode[1]);
        data.put("accountbank_number", formData.get("收款行账号"));
        JSONArray entryArray = new JSONArray();
        JSONObject entry = new JSONObject();
        // The amount stays a string and is passed through as the form gave it. Example: for a
        // main-business income form with no 收入及到款金额（元） but 到款金额（元） of 500.00, money becomes 500.00
        // and fills all four entry amounts and the header localamt.
        String money = "";
        entry.put("e_contactunit_number", customerCode[1]);
        entry.put("e_contactunittype", customerCode[0]);
        entry.put("e_receivingtype_number", "100");
        if ("退款".equals(formData.get("申请类型"))) {
            money = formData.get("退款到账金额（元）");
            // Each branch fills a different assistant field (refund type, income detail or receipt
            // type), each looked up in Kingdee under its own group code, so only one of the three
            // appears on a bill.
            entry.put("j239_assistantfield2_number", this.kingDeeRequest.queryAssistantData("TKLX", formData.get("退款类型")));
        } else if ("主营业务收入".equals(formData.get("收入及到款类型"))) {
            money = formData.get("收入及到款金额（元）") == null? formData.get("到款金额（元）"): formData.get("收入及到款金额（元）");
            entry.put("j239_assistantfield_number", this.kingDeeRequest.queryAssistantData("SYMX", formData.get("主营业务收入明细")));
        } else {
            money = formData.get("到款金额（元）");
            entry.put("j239_assistantfield1_number", this.kingDeeRequest.queryAssistantData("SKLX", formData.get("收入及到款类型")));
        }
        entry.put("e_actamt", money);
        entry.put("e_receivableamt", money);
        entry.put("e_localamt", money);
        entry.put("e_receivablelocamt", money);
        data.put("localamt", money);
        entry.put("e_settleorg_number", orgVo.getCode());
        entry.put("j239_combofield", this.translateEnum(formData.get("收入明细")));
        entryArray.add(entry);
        data.put("entry", entryArray);
        return request;
    }

    /**
     * 枚举值转换
     * 将中文枚举值转换为英文代码
     * 
     * @param src 中文枚举值
     * @return 英文代码
     */
    private String translateEnum(String src) {
        // Maps the 收入明细 label to the combo field value: 应收款 gives yskx, 预收款 gives ysk, and null or
        // any other label gives an empty string, so the field is always present in the entry.
        if (src == null) {
            return "";
        }
        return switch (src) {
            case "应收款" -> "yskx";
            case "预收款" -> "ysk";
            default -> "";
        };
    }

    /**
     * 获取往来单位编码
     * 根据申请类型和表单数据确定客户、供应商或职员信息
     * 
     * @param formData 解析后的表单数据
     * @return 数组：[类型标识, 编码]，无匹配时为null
     */
    private String[] getCustomerCode (HashMap<String, String> formData) {
        // First match wins. For 收入, 客户类别 selects an internal or external customer; only if neither
        // matches are the 银行往来 and 事故垫款 flags checked, both mapping to suppliers. For 退款, 退款对象
        // selects a supplier, a customer or an employee typed as bos_user.
        if (StringUtils.equals(formData.get("申请类型"), "收入")) {
            if (StringUtils.equals(formData.get("客户类别"), "内部客户名称")) {
                Customer customer = this.customerService.queryByName(formData.get("内部客户名称"));
                return new String[]{"bd_customer", customer.getCode()};
            } else if (StringUtils.equals(formData.get("客户类别"), "外部客户名称")) {
                Customer customer = this.customerService.queryByName(formData.get("外部客户名称"));
                return new String[]{"bd_customer", customer.getCode()};
            } else if (StringUtils.equals(formData.get("银行往来"), "银行往来")) {
                Supplier supplier = this.supplierService.queryByName(formData.get("银行往来名称"));
                return new String[]{"bd_supplier", supplier.getCode()};
            } else if (StringUtils.equals(formData.get("事故垫款"), "事故垫款")) {
                Supplier supplier = this.supplierService.queryByName(formData.get("事故垫款名称"));
                return new String[]{"bd_supplier", supplier.getCode()};
            }
        } else if (StringUtils.equals(formData.get("申请类型"), "退款")) {
            if (StringUtils.equals(formData.get("退款对象"), "内部供应商")) {
                Supplier supplier = this.supplierService.queryByName(formData.get("内部供应商"));
                return new String[]{"bd_supplier", supplier.getCode()};
            } else if (StringUtils.equals(formData.get("退款对象"), "外部供应商")) {
                Supplier supplier = this.supplierService.queryByName(formData.get("外部供应商"));
                return new String[]{"bd_supplier", supplier.getCode()};
            } else if (StringUtils.equals(formData.get("退款对象"), "银行往来")) {
                Supplier supplier = this.supplierService.queryByName(formData.get("银行往来名称"));
                return new String[]{"bd_supplier", supplier.getCode()};
            } else if (StringUtils.equals(formData.get("退款对象"), "事故垫款")) {
                Supplier supplier = this.supplierService.queryByName(formData.get("事故垫款名称"));
                return new String[]{"bd_supplier", supplier.getCode()};
            } else if (StringUtils.equals(formData.get("退款对象"), "内部客户")) {
                Customer customer = this.customerService.queryByName(formData.get("内部客户名称"));
                return new String[]{"bd_customer", customer.getCode()};
            } else if (StringUtils.equals(formData.get("退款对象"), "外部客户")) {
                Customer customer = this.customerService.queryByName(formData.get("外部客户名称"));
                return new String[]{"bd_customer", customer.getCode()};
            } else if (StringUtils.equals(formData.get("退款对象"), "职员")) {
                Person person = this.personService.queryByName(formData.get("职员"));
                return new String[]{"bos_user", person.getCode()};
            }
        }
        // Reached when 申请类型 is neither 收入 nor 退款, or when no sub-case of either matches.
        return null;
    }

    /**
     * 处理流程开始事件
     * 
     * @param eventData 钉钉流程事件数据
     * @param formData 解析后的表单数据
     * @return 处理结果
     */
    @Override
    protected String handleProcessStarted(JSONObject eventData, HashMap<String, String> formData) {
        // Start events are ignored and an empty string is returned.
        return "";
    }

    /**
     * 获取处理器关联的流程编码
     * 
     * @return 流程编码
     */
    @Override
    public String getProcessCode() {
        // Fixed DingTalk process code that ties this handler to one approval process.
        return "PROC-BDEF1209-7327-434C-9D62-C0DD9B7648AD";
    }

    /**
     * 获取处理器名称
     * 
     * @return 处理器名称
     */
    @Override
    public String getHandlerName() {
        return "收入及退款流程处理器";
    }
}
