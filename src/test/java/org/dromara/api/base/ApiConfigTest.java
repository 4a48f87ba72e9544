/*
 * Exercises the API-config endpoints end to end. A raw HTTP call checks that the server answers;
 * other tests create rows through POST /api/config, then page, read, update, delete and export
 * them, checking the database through JdbcTemplate. Tenant tests show that a t parameter carrying
 * a tenant key both stamps new rows with that tenant and restricts lists to it, while an unknown
 * key falls back to unscoped results. The last test calls the service directly to see how
 * key-value rows fold into per-system config objects.
 */
package org.dromara.api.base;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

import org.dromara.ApiTestSupport;
import org.dromara.api.base.domain.vo.ApiConfigVo;
import org.dromara.api.base.service.IApiConfigService;
import org.dromara.api.dingtalk.entity.vo.DingTalkConfigVO;
import org.dromara.api.moredian.entity.MoreDianConfig;
import org.dromara.common.core.exception.ServiceException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.http.MediaType;

/**
 * 启动、第三方接口配置与租户
 */
@ExtendWith(OutputCaptureExtension.class)
class ApiConfigTest extends ApiTestSupport {

    @Autowired
    private IApiConfigService apiConfigService;

    @LocalServerPort
    private int port;

    private void add(String t, String systemId, String type, String value) throws Exception {
        // A null t posts without tenant scope; otherwise the tenant's secret key goes in the t
        // query parameter.
        String path = t == null ? "/api/config" : "/api/config?t=" + t;
        assertThat(postJson(path, JSONObject.of("systemId", systemId, "type", type, "value", value)).getIntValue("code")).isEqualTo(200);
    }

    private static List<String> values(JSONObject page) {
        return page.getJSONArray("rows").stream().map(row -> ((JSONObject) row).getString("value")).toList();
    }

