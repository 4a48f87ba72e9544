/*
 * Tests the MoreDian integration in two ways. Visitor-appointment and authority approvals go end
 * to end through runProcess with a tenant key whose settings live in api_config. Group creation,
 * binding, member paging and token caching are called directly on the service and request beans,
 * with the settings placed on IConfigCacheUtil's thread-local. That thread-local is cleared after
 * every test so that settings don't carry over. The access token is cached in Redis under
 * TOKEN_KEY.
 */
package org.dromara.api.moredian;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.IntStream;

import org.dromara.ApiTestSupport;
import org.dromara.DingTalkStub;
import org.dromara.api.base.utils.IConfigCacheUtil;
import org.dromara.api.moredian.entity.MoreDianConfig;
import org.dromara.api.moredian.entity.bo.GroupBindMemberBO;
import org.dromara.api.moredian.entity.bo.GroupCreateBO;
import org.dromara.api.moredian.service.IMoreDianService;
import org.dromara.api.moredian.utils.MoreDianRequest;
import org.dromara.common.core.exception.ServiceException;
import org.dromara.common.redis.utils.RedisUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.RedisConnectionFactory;

/**
 * 魔点：访客预约与权限申请审批，权限组绑定与成员分页
 */
class MoreDianTest extends ApiTestSupport {

    /**
     * Process codes that runProcess and the DingTalk stub use to route the two approval types.
     */
    private static final String APPOINTMENT = "PROC-F36207CC-BC83-4F98-A60F-0F5DEC9E40E2";
    private static final String AUTHORITY = "PROC-7D419502-A6D8-4016-81CF-4A47CB592258";
    private static final long DEVICE = 1836426981487411234L;
    private static final long OTHER_DEVICE = 1836426981487411235L;
    /**
     * The app id "mdstubapp" and app key "mdstubkey" from the settings, followed by
     * "_accessToken".
     */
    private static final String TOKEN_KEY = "mdstubappmdstubkey_accessToken";

    @Autowired
    private IMoreDianService moreDianService;

    @Autowired
    private MoreDianRequest moreDianRequest;

    @Autowired
    private RedisConnectionFactory redisConnectionFactory;

    @AfterEach
    void clearThread() {
        // Removes the config that moreDianOnThread sets, so that a later test on the same thread
        // doesn't pick it up.
        IConfigCacheUtil.configThreadLocal.remove();
    }

    /** 带魔点设置（及钉钉应用）的新租户，返回密钥 */
    private String tenantWithMoreDian() {
        String key = newTenant();
        // Each "system:type" key is split at the colon into the system_id and type columns. For
        // example, "MoreDian:app_id" is stored with system MoreDian and type app_id under the new
        // tenant.
        Map.of("MoreDian:app_id", "mdstubapp", "MoreDian:app_key", "mdstubkey", "MoreDian:org_id", "mdstuborg",
            "MoreDian:org_auth_key", "mdstubauth", "DingTalk:client_id", "dingstubclient", "DingTalk:client_secret", "dingstubsecret")
            .forEach((type, value) -> jdbcTemplate.update("INSERT INTO api_config (tenant_id, system_id, type, value) VALUES (?, ?, ?, ?)",
                tenantOf(key), type.split(":")[0], type.split(":")[1], value));
        return key;
    }

    private void moreDianOnThread() {
        // Bypasses the tenant lookup by putting the MoreDian config directly under the "MoreDian"
        // key of the thread-local map.
        IConfigCacheUtil.configThreadLocal.set(new ConcurrentHashMap<>(Map.of("MoreDian",
            new MoreDianConfig().setAppId("mdstubapp").setAppKey("mdstubkey").setOrgId("mdstuborg").setOrgAuthKey("mdstubauth"))));
    }

