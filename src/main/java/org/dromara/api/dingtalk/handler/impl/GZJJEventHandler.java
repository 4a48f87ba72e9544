/*
 * Turns a finished salary or bonus payment approval into a payable bill. The handler builds the
 * bill header from form fields and fixed codes, and it builds the detail entries from a JSON table
 * chosen by the payment category. It sends the result through kingDeeRequest.addAPFinapBill and
 * stores the returned id with the process instance id and title. Detail rows resolve their
 * assistant codes through queryAssistantData, so the method makes one remote lookup per code per
 * row. Nothing happens when the process starts.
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
import org.dromara.system.service.IOrgService;
import org.springframework.stereotype.Component;

/**
 * Like the fixed-asset handler, this class keeps an org service alongside the request helpers held
 * by the base class.
 */
@Slf4j
@Component
public class GZJJEventHandler extends AbstractDingTalkEventHandler {

    /**
     * 组织服务接口
     * 用于查询组织信息
     */
    private final IOrgService orgService;

    /**
     * Sets the base-class helpers and the sync service before any event method reads them.
     */
    public GZJJEventHandler(DingTalkRequest dingTalkRequest, KingDeeRequest kingDeeRequest, IApiInstanceSyncService apiInstanceSyncService, IOrgService orgService) {
        super();
        this.setApiInstanceSyncService(apiInstanceSyncService);
        this.setDingTalkRequest(dingTalkRequest);
        this.setKingDeeRequest(kingDeeRequest);
        this.orgService = orgService;
    }