    @Test
    void startsAndAnswersHttp() throws Exception {
        // Uses a real HTTP client against the random port instead of MockMvc, so the embedded
        // server itself must be listening.
        HttpResponse<String> response = HttpClient.newHttpClient().send(
            HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + "/api/config/list")).build(),
            HttpResponse.BodyHandlers.ofString());
        assertThat(response.statusCode()).isEqualTo(200);
        assertThat(JSON.parseObject(response.body()).getIntValue("code")).isEqualTo(200);
    }

    @Test
    void configCrudPersistsAndFilters() throws Exception {
        String type = unique("crud");
        add(null, "DingTalk", type, "v1");
        add(null, "MoreDian", type, "v2");
        add(null, "DingTalk", type, "v3");

        // Two of the three rows are DingTalk. With page size 1, page 2 holds the second of them,
        // v3, which shows that v1 comes first in list order.
        JSONObject page = getJson("/api/config/list", "type", type, "systemId", "DingTalk", "pageNum", "2", "pageSize", "1");
        assertThat(page.getLongValue("total")).isEqualTo(2);
        assertThat(values(page)).containsExactly("v3");

        Long id = firstId("/api/config/list", "type", type, "systemId", "MoreDian");
        assertThat(getJson("/api/config/" + id).getJSONObject("data").getString("value")).isEqualTo("v2");

        putJson("/api/config", JSONObject.of("id", id, "systemId", "MoreDian", "type", type, "value", "changed"));
        assertThat(jdbcTemplate.queryForObject("SELECT value FROM api_config WHERE id = ?", String.class, id)).isEqualTo("changed");

        // The update body lacks an id, so the request must end in 400 with the primary-key
        // message.
        mockMvc.perform(put("/api/config").contentType(MediaType.APPLICATION_JSON).content("{\"value\":\"x\"}"))
            .andExpect(status().isBadRequest())
            .andExpect(result -> assertThat(result.getResolvedException()).hasMessageContaining("主键不能为空"));

        assertThat(remove("/api/config/" + id).getIntValue("code")).isEqualTo(200);
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM api_config WHERE id = ?", Integer.class, id)).isZero();
        // Only the row fetched by id was removed, so v1 and v3 remain under this type.
        assertThat(getJson("/api/config/list", "type", type).getLongValue("total")).isEqualTo(2);
    }

    @Test
    void exportWritesMatchingRows() throws Exception {
        String type = unique("export");
        add(null, "DingTalk", type, "e1");
        add(null, "MoreDian", type, "e2");

        List<ApiConfigVo> rows = export("/api/config/export", ApiConfigVo.class, "type", type, "systemId", "MoreDian");
        assertThat(rows).extracting(ApiConfigVo::getValue).containsExactly("e2");
        assertThat(rows.get(0).getType()).isEqualTo(type);
        // The exported id must equal the id the list endpoint reports for the same filter, which
        // ties the file back to the stored row.
        assertThat(rows.get(0).getId()).isEqualTo(firstId("/api/config/list", "type", type, "systemId", "MoreDian"));
    }

    @Test
    void tenantKeyScopesRowsAndUnknownKeyRunsUnscoped(CapturedOutput output) throws Exception {
        String key = newTenant();
        String type = unique("tenant");
        add(key, "DingTalk", type, "mine");
        add(null, "DingTalk", type, "nobody");

        assertThat(jdbcTemplate.queryForObject("SELECT tenant_id FROM api_config WHERE type = ? AND value = 'mine'",
            String.class, type)).isEqualTo(tenantOf(key));
        // With the key, only the tenant's own row is listed. Without it both rows count, so
        // unscoped listing spans tenants.
        assertThat(values(getJson("/api/config/list", "t", key, "type", type))).containsExactly("mine");
        assertThat(getJson("/api/config/list", "type", type).getLongValue("total")).isEqualTo(2);

        // An unknown key still gets a 200 reply with both rows, and the application logs the
        // captured line instead of failing.
        assertThat(getJson("/api/config/list", "t", "no-such-key", "type", type).getLongValue("total")).isEqualTo(2);
        assertThat(output).contains("tenant null error");
    }

    @Test
    void configRowsFoldIntoThirdPartyConfigs() throws Exception {
        String key = newTenant();
        String tenantId = tenantOf(key);
        add(key, "DingTalk", "client_id", "old-id");
        // Two client_id rows exist for one tenant; the later value, new-id, must win when the rows
        // are folded.
        add(key, "DingTalk", "client_id", "new-id");
        add(key, "DingTalk", "event_type", "2");
        add(key, "DingTalk", "aes_key", "aes");
        add(key, "MoreDian", "app_id", "md-app");
        add(key, "MoreDian", "org_auth_key", "md-auth");
        // This row is stored without the tenant, so the tenant's DingTalk config must not pick it
        // up, and getToken stays null below.
        add(null, "DingTalk", "token", "other-tenant");

        DingTalkConfigVO dingTalk = (DingTalkConfigVO) apiConfigService.queryThirdConfig(tenantId, "DingTalk");
        assertThat(dingTalk.getClientId()).isEqualTo("new-id");
        // The stored text 2 comes back as the integer 2.
        assertThat(dingTalk.getEventType()).isEqualTo(2);
        assertThat(dingTalk.getAesKey()).isEqualTo("aes");
        assertThat(dingTalk.getToken()).isNull();

        MoreDianConfig moreDian = (MoreDianConfig) apiConfigService.queryThirdConfig(tenantId, "MoreDian");
        assertThat(moreDian.getAppId()).isEqualTo("md-app");
        assertThat(moreDian.getOrgAuthKey()).isEqualTo("md-auth");
        assertThat(moreDian.getAppKey()).isNull();

        // A system type with no mapping must raise ServiceException with the unsupported-type
        // message.
        assertThatThrownBy(() -> apiConfigService.queryThirdConfig(tenantId, "Kingdee"))
            .isInstanceOf(ServiceException.class).hasMessageContaining("暂不支持的系统类型");
    }
}
