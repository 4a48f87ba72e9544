/*
 * Turns a finished DingTalk approval of the 收入、成本确认 process into one bill sent through
 * kingDeeRequest, then records which bill belongs to which approval. handleProcessFinished reads
 * the category field 收入、成本确认分类 and picks one of four builders: buildARFinapBill, buildARBusBill,
 * buildAPBusBill or buildAPFinapBill. Each builder wraps a single bill object as {"data":[bill]},
 * resolves the company through orgService and the counterparty through getAsstactType, and fills
 * entry lines either from plain form fields or from a JSON table stored in one field. The matching
 * add call returns a bill number, which saveInstance stores with the process instance id and
 * title. Inside each builder the same category field is checked again to pick the bill type and
 * entry layout, so a category routed to a builder without a branch there goes out with header
 * fields only.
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
import org.springframework.stereotype.Component;

/**
 * 钉钉事件处理器-收入成本确认模块
 *
 */
@Component
@Slf4j
public class SRCBZGEventHandler extends AbstractDingTalkEventHandler {
    /**
     * Lookup services that turn names typed in the form into codes: the company through
     * orgService, and the counterparty through the person, supplier and customer services in
     * getAsstactType.
     */
    private final IOrgService orgService;
    private final ISupplierService supplierService;
    private final IPersonService personService;
    private final ICustomerService customerService;

    /**
     * The three shared collaborators are handed to the base class through its setters, and the
     * builders below reach kingDeeRequest through that inherited field; the four lookup services
     * stay as final fields here.
     */
    public SRCBZGEventHandler(DingTalkRequest dingTalkRequest,
                              KingDeeRequest kingDeeRequest,
                              IOrgService orgService,
                              IApiInstanceSyncService apiInstanceSyncService,
                              ISupplierService supplierService,
                              IPersonService personService,
                              ICustomerService customerService) {
        this.setDingTalkRequest(dingTalkRequest);
        this.setKingDeeRequest(kingDeeRequest);
        this.setApiInstanceSyncService(apiInstanceSyncService);
        this.orgService = orgService;
        this.supplierService = supplierService;
        this.personService = personService;
        this.customerService = customerService;
    }

    /**
     * Start events produce no bill and no stored instance; the empty string is returned as is.
     */
    @Override
    protected String handleProcessStarted(JSONObject source, HashMap<String, String> simpleFormData) {
        return "";
    }

