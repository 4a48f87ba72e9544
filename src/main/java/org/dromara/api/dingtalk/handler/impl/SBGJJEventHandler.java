/*
 * Turns a finished DingTalk approval for social insurance and housing fund payment into a KingDee
 * payable bill. handleProcessFinished acts only when the form's 业务类型 is "公积金及社保缴纳申请". In that case
 * it builds the bill JSON with buildAddJson, submits it through kingDeeRequest.addAPFinapBill, and
 * records the process instance id, title and returned bill id with saveInstance. Detail lines come
 * either from one late-fee amount or from a JSON table chosen by the 公积金及社保缴纳申请明细 field.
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
import org.dromara.system.domain.vo.OrgVo;
import org.dromara.system.service.IBankAccountService;
import org.dromara.system.service.IOrgService;
import org.dromara.system.service.ISupplierService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 社保及公积金缴纳事件处理器
 */
@Component
@Slf4j
public class SBGJJEventHandler extends AbstractDingTalkEventHandler {

    /**
     * Resolves the 审批公司 name to the organisation whose code fills both org_number and
     * payorg_number.
     */
    private final IOrgService orgService;
    private final ISupplierService supplierService;
    private final IBankAccountService bankAccountService;

    @Autowired
    public SBGJJEventHandler(DingTalkRequest dingTalkRequest,
                             KingDeeRequest kingDeeRequest,
                             IOrgService orgService,
                             ISupplierService supplierService,
                             IApiInstanceSyncService apiInstanceSyncService, IBankAccountService bankAccountService) {
        // handleProcessFinished and buildAddJson read the KingDee client from the inherited
        // kingDeeRequest field, so the shared clients are handed to the base class here rather
        // than kept locally.
        setDingTalkRequest(dingTalkRequest);
        setKingDeeRequest(kingDeeRequest);
        setApiInstanceSyncService(apiInstanceSyncService);
        this.orgService = orgService;
        this.supplierService = supplierService;
        this.bankAccountService = bankAccountService;
    }

    @Override
    public String getProcessCode() {
        return "PROC-37CBF2A3-E651-40C3-9563-511D8AC6E231";
    }

    @Override
    public String getHandlerName() {
        return "社保及公积金缴纳流程处理器";
    }

    @Override
    protected String handleProcessStarted(JSONObject eventData, HashMap<String, String> formData) {
        // Starting an approval creates no bill; an empty string is returned.
        return "";
    }