    @Override
    protected String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData) {
        // The id returned by the remote call is what saveInstance records for this instance.
        JSONObject data = buildAddJson(eventData, formData);
        String id = kingDeeRequest.addAPFinapBill(data);
        this.saveInstance(eventData.getString("processInstanceId"),
                eventData.getString("title"), id);
        return "success";
    }

    private JSONObject buildAddJson(JSONObject eventData, HashMap<String, String> formData) {
        // 构建金蝶财务应付单数据结构
        JSONObject request = new JSONObject();
        JSONArray dataArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data", dataArray);
        dataArray.add(data);

        // The bill number is the process's businessId, not a value from the form.
        data.put("billno",eventData.getString("businessId"));
        data.put("billtypeid_number","ap_finapbill_BTL");

        OrgVo orgVo = orgService.queryByName(formData.get("审批公司"));
        data.put("org_number",orgVo.getCode());
        // bizdate is the current date when the event is handled, not the process's createTime.
        data.put("bizdate",new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

        // The period value is passed as the raw form string.
        data.put("j239_datefield",formData.get("所属期间"));
        data.put("asstacttype","bd_supplier");
        // The counterparty is the fixed supplier number for every bill.
        data.put("asstact_number","9999");
        data.put("currency_number","CNY");
        data.put("exratetable_number","ERT-01");
        // The payment org is the same org code resolved from the approving company.
        data.put("payorg_number",orgVo.getCode());

        data.put("j239_textfield",formData.get("摘要"));
        data.put("remark",formData.get("付款事由"));
        // The header amounts are copied as the form's strings, with no parsing or summing against
        // the detail rows.
        data.put("j239_amountfield",formData.get("申请金额（元）"));

        // The category label is mapped to a short code by translateEnum; an unlisted label gives
        // null.
        data.put("j239_combofield1",translateEnum(formData.get("发放类别")));
        data.put("j239_amountfield2",formData.get("离职/（个人、单位）养老保险个人部分金额（元）"));
        data.put("j239_amountfield3",formData.get("离职/（个人、单位）工伤保险个人部分金额（元）"));
        data.put("j239_amountfield4",formData.get("离职/（个人、单位）失业保险个人部分金额（元）"));
        data.put("j239_amountfield5",formData.get("离职/（个人、单位）医疗保险个人部分金额（元）"));
        data.put("j239_amountfield6",formData.get("离职/（个人、单位）公积金个人部分金额（元）"));
        data.put("j239_amountfield7",formData.get("离职/个人所得税金额（元）"));
        data.put("j239_amountfield8",formData.get("离职/工会个人经费金额（元）"));

        // The default is the wage table. Only 奖金/补贴 and 劳务费 switch tables, so categories such as
        // 离职结算 read 工资明细表 and its 工资明细 column.
        String type = formData.get("发放类别");
        String tableName = "工资明细表";
        String detailTypeName = "工资明细";
        if(StringUtils.equals(type,"奖金/补贴")){
            tableName = "奖金明细表";
            detailTypeName = "奖金明细";
        }else if(StringUtils.equals(type,"劳务费")){
            tableName = "劳务费明细表";
            detailTypeName = "劳务费明细";
        }else if(StringUtils.equals(type,"奖金/补贴")){
            tableName = "奖金明细表";
            detailTypeName = "奖金明细";
        }

        JSONArray items = new JSONArray();
        // 从明细表中获取明细数据
        String tableStr = formData.get(tableName);
        JSONArray jsonArray;
        // When the chosen table field is missing or unparsable to an array, parsing yields null
        // and an empty array is used, so the bill gets no detail entries.
        if (JSONArray.parseArray(tableStr) == null) {
            jsonArray = new JSONArray();
        } else {
            jsonArray = JSONArray.parseArray(tableStr);
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            // 将每条明细转换为单据明细分录
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            JSONObject item = new JSONObject();
            // The quantity is 1 and all three price fields take the row amount. A row with 金额（元）
            // of "1200" yields price, pricetax and e_pricetaxtotal of "1200".
            item.put("quantity", 1);

            // 设置金额及辅助资料
            item.put("price", jsonObject.get("金额（元）"));
            item.put("pricetax", jsonObject.get("金额（元）"));
            item.put("e_pricetaxtotal", jsonObject.get("金额（元）"));
            // The lookup group "cb001" is queried with the row's value in the column named by
            // detailTypeName, for example 奖金明细 for bonuses.
            item.put("j239_assistantfield_number", kingDeeRequest.queryAssistantData("cb001",jsonObject.getString(detailTypeName)));
            // The department or area of each row is resolved in the "BM" assistant group.
            item.put("j239_assistantfield1_number", kingDeeRequest.queryAssistantData("BM",jsonObject.getString("所属部门/片区")));

            // This is the literal string "NULL", not a JSON null.
            item.put("discountmode", "NULL");
            // The business category of each row is resolved in the "YW001" assistant group.
            item.put("j239_assistantfield5_number", kingDeeRequest.queryAssistantData("YW001",jsonObject.getString("业务类别")));

            items.add(item);
        }
        // The detailentry list is attached even when it is empty.
        data.put("detailentry",items);

        return request;
    }

    /**
     * Labels are matched exactly in the listed order, and null or any unlisted label returns null.
     */
    private Object translateEnum(String s) {
        if(StringUtils.equals("工资",s)){
            return "gz";
        }else if(StringUtils.equals("奖金/补贴",s)){
            return "jj";
        }else if(StringUtils.equals("提前支付工资",s)){
            return "tqzf";
        }else if(StringUtils.equals("离职结算",s)){
            return "lzjs";
        }else if(StringUtils.equals("临时现金、奖金发放",s)){
            return "lsxj";
        }else if(StringUtils.equals("人员事故处理付款",s)){
            return "rysg";
        }else if(StringUtils.equals("生育津贴",s)){
            return "syjt";
        }else if(StringUtils.equals("工伤赔付金",s)){
            return "gsbfj";
        }else if(StringUtils.equals("推荐费补贴",s)){
            return "tjfbt";
        }else if(StringUtils.equals("提成",s)){
            return "tc";
        }else if(StringUtils.equals("劳务费",s)){
            return "lwf";
        }else if(StringUtils.equals("大客户业务开发奖励（广亨维修经理发起）",s)){
            return "dkhyw";
        }else if(StringUtils.equals("成本劳务人员工资",s)){
            return "cblwgz";
        }else if(StringUtils.equals("成本劳动人员工资",s)){
            return "cbldgz";
        }else if(StringUtils.equals("研发人员工资（费用化）",s)){
            return "glrygz";
        }else if(StringUtils.equals("研发人员工资（资本化）",s)){
            return "cblwjj";
        }else if(StringUtils.equals("销售人员工资",s)){
            return "cbldjj";
        }else if(StringUtils.equals("管理人员工资",s)){
            return "glryjj";
        }else if(StringUtils.equals("成本劳动人员奖金",s)){
            return "cbld";
        }else if(StringUtils.equals("成本劳务人员奖金",s)){
            return "cblw";
        }else if(StringUtils.equals("销售人员奖金",s)){
            return "xsry";
        }else if(StringUtils.equals("管理人员奖金",s)){
            return "glry";
        }
        return null;
    }

    @Override
    protected String handleProcessStarted(JSONObject eventData, HashMap<String, String> formData) {
        // This returns an empty string and does nothing when the process starts.
        return "";
    }

    @Override
    public String getProcessCode() {
        return "PROC-6A4A140E-5A1B-4D0D-BB83-B99AAAA3A4CB";
    }

    @Override
    public String getHandlerName() {
        // The display name is returned as a fixed string.
        return "工资奖金发放申请流程处理器";
    }
}
