/*
 * Checks which bill-creation calls each approval process makes, by finishing stub instances and
 * reading api_instance_sync joined with api_interface_log. Before each test the local master data
 * that handlers look up is inserted if absent: orgs, a person, suppliers, a customer and bank
 * accounts. bills() returns the names of 金蝶新增 log rows whose output contains an id recorded as
 * kingdee_id for the instance. billInput() returns the request body of such a call. Many tests
 * change one form field and expect a different bill kind or none.
 */
package org.dromara.api.dingtalk.handler;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dromara.ApiTestSupport;
import org.dromara.DingTalkStub;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

/**
 * 单据审批写入金蝶并记录同步
 */
class BillHandlerTest extends ApiTestSupport {

    /**
     * Log names of the creation calls that bills() returns.
     */
    private static final String PAY = "金蝶新增付款单";
    private static final String PAYABLE = "金蝶新增财务应付单";
    private static final String RECEIVABLE = "金蝶新增财务应收单";
    private static final String REC = "金蝶新增收款单";

    /**
     * Set by bills() and read by tests that need the sync rows of the instance just processed.
     */
    private String lastInstance;

    /** 处理器查找的本地主数据 */
    @BeforeEach
    void masterData() {
        ensure("sys_org", "10001", "10001示例运输公司");
        ensure("sys_org", "10002", "10002示例控股子公司");
        ensure("sys_person", "ID-000100", "张三");
        ensure("sys_supplier", "GYS000321", "某某科技有限公司");
        ensure("sys_supplier", "GYS000400", "某某财产保险股份有限公司杭州分公司");
        ensure("sys_supplier", "JR000001", "某某银行股份有限公司杭州分行");
        ensure("sys_customer", "KH000123", "某某物流有限公司");
        // Bank accounts are checked by code and org together. The parameters are repeated because
        // the NOT EXISTS subquery uses them again.
        jdbcTemplate.update("INSERT INTO sys_bank_account (code, name, org) SELECT ?, '工行基本户', ? FROM DUAL WHERE NOT EXISTS "
            + "(SELECT 1 FROM sys_bank_account WHERE code = ? AND org = ?)", "6222020200001234567", "10001示例运输公司", "6222020200001234567", "10001示例运输公司");
        jdbcTemplate.update("INSERT INTO sys_bank_account (code, name, org) SELECT ?, '工行一般户', ? FROM DUAL WHERE NOT EXISTS "
            + "(SELECT 1 FROM sys_bank_account WHERE code = ? AND org = ?)", "6222020200007654321", "10002示例控股子公司", "6222020200007654321", "10002示例控股子公司");
    }

    private void ensure(String table, String code, String name) {
        // Existence is tested by name only, so an existing row with the same name under another
        // code counts as present and nothing is inserted.
        jdbcTemplate.update("INSERT INTO " + table + " (code, name) SELECT ?, ? FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM " + table
            + " WHERE name = ?)", code, name, name);
    }

    private static String rows(Map<String, String> row) {
        // A table field's value is a JSON array of row objects; this builds a one-row array.
        return JSONArray.of(row).toJSONString();
    }

    /**
     * 以完成事件处理一个新审批实例，要求结果为 success；返回该实例同步记录对应的金蝶新增调用名
     */
    private List<String> bills(String processCode, Map<String, String> form) throws Exception {
        lastInstance = DingTalkStub.startInstance(processCode, form);
        // The highest log id before the event, or 0 on an empty table. The join below only
        // considers newer logs, so calls from earlier runs with the same kingdee_id are not
        // counted.
        Long since = jdbcTemplate.queryForObject("SELECT COALESCE(MAX(id), 0) FROM api_interface_log", Long.class);
        JSONObject event = JSONObject.of("EventType", "bpms_instance_change", "type", "finish", "processCode", processCode,
            "processInstanceId", lastInstance, "createTime", System.currentTimeMillis(), "businessId", unique("BILL"), "title", "审批单");
        assertThat(mockMvc.perform(post("/api/dingtalk/test").contentType(MediaType.APPLICATION_JSON).content(event.toJSONString()))
            .andReturn().getResponse().getContentAsString()).isEqualTo("success");
        // A log matches when output_log contains "id": "<kingdee_id>" with exactly that spacing.
        // Ordering by sync id gives the order the sync rows were written, so [REC, PAY] means the
        // receipt's row came first. When no sync row exists, the list is empty.
        return jdbcTemplate.queryForList("SELECT l.name FROM api_instance_sync s JOIN api_interface_log l ON l.id > ? AND l.name LIKE '金蝶新增%'"
            + " AND l.output_log LIKE CONCAT('%\"id\": \"', s.kingdee_id, '\"%') WHERE s.instance_id = ? ORDER BY s.id", String.class, since, lastInstance);
    }