    @Test
    void visitorApprovalBooksTheVisit() throws Exception {
        String key = tenantWithMoreDian();
        // Truncated to whole minutes because the form sends it as yyyy-MM-dd HH:mm, and endTime
        // must match it exactly.
        LocalDateTime leave = LocalDateTime.now().plusDays(1).withSecond(0).withNano(0);
        JSONArray rows = JSONArray.of(JSONObject.of("rowValue", List.of(JSONObject.of("label", "设备id", "value", String.valueOf(DEVICE)))));
        // 到访时间 is a fixed past date, yet startTime is checked against the current clock, so the
        // booking start is not taken from that field.
        JSONArray form = JSONArray.of(JSONObject.of("name", "访客姓名", "value", "赵六"), JSONObject.of("name", "访客电话", "value", "13900000000"),
            JSONObject.of("name", "访客单位", "value", "某某设备有限公司"), JSONObject.of("name", "到访时间", "value", "2025-10-10 09:00"),
            JSONObject.of("name", "离开时间", "value", leave.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))),
            JSONObject.of("name", "来访事由", "value", "设备检修"),
            JSONObject.of("name", "表格", "value", rows.toJSONString(), "componentType", "TableField"));
        long before = System.currentTimeMillis();

        JSONObject booking = JSONObject.parseObject(runProcess(APPOINTMENT, DingTalkStub.startInstance(APPOINTMENT, form), "t", key));
        assertThat(booking.getIntValue("result")).isZero();
        JSONObject data = booking.getJSONObject("data");
        // The device id comes from the 设备id cell of the form's table row.
        assertThat(data.getJSONArray("permitDeviceIds")).containsExactly(DEVICE);
        assertThat(data.getString("visitorName")).isEqualTo("赵六");
        // The start must lie 30 seconds after the moment the call ran. With before = 1,000,000 ms,
        // it must fall between 1,030,000 and the clock at assertion time plus 30,000.
        assertThat(data.getLongValue("startTime")).isBetween(before + 30_000, System.currentTimeMillis() + 30_000);
        assertThat(data.getLongValue("endTime")).isEqualTo(leave.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());

        // 表格 is plain text with no TableField type here, and the process answers with an "error: "
        // string instead of throwing.
        String broken = DingTalkStub.startInstance(APPOINTMENT, Map.of("访客姓名", "赵六", "表格", "不是表格"));
        assertThat(runProcess(APPOINTMENT, broken, "t", key)).startsWith("error: ");
    }

    @Test
    void authorityApprovalBindsTheApplicantOnce() throws Exception {
        String key = tenantWithMoreDian();
        Map<String, String> form = Map.of("设备id", String.valueOf(DEVICE), "申请人", unique("staff"));

        assertThat(JSONObject.parseObject(runProcess(AUTHORITY, DingTalkStub.startInstance(AUTHORITY, form), "t", key)).getIntValue("result")).isZero();
        // The identical second application is refused with a message, because the applicant is
        // already bound to the device.
        assertThat(runProcess(AUTHORITY, DingTalkStub.startInstance(AUTHORITY, form), "t", key)).isEqualTo("申请人员已拥有当前设备权限");
    }

    @Test
    void createAuthGroupOldBindsByDepartmentOrCreatesForDevices() {
        moreDianOnThread();
        Map<String, String> byDept = Map.of("部门", "101", "staffId", unique("staff"));
        assertThat(JSONObject.parseObject(moreDianService.createAuthGroupOld(byDept)).getIntValue("result")).isZero();
        // A second bind by the same department and staff id reports that the person is already in
        // the group.
        assertThat(moreDianService.createAuthGroupOld(byDept)).isEqualTo("申请人员已在当前设备组");

        // With 设备 as a comma-separated list and 是否全员 set to 否, a new group is created; the next
        // line confirms that OTHER_DEVICE lists it.
        JSONObject created = JSONObject.parseObject(moreDianService.createAuthGroupOld(
            Map.of("设备", DEVICE + "," + OTHER_DEVICE, "权限组名称", unique("group"), "是否全员", "否")));
        Long groupId = created.getJSONObject("data").getLong("groupId");
        assertThat(moreDianRequest.getIdsByDeviceId(String.valueOf(OTHER_DEVICE)).getJSONArray("data").toJavaList(Long.class)).contains(groupId);

        // A form with neither 部门 nor 设备 is rejected as an unsupported operation.
        assertThatThrownBy(() -> moreDianService.createAuthGroupOld(Map.of("权限组名称", "x")))
            .isInstanceOf(ServiceException.class).hasMessage("不支持的操作");
    }

    @Test
    void listTpMemberIdGetAllGathersEveryPage() {
        moreDianOnThread();
        GroupCreateBO group = new GroupCreateBO().setGroupName(unique("big")).setDeviceIds(new Long[]{OTHER_DEVICE});
        Long groupId = moreDianRequest.groupCreate(group).getJSONObject("data").getLong("groupId");
        // 450 members, so that the list has to be gathered across pages; the result must keep
        // their order.
        List<String> members = IntStream.range(0, 450).mapToObj(i -> "member" + i).toList();
        moreDianRequest.groupBindMember(new GroupBindMemberBO().setGroupId(groupId).setDingUserIds(members.toArray(new String[0])));

        assertThat(moreDianService.listTpMemberIdGetAll(groupId.toString())).containsExactlyElementsOf(members);
    }

    @Test
    void accessTokenIsCachedAndReused() {
        moreDianOnThread();
        // Clears any cached token, so that the first call has to fetch one and store it in Redis.
        redisConnectionFactory.getConnection().keyCommands().del(TOKEN_KEY.getBytes());
        assertThat(moreDianRequest.getIdsByDeviceId(String.valueOf(DEVICE)).getIntValue("result")).isZero();
        assertThat(RedisUtils.<String>getCacheObject(TOKEN_KEY)).isNotBlank();

        RedisUtils.setCacheObject(TOKEN_KEY, "stale-token", java.time.Duration.ofMinutes(1));
        // A planted stale token is sent as is and rejected by the stub, which shows that the
        // cached value is used rather than fetched again.
        assertThat(moreDianRequest.getIdsByDeviceId(String.valueOf(DEVICE)).getString("message")).isEqualTo("accessToken无效");
        // Removes the stale token so that later tests fetch a valid one.
        redisConnectionFactory.getConnection().keyCommands().del(TOKEN_KEY.getBytes());
    }
}
