package org.dromara.api.base;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.idev.excel.FastExcel;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.UUID;

import org.dromara.api.base.domain.vo.ApiConfigVo;
import org.dromara.api.base.service.IApiConfigService;
import org.dromara.api.dingtalk.entity.vo.DingTalkConfigVO;
import org.dromara.api.moredian.entity.MoreDianConfig;
import org.dromara.common.core.exception.ServiceException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * 启动、第三方接口配置与租户（J0、J1、J2、J28）
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class ApiConfigTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private IApiConfigService apiConfigService;

    @LocalServerPort
    private int port;

    /** 新建一个租户，返回其密钥；租户编号为 "T" + 密钥前缀 */
    private String newTenant() {
        String key = UUID.randomUUID().toString();
        jdbcTemplate.update("INSERT INTO sys_tenant (tenant_id, secret_key) VALUES (?, ?)", tenantOf(key), key);
        return key;
    }

    private static String tenantOf(String key) {
        return "T" + key.substring(0, 8);
    }

    private void add(String t, String systemId, String type, String value) throws Exception {
        mockMvc.perform(post("/api/config").param("t", t).contentType(MediaType.APPLICATION_JSON)
                .content(JSON.toJSONString(JSONObject.of("systemId", systemId, "type", type, "value", value))))
            .andExpect(jsonPath("$.code").value(200));
    }

    private JSONObject list(String... params) throws Exception {
        var request = get("/api/config/list");
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return JSON.parseObject(mockMvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString());
    }

    @Test
    void startsAndAnswersHttp() throws Exception {
        HttpResponse<String> response = HttpClient.newHttpClient().send(
            HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + "/api/config/list")).build(),
            HttpResponse.BodyHandlers.ofString());
        assertThat(response.statusCode()).isEqualTo(200);
        assertThat(JSON.parseObject(response.body()).getIntValue("code")).isEqualTo(200);
    }

    @Test
    void configCrudPersistsAndFilters() throws Exception {
        String type = "crud-" + UUID.randomUUID();
        add(null, "DingTalk", type, "v1");
        add(null, "MoreDian", type, "v2");
        add(null, "DingTalk", type, "v3");

        JSONObject page = list("type", type, "systemId", "DingTalk", "pageNum", "2", "pageSize", "1");
        assertThat(page.getLongValue("total")).isEqualTo(2);
        assertThat(page.getJSONArray("rows")).hasSize(1);
        assertThat(page.getJSONArray("rows").getJSONObject(0).getString("value")).isEqualTo("v3");

        Long id = list("type", type, "systemId", "MoreDian").getJSONArray("rows").getJSONObject(0).getLong("id");
        mockMvc.perform(get("/api/config/" + id)).andExpect(jsonPath("$.data.value").value("v2"));

        mockMvc.perform(put("/api/config").contentType(MediaType.APPLICATION_JSON)
                .content(JSON.toJSONString(JSONObject.of("id", id, "systemId", "MoreDian", "type", type, "value", "changed"))))
            .andExpect(jsonPath("$.code").value(200));
        assertThat(jdbcTemplate.queryForObject("SELECT value FROM api_config WHERE id = ?", String.class, id)).isEqualTo("changed");

        mockMvc.perform(put("/api/config").contentType(MediaType.APPLICATION_JSON).content("{\"value\":\"x\"}"))
            .andExpect(status().isBadRequest())
            .andExpect(result -> assertThat(result.getResolvedException()).hasMessageContaining("主键不能为空"));

        mockMvc.perform(delete("/api/config/" + id)).andExpect(jsonPath("$.code").value(200));
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM api_config WHERE id = ?", Integer.class, id)).isZero();
        assertThat(list("type", type).getLongValue("total")).isEqualTo(2);
    }

    @Test
    void exportWritesMatchingRows() throws Exception {
        String type = "export-" + UUID.randomUUID();
        add(null, "DingTalk", type, "e1");
        add(null, "MoreDian", type, "e2");

        byte[] xlsx = mockMvc.perform(post("/api/config/export").param("type", type).param("systemId", "MoreDian"))
            .andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        List<ApiConfigVo> rows = FastExcel.read(new ByteArrayInputStream(xlsx)).head(ApiConfigVo.class).sheet().doReadSync();
        assertThat(rows).extracting(ApiConfigVo::getValue).containsExactly("e2");
        assertThat(rows.get(0).getType()).isEqualTo(type);
    }

    @Test
    void tenantKeyScopesRowsAndUnknownKeyRunsUnscoped(CapturedOutput output) throws Exception {
        String key = newTenant();
        String type = "tenant-" + UUID.randomUUID();
        add(key, "DingTalk", type, "mine");
        add(null, "DingTalk", type, "nobody");

        assertThat(jdbcTemplate.queryForObject("SELECT tenant_id FROM api_config WHERE type = ? AND value = 'mine'",
            String.class, type)).isEqualTo(tenantOf(key));
        assertThat(list("t", key, "type", type).getJSONArray("rows")).extracting(row -> ((JSONObject) row).getString("value"))
            .containsExactly("mine");
        assertThat(list("type", type).getLongValue("total")).isEqualTo(2);

        assertThat(list("t", "no-such-key", "type", type).getLongValue("total")).isEqualTo(2);
        assertThat(output).contains("tenant null error");
    }

    @Test
    void configRowsFoldIntoThirdPartyConfigs() throws Exception {
        String key = newTenant();
        String tenantId = tenantOf(key);
        add(key, "DingTalk", "client_id", "old-id");
        add(key, "DingTalk", "client_id", "new-id");
        add(key, "DingTalk", "event_type", "2");
        add(key, "DingTalk", "aes_key", "aes");
        add(key, "MoreDian", "app_id", "md-app");
        add(key, "MoreDian", "org_auth_key", "md-auth");
        add(null, "DingTalk", "token", "other-tenant");

        DingTalkConfigVO dingTalk = (DingTalkConfigVO) apiConfigService.queryThridConfig(tenantId, "DingTalk");
        assertThat(dingTalk.getClientId()).isEqualTo("new-id");
        assertThat(dingTalk.getEventType()).isEqualTo(2);
        assertThat(dingTalk.getAesKey()).isEqualTo("aes");
        assertThat(dingTalk.getToken()).isNull();
        assertThat(dingTalk.getSuiteKey()).isNull();

        MoreDianConfig moreDian = (MoreDianConfig) apiConfigService.queryThridConfig(tenantId, "MoreDian");
        assertThat(moreDian.getAppId()).isEqualTo("md-app");
        assertThat(moreDian.getOrgAuthKey()).isEqualTo("md-auth");
        assertThat(moreDian.getAppKey()).isNull();

        assertThatThrownBy(() -> apiConfigService.queryThridConfig(tenantId, "Kingdee"))
            .isInstanceOf(ServiceException.class).hasMessageContaining("暂不支持的系统类型");
    }
}