    @Test
    void payApplyPaysInAdvanceOrBooksAPayable() throws Exception {
        // A HashMap so later steps can replace single fields.
        Map<String, String> form = new HashMap<>(Map.of("付款类别", "预付款", "审批公司", "10001示例运输公司", "付款对象类别", "外部供应商",
            "外部供应商名称", "某某科技有限公司", "支付账户", "6222020200001234567", "所属期间", "2025-09-30", "摘要", "GPS设备预付款",
            "付款用途", "采购款", "申请金额（元）", "11300.00", "表格", rows(Map.of("金额（元）", "11300.00", "应付类别", "设备款"))));
        // A 预付款 request for an external supplier must produce only a payment bill.
        assertThat(bills("PROC-F8A4EB1A-4935-4818-A87F-3409AB1DC804", form)).containsExactly(PAY);

        // Switching to 后付款 for a staff member, with a detail row that splits amount and input tax,
        // must produce a payable instead.
        form.put("付款类别", "后付款");
        form.put("付款对象类别", "职员");
        form.put("员工姓名", "张三");
        form.put("表格", rows(Map.of("明细项", "设备采购", "所属部门/片区", "运输一部", "业务类别", "运输业务", "应付类别", "设备款",
            "金额（元）", "10000.00", "进项税金额（元）", "1300.00")));
        assertThat(bills("PROC-F8A4EB1A-4935-4818-A87F-3409AB1DC804", form)).containsExactly(PAYABLE);
    }

    @Test
    void expenseClaimWithAndWithoutALoanWriteOff() throws Exception {
        Map<String, String> form = new HashMap<>(Map.of("审批公司", "10001示例运输公司", "报销人", "张三", "报销事由", "9月差旅",
            "报销类别", "挂应付", "支付金额（元）", "1060.00", "所属期间", "2025-09-30", "职员银行账号", "6222021202001234567",
            "职员银行开户行", "中国工商银行杭州西湖支行", "费用明细表格", rows(Map.of("明细项", "差旅费", "所属部门/片区", "运输一部",
                "业务类别", "运输业务", "金额（元）", "1000.00", "进项税额（元）", "60.00"))));
        // The 挂应付 claim type yields a 费用报销单.
        assertThat(bills("PROC-E87A5B0A-EF0E-4145-982F-BBAF9357E9CF", form)).containsExactly("金蝶新增费用报销单");

        // A loan is booked first; its kingdee_id is then read from the sync row of that instance.
        bills("PROC-BY6LI83V-6XATY0M0OZCSG0HJZLKS3-3XH0MJEJ-4", Map.of("审批公司", "10001示例运输公司", "借款人", "张三", "支付金额（元）", "500.00"));
        String loanId = jdbcTemplate.queryForObject("SELECT kingdee_id FROM api_instance_sync WHERE instance_id = ?", String.class, lastInstance);
        form.put("报销类别", "冲借款");
        form.put("冲借款金额（元）", "500.00");
        // The form is rebuilt as a list of component values so a RelateField can be added, whose
        // extValue lists the loan's procInstId.
        JSONArray values = new JSONArray();
        form.forEach((name, value) -> values.add(JSONObject.of("name", name, "value", value)));
        values.add(JSONObject.of("name", "关联审批单", "componentType", "RelateField", "value", "借款单",
            "extValue", JSONObject.of("list", List.of(JSONObject.of("procInstId", lastInstance))).toJSONString()));
        String claim = DingTalkStub.startInstance("PROC-E87A5B0A-EF0E-4145-982F-BBAF9357E9CF", values);
        assertThat(runProcess("PROC-E87A5B0A-EF0E-4145-982F-BBAF9357E9CF", claim)).isEqualTo("success");
        // The newest 费用报销单 input must reference the loan's kingdee_id in loanbillnov.
        assertThat(jdbcTemplate.queryForObject("SELECT input_log FROM api_interface_log WHERE name = '金蝶新增费用报销单' ORDER BY id DESC LIMIT 1",
            String.class)).contains("\"loanbillnov\":\"" + loanId + "\"");
    }

