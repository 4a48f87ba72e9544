/*
 * Drives the DingTalk endpoints for a new tenant: the encrypted event callback, the card callback,
 * process creation, user search with its cache, and visitor appointments. Before each test a
 * tenant is created and its DingTalk settings are inserted as api_config rows. callback() encrypts
 * events with the same token, AES key and client id, so the endpoint can verify and decrypt them.
 * Handler log rows may appear after the reply, so the tests poll api_interface_log through await.
 * DingTalkStub starts approval instances and reports the card updates and instance contents that
 * the handlers produced.
 */
package org.dromara.api.dingtalk;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.dromara.ApiTestSupport;
import org.dromara.DingTalkStub;
import org.dromara.api.base.service.IApiInterfaceLogService;
import org.dromara.api.base.utils.IConfigCacheUtil;
import org.dromara.api.dingtalk.utils.DingTalkEncryptor;
import org.dromara.common.tenant.helper.TenantHelper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

/**
 * 钉钉回调、卡片回调、流程设置、用户查询与访客预约
 */
class DingTalkCallbackTest extends ApiTestSupport {

    /**
     * Stored as the tenant's aes_key setting and also used by callback() to encrypt, so both sides
     * share the same value.
     */
    private static final String AES_KEY = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFG";
    /**
     * Stored as the tenant's process_code setting. The appointment test expects the instance it
     * starts to carry this code.
     */
    private static final String VISIT_PROCESS = "PROC-VISITOR-APPOINTMENT";

    @Autowired
    private IApiInterfaceLogService apiInterfaceLogService;

    /**
     * Tenant key made fresh before each test and passed as the t parameter or header.
     */
    private String key;

    /** 新租户及其钉钉设置（事件订阅方式，接收方标识为 client_id） */
    @BeforeEach
    void tenantWithDingTalkSettings() {
        key = newTenant();
        // Inserts one api_config row per setting type under system id DingTalk; tenantOf(key)
        // supplies the tenant_id column.
        Map.of("client_id", "dingtenantclient", "client_secret", "dingtenantsecret", "aes_key", AES_KEY,
            "token", "callback-token", "event_type", "1", "process_code", VISIT_PROCESS).forEach((type, value) ->
            jdbcTemplate.update("INSERT INTO api_config (tenant_id, system_id, type, value) VALUES (?, 'DingTalk', ?, ?)",
                tenantOf(key), type, value));
    }

    private JSONObject callback(JSONObject event, boolean signed) throws Exception {
        // The token, key and receiver id must match the settings rows inserted before each test,
        // or decryption on the endpoint side fails.
        Map<String, String> encrypted = new DingTalkEncryptor("callback-token", AES_KEY, "dingtenantclient").getEncryptedMap(event.toJSONString());
        return call(post("/api/dingtalk/callback").param("t", key)
            .param("msg_signature", signed ? encrypted.get("msg_signature") : "0000")
            .param("timestamp", encrypted.get("timeStamp")).param("nonce", encrypted.get("nonce"))
            .contentType(MediaType.APPLICATION_JSON).content(JSONObject.of("encrypt", encrypted.get("encrypt")).toJSONString()));
    }

    private static JSONObject finishEvent(String processInstanceId) {
        // A finished and agreed bank-type approval is the event the tests expect the handler to
        // process; the refuse variant is made by overriding result.
        return JSONObject.of("EventType", "bpms_instance_change", "type", "finish", "result", "agree",
            "processCode", DingTalkEventTest.BANK_TYPE, "processInstanceId", processInstanceId,
            "createTime", System.currentTimeMillis(), "title", "银行类别审批");
    }

    private List<Map<String, Object>> logRows(String marker) {
        // Matches logs whose name starts with the callback prefix and whose input contains the
        // marker, normally the processInstanceId.
        return jdbcTemplate.queryForList("SELECT id, success, tenant_id FROM api_interface_log WHERE name LIKE '钉钉回调-%' AND input_log LIKE ?",
            "%" + marker + "%");
    }

    /**
     * Polls up to 100 times, 100 ms apart, so about 10 seconds in all. It returns the last value
     * even if done never held, leaving the assertions that follow to report the failure.
     */
    private static <T> T await(Supplier<T> value, java.util.function.Predicate<T> done) throws InterruptedException {
        T current = value.get();
        for (int i = 0; i < 100 && !done.test(current); i++) {
            Thread.sleep(100);
            current = value.get();
        }
        return current;
    }

