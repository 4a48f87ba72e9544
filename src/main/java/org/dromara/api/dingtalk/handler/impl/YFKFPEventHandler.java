/*
 * Turns a finished DingTalk prepaid-invoice approval into a Kingdee payable bill.
 * handleProcessFinished acts only when the form's payment category is 预付款. It calls
 * buildPayableBillJson, which resolves the company and counterparty names to codes through the
 * org, person, supplier and customer services and turns each row of the form's 表格 table into a
 * detail entry. It then submits the bill through addAPFinapBill and records the returned bill id
 * against the process instance with saveInstance.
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
import org.dromara.system.domain.Customer;
import org.dromara.system.domain.Person;
import org.dromara.system.domain.Supplier;
import org.dromara.system.domain.vo.OrgVo;
import org.dromara.system.service.ICustomerService;
import org.dromara.system.service.IOrgService;
import org.dromara.system.service.IPersonService;
import org.dromara.system.service.ISupplierService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 预付款发票流程事件处理器
 * 
 */
@Slf4j
@Component
public class YFKFPEventHandler extends AbstractDingTalkEventHandler {
    
    private final IOrgService orgService;
    private final ISupplierService supplierService;
    private final IPersonService personService;
    private final ICustomerService customerService;
    
    @Autowired
    public YFKFPEventHandler(DingTalkRequest dingTalkRequest,
                                KingDeeRequest kingDeeRequest,
                                IApiInstanceSyncService apiInstanceSyncService,
                                IOrgService orgService,
                                ISupplierService supplierService,
                                IPersonService personService,
                                ICustomerService customerService) {
        // The shared DingTalk, Kingdee and sync clients are handed to the base class through its
        // setters; the kingDeeRequest used in handleProcessFinished and buildPayableBillJson is
        // the one stored here.
        this.setDingTalkRequest(dingTalkRequest);
        this.setKingDeeRequest(kingDeeRequest);
        this.setApiInstanceSyncService(apiInstanceSyncService);
        this.orgService = orgService;
        this.supplierService = supplierService;
        this.personService = personService;
        this.customerService = customerService;
    }
    
    @Override
    public String getProcessCode() {
        // A fixed process code that identifies the approval process this handler covers.
        return "PROC-A7F16343-3B92-4B12-A030-4F0120BB490E";
    }
    
    @Override
    public String getHandlerName() {
        return "预付款发票流程处理器";
    }
    
    @Override
    protected String handleProcessStarted(JSONObject eventJson, HashMap<String, String> formDataMap) {
        // Starting the process needs no action, so an empty string is returned.
        return "";
    }
    
    @Override
    protected String handleProcessFinished(JSONObject eventJson, HashMap<String, String> formDataMap) {
        // Any other category, or a missing field, skips bill creation and still returns success.
        if ("预付款".equals(formDataMap.get("对应付款申请付款类别"))) {
            // 调用金蝶新增应付单
            JSONObject addjson = buildPayableBillJson(eventJson, formDataMap);
            // The bill id returned by Kingdee is saved with the instance id and title, linking the
            // approval to the created bill.
            String billid = kingDeeRequest.addAPFinapBill(addjson);
            saveInstance(eventJson.getString("processInstanceId"), eventJson.getString("title"), billid);
        }
        return "success";
    }
    