    @Test
    void insuranceAndInspectionPayOrBookAPayable() throws Exception {
        Map<String, String> form = new HashMap<>(Map.of("付款类别", "预付款", "审批公司", "10001示例运输公司",
            "供应商名称", "某某财产保险股份有限公司杭州分公司", "支付账户", "6222020200001234567", "申请金额（元）", "5300.00",
            "表格", rows(Map.of("金额（元）", "5000.00", "进项税金额（元）", "300.00", "支付类别", "车辆保险费"))));
        // 预付款 yields a payment bill.
        assertThat(bills("PROC-EF6YLU2SO2-J56UORDCRE1C11PCRS3U2-6R76KRFJ-2", form)).containsExactly(PAY);

        // 后付款 with a 明细表格 yields a payable. The old 表格 field stays in the form.
        form.put("付款类别", "后付款");
        form.put("明细表格", rows(Map.of("金额（元）", "5000.00", "进项税金额（元）", "300.00", "支付类别", "车辆年审费",
            "所属部门/片区", "运输一部", "业务类别", "运输业务")));
        assertThat(bills("PROC-EF6YLU2SO2-J56UORDCRE1C11PCRS3U2-6R76KRFJ-2", form)).containsExactly(PAYABLE);
    }

    @Test
    void employeeLoan() throws Exception {
        assertThat(bills("PROC-BY6LI83V-6XATY0M0OZCSG0HJZLKS3-3XH0MJEJ-4", Map.of("审批公司", "10001示例运输公司", "借款人", "张三",
            "借款类别", "差旅费", "所属期间", "2025-10-31", "付款事由", "出差备用金", "支付金额（元）", "3000.00",
            "开户行", "中国工商银行杭州西湖支行", "银行账户", "6222021202001234567"))).containsExactly("金蝶新增借款单");
        // payername carries the borrower from the 借款人 field.
        assertThat(billInput(lastInstance)).contains("\"payername\":\"张三\"");
    }

    @Test
    void salaryAndBonus() throws Exception {
        // A salary request with one detail row must book a single payable.
        assertThat(bills("PROC-6A4A140E-5A1B-4D0D-BB83-B99AAAA3A4CB", Map.of("审批公司", "10001示例运输公司", "发放类别", "工资",
            "所属期间", "2025-09", "申请金额（元）", "50000.00", "工资明细表", rows(Map.of("工资明细", "管理人员工资",
                "所属部门/片区", "综合管理部", "业务类别", "运输业务", "金额（元）", "50000.00"))))).containsExactly(PAYABLE);
    }

    /** 该审批实例同步记录对应的金蝶新增调用的入参 */
    private String billInput(String instanceId) {
        // The same join as in bills() but without the log id bound. queryForObject needs exactly
        // one matching log, so several earlier calls with the same kingdee_id would fail it.
        return jdbcTemplate.queryForObject("SELECT l.input_log FROM api_instance_sync s JOIN api_interface_log l ON l.name LIKE '金蝶新增%'"
            + " AND l.output_log LIKE CONCAT('%\"id\": \"', s.kingdee_id, '\"%') WHERE s.instance_id = ?", String.class, instanceId);
    }

    @Test
    void fixedAssetAcceptanceOrDisposal() throws Exception {
        String gdzc = "PROC-3F2BB7DC-21F0-44AC-848B-9A2ED94AF4C9";
        // Today's date as a quoted JSON string, to match its serialised form in the request body.
        String today = "\"" + LocalDate.now() + "\"";
        Map<String, String> form = new HashMap<>(Map.of("审批公司", "10001示例运输公司", "运营车辆及设备明细", "验收",
            "固定资产明细", "运营车辆及设备", "固定资产编码", unique("GDZC"), "固定资产名称", "重型半挂牵引车", "规格型号", "XX4250"));
        // The same acceptance form is run once through runProcess and once through syncProcess;
        // both paths must set realaccountdate to today.
        String tested = DingTalkStub.startInstance(gdzc, form);
        assertThat(runProcess(gdzc, tested)).isEqualTo("success");
        assertThat(billInput(tested)).contains("\"realaccountdate\":" + today);

        LocalDateTime start = LocalDateTime.now().minusSeconds(1);
        String synced = DingTalkStub.startInstance(gdzc, form);
        assertThat(syncProcess(gdzc, start)).isEqualTo("success");
        assertThat(billInput(synced)).contains("\"realaccountdate\":" + today);

        // Changing the type to 报废 yields an asset clearance bill. Its single data row must hold
        // the org number from the seeded org name, the asset code and name, and today's date as
        // cleardate.
        form.put("运营车辆及设备明细", "报废");
        assertThat(bills(gdzc, form)).containsExactly("金蝶新增资产清理单");
        assertThat(JSONObject.parseObject(billInput(lastInstance)).getJSONArray("data").getJSONObject(0)).isEqualTo(JSONObject.of(
            "org_number", "10001", "number", form.get("固定资产编码"), "assetname", "重型半挂牵引车", "clearmode", "报废",
            "cleardate", LocalDate.now().toString()));
    }