    @Override
    protected String handleProcessFinished(JSONObject source, HashMap<String, String> simpleFormData) {

        // A missing category yields null, which equals none of the literals below, so no bill is
        // built or saved and the method still returns "success".
        String type = simpleFormData.get("收入、成本确认分类");
        // Each branch follows the same order: build the request, send it with the matching add
        // call, then store the returned bill number with the approval's instance id and title.
        if (StringUtils.equals(type, "月度收入确认")) {
            JSONObject jsonObject = buildARFinapBill(source, simpleFormData);
            String billno = kingDeeRequest.addARFinapBill(jsonObject);
            saveInstance(source.getString("processInstanceId"), source.getString("title"), billno);
        } else if (StringUtils.equals(type, "月度收入暂估")) {
            JSONObject jsonObject = buildARBusBill(source, simpleFormData);
            String billno = kingDeeRequest.addARBusBill(jsonObject);
            saveInstance(source.getString("processInstanceId"), source.getString("title"), billno);
        } else if (StringUtils.equals(type, "年末收入确认")) {
            JSONObject jsonObject = buildARFinapBill(source, simpleFormData);

            String billno = kingDeeRequest.addARFinapBill(jsonObject);

            saveInstance(source.getString("processInstanceId"), source.getString("title"), billno);
        } else if (StringUtils.equals(type, "月度成本暂估")) {
            JSONObject jsonObject = buildAPBusBill(source, simpleFormData);
            String billno = kingDeeRequest.addAPBusBill(jsonObject);
            saveInstance(source.getString("processInstanceId"), source.getString("title"), billno);
        } else if (StringUtils.equals(type, "年末成本确认")) {
            JSONObject jsonObject = buildAPFinapBill(source, simpleFormData);
            String billno = kingDeeRequest.addAPFinapBill(jsonObject);
            saveInstance(source.getString("processInstanceId"), source.getString("title"), billno);
        } else if (StringUtils.equals(type, "工资确认")) {
            JSONObject jsonObject = buildAPFinapBill(source, simpleFormData);
            String billno = kingDeeRequest.addAPFinapBill(jsonObject);
            saveInstance(source.getString("processInstanceId"), source.getString("title"), billno);
        } else if (StringUtils.equals(type, "电话费确认")) {
            JSONObject jsonObject = buildAPFinapBill(source, simpleFormData);
            String billno = kingDeeRequest.addAPFinapBill(jsonObject);
            saveInstance(source.getString("processInstanceId"), source.getString("title"), billno);
        } else if (StringUtils.equals(type, "未决诉讼")) {
            JSONObject jsonObject = buildAPFinapBill(source, simpleFormData);
            String billno = kingDeeRequest.addAPFinapBill(jsonObject);
            saveInstance(source.getString("processInstanceId"), source.getString("title"), billno);
        } else if (StringUtils.equals(type, "无法支付的供应商款项")) {
            JSONObject jsonObject = buildARFinapBill(source, simpleFormData);
            String billno = kingDeeRequest.addARFinapBill(jsonObject);
            saveInstance(source.getString("processInstanceId"), source.getString("title"), billno);
        } else if (StringUtils.equals(type, "无法收回的应收账款")) {
            JSONObject jsonObject = buildAPFinapBill(source, simpleFormData);

            String billno = kingDeeRequest.addAPFinapBill(jsonObject);
            saveInstance(source.getString("processInstanceId"), source.getString("title"), billno);
        } else if (StringUtils.equals(type, "无法收回的押金")) {
            JSONObject jsonObject = buildAPFinapBill(source, simpleFormData);
            String billno = kingDeeRequest.addAPFinapBill(jsonObject);
            saveInstance(source.getString("processInstanceId"), source.getString("title"), billno);
        } else if (StringUtils.equals(type, "不再支付的工资")) {
            JSONObject jsonObject = buildARFinapBill(source, simpleFormData);

            String billno = kingDeeRequest.addARFinapBill(jsonObject);
            saveInstance(source.getString("processInstanceId"), source.getString("title"), billno);
        }
        // Returned for every finished event, including those whose category matched no branch.
        return "success";
    }