    /**
     * 构建应付单数据
     */
    private JSONObject buildPayableBillJson(JSONObject eventJson, HashMap<String, String> formDataMap) {
        JSONObject bill = new JSONObject();
        JSONArray data = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        
        bill.put("data", data);
        data.add(jsonObject);
        
        // The approval's businessId becomes the bill number, so each bill carries its source
        // approval's id.
        jsonObject.put("billno", eventJson.getString("businessId"));
        jsonObject.put("billtypeid_number", "ApFin_pur_BT_S");
        // 按审批公司名称查询组织
        OrgVo org = orgService.queryByName(formDataMap.get("审批公司"));
        jsonObject.put("org_number", org.getCode());
        // Both dates come from the current time when the bill is built, not from the form: one
        // with time of day, one date only.
        jsonObject.put("bizdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        jsonObject.put("j239_datefield", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // 对方单位
        String[] code = getSupplierCode(formDataMap);
        jsonObject.put("asstacttype", code[0]);
        jsonObject.put("asstact_number", code[1]);
        
        jsonObject.put("currency_number", "CNY");
        jsonObject.put("exratetable_number", "ERT-01");
        jsonObject.put("payorg_number", org.getCode());
        jsonObject.put("j239_textfield", formDataMap.get("摘要"));
        jsonObject.put("remark", formDataMap.get("付款事由"));
        // 金额
        jsonObject.put("j239_amountfield", formDataMap.get("申请金额（元）"));
        
        // 子表
        JSONArray detailentry = new JSONArray();
        String text = formDataMap.get("表格");
        // The 表格 field holds a JSON array; each element becomes one detail entry with quantity
        // fixed at 1.
        JSONArray rows = JSONArray.parseArray(text);
        for (int i = 0; i < rows.size(); i++) {
            JSONObject object = rows.getJSONObject(i);
            JSONObject detailentry0 = new JSONObject();
            detailentry0.put("quantity", 1);
            // A missing tax or amount is treated as zero, so the totals below can still be
            // computed.
            BigDecimal tax = object.getBigDecimal("进项税额（元）") == null ? BigDecimal.ZERO : object.getBigDecimal("进项税额（元）");
            BigDecimal amount = object.getBigDecimal("金额（元）") == null ? BigDecimal.ZERO : object.getBigDecimal("金额（元）");
            
            // Price excludes tax and the tax-inclusive fields add it: amount 100 with tax 13 gives
            // price 100, pricetax 113, e_pricetaxtotal 113, e_amount 100 and e_tax 13.
            detailentry0.put("price", amount);
            detailentry0.put("pricetax", amount.add(tax));
            detailentry0.put("e_pricetaxtotal", amount.add(tax));
            
            detailentry0.put("e_amount", amount);
            detailentry0.put("e_tax", tax);
            // 成本项目
            detailentry0.put("j239_assistantfield_number", kingDeeRequest.queryAssistantData("cb001", object.getString("明细项").replace("'", "")));
            // 所属部门/片区
            detailentry0.put("j239_assistantfield1_number", kingDeeRequest.queryAssistantData("BM", object.getString("所属部门/片区")));
            detailentry0.put("discountmode", "NULL");
            // 应付类别
            detailentry0.put("j239_assistantfield4_number", kingDeeRequest.queryAssistantData("YFLB", object.getString("应付类别")));
            // 业务类别
            detailentry0.put("j239_assistantfield5_number", kingDeeRequest.queryAssistantData("YW001", object.getString("业务类别")));
            detailentry.add(detailentry0);
        }
        
        jsonObject.put("detailentry", detailentry);
        
        return bill;
    }
    
    /**
     * 根据付款对象获取往来单位类型与编号
     *
     * @param formDataMap 表单数据
     * @return 往来单位类型与编号，付款对象未匹配时为 null
     */
    private String[] getSupplierCode(HashMap<String, String> formDataMap) {
        // 职员 is looked up by employee name as bos_user. Both supplier kinds map to bd_supplier and
        // both customer kinds to bd_customer, each read from its own name field.
        String[] code = null;
        if (StringUtils.equals(formDataMap.get("付款对象"), "职员")) {
            Person person = personService.queryByName(formDataMap.get("员工姓名"));
            code = new String[] { "bos_user", person.getCode() };
        }
        else if (StringUtils.equals(formDataMap.get("付款对象"), "外部供应商")) {
            Supplier supplier = supplierService.queryByName(formDataMap.get("外部供应商名称"));
            code = new String[] { "bd_supplier", supplier.getCode() };
        }
        else if (StringUtils.equals(formDataMap.get("付款对象"), "内部供应商")) {
            Supplier supplier = supplierService.queryByName(formDataMap.get("内部供应商名称"));
            code = new String[] { "bd_supplier", supplier.getCode() };
        }
        else if (StringUtils.equals(formDataMap.get("付款对象"), "外部客户")) {
            Customer customer = customerService.queryByName(formDataMap.get("外部客户名称"));
            code = new String[] { "bd_customer", customer.getCode() };
        }
        else if (StringUtils.equals(formDataMap.get("付款对象"), "内部客户")) {
            Customer customer = customerService.queryByName(formDataMap.get("内部客户名称"));
            code = new String[] { "bd_customer", customer.getCode() };
        }
        return code;
    }
}
