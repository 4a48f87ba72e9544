/*
 * Runs approval events through the manual entry points instead of the signed callback: the form
 * template endpoint, time-based sync, the test and rerun endpoints, and log retry. It also covers
 * the customer and bank-type handlers. DingTalkStub starts instances with given form values, and
 * results are read from sys_bank_type, sys_customer and api_interface_log. The two process code
 * constants are also used by DingTalkCallbackTest.
 */
package org.dromara.api.dingtalk;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

import org.dromara.ApiTestSupport;
import org.dromara.DingTalkStub;
import org.dromara.api.base.service.IApiInterfaceLogService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

/**
 * 审批事件经手动入口处理：表单模板、同步、测试、重跑，客户与银行类别审批
 */
class DingTalkEventTest extends ApiTestSupport {

    /**
     * Package-visible so the callback tests in this package can build events for the same
     * processes.
     */
    static final String CUSTOMER = "PROC-99713296-A30D-4B9E-A1F5-E3AB6980EC25";
    static final String BANK_TYPE = "PROC-BEB689C0-AA5F-444F-BED1-8E5C4764C846";

    @Autowired
    private IApiInterfaceLogService apiInterfaceLogService;

    private String bankTypeInstance(String code) throws Exception {
        return DingTalkStub.startInstance(BANK_TYPE, Map.of("编码", code, "银行名称", "中国工商银行"));
    }

    private int bankTypes(String code) {
        return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM sys_bank_type WHERE code = ?", Integer.class, code);
    }

    @Test
    void bodyJsonTemplateOfTheDingTalkForm() throws Exception {
        // Every form field maps to "default", with the bank fields nested under 银行信息. For another
        // systemId the data is an empty string.
        JSONObject reply = getJson("/api/callbackInterface/getBodyJson", "systemId", "DingTalk", "processCode", CUSTOMER);
        assertThat(JSON.parseObject(reply.getString("data"))).isEqualTo(JSONObject.of("客户编码", "default", "客户名称", "default",
            "客户分类", "default", "银行信息", JSONObject.of("银行账号", "default", "开户行", "default")));
        assertThat(getJson("/api/callbackInterface/getBodyJson", "systemId", "Kingdee", "processCode", CUSTOMER).getString("data")).isEmpty();
    }

    @Test
    void syncProcessesEveryInstanceAcrossPages() throws Exception {
        String prefix = unique("SYNC");
        // Five seconds of slack so the sync window covers every instance started below.
        LocalDateTime start = LocalDateTime.now().minusSeconds(5);
        // 21 instances, which the test name expects to span more than one page of the sync; all 21
        // bank types must be written.
        for (int i = 0; i < 21; i++) {
            bankTypeInstance(prefix + "-" + i);
        }

        assertThat(syncProcess(BANK_TYPE, start)).isEqualTo("success");
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM sys_bank_type WHERE code LIKE ?", Integer.class, prefix + "-%")).isEqualTo(21);
    }

    @Test
    void testEndpointsReturnTheHandlerResult() throws Exception {
        String code = unique("T");
        String instanceId = bankTypeInstance(code);
        // The same instance is processed twice, once through /api/dingtalk/test and once through
        // runProcess, and each run adds a row. The start event returns an empty result and adds
        // nothing, which leaves the two identical rows checked below.
        JSONObject event = JSONObject.of("processInstanceId", instanceId, "processCode", BANK_TYPE, "EventType", "bpms_instance_change", "type", "finish");
        assertThat(mockMvc.perform(post("/api/dingtalk/test").contentType(MediaType.APPLICATION_JSON).content(event.toJSONString()))
            .andReturn().getResponse().getContentAsString()).isEqualTo("success");
        assertThat(runProcess(BANK_TYPE, instanceId)).isEqualTo("success");
        assertThat(runProcess(BANK_TYPE, instanceId, "eventType", "start")).isEmpty();
        assertThat(jdbcTemplate.queryForList("SELECT name FROM sys_bank_type WHERE code = ?", String.class, code)).containsExactly("中国工商银行", "中国工商银行");

        String customerCode = unique("KH");
        String customer = DingTalkStub.startInstance(CUSTOMER, Map.of("客户编码", customerCode, "客户名称", "测试客户"));
        // The customer instance runs through the endpoint that takes only an instance id.
        assertThat(mockMvc.perform(post("/api/dingtalk/test/instance/" + customer)).andReturn().getResponse().getContentAsString()).isEqualTo("success");
        // An unknown instance yields a string starting with "error: " that carries the 审批实例不存在
        // message.
        assertThat(runProcess(BANK_TYPE, "no-such-instance")).startsWith("error: ").contains("审批实例不存在");
    }