    @Test
    void callbackAnswersAtOnceThenRunsTheHandlerAndLogs() throws Exception {
        // The reply is itself encrypted and must decrypt to "success", even though the instance
        // "none" does not exist.
        JSONObject reply = callback(finishEvent("none"), true);
        assertThat(new DingTalkEncryptor("callback-token", AES_KEY, "dingtenantclient").getDecryptMsg(reply.getString("msg_signature"),
            reply.getString("timeStamp"), reply.getString("nonce"), reply.getString("encrypt"))).isEqualTo("success");

        String code = unique("CB");
        String good = DingTalkStub.startInstance(DingTalkEventTest.BANK_TYPE, Map.of("编码", code, "银行名称", "招商银行"));
        String missing = unique("missing");
        String skipped = unique("skipped");
        // The skipped instance gets three events that must not reach the handler: a check_url
        // event, a refused result and a wrongly signed finish.
        callback(JSONObject.of("EventType", "check_url", "processInstanceId", skipped), true);
        callback(finishEvent(skipped).fluentPut("result", "refuse"), true);
        callback(finishEvent(skipped), false);
        callback(finishEvent(good), true);
        callback(finishEvent(missing), true);

        List<Map<String, Object>> ok = await(() -> logRows(good), rows -> !rows.isEmpty());
        // Exactly one success row, stamped with this tenant, and the bank type row must also
        // belong to this tenant.
        assertThat(ok).singleElement().satisfies(row -> assertThat(row).containsEntry("success", 1).containsEntry("tenant_id", tenantOf(key)));
        assertThat(jdbcTemplate.queryForObject("SELECT tenant_id FROM sys_bank_type WHERE code = ?", String.class, code)).isEqualTo(tenantOf(key));

        List<Map<String, Object>> failed = await(() -> logRows(missing), rows -> !rows.isEmpty());
        assertThat(failed).singleElement().satisfies(row -> assertThat(row).containsEntry("success", 0));
        // The failed log's id serves as the card's outTrackId. The test waits until a
        // card-delivery log with that outTrackId exists, then asks the stub whether the card was
        // updated.
        String outTrackId = failed.get(0).get("id").toString();
        String delivered = "SELECT COUNT(*) FROM api_interface_log WHERE name = '钉钉创建并投放卡片' AND JSON_VALUE(input_log, '$.outTrackId') = ?";
        await(() -> jdbcTemplate.queryForObject(delivered, Integer.class, outTrackId), n -> n > 0);
        assertThat(DingTalkStub.updateCard(outTrackId).getBooleanValue("success")).isTrue();
        // Checked last, after the other waits, so the skipped events have had time to produce any
        // log they might.
        assertThat(logRows(skipped)).isEmpty();
    }

    @Test
    void cardCallbackAnswersThenRetriesTheLoggedEventAndUpdatesTheCard() throws Exception {
        String code = unique("CARD");
        String instance = DingTalkStub.startInstance(DingTalkEventTest.BANK_TYPE, Map.of("编码", code, "银行名称", "交通银行"));
        // A failed log with the finish event as input, standing in for an earlier timed-out run;
        // the card delivered next uses its id as outTrackId.
        Long logId = apiInterfaceLogService.insertLog("钉钉回调-银行类别流程处理器", finishEvent(instance).toJSONString(), "异常: 超时", 0);
        DingTalkStub.deliverCard(logId.toString());

        JSONObject reply = postJson("/api/dingtalk/card/callback", JSONObject.of("outTrackId", logId.toString(), "userPrivateData", JSONObject.of("k", "v")));
        // The reply must ask for a key-based data update and echo userPrivateData unchanged.
        assertThat(reply.getJSONObject("cardUpdateOptions").getBooleanValue("updateCardDataByKey")).isTrue();
        assertThat(reply.getJSONObject("userPrivateData")).isEqualTo(JSONObject.of("k", "v"));

        String cardUpdated = "SELECT COUNT(*) FROM api_interface_log WHERE name = '钉钉更新卡片' AND success = 1 AND input_log LIKE ?";
        // Waits for exactly one successful card-update log that carries this outTrackId.
        assertThat(await(() -> jdbcTemplate.queryForObject(cardUpdated, Integer.class, "%\"outTrackId\":\"" + logId + "\"%"), n -> n > 0)).isEqualTo(1);
        // The card callback reruns the logged event, so the old log turns to success and the bank
        // type row appears once.
        assertThat(jdbcTemplate.queryForObject("SELECT success FROM api_interface_log WHERE id = ?", Integer.class, logId)).isEqualTo(1);
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM sys_bank_type WHERE code = ?", Integer.class, code)).isEqualTo(1);

        // An outTrackId that is not a log id yields a reply without userPrivateData.
        assertThat(postJson("/api/dingtalk/card/callback", JSONObject.of("outTrackId", "abc")).containsKey("userPrivateData")).isFalse();
    }