    /**
     * Builds an AR financial bill for 月度收入确认, 年末收入确认, 无法支付的供应商款项 and 不再支付的工资; the header is shared
     * and only the branch for the current category adds billtype_number, j239_zgsr and the entry
     * array.
     */
    private JSONObject buildARFinapBill(JSONObject source, HashMap<String, String> simpleFormData) {
        JSONObject data = new JSONObject();
        JSONObject request = new JSONObject();
        JSONArray array = new JSONArray();
        request.put("data", array);
        array.add(data);
        // The bill number sent is the approval's businessId, so one approval maps to one bill
        // number.
        data.put("billno", source.getString("businessId"));
        // The company is looked up by the name in 审批公司 and its code fills both org_number and
        // recorg_number; a lookup that returns null fails at getCode.
        OrgVo orgVo = orgService.queryByName(simpleFormData.get("审批公司"));

        // 基础信息
        data.put("org_number", orgVo.getCode());
        // bizdate is today's date as yyyy-MM-dd, while the form's 确认时间 goes only to
        // j239_datefield; buildAPFinapBill and buildARBusBill put 确认时间 in both.
        data.put("bizdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        data.put("j239_datefield", simpleFormData.get("确认时间"));

        //往来对象
        String[] asstactType = getAsstactType(simpleFormData);
        // Index 0 is the counterparty type and index 1 its code, both taken from getAsstactType.
        data.put("asstacttype", asstactType[0]);
        data.put("asstact_number", asstactType[1]);
        data.put("recorg_number", orgVo.getCode());
        // Currency and exchange-rate table are fixed for every bill this class builds.
        data.put("currency_number", "CNY");
        data.put("exratetable_number", "ERT-01");
        data.put("remark", simpleFormData.get("情况说明"));

        if ("月度收入确认".equals(simpleFormData.get("收入、成本确认分类"))) {
            data.put("billtype_number", "arfin_standard_BT_S");
            // Prefers 前期是否暂估收入 and falls back to 前期是否暂估成本; for example, with the first missing and
            // the second "已暂估", translateEnum yields "zg". At least one must be present, since
            // translateEnum switches on its argument.
            data.put("j239_zgsr", translateEnum(simpleFormData.get("前期是否暂估收入") == null
                    ? simpleFormData.get("前期是否暂估成本")
                    : simpleFormData.get("前期是否暂估收入")));
            JSONArray entry = new JSONArray();
            // The array is attached before it is filled; it is held by reference, so the line
            // added afterwards still ends up in the request.
            data.put("entry", entry);
            JSONObject e = new JSONObject();
            entry.add(e);
            // Takes 收入金额（元） and falls back to 合同作业经费金额（元）; when both are missing, money is null
            // and every price and amount field below is null.
            String money = simpleFormData.get("收入金额（元）") == null ? simpleFormData.get("合同作业经费金额（元）") : simpleFormData.get("收入金额（元）");
            //明细表数据
            e.put("e_quantity", "1");
            e.put("e_unitprice", money);
            e.put("e_taxunitprice", money);
            e.put("e_amount", money);
            e.put("e_recamount", money);
            // The discount mode is the literal text "NULL", not a JSON null.
            e.put("e_discountmode", "NULL");
            // Each assistant field is looked up by a group code plus the label chosen in the form;
            // the group code decides which list the label is searched in.
            e.put("j239_assistantfield_number", kingDeeRequest.queryAssistantData("SYMX", simpleFormData.get("月度收入确认明细")));
            e.put("j239_assistantfield2_number", kingDeeRequest.queryAssistantData("YTW001", simpleFormData.get("营业外收入明细")));
            e.put("j239_assistantfield1_number", kingDeeRequest.queryAssistantData("BM", simpleFormData.get("所属部门片区")));
        } else if ("年末收入确认".equals(simpleFormData.get("收入、成本确认分类"))) {
            data.put("billtype_number", "arfin_standard_BT_S");
            data.put("j239_zgsr", translateEnum(simpleFormData.get("前期是否暂估收入") == null
                    ? simpleFormData.get("前期是否暂估成本")
                    : simpleFormData.get("前期是否暂估收入")));
            JSONArray entry = new JSONArray();
            data.put("entry", entry);
            JSONObject e = new JSONObject();
            entry.add(e);
            //明细表数据
            e.put("e_quantity", "1");
            // Year-end confirmation uses 合计金额（元） for every amount instead of the income/contract
            // fallback used by the monthly branch.
            e.put("e_unitprice", simpleFormData.get("合计金额（元）"));
            e.put("e_taxunitprice", simpleFormData.get("合计金额（元）"));
            e.put("e_amount", simpleFormData.get("合计金额（元）"));
            e.put("e_recamount", simpleFormData.get("合计金额（元）"));
            e.put("e_discountmode", "NULL");
            e.put("j239_assistantfield_number", kingDeeRequest.queryAssistantData("SYMX", simpleFormData.get("年末收入确认明细")));
            e.put("j239_assistantfield2_number", kingDeeRequest.queryAssistantData("YTW001", simpleFormData.get("营业外收入明细")));
            e.put("j239_assistantfield1_number", kingDeeRequest.queryAssistantData("BM", simpleFormData.get("所属部门片区")));
        } else if ("无法支付的供应商款项".equals(simpleFormData.get("收入、成本确认分类"))) {
            // Uses a different bill type code from the two income branches and fills
            // j239_assistantfield3_number from the YFLB group rather than the SYMX and YTW001
            // fields.
            data.put("billtype_number", "ar_finarbill_BD");
            data.put("j239_zgsr", translateEnum(simpleFormData.get("前期是否暂估收入") == null
                    ? simpleFormData.get("前期是否暂估成本")
                    : simpleFormData.get("前期是否暂估收入")));
            JSONArray entry = new JSONArray();
            data.put("entry", entry);
            JSONObject e = new JSONObject();
            entry.add(e);
            //明细表数据
            e.put("e_quantity", "1");
            e.put("e_unitprice", simpleFormData.get("无法支付供应商的金额（元）"));
            e.put("e_taxunitprice", simpleFormData.get("无法支付供应商的金额（元）"));
            e.put("e_amount", simpleFormData.get("无法支付供应商的金额（元）"));
            e.put("e_recamount", simpleFormData.get("无法支付供应商的金额（元）"));
            e.put("e_discountmode", "NULL");
            e.put("j239_assistantfield3_number", kingDeeRequest.queryAssistantData("YFLB", simpleFormData.get("无法支付供应商的款项明细")));
            e.put("j239_assistantfield1_number", kingDeeRequest.queryAssistantData("BM", simpleFormData.get("所属部门片区")));
        } else if ("不再支付的工资".equals(simpleFormData.get("收入、成本确认分类"))) {
            // Unlike the other AR branches, this one builds one entry line per row of a wage
            // table.
            data.put("billtype_number", "ar_finarbill_BN");
            data.put("j239_zgsr", translateEnum(simpleFormData.get("前期是否暂估收入") == null
                    ? simpleFormData.get("前期是否暂估成本")
                    : simpleFormData.get("前期是否暂估收入")));
            JSONArray entry = new JSONArray();
            String text = simpleFormData.get("工资确认明细表");
            // Wage rows arrive as a JSON array string in a single form field.
            JSONArray jsonArray = JSONArray.parseArray(text);
            // Each row becomes a line with quantity 1 and its own 金额（元） in every price and amount
            // field; an empty array leaves the entry list empty.
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONObject e = new JSONObject();
                e.put("e_quantity", "1");
                e.put("e_unitprice", jsonObject.getString("金额（元）"));
                e.put("e_taxunitprice", jsonObject.getString("金额（元）"));
                e.put("e_amount", jsonObject.getString("金额（元）"));
                e.put("e_recamount", jsonObject.getString("金额（元）"));
                e.put("e_discountmode", "NULL");
                // This category uses translateYSEnum rather than translateEnum, so its labels map
                // through the smaller wage table; an unknown label becomes "".
                e.put("j239_combofield1", translateYSEnum(jsonObject.getString("不再支付的工资明细")));
                // The department comes from the header field, so every line gets the same
                // department number, looked up again for each row.
                e.put("j239_assistantfield1_number", kingDeeRequest.queryAssistantData("BM", simpleFormData.get("所属部门片区")));
                entry.add(e);
            }
            data.put("entry", entry);
        }
        return request;
    }

