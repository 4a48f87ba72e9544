/*
 * Covers CRUD and export for instance sync records, interface entities with their nested columns,
 * standalone entity columns and interface logs. Most tests create a row whose filter value comes
 * from unique(), so list totals count only rows this test wrote. Log tests also write through
 * IApiInterfaceLogService.insertLog and read the rows back through the HTTP endpoints. The entity
 * test also checks that a column which fails to save leaves no entity behind.
 */
package org.dromara.api.base;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.alibaba.fastjson2.JSONObject;

import java.util.List;

import org.dromara.ApiTestSupport;
import org.dromara.api.base.domain.vo.ApiInstanceSyncVo;
import org.dromara.api.base.domain.vo.ApiInterfaceEntityColumnVo;
import org.dromara.api.base.domain.vo.ApiInterfaceEntityVo;
import org.dromara.api.base.domain.vo.ApiInterfaceLogVo;
import org.dromara.api.base.service.IApiInterfaceLogService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 实例同步记录、接口实体及字段、接口日志
 */
class ApiRecordTest extends ApiTestSupport {

    /**
     * Used to write log rows directly, without going through the controller.
     */
    @Autowired
    private IApiInterfaceLogService apiInterfaceLogService;

    @Test
    void instanceSyncCrud() throws Exception {
        String instanceId = unique("inst");
        postJson("/api/instanceSync", JSONObject.of("instanceName", "付款申请", "instanceId", instanceId, "kingdeeId", "100"));
        // A second record under another instanceId shows that the list filter actually narrows the
        // result to one row.
        postJson("/api/instanceSync", JSONObject.of("instanceName", "付款申请", "instanceId", unique("other"), "kingdeeId", "101"));
        JSONObject page = getJson("/api/instanceSync/list", "instanceId", instanceId);
        assertThat(page.getLongValue("total")).isEqualTo(1);
        // The id is taken from the list row because the add reply is not used for it.
        Long id = page.getJSONArray("rows").getJSONObject(0).getLong("id");

        putJson("/api/instanceSync", JSONObject.of("id", id, "instanceName", "付款申请", "instanceId", instanceId, "kingdeeId", "200"));
        JSONObject info = getJson("/api/instanceSync/" + id).getJSONObject("data");
        assertThat(info.getString("kingdeeId")).isEqualTo("200");
        // createTime is never sent by the test, yet it must be present after the update.
        assertThat(info.get("createTime")).isNotNull();

        remove("/api/instanceSync/" + id);
        assertThat(getJson("/api/instanceSync/list", "instanceId", instanceId).getLongValue("total")).isZero();
    }

    @Test
    void instanceSyncExport() throws Exception {
        String kingdeeId = unique("kd");
        postJson("/api/instanceSync", JSONObject.of("instanceName", "报销", "instanceId", unique("inst"), "kingdeeId", kingdeeId));
        List<ApiInstanceSyncVo> rows = export("/api/instanceSync/export", ApiInstanceSyncVo.class, "kingdeeId", kingdeeId);
        // Filtering the export by the kingdeeId from unique() must yield exactly the one record
        // added above.
        assertThat(rows).extracting(ApiInstanceSyncVo::getInstanceName).containsExactly("报销");
    }

    @Test
    void interfaceEntityCrudWithColumns() throws Exception {
        String name = unique("entity");
        // Columns are sent nested inside the entity. Only the reply code is checked here, and the
        // id is then looked up through the list filtered by name.
        JSONObject added = postJson("/api/mdclass", JSONObject.of("name", name, "tableName", "t_customer",
            "columns", List.of(JSONObject.of("fieldCode", "FName", "dbName", "name"), JSONObject.of("fieldCode", "FNumber", "dbName", "code"))));
        assertThat(added.getIntValue("code")).isEqualTo(200);
        Long id = firstId("/api/mdclass/list", "name", name);

        JSONObject info = getJson("/api/mdclass/" + id).getJSONObject("data");
        // Columns come back in the order they were sent.
        assertThat(info.getJSONArray("columns")).extracting(c -> ((JSONObject) c).getString("fieldCode")).containsExactly("FName", "FNumber");

        // This update sends no columns; only the changed tableName is verified afterwards.
        putJson("/api/mdclass", JSONObject.of("id", id, "name", name, "tableName", "t_customer2"));
        assertThat(getJson("/api/mdclass/" + id).getJSONObject("data").getString("tableName")).isEqualTo("t_customer2");

        remove("/api/mdclass/" + id);
        assertThat(getJson("/api/mdclass/list", "name", name).getLongValue("total")).isZero();
        assertThat(getJson("/api/mdclass/" + id).get("data")).isNull();

        String bare = unique("entity-bare");
        // An empty columns list is accepted.
        assertThat(postJson("/api/mdclass", JSONObject.of("name", bare, "columns", List.of())).getIntValue("code")).isEqualTo(200);
        String failed = unique("entity-failed");
        // A 200-character fieldCode makes the add throw. The next check then requires that no
        // entity with that name exists, so the entity insert must not survive the failed column
        // insert.
        assertThatThrownBy(() -> postJson("/api/mdclass", JSONObject.of("name", failed, "columns",
            List.of(JSONObject.of("fieldCode", "F".repeat(200))))));
        assertThat(getJson("/api/mdclass/list", "name", failed).getLongValue("total")).isZero();
    }

