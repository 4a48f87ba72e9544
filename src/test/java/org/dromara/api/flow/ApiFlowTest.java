/*
 * Exercises the REST endpoints of the flow module: definitions, edges, execution logs, instances,
 * nodes and parameter mappings. Most of them go through crudAndExport, which adds rows, lists,
 * reads, edits, exports and deletes. One extra test checks in the database that deleting an edge
 * only sets its del_flag.
 */
package org.dromara.api.flow;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson2.JSONObject;

import java.util.List;
import java.util.Map;

import org.dromara.ApiTestSupport;
import org.junit.jupiter.api.Test;

/**
 * 流程模块的增删改查与导出
 */
class ApiFlowTest extends ApiTestSupport {

    /**
     * 新增一行匹配过滤条件、一行不匹配；列表、详情、修改、导出（状态及 labels 经字典转换）、删除后不可见
     */
    private void crudAndExport(String path, String filterField, String filterValue, JSONObject fields,
                               String editField, Object editValue, String... labels) throws Exception {
        // Status "0" is the value that the export must show as "正常".
        JSONObject matching = new JSONObject(fields).fluentPut(filterField, filterValue).fluentPut("status", "0");
        assertThat(postJson(path, matching).getIntValue("code")).isEqualTo(200);
        // A second row with a different filter value and status "1" shows that the list and export
        // filters exclude it; its response is not checked.
        postJson(path, new JSONObject(fields).fluentPut(filterField, unique("x")).fluentPut("status", "1"));

        JSONObject page = getJson(path + "/list", filterField, filterValue);
        // Only the matching row may be counted, so a total of 1 proves the filter works.
        assertThat(page.getLongValue("total")).isEqualTo(1);
        Long id = page.getJSONArray("rows").getJSONObject(0).getLong("id");

        // Reuses the full matching body with the id and the edited field added, so the PUT sends a
        // complete record.
        putJson(path, matching.fluentPut("id", id).fluentPut(editField, editValue));
        assertThat(getJson(path + "/" + id).getJSONObject("data").get(editField)).isEqualTo(editValue);

        // Each exported row comes back as a map of column index to cell text, and only the
        // matching row is expected.
        List<Map<Integer, String>> sheet = exportRaw(path + "/export", filterField, filterValue);
        assertThat(sheet).hasSize(1);
        // The labels are extra dictionary-translated texts that the row must contain, such as
        // "接口节点" for nodes and "输入" for mappings.
        assertThat(sheet.get(0).values()).contains(filterValue, "正常").containsAll(List.of(labels));

        remove(path + "/" + id);
        assertThat(getJson(path + "/list", filterField, filterValue).getLongValue("total")).isZero();
        // After deletion the row is gone from both the list and the detail endpoint.
        assertThat(getJson(path + "/" + id).get("data")).isNull();
    }

    @Test
    void flowDefinition() throws Exception {
        crudAndExport("/api/flowDefinition", "name", unique("flow"),
            JSONObject.of("cronExpression", "0 0 * * * ?", "enabled", true), "description", "每小时");
    }

    @Test
    void flowEdge() throws Exception {
        crudAndExport("/api/flowEdge", "edgeId", unique("edge"),
            JSONObject.of("apiFlowId", 1, "sourceNode", "n1", "targetNode", "n2"), "edgeLabel", "通过");
    }

    @Test
    void flowEdgeRemovalIsLogical() throws Exception {
        String edgeId = unique("edge");
        postJson("/api/flowEdge", JSONObject.of("edgeId", edgeId, "status", "0"));
        Long id = firstId("/api/flowEdge/list", "edgeId", edgeId);
        remove("/api/flowEdge/" + id);
        // The row can still be read by id with del_flag "1", so removal marks the row instead of
        // deleting it.
        assertThat(jdbcTemplate.queryForObject("SELECT del_flag FROM api_flow_edge WHERE id = ?", String.class, id)).isEqualTo("1");
    }

    @Test
    void flowExecutionLog() throws Exception {
        // The edit value here is the integer 2, so the detail comparison checks a number, not a
        // string.
        crudAndExport("/api/flowExecutionLog", "nodeId", unique("node"),
            JSONObject.of("instanceId", 5, "nodeType", "start", "executionStatus", "SUCCESS"), "retryCount", 2);
    }

    @Test
    void flowInstance() throws Exception {
        crudAndExport("/api/flowInstance", "triggerType", unique("trigger"),
            JSONObject.of("apiFlowId", 1, "instanceName", "实例", "instanceStatus", "RUNNING"), "currentNode", "n2");
    }

    @Test
    void flowNode() throws Exception {
        crudAndExport("/api/flowNode", "nodeId", unique("node"),
            JSONObject.of("apiFlowId", 1, "nodeName", "开始", "nodeType", "start", "positionX", 10, "positionY", 20), "nodeConfig", "{}", "接口节点");
    }

    @Test
    void flowParamMapping() throws Exception {
        crudAndExport("/api/flowParamMapping", "sourceParam", unique("src"),
            JSONObject.of("edgeId", 3, "targetParam", "dst", "paramType", "input", "required", 1), "defaultValue", "默认", "输入");
    }
}
