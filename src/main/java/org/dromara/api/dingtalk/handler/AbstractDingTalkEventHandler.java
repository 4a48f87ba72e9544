/*
 * Base class for DingTalk process-event handlers. handleEvent takes processInstanceId from the
 * event, fetches the instance through dingTalkRequest and flattens its form components into a
 * name-to-string map. It then passes that map to handleProcessFinished or handleProcessStarted,
 * chosen by EventType and type; any other event is only logged and answered with "success".
 * Subclasses supply those two hooks plus getProcessCode and getHandlerName, and can call
 * saveInstance to record an instance through apiInstanceSyncService. The collaborators are set
 * through Lombok setters and must be set first: dingTalkRequest before handleEvent,
 * apiInstanceSyncService before saveInstance.
 */
package org.dromara.api.dingtalk.handler;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.HashMap;

import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.dromara.api.base.domain.bo.ApiInstanceSyncBo;
import org.dromara.api.base.service.IApiInstanceSyncService;
import org.dromara.api.dingtalk.itf.DingTalkRequest;
import org.dromara.api.kingdee.utils.KingDeeRequest;
import org.dromara.common.core.utils.StringUtils;

/**
 * 钉钉事件处理器抽象基类
 * 提供通用的流程事件处理逻辑和工具方法
 */
@Slf4j
@Setter
public abstract class AbstractDingTalkEventHandler implements IDingTalkEventHandler {

    /**
     * 钉钉请求工具
     */
    protected DingTalkRequest dingTalkRequest;

    /**
     * 金蝶请求工具
     */
    protected KingDeeRequest kingDeeRequest;
    /**
     * Used only by saveInstance to persist the instance-to-Kingdee link.
     */
    protected IApiInstanceSyncService apiInstanceSyncService;

    /**
     * 获取流程实例详细信息
     *
     * @param processInstanceId 流程实例ID
     * @return 流程实例详细信息
     * @throws RuntimeException 当API调用失败时抛出异常
     */
    protected HashMap<String, String> getInstanceDetail(String processInstanceId) {
        // Every exception raised inside is caught and rethrown as a RuntimeException prefixed
        // "获取流程实例详情异常: ". This includes the one thrown below for an unsuccessful response, so that
        // message carries both prefixes.
        try {
            // A blank id skips the API call and returns an empty map, so handleEvent still
            // dispatches, just with no form data.
            if (StringUtils.isBlank(processInstanceId)) {
                log.warn("流程实例ID为空，无法获取实例详情");
                return new HashMap<>();
            }

            // 调用钉钉API获取流程实例详情
            JSONObject response = dingTalkRequest.getProcessInstanceDetail(processInstanceId);

            // 检查响应是否成功
            if (!response.containsKey("success") || !response.getBoolean("success")) {
                // A response without "success" counts as failed. The reason comes from "message"
                // when code is processInstanceIdError, and from "errmsg" otherwise.
                String errorMsg;
                if (response.containsKey("code") && "processInstanceIdError".equals(response.getString("code"))) {
                    errorMsg = "获取流程实例详情失败: " + response.getString("message");
                } else {
                    errorMsg = "获取流程实例详情失败: " + response.getString("errmsg");
                }
                log.error(errorMsg);
                throw new RuntimeException(errorMsg);
            }

            // A missing "result" gives null here, which parseFormComponentValues turns into an
            // empty map.
            JSONObject result = response.getJSONObject("result");
            // 解析表单数据
            return parseFormComponentValues(result);

        } catch (Exception e) {
            String errorMsg = "获取流程实例详情异常: " + e.getMessage();
            log.error(errorMsg, e);
            throw new RuntimeException(errorMsg, e);
        }
    }

