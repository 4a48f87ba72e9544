/*
 * Runs a stubbed approval instance through the bank-type handler and checks the name→text map it
 * flattens the form into. Blank and whitespace-only values are dropped, table fields become a JSON
 * array of label→value rows with blank cells removed, and relate fields yield their extValue, or
 * are dropped when they have none.
 */
package org.dromara.api.dingtalk.handler;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.HashMap;
import java.util.List;

import org.dromara.ApiTestSupport;
import org.dromara.DingTalkStub;
import org.dromara.api.dingtalk.handler.impl.BankTypeEventHandler;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * AbstractDingTalkEventHandler 把审批表单展平为 名称→文字
 */
class FormFlatteningTest extends ApiTestSupport {

    @Autowired
    private BankTypeEventHandler handler;

    /**
     * Builds one table cell in the shape the handler reads from each row's rowValue list.
     */
    private static JSONObject cell(String label, String value) {
        return JSONObject.of("label", label, "value", value);
    }

    @Test
    void tableRowsRelateExtValueAndBlankValuesDropped() throws Exception {
        JSONArray rows = JSONArray.of(
            JSONObject.of("rowValue", List.of(cell("设备id", "D1"), cell("备注", ""))),
            JSONObject.of("rowValue", List.of(cell("设备id", "D2"))));
        JSONArray values = JSONArray.of(
            JSONObject.of("name", "编码", "value", "ICBC"),
            JSONObject.of("name", "空白", "value", " "),
            JSONObject.of("name", "表格", "value", rows.toJSONString(), "componentType", "TableField"),
            JSONObject.of("name", "空表格", "componentType", "TableField"),
            JSONObject.of("name", "关联单据", "value", "显示文字", "extValue", "{\"id\":\"R1\"}", "componentType", "RelateField"),
            JSONObject.of("name", "无扩展", "value", "x", "componentType", "RelateField"));
        // Registers the form with the stub under the handler's own process code, so that
        // getInstanceDetail can fetch it by the returned id.
        String instanceId = DingTalkStub.startInstance(handler.getProcessCode(), values);

        HashMap<String, String> form = handler.getInstanceDetail(instanceId);

        // "空白" holds only a space, and "无扩展" has a value but no extValue, so both are left out;
        // "空表格" has no value at all and is still kept.
        assertThat(form).containsOnlyKeys("编码", "表格", "空表格", "关联单据");
        assertThat(form.get("空表格")).isEqualTo("[]");
        // The empty 备注 cell of the first row is gone, so each row keeps only its non-blank cells.
        assertThat(JSONArray.parseArray(form.get("表格"))).containsExactly(JSONObject.of("设备id", "D1"), JSONObject.of("设备id", "D2"));
        assertThat(form.get("关联单据")).isEqualTo("{\"id\":\"R1\"}");
    }
}