    /**
     * Builds an AP financial bill for the six cost-side categories; unlike the AR builders it sets
     * billtypeid_number and uses unprefixed line keys (quantity, price, pricetax, discountmode).
     * Lines go under detailentry when they come from a JSON table and under expenseentryentity
     * when built from a single total.
     */
    private JSONObject buildAPFinapBill(JSONObject source, HashMap<String, String> simpleFormData) {
        JSONObject data = new JSONObject();
        JSONObject request = new JSONObject();
        JSONArray array = new JSONArray();
        request.put("data", array);
        array.add(data);
        data.put("billno", source.getString("businessId"));
        OrgVo orgVo = orgService.queryByName(simpleFormData.get("审批公司"));
        // 基础信息
        data.put("org_number", orgVo.getCode());
        // Both the business date and j239_datefield take the form's 确认时间 string unchanged.
        data.put("bizdate", simpleFormData.get("确认时间"));
        data.put("j239_datefield", simpleFormData.get("确认时间"));

        //往来对象
        String[] asstactType = getAsstactType(simpleFormData);
        data.put("asstacttype", asstactType[0]);
        data.put("asstact_number", asstactType[1]);
        data.put("currency_number", "CNY");
        data.put("exratetable_number", "ERT-01");
        // The company code is set as the paying org here, where the AR builders set it as the
        // receiving org.
        data.put("payorg_number", orgVo.getCode());
        data.put("j239_textfield", simpleFormData.get("摘要"));
        data.put("remark", simpleFormData.get("付款事由"));
        // The header amount comes from 申请金额（元） independently of the line amounts, which are not
        // summed or compared with it.
        data.put("j239_amountfield", simpleFormData.get("申请金额（元）"));

        if ("工资确认".equals(simpleFormData.get("收入、成本确认分类"))) {
            data.put("billtypeid_number", "ap_finapbill_BR");
            // The fallback order is reversed from the AR builder: 前期是否暂估成本 first, then 前期是否暂估收入;
            // one of them must be present for translateEnum.
            data.put("j239_combofield5", translateEnum(simpleFormData.get("前期是否暂估成本") == null
                    ? simpleFormData.get("前期是否暂估收入")
                    : simpleFormData.get("前期是否暂估成本")));
            JSONArray entry = new JSONArray();
            String text = simpleFormData.get("工资确认明细表");
            JSONArray jsonArray = JSONArray.parseArray(text);
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONObject e = new JSONObject();
                e.put("quantity", "1");
                e.put("price", jsonObject.getString("金额（元）"));
                e.put("pricetax", jsonObject.getString("金额（元）"));
                e.put("e_amount", jsonObject.getString("金额（元）"));
                e.put("e_pricetaxtotal", jsonObject.getString("金额（元）"));
                e.put("discountmode", "NULL");
                e.put("j239_assistantfield1_number", kingDeeRequest.queryAssistantData("BM", simpleFormData.get("所属部门片区")));
                // Each wage row's 工资确认明细 label is mapped through translateEnum, e.g. "管理人员工资"
                // becomes "glrygz".
                e.put("j239_combofield2", translateEnum(jsonObject.getString("工资确认明细")));
                entry.add(e);
            }
            data.put("detailentry", entry);

        } else if ("电话费确认".equals(simpleFormData.get("收入、成本确认分类"))) {
            // Phone charges are one line from 合计金额（元）, placed under expenseentryentity.
            data.put("billtypeid_number", "ap_finapbill_BU");
            data.put("j239_combofield5", translateEnum(simpleFormData.get("前期是否暂估成本") == null
                    ? simpleFormData.get("前期是否暂估收入")
                    : simpleFormData.get("前期是否暂估成本")));
            JSONArray entry = new JSONArray();
            JSONObject e = new JSONObject();
            e.put("quantity", "1");
            e.put("price", simpleFormData.get("合计金额（元）"));
            e.put("pricetax", simpleFormData.get("合计金额（元）"));
            e.put("e_amount", simpleFormData.get("合计金额（元）"));
            e.put("e_pricetaxtotal", simpleFormData.get("合计金额（元）"));
            e.put("discountmode", "NULL");
            e.put("j239_assistantfield1_number", kingDeeRequest.queryAssistantData("BM", simpleFormData.get("所属部门片区")));
            entry.add(e);
            data.put("expenseentryentity", entry);
        } else if ("未决诉讼".equals(simpleFormData.get("收入、成本确认分类"))) {
            // From here on the branches set no j239_combofield5, so the prior-estimate fields are
            // not read for these categories.
            data.put("billtypeid_number", "ap_finapbill_BW");
            JSONArray entry = new JSONArray();
            JSONObject e = new JSONObject();
            e.put("quantity", "1");
            e.put("price", simpleFormData.get("合计金额（元）"));
            e.put("pricetax", simpleFormData.get("合计金额（元）"));
            e.put("e_amount", simpleFormData.get("合计金额（元）"));
            e.put("e_pricetaxtotal", simpleFormData.get("合计金额（元）"));
            e.put("discountmode", "NULL");
            e.put("j239_assistantfield1_number", kingDeeRequest.queryAssistantData("BM", simpleFormData.get("所属部门片区")));
            // The litigation label is mapped through translateEnum, e.g. "索赔款" becomes "wjss"; a
            // label outside the table becomes "".
            e.put("j239_combofield", translateEnum(simpleFormData.get("未决诉讼明细")));
            entry.add(e);
            data.put("expenseentryentity", entry);
        } else if ("无法收回的应收账款".equals(simpleFormData.get("收入、成本确认分类"))) {
            // Shares the bill type code with 无法收回的押金; the two differ in layout and in writing
            // j239_combofield3 versus j239_combofield4.
            data.put("billtypeid_number", "ap_finapbill_BQ");
            JSONArray entry = new JSONArray();
            JSONObject e = new JSONObject();
            e.put("quantity", "1");
            e.put("price", simpleFormData.get("合计金额（元）"));
            e.put("pricetax", simpleFormData.get("合计金额（元）"));
            e.put("e_amount", simpleFormData.get("合计金额（元）"));
            e.put("e_pricetaxtotal", simpleFormData.get("合计金额（元）"));
            e.put("discountmode", "NULL");
            e.put("j239_assistantfield1_number", kingDeeRequest.queryAssistantData("BM", simpleFormData.get("所属部门片区")));
            e.put("j239_combofield3", translateEnum(simpleFormData.get("无法收回的应收账款明细")));
            entry.add(e);
            data.put("expenseentryentity", entry);
        } else if ("无法收回的押金".equals(simpleFormData.get("收入、成本确认分类"))) {
            data.put("billtypeid_number", "ap_finapbill_BQ");
            JSONArray entry = new JSONArray();
            // Rows are read from the field 工资确认明细表, the same field the wage branches read, and
            // each row's 无法收回的押金明细 label fills j239_combofield4.
            String text = simpleFormData.get("工资确认明细表");
            JSONArray jsonArray = JSONArray.parseArray(text);
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONObject e = new JSONObject();
                e.put("quantity", "1");
                e.put("price", jsonObject.getString("金额（元）"));
                e.put("pricetax", jsonObject.getString("金额（元）"));
                e.put("e_amount", jsonObject.getString("金额（元）"));
                e.put("e_pricetaxtotal", jsonObject.getString("金额（元）"));
                e.put("discountmode", "NULL");
                e.put("j239_assistantfield1_number", kingDeeRequest.queryAssistantData("BM", simpleFormData.get("所属部门片区")));
                e.put("j239_combofield4", translateEnum(jsonObject.getString("无法收回的押金明细")));
                entry.add(e);
            }
            data.put("detailentry" , entry);

        } else if ("年末成本确认".equals(simpleFormData.get("收入、成本确认分类"))) {
            // Year-end cost lines come from 成本暂估明细表格 and, unlike the other branches, carry a
            // separate tax amount and numeric BigDecimal values instead of form strings.
            data.put("billtypeid_number", "ApFin_pur_BT_S");
            JSONArray entry = new JSONArray();
            String text = simpleFormData.get("成本暂估明细表格");
            JSONArray jsonArray = JSONArray.parseArray(text);
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONObject e = new JSONObject();
                e.put("quantity", "1");
                // A missing amount or tax column counts as zero; for example, 金额 1000 and 进项税额 130
                // give price 1000, pricetax and e_pricetaxtotal 1130, e_tax 130, and with no tax
                // column pricetax equals the amount.
                BigDecimal taxUnitPrice = jsonObject.getBigDecimal("进项税额（元）") == null ? BigDecimal.ZERO : jsonObject.getBigDecimal("进项税额（元）");
                BigDecimal unitPrice = jsonObject.getBigDecimal("金额（元）") == null ? BigDecimal.ZERO : jsonObject.getBigDecimal("金额（元）");
                e.put("price", unitPrice);
                e.put("pricetax", unitPrice.add(taxUnitPrice));
                e.put("e_pricetaxtotal", unitPrice.add(taxUnitPrice));
                e.put("e_amount", unitPrice);
                e.put("e_tax", taxUnitPrice);
                e.put("discountmode", "NULL");
                e.put("j239_assistantfield1_number", kingDeeRequest.queryAssistantData("BM", simpleFormData.get("所属部门片区")));
                // Payable category, business category and detail item come from each row's own
                // columns, while the department still comes from the header field.
                e.put("j239_assistantfield4_number", kingDeeRequest.queryAssistantData("YFLB", jsonObject.getString("应付类别")));
                e.put("j239_assistantfield5_number", kingDeeRequest.queryAssistantData("YW001", jsonObject.getString("业务类别")));
                e.put("j239_assistantfield_number", kingDeeRequest.queryAssistantData("cb001", jsonObject.getString("明细项")));
                entry.add(e);
            }
            data.put("detailentry", entry);
        }

        return request;
    }

    /**
     * Maps a display label from several form fields (wage types, deposits, litigation,
     * prior-estimate choices) to a short code; any label not listed returns "". The switch
     * dereferences its argument, so a null label throws NullPointerException. Every branch returns
     * a String, though the declared type is Object.
     */
    private Object translateEnum(String data) {
        return switch (data) {
            case "成本劳务人员工资" -> "cblwgz";
            case "成本劳动人员工资" -> "cbldgz";
            case "管理人员工资" -> "glrygz";
            case "成本劳务人员奖金" -> "cblwjj";
            case "成本劳动人员奖金" -> "cbldjj";
            case "管理人员奖金" -> "glryjj";
            case "押金" -> "yj";
            case "保证金" -> "bzj";
            case "环卫服务费" -> "hwfw";
            case "集团外租赁费" -> "jtzl";
            case "集团外服务费" -> "jtfw";
            case "商品销售款" -> "spxs";
            case "索赔款" -> "wjss";
            case "赔付款" -> "wjsu";
            case "已暂估" -> "zg";
            case "无暂估" -> "wzg";
            default -> "";
        };
    }

    /**
     * A separate table used only for 不再支付的工资明细; "管理人员工资" maps to "glgz" here but to "glrygz" in
     * translateEnum, so the two tables are not interchangeable. Unknown labels return "" and null
     * throws as in translateEnum.
     */
    private Object translateYSEnum(String data) {
        return switch (data) {
            case "管理人员工资" -> "glgz";
            case "销售人员工资" -> "xsgz";
            case "劳务人员工资" -> "lwgz";
            case "劳动人员工资" -> "ldgz";
            default -> "";
        };
    }

    /**
     * Builds the AR business bill for 月度收入暂估: one entry line whose amount falls back through three
     * form fields, plus the output tax on both header and line.
     */
    private JSONObject buildARBusBill(JSONObject source, HashMap<String, String> simpleFormData) {
        JSONObject data = new JSONObject();
        JSONObject request = new JSONObject();
        JSONArray array = new JSONArray();
        request.put("data", array);
        array.add(data);
        data.put("billno", source.getString("businessId"));
        OrgVo orgVo = orgService.queryByName(simpleFormData.get("审批公司"));

        // 基础信息
        data.put("org_number", orgVo.getCode());
        data.put("recorg_number", orgVo.getCode());
        // The 营业外收入 choice selects the "other" bill type and, further down, skips the SYMX lookup;
        // every other value gets the standard type.
        if ("营业外收入".equals(simpleFormData.get("月度收入暂估明细"))) {
            data.put("billtype_number", "ar_busbill_other_BT_S");
        } else {
            data.put("billtype_number", "ar_busbill_standard_BT_S");
        }
        data.put("bizdate", simpleFormData.get("确认时间"));
        data.put("j239_datefield", simpleFormData.get("确认时间"));
        //往来对象
        String[] asstactType = getAsstactType(simpleFormData);
        data.put("asstacttype", asstactType[0]);
        data.put("asstact_number", asstactType[1]);
        data.put("currency_number", "CNY");
        data.put("exratetable_number", "ERT-01");
        data.put("j239_textfield", simpleFormData.get("摘要"));
        data.put("remark", simpleFormData.get("情况说明"));
        // The same 销项税金额（元） string fills the header tax and the line's e_tax and e_taxlocalamt.
        data.put("tax", simpleFormData.get("销项税金额（元）"));
        JSONArray entry = new JSONArray();
        data.put("entry", entry);
        JSONObject e = new JSONObject();
        entry.add(e);
        // Order of preference: 收入金额（元）, then 合同作业经费金额（元）, then 营业外收入金额（元); for example, a form
        // with only 营业外收入金额 "500" puts "500" into all four price and amount fields.
        String money = simpleFormData.get("收入金额（元）") == null ? simpleFormData.get("合同作业经费金额（元）") : simpleFormData.get("收入金额（元）");
        if (money == null) {
            money = simpleFormData.get("营业外收入金额（元）");
        }
        //明细表数据
        e.put("e_quantity", "1");
        e.put("e_discountmode", "NULL");
        e.put("e_unitprice", money);
        e.put("e_taxunitprice", money);
        e.put("e_amount", money);
        e.put("e_recamount", money);
        // 营业外收入 is not looked up in the SYMX group, so that line gets no
        // j239_assistantfield1_number.
        if(!"营业外收入".equals(simpleFormData.get("月度收入暂估明细"))){
            e.put("j239_assistantfield1_number", kingDeeRequest.queryAssistantData("SYMX", simpleFormData.get("月度收入暂估明细")));
        }
        e.put("j239_assistantfield2_number", kingDeeRequest.queryAssistantData("YTW001", simpleFormData.get("营业外收入明细")));
        // Here the department goes to j239_assistantfield_number, whereas the AR financial builder
        // writes it to j239_assistantfield1_number; field slots differ between bill types.
        e.put("j239_assistantfield_number", kingDeeRequest.queryAssistantData("BM", simpleFormData.get("所属部门片区")));
        e.put("e_tax", simpleFormData.get("销项税金额（元）"));
        e.put("e_taxlocalamt", simpleFormData.get("销项税金额（元）"));
        // The tax rate number is a fixed code on every line, set regardless of the tax amount in
        // the form.
        e.put("taxrateid_number", "V13");
        return request;
    }

    /**
     * Builds the AP business bill for 月度成本暂估 with one line per row of the JSON table in 成本暂估明细表格;
     * amounts stay as strings and tax is sent apart without being added to the price, unlike the
     * year-end cost branch.
     */
    private JSONObject buildAPBusBill(JSONObject source, HashMap<String, String> simpleFormData) {
        JSONObject data = new JSONObject();
        JSONObject request = new JSONObject();
        JSONArray array = new JSONArray();
        request.put("data", array);
        array.add(data);
        data.put("billno", source.getString("businessId"));
        OrgVo orgVo = orgService.queryByName(simpleFormData.get("审批公司"));

        // 基础信息
        data.put("org_number", orgVo.getCode());
        data.put("payorg_number", orgVo.getCode());
        data.put("billtype_number", "ap_busbill_stadpur_BT_S");
        // As in buildARFinapBill, bizdate is today's date while 确认时间 goes only to j239_datefield.
        data.put("bizdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        data.put("j239_datefield", simpleFormData.get("确认时间"));

        //往来对象
        String[] asstactType = getAsstactType(simpleFormData);
        data.put("asstacttype", asstactType[0]);
        data.put("asstact_number", asstactType[1]);
        data.put("currency_number", "CNY");
        data.put("exratetable_number", "ERT-01");
        data.put("j239_textfield", simpleFormData.get("摘要"));
        data.put("remark", simpleFormData.get("情况说明"));
        JSONArray entry = new JSONArray();
        String text = simpleFormData.get("成本暂估明细表格");
        JSONArray jsonArray = JSONArray.parseArray(text);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            JSONObject e = new JSONObject();
            e.put("e_quantity", "1");
            e.put("e_discountmode", "NULL");
            e.put("e_unitprice", jsonObject.getString("金额（元）"));
            e.put("e_taxunitprice", jsonObject.getString("金额（元）"));
            e.put("e_amount", jsonObject.getString("金额（元）"));
            e.put("e_recamount", jsonObject.getString("金额（元）"));
            // The department is read from each row's 所属部门/片区 column, not the header field 所属部门片区
            // that the other builders use, so rows can carry different departments.
            e.put("j239_assistantfield1_number", kingDeeRequest.queryAssistantData("BM", jsonObject.getString("所属部门/片区")));
            e.put("j239_assistantfield_number", kingDeeRequest.queryAssistantData("cb001", jsonObject.getString("明细项")));
            e.put("j239_assistantfield2_number", kingDeeRequest.queryAssistantData("YFLB", jsonObject.getString("应付类别")));
            e.put("j239_assistantfield3_number", kingDeeRequest.queryAssistantData("YW001", jsonObject.getString("业务类别")));
            e.put("e_tax", jsonObject.getString("进项税额（元）"));
            entry.add(e);
        }
        // An empty table yields a bill with an empty entry array.
        data.put("entry", entry);
        return request;
    }

    /**
     * Maps the 往来对象 choice to a counterparty type and code by looking up the matching name field:
     * 职员 uses the person service, the two supplier choices share bd_supplier and differ only in
     * which name field is read, and the two customer choices share bd_customer. It returns null
     * for any other value; every caller indexes the result directly, so the field must hold one of
     * these five choices, and a name lookup that returns null fails at getCode.
     */
    private String[] getAsstactType(HashMap<String, String> simpleFormData) {
        //往来对象
        if (StringUtils.equals(simpleFormData.get("往来对象"), "职员")) {
            Person person = personService.queryByName(simpleFormData.get("职员名称"));
            return new String[]{"bos_user", person.getCode()};
        } else if (StringUtils.equals(simpleFormData.get("往来对象"), "外部供应商")) {
            Supplier supplier = supplierService.queryByName(simpleFormData.get("外部供应商名称"));
            return new String[]{"bd_supplier", supplier.getCode()};
        } else if (StringUtils.equals(simpleFormData.get("往来对象"), "内部供应商")) {
            Supplier supplier = supplierService.queryByName(simpleFormData.get("内部供应商名称"));
            return new String[]{"bd_supplier", supplier.getCode()};
        } else if (StringUtils.equals(simpleFormData.get("往来对象"), "外部客户")) {
            Customer customer = customerService.queryByName(simpleFormData.get("外部客户名称"));
            return new String[]{"bd_customer", customer.getCode()};
        } else if (StringUtils.equals(simpleFormData.get("往来对象"), "内部客户")) {
            Customer customer = customerService.queryByName(simpleFormData.get("内部客户名称"));
            return new String[]{"bd_customer", customer.getCode()};
        }
        return null;
    }

    /**
     * @return 流程模板唯一标识
     * 收入、成本确认
     */
    @Override
    public String getProcessCode() {
        return "PROC-3617A17B-3F5B-4148-9FA5-A9BE3C057F84";
    }

    /**
     * @return 处理器名称
     */
    @Override
    public String getHandlerName() {
        return "收入成本暂估流程处理器";
    }
}