    @Test
    void interfaceEntityExport() throws Exception {
        String name = unique("entity-export");
        postJson("/api/mdclass", JSONObject.of("name", name, "fullClassName", "a.B", "columns", List.of(JSONObject.of("fieldCode", "F"))));
        List<ApiInterfaceEntityVo> rows = export("/api/mdclass/export", ApiInterfaceEntityVo.class, "name", name);
        assertThat(rows).extracting(ApiInterfaceEntityVo::getFullClassName).containsExactly("a.B");
    }

    @Test
    void entityColumnCrud() throws Exception {
        String code = unique("col");
        // Both columns share classId 9. The second one has length 60, so the list filter combining
        // fieldCode and length "50" below must match exactly one row.
        postJson("/api/mdcolumn", JSONObject.of("classId", 9, "fieldCode", code, "fieldName", "名称", "length", 50));
        postJson("/api/mdcolumn", JSONObject.of("classId", 9, "fieldCode", unique("col"), "length", 60));
        Long id = firstId("/api/mdcolumn/list", "fieldCode", code);
        assertThat(getJson("/api/mdcolumn/list", "fieldCode", code, "length", "50").getLongValue("total")).isEqualTo(1);

        // Only columnType is checked after the update.
        putJson("/api/mdcolumn", JSONObject.of("id", id, "classId", 9, "fieldCode", code, "columnType", "varchar"));
        assertThat(getJson("/api/mdcolumn/" + id).getJSONObject("data").getString("columnType")).isEqualTo("varchar");

        remove("/api/mdcolumn/" + id);
        assertThat(getJson("/api/mdcolumn/list", "fieldCode", code).getLongValue("total")).isZero();
    }

    @Test
    void entityColumnExport() throws Exception {
        String code = unique("col-export");
        postJson("/api/mdcolumn", JSONObject.of("classId", 7, "fieldCode", code, "dbName", "db_col"));
        List<ApiInterfaceEntityColumnVo> rows = export("/api/mdcolumn/export", ApiInterfaceEntityColumnVo.class, "fieldCode", code);
        assertThat(rows).extracting(ApiInterfaceEntityColumnVo::getDbName).containsExactly("db_col");
    }

    @Test
    void interfaceLogCrudAndInsertLog() throws Exception {
        String name = unique("log");
        // The arguments are name, input, output and success flag, and the call returns the new log
        // id. This row is stored with success 0.
        Long logged = apiInterfaceLogService.insertLog(name, "{\"in\":1}", "out", 0);
        // A second row under the same name with success 1 gives the success filter something to
        // separate.
        postJson("/api/interfaceLog", JSONObject.of("name", name, "inputLog", "manual", "success", 1));

        JSONObject info = getJson("/api/interfaceLog/" + logged).getJSONObject("data");
        assertThat(info.getString("inputLog")).isEqualTo("{\"in\":1}");
        assertThat(info.getString("outputLog")).isEqualTo("out");
        assertThat(info.getString("createTime")).isNotBlank();
        // With success=0, only the row from insertLog matches.
        assertThat(getJson("/api/interfaceLog/list", "name", name, "success", "0").getLongValue("total")).isEqualTo(1);

        // The update flips the logged row to success 1, so both rows now match success=1.
        putJson("/api/interfaceLog", JSONObject.of("id", logged, "success", 1, "outputLog", "retried"));
        assertThat(getJson("/api/interfaceLog/list", "name", name, "success", "1").getLongValue("total")).isEqualTo(2);

        remove("/api/interfaceLog/" + logged);
        // Deleting the logged row leaves only the row added through the endpoint.
        assertThat(getJson("/api/interfaceLog/list", "name", name).getLongValue("total")).isEqualTo(1);
    }

    @Test
    void interfaceLogExport() throws Exception {
        String name = unique("log-export");
        apiInterfaceLogService.insertLog(name, "in", "out", 1);
        List<ApiInterfaceLogVo> rows = export("/api/interfaceLog/export", ApiInterfaceLogVo.class, "name", name);
        // outputLog written by insertLog must show up in the exported row.
        assertThat(rows).extracting(ApiInterfaceLogVo::getOutputLog).containsExactly("out");
    }
}
