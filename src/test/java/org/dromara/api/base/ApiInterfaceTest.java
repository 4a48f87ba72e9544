/*
 * Exercises the REST endpoints for callback interfaces and connect interfaces, and checks both the
 * JSON replies and the rows behind them in api_interface_param. Each CRUD test creates a record
 * under a name from unique(), then reads it back by id and through the filtered list. It then
 * updates the record and confirms with jdbcTemplate how parameter rows are kept, renamed, added or
 * dropped, and finally deletes it. The export tests add two rows with the same name but different
 * systemId values and expect the systemId filter to return only one of them.
 */
package org.dromara.api.base;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.List;

import org.dromara.ApiTestSupport;
import org.dromara.api.base.domain.vo.ApiCallbackInterfaceVo;
import org.dromara.api.base.domain.vo.ApiConnectInterfaceVo;
import org.junit.jupiter.api.Test;

/**
 * 回调接口与对接接口及其参数子表
 */
class ApiInterfaceTest extends ApiTestSupport {

    /**
     * Builds a minimal parameter object. paramType is what lands in param_type and shows before
     * the colon in storedParams; type is the same for every parameter these tests build.
     */
    private static JSONObject param(String paramType, String name) {
        return JSONObject.of("paramType", paramType, "name", name, "type", "string");
    }

    /**
     * Returns an empty list when a group is absent from the reply, so a missing group fails
     * containsExactly with a readable message instead of a NullPointerException.
     */
    private static List<String> names(JSONArray params) {
        return params == null ? List.of() : params.stream().map(p -> ((JSONObject) p).getString("name")).toList();
    }

    private List<String> storedParams(Long interfaceId) {
        // Lists every row of the interface, whatever its param_type, ordered by id so the result
        // follows insert order. For example, after adding a and then b it returns ["body:a",
        // "body:b"].
        return jdbcTemplate.queryForList("SELECT CONCAT(param_type, ':', name) FROM api_interface_param WHERE interface_id = ? ORDER BY id",
            String.class, interfaceId);
    }

    @Test
    void callbackInterfaceCrudSyncsBodyRows() throws Exception {
        String name = unique("callback");
        JSONObject added = postJson("/api/callbackInterface", JSONObject.of("systemId", "DingTalk", "name", name,
            "processCode", "PROC-1", "body", List.of(param("body", "a"), param("body", "b"))));
        Long id = added.getJSONObject("data").getLong("id");
        // Two body entries sent on add must become two rows, in the order they were sent.
        assertThat(storedParams(id)).containsExactly("body:a", "body:b");

        JSONObject info = getJson("/api/callbackInterface/" + id).getJSONObject("data");
        assertThat(names(info.getJSONArray("body"))).containsExactly("a", "b");
        // The filter uses this test's own name, which is why the total can be asserted as exactly
        // 1.
        JSONObject page = getJson("/api/callbackInterface/list", "name", name);
        assertThat(page.getLongValue("total")).isEqualTo(1);
        assertThat(names(page.getJSONArray("rows").getJSONObject(0).getJSONArray("body"))).containsExactly("a", "b");

        // Takes the second body entry from the read reply, which still carries its row id, and
        // renames it. The update sends it with a new entry c and leaves out a. The expected result
        // is that a's row is gone, b's row is kept as b2, and c is added.
        JSONObject kept = info.getJSONArray("body").getJSONObject(1);
        kept.put("name", "b2");
        putJson("/api/callbackInterface", JSONObject.of("id", id, "systemId", "DingTalk", "name", name,
            "body", List.of(kept, param("body", "c"))));
        assertThat(storedParams(id)).containsExactly("body:b2", "body:c");
        // Checks that the renamed row keeps the id it had before the update, so the row is updated
        // in place rather than deleted and inserted again.
        assertThat(jdbcTemplate.queryForObject("SELECT id FROM api_interface_param WHERE interface_id = ? AND name = 'b2'",
            Long.class, id)).isEqualTo(kept.getLong("id"));

        remove("/api/callbackInterface/" + id);
        // After removal, reading the id returns a null data field rather than failing.
        assertThat(getJson("/api/callbackInterface/" + id).get("data")).isNull();
    }

    @Test
    void callbackInterfaceExport() throws Exception {
        String name = unique("callback-export");
        postJson("/api/callbackInterface", JSONObject.of("systemId", "DingTalk", "name", name, "processCode", "PROC-X"));
        // This row differs only in systemId, so the export filter on systemId must leave it out.
        postJson("/api/callbackInterface", JSONObject.of("systemId", "Other", "name", name));

        List<ApiCallbackInterfaceVo> rows = export("/api/callbackInterface/export", ApiCallbackInterfaceVo.class,
            "name", name, "systemId", "DingTalk");
        assertThat(rows).extracting(ApiCallbackInterfaceVo::getProcessCode).containsExactly("PROC-X");
    }

