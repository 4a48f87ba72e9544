/*
 * Shared base for API tests that boot the whole application on a random port with the stubs
 * profile and drive it through MockMvc, while JdbcTemplate seeds and reads the database directly.
 * Helpers attach query parameters in name-value pairs, parse JSON replies, and read back Excel
 * exports. Tenant helpers insert a tenant row keyed by a random secret. The approval helpers start
 * an instance in the DingTalk stub, then have the application process it.
 */
package org.dromara;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.idev.excel.FastExcel;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.io.ByteArrayInputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * 测试共用：真实 MariaDB、Redis 与 stubs/ 替身上启动的程序，经 MockMvc 调用接口
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
@ActiveProfiles("stubs")
public abstract class ApiTestSupport {

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected JdbcTemplate jdbcTemplate;

    /** 本次运行内唯一的文字，用作过滤值 */
    protected static String unique(String prefix) {
        // Keeps eight hex characters of a random UUID, so unique("crud") gives something like
        // crud-3f2a9c1b. Tests filter on such values so that rows left by other tests do not
        // match.
        return prefix + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    /** 新建一个租户，返回其密钥；租户编号见 {@link #tenantOf(String)} */
    protected String newTenant() {
        String key = UUID.randomUUID().toString();
        // The tenant id is derived from the key, so tests keep only the key and recompute the id
        // with tenantOf when needed.
        jdbcTemplate.update("INSERT INTO sys_tenant (tenant_id, secret_key) VALUES (?, ?)", tenantOf(key), key);
        return key;
    }

    protected static String tenantOf(String key) {
        // For a key starting 1a2b3c4d-, the tenant id is T1a2b3c4d.
        return "T" + key.substring(0, 8);
    }

    /** 发出请求并把响应体解析为 JSON，要求 HTTP 200 */
    protected JSONObject call(MockHttpServletRequestBuilder request) throws Exception {
        // Fails the test on any non-200 status before parsing. The application's own result code
        // sits inside the JSON and is checked by the callers.
        return JSON.parseObject(mockMvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString());
    }

    protected JSONObject postJson(String path, Object body) throws Exception {
        return call(post(path).contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body)));
    }

    protected JSONObject putJson(String path, Object body) throws Exception {
        return call(put(path).contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body)));
    }

    protected JSONObject getJson(String path, String... params) throws Exception {
        return call(withParams(get(path), params));
    }

    /** 列表里第一行的主键 */
    protected Long firstId(String path, String... filter) throws Exception {
        // Expects the filtered list to have at least one row; the id is read from the first entry
        // of the page's rows array.
        return getJson(path, filter).getJSONArray("rows").getJSONObject(0).getLong("id");
    }

    protected JSONObject remove(String path) throws Exception {
        return call(delete(path));
    }

    /** 在钉钉替身中发起审批实例（表单为文本控件），再按完成事件处理，返回处理结果 */
    protected String approve(String processCode, Map<String, String> form) throws Exception {
        return runProcess(processCode, DingTalkStub.startInstance(processCode, form));
    }

    /** 经 /api/dingtalk/test/process 处理一个审批实例（可另加请求参数，如 t），返回处理结果 */
    protected String runProcess(String processCode, String instanceId, String... params) throws Exception {
        // Unlike call, no status is checked here; the raw response text is returned so tests can
        // assert on whatever the endpoint wrote.
        return mockMvc.perform(withParams(post("/api/dingtalk/test/process"), params).param("processCode", processCode)
            .param("processInstanceId", instanceId)).andReturn().getResponse().getContentAsString();
    }

    /** 经 /api/dingtalk/sync 处理某流程自 start 起（至此刻后 5 秒）的审批实例，返回处理结果 */
    protected String syncProcess(String processCode, LocalDateTime start) throws Exception {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // Both times use the yyyy-MM-dd HH:mm:ss format. The end is set five seconds in the future
        // so that instances created just before the call fall inside the window.
        return mockMvc.perform(post("/api/dingtalk/sync").contentType(MediaType.APPLICATION_JSON).content(JSONObject.of("processCode", processCode,
            "startTime", start.format(format), "endTime", LocalDateTime.now().plusSeconds(5).format(format)).toJSONString()))
            .andReturn().getResponse().getContentAsString();
    }

    /** 调用导出接口，按视图对象读回表格的行 */
    protected <T> List<T> export(String path, Class<T> voClass, String... params) throws Exception {
        byte[] xlsx = mockMvc.perform(withParams(post(path), params)).andExpect(status().isOk())
            .andReturn().getResponse().getContentAsByteArray();
        // Reads the first sheet of the workbook, mapping columns onto the fields of voClass.
        return FastExcel.read(new ByteArrayInputStream(xlsx)).head(voClass).sheet().doReadSync();
    }

    /** 读回导出表格的数据行：列序号到单元格文字 */
    protected List<Map<Integer, String>> exportRaw(String path, String... params) throws Exception {
        byte[] xlsx = mockMvc.perform(withParams(post(path), params)).andExpect(status().isOk())
            .andReturn().getResponse().getContentAsByteArray();
        return FastExcel.read(new ByteArrayInputStream(xlsx)).sheet().doReadSync();
    }

    private static MockHttpServletRequestBuilder withParams(MockHttpServletRequestBuilder request, String... params) {
        // Parameters come in name-value pairs, so ("type", "x", "pageNum", "2") sets type=x and
        // pageNum=2. Callers must pass an even count; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return request;
    }
}
