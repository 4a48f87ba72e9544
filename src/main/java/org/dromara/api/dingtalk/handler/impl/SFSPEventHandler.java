/*
 * Converts each finished tax and fee approval into a KingDee payable bill of type
 * ap_finapbill_BTT. handleProcessFinished builds the bill with buildAddJson, submits it through
 * kingDeeRequest.addAPFinapBill, and stores the instance id, title and returned bill id via
 * saveInstance. Detail lines come from the 税费缴纳表 JSON table, and each row's fee category is
 * resolved through a KingDee assistant-data lookup.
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
import org.dromara.system.domain.vo.OrgVo;
import org.dromara.system.service.IOrgService;
import org.springframework.stereotype.Component;

/**
 * 税费单审批流程
 */
@Component
@Slf4j
public class SFSPEventHandler extends AbstractDingTalkEventHandler {


    private final IOrgService orgService;

    /**
     * The clients go to the base class, which provides the kingDeeRequest field and saveInstance
     * used when a process finishes.
     */
    public SFSPEventHandler(DingTalkRequest dingTalkRequest, KingDeeRequest kingDeeRequest, IApiInstanceSyncService apiInstanceSyncService, IOrgService orgService) {
        setApiInstanceSyncService(apiInstanceSyncService);
        setDingTalkRequest(dingTalkRequest);
        setKingDeeRequest(kingDeeRequest);
        this.orgService = orgService;
    }

    @Override
    public String getProcessCode() {
        return "PROC-231F7797-695A-43E1-9D9D-DB78C814D377";
    }

    @Override
    public String getHandlerName() {
        return "税费审批及缴纳";
    }

    @Override
    protected String handleProcessStarted(JSONObject eventData, HashMap<String, String> formData) {
        // No bill is created when an approval starts.
        return "";
    }

    @Override
    protected String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData) {

        // 实现流程完成事件的具体处理逻辑
        JSONObject jsonObject = buildAddJson(eventData, formData);
        // 调用金蝶接口添加应付款单
        String id = kingDeeRequest.addAPFinapBill(jsonObject);

        // 保存实例信息
        saveInstance(eventData.getString("processInstanceId"), eventData.getString("title"), id);
        return "success";
    }

    private JSONObject buildAddJson(JSONObject eventData, HashMap<String, String> formData) {
        // Builds {"data":[bill]}, filling the bill object after it is added to the array.
        JSONObject request = new JSONObject();
        JSONArray dataArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data", dataArray);
        dataArray.add(data);
        data.put("billno", eventData.getString("businessId"));
        data.put("billtypeid_number", "ap_finapbill_BTT");
        // The company's organisation code is used as both the billing and the paying organisation.
        OrgVo orgVo = orgService.queryByName(formData.get("审批公司"));
        data.put("org_number",  orgVo.getCode());
        // The business date is the handling day in yyyy-MM-dd format.
        data.put("bizdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        data.put("j239_datefield", formData.get("所属期间"));
        data.put("asstacttype", "bd_supplier");
        data.put("asstact_number", "9999");
        data.put("currency_number", "CNY");
        data.put("exratetable_number", "ERT-01");
        data.put("payorg_number", orgVo.getCode());
        data.put("j239_textfield", formData.get("摘要"));
        data.put("remark", formData.get("付款事由"));
        data.put("j239_amountfield", formData.get("申请金额（元）"));
        JSONArray items = new JSONArray();
        String s = formData.get("税费缴纳表");
        // Each element of the form's 税费缴纳表 JSON array becomes one detail line.
        JSONArray jsonArray = JSONArray.parseArray(s);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            JSONObject item = new JSONObject();
            item.put("quantity", 1);
            // Price, pricetax and the line total all take the row's 金额（元）, with quantity fixed at
            // 1.
            item.put("price", jsonObject.get("金额（元）"));
            item.put("pricetax", jsonObject.get("金额（元）"));
            item.put("e_pricetaxtotal", jsonObject.get("金额（元）"));
            // 根据名称查询辅助资料
            item.put("j239_assistantfield3_number", kingDeeRequest.queryAssistantData("sf001", jsonObject.getString("税费缴纳明细")));
            item.put("discountmode", "NULL");
            items.add(item);
        }
        data.put("detailentry", items);
        return request;
    }
}