    @Test
    void connectInterfaceCrudGroupsAndSyncsParamRows() throws Exception {
        String name = unique("connect");
        // Each of the four groups gets one parameter, with a paramType that matches the group it
        // is sent in.
        JSONObject bo = JSONObject.of("systemId", "Kingdee", "name", name, "method", "POST", "url", "/save",
            "headers", List.of(param("header", "h1")), "body", List.of(param("body", "b1")),
            "queryParams", List.of(param("queryParams", "q1")), "response", List.of(param("response", "r1")));
        Long id = postJson("/api/connectInterface", bo).getJSONObject("data").getLong("id");

        JSONObject info = getJson("/api/connectInterface/" + id).getJSONObject("data");
        assertThat(names(info.getJSONArray("headers"))).containsExactly("h1");
        assertThat(names(info.getJSONArray("queryParams"))).containsExactly("q1");
        assertThat(names(info.getJSONArray("response"))).containsExactly("r1");
        // auth was never sent, so the reply holds null for it, not an empty array.
        assertThat(info.getJSONArray("auth")).isNull();
        assertThat(names(getJson("/api/connectInterface/list", "name", name).getJSONArray("rows").getJSONObject(0)
            .getJSONArray("body"))).containsExactly("b1");

        // The update sends only headers, reusing the ids from the read, plus a new auth group.
        // Body, queryParams and response are left out, and the next check expects their rows to be
        // removed. headers:h1 comes first because its row id is older.
        putJson("/api/connectInterface", JSONObject.of("id", id, "name", name, "method", "GET",
            "headers", info.getJSONArray("headers"), "auth", List.of(param("auth", "token"))));
        assertThat(storedParams(id)).containsExactly("header:h1", "auth:token");
        assertThat(getJson("/api/connectInterface/" + id).getJSONObject("data").getString("method")).isEqualTo("GET");

        remove("/api/connectInterface/" + id);
        assertThat(getJson("/api/connectInterface/list", "name", name).getLongValue("total")).isZero();
        assertThat(getJson("/api/connectInterface/" + id).get("data")).isNull();
    }

    @Test
    void callbackAndConnectInterfacesKeepTheirOwnParamRows() throws Exception {
        String name = unique("own-rows");
        Long callbackId = postJson("/api/callbackInterface", JSONObject.of("systemId", "DingTalk", "name", name,
            "body", List.of(param("body", "cb")))).getJSONObject("data").getLong("id");
        Long connectId = postJson("/api/connectInterface", JSONObject.of("systemId", "Kingdee", "name", name,
            "body", List.of(param("body", "cn")))).getJSONObject("data").getLong("id");
        // Both interface kinds keep their parameters in api_interface_param under interface_id
        // alone. The callback id must therefore not also exist as a connect interface id, or their
        // rows would mix.
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM api_connect_interface WHERE id = ?", Long.class, callbackId)).isZero();

        // Each update must replace only the rows of its own interface, as the two reads below
        // confirm.
        putJson("/api/connectInterface", JSONObject.of("id", connectId, "name", name, "body", List.of(param("body", "cn2"))));
        putJson("/api/callbackInterface", JSONObject.of("id", callbackId, "name", name, "body", List.of(param("body", "cb2"))));
        assertThat(names(getJson("/api/callbackInterface/" + callbackId).getJSONObject("data").getJSONArray("body"))).containsExactly("cb2");
        assertThat(names(getJson("/api/connectInterface/" + connectId).getJSONObject("data").getJSONArray("body"))).containsExactly("cn2");
    }

    @Test
    void connectInterfaceExport() throws Exception {
        String name = unique("connect-export");
        postJson("/api/connectInterface", JSONObject.of("systemId", "Kingdee", "name", name, "url", "/a"));
        // Same name as the row above, so only the systemId filter separates the two in the export.
        postJson("/api/connectInterface", JSONObject.of("systemId", "MoreDian", "name", name, "url", "/b"));

        List<ApiConnectInterfaceVo> rows = export("/api/connectInterface/export", ApiConnectInterfaceVo.class,
            "name", name, "systemId", "MoreDian");
        assertThat(rows).extracting(ApiConnectInterfaceVo::getUrl).containsExactly("/b");
    }
}