    @Test
    void financeRepayment() throws Exception {
        // A finance repayment with principal and interest amounts must produce only a payment
        // bill.
        assertThat(bills("PROC-A42745BC-4546-45C7-97AB-D5ED291F4B9F", Map.of("审批公司", "10001示例运输公司", "所属期间", "2025-09-30",
            "金融机构名称", "某某银行股份有限公司杭州分行", "付款类别", "金融还款", "支付账户", "6222020200001234567",
            "支付金额（元）", "105000.00", "短期借款金额（元）", "100000.00", "利息费用（元）", "5000.00"))).containsExactly(PAY);
    }

    @Test
    void dividendInternalOrExternal() throws Exception {
        Map<String, String> form = new HashMap<>(Map.of("分红公司性质", "内部公司分红", "分红公司", "10002示例控股子公司",
            "接收分红公司", "10001示例运输公司", "支付账户", "6222020200007654321", "收款账户", "6222020200001234567",
            "开户行", "中国工商银行杭州西湖支行", "摘要", "2024年度分红", "支付金额（元）", "1000000.00"));
        // An internal dividend creates a receipt and then a payment, in that order.
        assertThat(bills("PROC-056CEF56-66B6-4E3E-BEA7-A6FBDB426F8D", form)).containsExactly(REC, PAY);

        form.put("分红公司性质", "外部公司分红");
        form.put("对方公司名称", "某某科技有限公司");
        form.put("对方账户", "某某科技有限公司");
        form.put("对方账号", "3301040160007654321");
        // An external dividend creates only the payment.
        assertThat(bills("PROC-056CEF56-66B6-4E3E-BEA7-A6FBDB426F8D", form)).containsExactly(PAY);
    }

    @Test
    void internalFundTransfer() throws Exception {
        // An internal transfer between the two seeded orgs must create a receipt followed by a
        // payment.
        assertThat(bills("PROC-QQXJ732V-08ZTGBQQVS6TVY91LN3N1-PXKUVHFJ-D", Map.of("拨出公司", "10001示例运输公司",
            "拨入公司", "10002示例控股子公司", "拨出公司账户", "6222020200001234567", "拨入公司账户", "6222020200007654321",
            "调拨类别", "内部上划下拨拨款", "内部上划下拨调拨类型", "总部申请对区域/子公司拨款", "支付金额（元）", "200000.00")))
            .containsExactly(REC, PAY);
    }

    @Test
    void socialSecurityLinesOrLateFeeOrNothing() throws Exception {
        Map<String, String> form = new HashMap<>(Map.of("业务类型", "公积金及社保缴纳申请", "审批公司", "10001示例运输公司",
            "公积金及社保缴纳申请明细", "社保（人资）", "社保（人资）明细表", rows(Map.of("社保（人资）明细", "管理人员社保",
                "所属部门/片区", "综合管理部", "业务类别", "运输业务", "单位金额（元）", "80000.00"))));
        // 社保 detail lines yield a payable.
        assertThat(bills("PROC-37CBF2A3-E651-40C3-9563-511D8AC6E231", form)).containsExactly(PAYABLE);

        // The late-fee variant also yields a payable, and its input must carry this assistant
        // field number.
        form.put("公积金及社保缴纳申请明细", "社保、公积金滞纳金");
        form.put("社保、公积金滞纳金金额（元）", "120.00");
        assertThat(bills("PROC-37CBF2A3-E651-40C3-9563-511D8AC6E231", form)).containsExactly(PAYABLE);
        assertThat(jdbcTemplate.queryForObject("SELECT input_log FROM api_interface_log WHERE name = ? ORDER BY id DESC LIMIT 1",
            String.class, PAYABLE)).contains("\"j239_assistantfield_number\":\"078\"");

        // Any other 业务类型 creates no bill, yet the run still reports success.
        form.put("业务类型", "其他申请");
        assertThat(bills("PROC-37CBF2A3-E651-40C3-9563-511D8AC6E231", form)).isEmpty();
    }

    @Test
    void taxPayment() throws Exception {
        // One tax row must book a single payable.
        assertThat(bills("PROC-231F7797-695A-43E1-9D9D-DB78C814D377", Map.of("审批公司", "10001示例运输公司", "申请金额（元）", "35000.00",
            "税费缴纳表", rows(Map.of("税费缴纳明细", "增值税", "金额（元）", "35000.00"))))).containsExactly(PAYABLE);
    }