    @Test
    void processCreateLoadsTheTenantSettings() throws Exception {
        assertThat(call(get("/api/dingtalk/process/create").header("t", key).header("processCode", VISIT_PROCESS)).getIntValue("code")).isEqualTo(200);
        // An unknown tenant key fails the request with the root cause message 租户不存在.
        assertThatThrownBy(() -> mockMvc.perform(get("/api/dingtalk/process/create").header("t", "no-such-key").header("processCode", VISIT_PROCESS)))
            .hasRootCauseMessage("租户不存在");
    }

    @Test
    void userDeptSearchesOnceThenAnswersFromRedis() throws Exception {
        // Counts logged user searches, so a cached answer shows up as an unchanged count.
        String searches = "SELECT COUNT(*) FROM api_interface_log WHERE name = '钉钉搜索用户userId'";
        JSONObject first = postJson("/service/dingtalk/userDept?t=" + key, JSONObject.of("queryWord", "张三"));
        assertThat(first.getJSONArray("data")).containsExactly("张三 研发部", "张三丰 行政部");
        // MockMvc runs the request on the test thread, so these checks show that the config
        // thread-local and the dynamic tenant are cleared once the request ends.
        assertThat(IConfigCacheUtil.configThreadLocal.get()).isNull();
        assertThat(TenantHelper.getDynamic()).isNull();

        int before = jdbcTemplate.queryForObject(searches, Integer.class);
        assertThat(postJson("/service/dingtalk/userDept?t=" + key, JSONObject.of("queryWord", "张三")).getJSONArray("data"))
            .containsExactly("张三 研发部", "张三丰 行政部");
        // The same query must be answered without a new logged search.
        assertThat(jdbcTemplate.queryForObject(searches, Integer.class)).isEqualTo(before);

        // A blank queryWord fails validation, and the dynamic tenant must still be cleared after
        // that failure.
        assertThatThrownBy(() -> mockMvc.perform(post("/service/dingtalk/userDept").param("t", key)
            .contentType(MediaType.APPLICATION_JSON).content("{\"queryWord\":\" \"}")))
            .rootCause().hasMessageContaining("queryWord is mandatory");
        assertThat(TenantHelper.getDynamic()).isNull();

        // Runs an unknown process code under a set tenant; configThreadLocal must still end up
        // empty. The finally block keeps the tenant from leaking into later tests.
        TenantHelper.setDynamic(tenantOf(key));
        try {
            runProcess("PROC-NONE", "x", "systemId", "DingTalk");
            assertThat(IConfigCacheUtil.configThreadLocal.get()).isNull();
        } finally {
            TenantHelper.clearDynamic();
        }
    }

    @Test
    void appointmentStartsAVisitorApprovalWithTheCachedIds() throws Exception {
        // The search runs first so the user and department ids are in the cache when the
        // appointment needs them.
        postJson("/service/dingtalk/userDept?t=" + key, JSONObject.of("queryWord", "张三"));
        JSONObject reply = postJson("/service/dingtalk/appointment?t=" + key, JSONObject.of("visitorName", "王五", "visitorPhone", "13900000000",
            "visitorUnit", "某某公司", "visitedPerson", "张三", "department", "研发部", "visitTime", "2026-12-20 09:00",
            "leaveTime", "2026-12-20 11:00", "purpose", "洽谈"));
        // The msg field holds a JSON object whose instanceId names the started approval.
        String instanceId = JSONObject.parseObject(reply.getString("msg")).getString("instanceId");

        JSONObject instance = DingTalkStub.instance(instanceId).getJSONObject("result");
        assertThat(instance.getString("processCode")).isEqualTo(VISIT_PROCESS);
        // user001 and department 101 come from the cached search answer, not from the names in the
        // request.
        assertThat(instance.getString("originatorUserId")).isEqualTo("user001");
        JSONObject form = new JSONObject();
        instance.getJSONArray("formComponentValues").forEach(v -> form.put(((JSONObject) v).getString("name"), ((JSONObject) v).get("value")));
        assertThat(form).containsEntry("访客姓名", "王五").containsEntry("到访时间", "2026-12-20 09:00").containsEntry("来访事由", "洽谈")
            .containsEntry("所在部门", "101");
        // 被访人姓名 holds a JSON array string of user ids.
        assertThat(JSONArray.parseArray(form.getString("被访人姓名"))).containsExactly("user001");
    }
}