    @Test
    void retryRerunsALoggedInputAndMarksItSuccessful() throws Exception {
        String code = unique("R");
        String event = JSONObject.of("processInstanceId", bankTypeInstance(code), "processCode", BANK_TYPE,
            "EventType", "bpms_instance_change", "type", "finish").toJSONString();
        // The log is stored as failed with the event as its input, so retry has something to
        // rerun.
        Long logId = apiInterfaceLogService.insertLog("钉钉回调-银行类别流程处理器", event, "异常: 超时", 0);

        JSONObject reply = call(post("/api/dingtalk/retry/" + logId));
        // The retry message wraps the handler's own "success" result.
        assertThat(reply.getString("msg")).isEqualTo("success: success");
        assertThat(bankTypes(code)).isEqualTo(1);
        // After the rerun, the same log row is marked success and its output_log is replaced with
        // "success".
        assertThat(jdbcTemplate.queryForMap("SELECT success, output_log FROM api_interface_log WHERE id = ?", logId))
            .containsEntry("success", 1).containsEntry("output_log", "success");

        // A missing id and a blank input each produce an explanatory message.
        assertThat(call(post("/api/dingtalk/retry/-1")).getString("msg")).contains("未找到ID为 -1");
        Long empty = apiInterfaceLogService.insertLog("空输入", " ", "", 0);
        assertThat(call(post("/api/dingtalk/retry/" + empty)).getString("msg")).contains("inputLog为空");
    }

    @Test
    void customerApprovalAddsThenUpdatesInKingdeeAndLocally() throws Exception {
        String code = unique("KH");
        // Copied into a LinkedHashMap so fields can be changed for the second run.
        Map<String, String> form = new LinkedHashMap<>(Map.of("客户编码", code, "客户名称", "某某物流有限公司", "客户分类", "外部客户",
            "统一信用代码", "91330100MA2XXXXXX1", "银行账号", "3301040160001234567", "账户名称", "某某物流有限公司",
            "开户行", "杭州银行股份有限公司西湖支行", "开户行编码", "313331000014", "银行类别", "杭州银行"));
        assertThat(runProcess(CUSTOMER, DingTalkStub.startInstance(CUSTOMER, form))).isEqualTo("success");
        Map<String, Object> added = jdbcTemplate.queryForMap("SELECT id, name, kingdee_customer_id FROM sys_customer WHERE code = ?", code);
        // The first run creates the local customer and records an id from the add call.
        assertThat(added.get("kingdee_customer_id")).isNotNull();

        form.put("客户名称", "某某物流集团有限公司");
        form.put("银行账号", "3301040160007654321");
        // The same code with a changed name and bank account must update rather than add. The
        // local id and kingdee_customer_id stay the same, and exactly one successful 金蝶修改客户 call
        // is logged for the code.
        assertThat(runProcess(CUSTOMER, DingTalkStub.startInstance(CUSTOMER, form))).isEqualTo("success");
        Map<String, Object> updated = jdbcTemplate.queryForMap("SELECT id, name, bank_account, kingdee_customer_id FROM sys_customer WHERE code = ?", code);
        assertThat(updated).containsEntry("id", added.get("id")).containsEntry("name", "某某物流集团有限公司")
            .containsEntry("bank_account", "3301040160007654321").containsEntry("kingdee_customer_id", added.get("kingdee_customer_id"));
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM api_interface_log WHERE name = '金蝶修改客户' AND success = 1 AND input_log LIKE ?",
            Integer.class, "%" + code + "%")).isEqualTo(1);
    }
}