    @Test
    void revenueAndCostRecognitionEachCategory() throws Exception {
        // One form carries the fields of every category, so the loop below only has to change the
        // category.
        Map<String, String> form = new HashMap<>(Map.of("审批公司", "10001示例运输公司", "确认时间", "2025-09-30", "往来对象", "外部客户",
            "外部客户名称", "某某物流有限公司", "前期是否暂估收入", "无暂估", "前期是否暂估成本", "无暂估", "收入金额（元）", "120000.00",
            "月度收入确认明细", "运输收入", "所属部门片区", "运输一部", "未决诉讼明细", "诉讼费"));
        form.put("无法收回的应收账款明细", "坏账");
        form.put("工资确认明细表", rows(Map.of("工资确认明细", "管理人员工资", "不再支付的工资明细", "离职工资",
            "无法收回的押金明细", "房租押金", "金额（元）", "100.00", "所属部门/片区", "综合管理部")));
        form.put("成本暂估明细表格", rows(Map.of("明细项", "燃油费", "所属部门/片区", "运输一部", "应付类别", "成本", "业务类别", "运输业务",
            "金额（元）", "8000.00", "进项税额（元）", "1040.00")));
        // Expected bill per category. The runs do not depend on each other, so the iteration order
        // of Map.ofEntries does not matter.
        Map<String, String> expected = Map.ofEntries(Map.entry("月度收入确认", RECEIVABLE), Map.entry("月度收入暂估", "金蝶新增暂估应收单"),
            Map.entry("年末收入确认", RECEIVABLE), Map.entry("月度成本暂估", "金蝶新增暂估应付单"), Map.entry("年末成本确认", PAYABLE),
            Map.entry("工资确认", PAYABLE), Map.entry("电话费确认", PAYABLE), Map.entry("未决诉讼", PAYABLE),
            Map.entry("无法支付的供应商款项", RECEIVABLE), Map.entry("无法收回的应收账款", PAYABLE), Map.entry("无法收回的押金", PAYABLE),
            Map.entry("不再支付的工资", RECEIVABLE));
        for (Map.Entry<String, String> category : expected.entrySet()) {
            form.put("收入、成本确认分类", category.getKey());
            assertThat(bills("PROC-3617A17B-3F5B-4148-9FA5-A9BE3C057F84", form)).as(category.getKey()).containsExactly(category.getValue());
            String input = billInput(lastInstance);
            // No category may send entry as a single JSON object.
            assertThat(input).as(category.getKey()).doesNotContain("\"entry\":{");
            if (category.getKey().equals("月度成本暂估")) {
                // Only the monthly cost estimate is checked for the detail row's input tax.
                assertThat(input).contains("\"e_tax\":\"1040.00\"");
            }
        }
    }

    @Test
    void incomeAndRefundReceipts() throws Exception {
        // An income request and a refund request each produce a receipt.
        assertThat(bills("PROC-BDEF1209-7327-434C-9D62-C0DD9B7648AD", Map.of("申请类型", "收入", "审批公司", "10001示例运输公司",
            "客户类别", "外部客户名称", "外部客户名称", "某某物流有限公司", "收入及到款类型", "主营业务收入",
            "收入及到款金额（元）", "50000.00", "主营业务收入明细", "运输收入", "收款行账号", "6222020200001234567"))).containsExactly(REC);
        assertThat(bills("PROC-BDEF1209-7327-434C-9D62-C0DD9B7648AD", Map.of("申请类型", "退款", "审批公司", "10001示例运输公司",
            "退款对象", "外部供应商", "外部供应商", "某某科技有限公司", "退款类型", "押金退款", "退款到账金额（元）", "2000.00")))
            .containsExactly(REC);
    }

    @Test
    void prepaymentInvoiceOnlyForPrepayments() throws Exception {
        Map<String, String> form = new HashMap<>(Map.of("对应付款申请付款类别", "预付款", "审批公司", "10001示例运输公司", "付款对象", "外部供应商",
            "外部供应商名称", "某某科技有限公司", "表格", rows(Map.of("明细项", "设备采购", "所属部门/片区", "运输一部", "应付类别", "设备款",
                "业务类别", "运输业务", "金额（元）", "10000.00", "进项税额（元）", "1300.00"))));
        // A prepayment invoice books a payable.
        assertThat(bills("PROC-A7F16343-3B92-4B12-A030-4F0120BB490E", form)).containsExactly(PAYABLE);

        form.put("对应付款申请付款类别", "后付款");
        // When the linked payment request was 后付款, no bill is created.
        assertThat(bills("PROC-A7F16343-3B92-4B12-A030-4F0120BB490E", form)).isEmpty();
    }
}