    @Override
    protected String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData) {
        // 实现流程完成事件的具体处理逻辑
        if (StringUtils.equals(formData.get("业务类型"), "公积金及社保缴纳申请")) {
            // Any other business type skips bill creation and saveInstance but still returns
            // "success".
            JSONObject data = buildAddJson(eventData, formData);
            // 调用金蝶接口添加应付款单
            String id = kingDeeRequest.addAPFinapBill(data);

            // 保存实例信息
            saveInstance(eventData.getString("processInstanceId"), eventData.getString("title"), id);
        }
        return "success";
    }

    private JSONObject buildAddJson(JSONObject eventData, HashMap<String, String> formData) {
        // The payload has the shape {"data":[bill]}. Fields are put on the bill after it is added
        // to the array, which works because the array holds the same object.
        JSONObject request = new JSONObject();
        JSONArray dataArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data", dataArray);
        dataArray.add(data);
        data.put("billno", eventData.getString("businessId"));
        data.put("billtypeid_number", "ap_finapbill_BT");
        OrgVo orgVo = orgService.queryByName(formData.get("审批公司"));
        data.put("org_number", orgVo.getCode());
        // bizdate is the date this finish event is handled, formatted as yyyy-MM-dd, not a date
        // taken from the form.
        data.put("bizdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        data.put("j239_datefield", formData.get("所属期间"));
        data.put("asstacttype", "bd_supplier");
        data.put("asstact_number", "9999");
        data.put("currency_number", "CNY");
        data.put("exratetable_number", "ERT-01");
        data.put("payorg_number", orgVo.getCode());
        data.put("j239_textfield", formData.get("摘要"));
        data.put("remark", formData.get("付款事由"));
        // Amount fields are copied as the raw form strings. A field missing from formData is put
        // as null.
        data.put("j239_amountfield", formData.get("申请金额（元）"));
        data.put("j239_amountfield2", formData.get("离职/（个人、单位）养老保险个人部分金额（元）"));
        data.put("j239_amountfield3", formData.get("离职/（个人、单位）工伤保险个人部分金额（元）"));
        data.put("j239_amountfield4", formData.get("离职/（个人、单位）失业保险个人部分金额（元）"));
        data.put("j239_amountfield5", formData.get("离职/（个人、单位）医疗保险个人部分金额（元）"));
        data.put("j239_amountfield6", formData.get("离职/（个人、单位）公积金个人部分金额（元）"));
        data.put("j239_amountfield7", formData.get("离职/个人所得税金额（元）"));
        data.put("j239_amountfield8", formData.get("离职/工会个人经费金额（元）"));
        data.put("j239_amountfield9", formData.get("申请社保公司部分金额（元）"));
        data.put("j239_amountfield10", formData.get("申请社保个人部分金额（元）"));
        // The detail type selects the table and its columns. "社保（人资）" uses 社保（人资）明细表 with 单位金额（元）
        // and 社保（人资）明细. "公积金（人资）" uses 公积金（人资）明细表 with 金额（元） and 公积金（人资）明细. Any other value leaves
        // tableName empty.
        String type = formData.get("公积金及社保缴纳申请明细");
        String tableName = "";
        String moneyName = "金额（元）";
        String detailTypeName = "社保（人资）明细";
        if (StringUtils.equals(type, "社保（人资）")) {
            tableName = "社保（人资）明细表";
            moneyName = "单位金额（元）";
        } else if (StringUtils.equals(type, "公积金（人资）")) {
            tableName = "公积金（人资）明细表";
            detailTypeName = "公积金（人资）明细";
        }
        // 定义物料【1】
        JSONArray items = new JSONArray();
        // The late-fee type yields exactly one line with quantity 1. Its price, pricetax and total
        // all come from the late-fee amount, and its assistant numbers are fixed codes instead of
        // lookups.
        if (StringUtils.equals(type, "社保、公积金滞纳金")) {
            JSONObject item = new JSONObject();
            item.put("quantity", 1);
            item.put("price", formData.get("社保、公积金滞纳金金额（元）"));
            item.put("pricetax", formData.get("社保、公积金滞纳金金额（元）"));
            item.put("e_pricetaxtotal", formData.get("社保、公积金滞纳金金额（元）"));
            item.put("j239_assistantfield_number", "078");
            item.put("discountmode", "NULL");
            item.put("j239_assistantfield5_number", "YWLB099");
            items.add(item);
        } else {
            String tableStr = formData.get(tableName);
            // 判断是否为空，不为空则解析
            JSONArray jsonArray = JSONArray.parseArray(tableStr) == null ? new JSONArray() : JSONArray.parseArray(tableStr);
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONObject item = new JSONObject();
                item.put("quantity", 1);
                item.put("price", jsonObject.get(moneyName));
                item.put("pricetax", jsonObject.get(moneyName));
                item.put("e_pricetaxtotal", jsonObject.get(moneyName));
                // Each table row becomes one line with quantity 1 and its price fields from the
                // chosen amount column. Three assistant numbers are looked up by name in the
                // cb001, BM and YW001 categories. Before lookup, a doubled "人员人员" in the detail
                // name is collapsed, so "X人员人员" is queried as "X人员".
                item.put("j239_assistantfield_number", kingDeeRequest.queryAssistantData("cb001", jsonObject.getString(detailTypeName).replace("人员人员", "人员")));
                item.put("j239_assistantfield1_number", kingDeeRequest.queryAssistantData("BM", jsonObject.getString("所属部门/片区")));
                item.put("discountmode", "NULL");
                item.put("j239_assistantfield5_number", kingDeeRequest.queryAssistantData("YW001", jsonObject.getString("业务类别")));
                items.add(item);
            }
        }
        // Lines are attached only after the branch above has finished, and the input tax comes
        // from 进项税额（元）.
        data.put("detailentry", items);
        data.put("e_tax", formData.get("进项税额（元）"));
        return request;
    }
}