    /**
     * 解析表单组件值，转换为HashMap格式
     *
     * @param result 流程实例详情结果
     * @return 表单数据HashMap
     */
    private HashMap<String, String> parseFormComponentValues(JSONObject result) {
        HashMap<String, String> formData = new HashMap<>();

        try {
            if (result == null) {
                log.warn("流程实例详情结果为空");
                return formData;
            }

            JSONArray formComponentValues = result.getJSONArray("formComponentValues");
            if (formComponentValues == null || formComponentValues.isEmpty()) {
                log.info("表单组件值为空");
                return formData;
            }

            // 遍历表单组件值，解析name和value
            for (int i = 0; i < formComponentValues.size(); i++) {
                JSONObject component = formComponentValues.getJSONObject(i);
                // The componentType value has equals called on it directly. A component without
                // one therefore throws, and the catch below rethrows that as a RuntimeException.
                if (component.getString("componentType").equals("TableField")) {
                    // 处理表格字段
                    JSONArray details = new JSONArray();
                    // "value" holds a JSON array of rows. Each row's rowValue cells become
                    // label-to-value pairs, and cells with a blank label or value are dropped.
                    // A table with no rows, whose value is empty or missing, gives "[]".
                    JSONArray tableArray = JSONArray.parseArray(component.getString("value"));
                    for (int j = 0; tableArray != null && j < tableArray.size(); j++) {
                        JSONArray item = tableArray.getJSONObject(j).getJSONArray("rowValue");
                        JSONObject detail = new JSONObject();
                        for (int k = 0; k < item.size(); k++) {
                            String label = item.getJSONObject(k).getString("label");
                            String value = item.getJSONObject(k).getString("value");
                            if (StringUtils.isNotBlank(label) && StringUtils.isNotBlank(value)) {
                                detail.put(label, value);
                            }
                        }
                        details.add(detail);
                    }
                    // A table's entry is stored even when it has no rows, unlike plain fields, and
                    // a row whose cells are all blank still adds {}. For example, one row with
                    // cells 数量=2 and 备注="" is stored as [{"数量":"2"}] under the table's name.
                    formData.put(component.getString("name"), details.toString());
                } else if (component.getString("componentType").equals("RelateField")) {
                    // 处理单据关联字段
                    String name = component.getString("name");
                    // Relation fields store extValue, not value, and are skipped when the name or
                    // extValue is blank.
                    String value = component.getString("extValue");
                    if (StringUtils.isNotBlank(name) && StringUtils.isNotBlank(value)) {
                        formData.put(name, value);
                        log.debug("解析表单字段: {} = {}", name, value);
                    }
                } else {
                    // 其他类型字段
                    String name = component.getString("name");
                    // Components with the same name overwrite each other, so the last one in the
                    // array wins.
                    String value = component.getString("value");
                    if (StringUtils.isNotBlank(name) && StringUtils.isNotBlank(value)) {
                        formData.put(name, value);
                        log.debug("解析表单字段: {} = {}", name, value);
                    }
                }
            }
            log.info("成功解析表单数据，共 {} 个字段", formData.size());
            return formData;
        } catch (Exception e) {
            // Parsing errors are wrapped here and again by getInstanceDetail's catch.
            String errorMsg = "解析表单组件值异常: " + e.getMessage();
            log.error(errorMsg, e);
            throw new RuntimeException(errorMsg, e);
        }
    }

    /**
     * Only the raw event is logged: handler name, process code, instance id and EventType.
     */
    protected void logProcessInfo(JSONObject eventData, HashMap<String, String> instanceDetail) {
        log.info("处理器[{}]开始处理流程[{}]，实例ID: {}, 事件类型: {}",
            getHandlerName(),
            getProcessCode(),
            eventData.getString("processInstanceId"),
            eventData.getString("EventType"));
    }

    /**
     * 验证事件类型是否为流程完成事件
     */
    protected boolean isProcessFinished(JSONObject eventData) {
        // Both keys must match exactly; StringUtils.equals returns false for a missing key rather
        // than throwing.
        return StringUtils.equals(eventData.getString("EventType"), "bpms_instance_change")
            && StringUtils.equals(eventData.getString("type"), "finish");
    }

    /**
     * 验证事件类型是否为流程开始事件
     */
    protected boolean isProcessStarted(JSONObject eventData) {
        return StringUtils.equals(eventData.getString("EventType"), "bpms_instance_change")
            && StringUtils.equals(eventData.getString("type"), "start");
    }

    /**
     * Form data is fetched before the event type is checked. Every event with a non-blank id
     * therefore costs a DingTalk call, even one that ends in the plain "success" below.
     */
    @Override
    public String handleEvent(JSONObject eventData, Object instanceDetail) {
        // 获取processInstanceId
        String processInstanceId = eventData.getString("processInstanceId");
        
        // 获取流程实例详情，形成HashMap
        HashMap<String, String> formData = getInstanceDetail(processInstanceId);
        
        // 记录基础处理信息
        logProcessInfo(eventData, formData);

        // 检查流程是否结束
        if (isProcessFinished(eventData)){
            // The subclass's return value becomes handleEvent's result.
            return handleProcessFinished(eventData, formData);
        }

        // 检查流程是否开始
        if (isProcessStarted(eventData)){
            return handleProcessStarted(eventData, formData);
        }

        // 处理其他事件类型
        log.info("处理器[{}]收到未处理的事件类型: {}", getHandlerName(), eventData.getString("EventType"));
        // Events other than a finished or started instance change are acknowledged as "success"
        // without reaching a subclass.
        return "success";
    }

    /**
     * 处理流程完成事件的业务逻辑
     * 子类必须实现具体的业务处理逻辑
     *
     * @param eventData 事件数据
     * @param formData 表单数据
     * @return 处理结果
     */
    protected abstract String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData);

    /**
     * 处理流程开始事件的业务逻辑
     * 子类必须实现具体的业务处理逻辑
     *
     * @param eventData 事件数据
     * @param formData 表单数据
     * @return 处理结果
     */
    protected abstract String handleProcessStarted(JSONObject eventData, HashMap<String, String> formData);

    /**
     * Links a DingTalk instance id and title to the given Kingdee id through insertByBo; whatever
     * insertByBo returns is discarded.
     */
    protected void saveInstance(String processInstanceId, String title, String id){
        ApiInstanceSyncBo bo = new ApiInstanceSyncBo();
        bo.setInstanceName(title);
        bo.setInstanceId(processInstanceId);
        bo.setKingdeeId(id);
        apiInstanceSyncService.insertByBo(bo);
    }
}
