/*
 * Turns finished fixed-asset approvals into remote documents. handleProcessFinished reads the
 * change type from the first non-blank detail field. A value containing 验收 or 盘盈 produces an asset
 * card. A value containing 盘亏, 报废 or 转让 produces a clearing bill. Any other value, including null,
 * sends nothing and still reports success. The bill id returned by either call is saved with the
 * process instance id and title through saveInstance. Both builders resolve the org code from the
 * approving company name through orgService, and they format the event's createTime as yyyy-MM-dd.
 */
package org.dromara.api.dingtalk.handler.impl;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import lombok.extern.slf4j.Slf4j;

import org.dromara.api.base.service.IApiInstanceSyncService;
import org.dromara.api.dingtalk.handler.AbstractDingTalkEventHandler;
import org.dromara.api.dingtalk.itf.DingTalkRequest;
import org.dromara.api.kingdee.utils.KingDeeRequest;
import org.dromara.common.core.utils.StringUtils;
import org.dromara.system.domain.vo.OrgVo;
import org.dromara.system.service.IOrgService;
import org.springframework.stereotype.Component;

/**
 * 固定资产变动及验收流程事件处理器
 * 处理固定资产变动、验收相关流程的审批事件
 *
 */
@Slf4j
@Component
public class GDZCEventHandler extends AbstractDingTalkEventHandler {

    /**
     * 组织服务接口
     * 用于查询组织信息
     */
    private final IOrgService orgService;

    /**
     * 构造函数
     * 通过依赖注入获取钉钉请求处理器、金蝶请求处理器、实例同步服务和组织服务
     *
     * @param dingTalkRequest 钉钉请求处理器，用于处理钉钉API调用
     * @param kingDeeRequest 金蝶请求处理器，用于处理金蝶API调用
     * @param apiInstanceSyncService API实例同步服务，用于同步流程实例数据
     * @param orgService 组织服务，用于查询组织信息
     */
    public GDZCEventHandler(DingTalkRequest dingTalkRequest, KingDeeRequest kingDeeRequest, IApiInstanceSyncService apiInstanceSyncService, IOrgService orgService) {
        // Unlike the employee handler, this constructor also sets apiInstanceSyncService on the
        // base class.
        super();
        this.setDingTalkRequest(dingTalkRequest);
        this.setKingDeeRequest(kingDeeRequest);
        this.setApiInstanceSyncService(apiInstanceSyncService);
        this.orgService = orgService;
    }

    /**
     * 处理流程完成事件
     * 当固定资产流程审批完成时，根据资产类型执行相应的操作：
     * - 验收或盘盈流程：创建固定资产卡片
     * - 盘亏、报废、转让流程：创建固定资产清理单
     *
     * @param eventData 事件数据，包含流程实例信息
     * @param formData 表单数据，包含固定资产详细信息
     * @return 处理结果，成功时返回"success"
     */
    @Override
    protected String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData) {
        // 根据不同的资产类型执行相应的处理逻辑
        String type = getHandlerType(formData);
        // The test is a substring match, so a value such as "报废处置" counts as 报废. The card branch
        // is checked first, so a value containing both 验收 and 转让 produces a card.
        if (StringUtils.contains(type, "验收") || StringUtils.contains(type, "盘盈")) {
            // 验收或盘盈流程：创建固定资产卡片
            JSONObject data = buildAddJson(eventData, formData);
            // The id of the new card becomes the bill id that is recorded against the process
            // instance.
            String billId = kingDeeRequest.addAssetCard(data);
            this.saveInstance(eventData.getString("processInstanceId"),
                    eventData.getString("title"), billId);
        } else if (StringUtils.contains(type, "盘亏") || StringUtils.contains(type, "报废") || StringUtils.contains(type, "转让")) {
            // 盘亏、报废、转让流程：创建固定资产清理单
            JSONObject data = buildDeleteJson(eventData, formData);
            // This branch records the clearing bill id in the same way as the card branch.
            String billId = kingDeeRequest.addFAClearBill(data);
            this.saveInstance(eventData.getString("processInstanceId"),
                    eventData.getString("title"), billId);
        }

        // The type matched neither branch, and nothing was sent remotely.
        return "success";
    }

    /**
     * 构建清理JSON
     * 构建用于创建固定资产清理单的JSON数据结构
     *
     * @param eventData 事件数据，包含流程实例信息
     * @param formData 表单数据，包含固定资产详细信息
     * @return 清理JSON对象
     */
    private JSONObject buildDeleteJson(JSONObject eventData, HashMap<String, String> formData) {
        JSONObject request = new JSONObject();
        JSONArray dataArray = new JSONArray();
        JSONObject data = new JSONObject();

        // 设置组织信息
        data.put("org_number", orgService.queryByName(formData.get("审批公司")).getCode());

        // 设置清理的固定资产
        data.put("number", formData.get("固定资产编码"));
        // The asset to clear is identified by its code and name from the form.
        data.put("assetname", formData.get("固定资产名称"));

        // 设置清理方式（盘亏、报废或转让）
        data.put("clearmode", getHandlerType(formData));

        // 设置清理日期
        data.put("cleardate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(eventData.getLong("createTime"))));

        // The order of these two lines does not matter because the array holds a reference to
        // data, so later puts would still show.
        request.put("data", dataArray);
        dataArray.add(data);
        return request;
    }

    /**
     * 获取处理类型
     * 根据表单数据确定固定资产的变动类型
     *
     * @param formData 表单数据，包含各种类型的固定资产明细
     * @return 第一个非空的资产明细值，均为空时返回null
     */
    public String getHandlerType(HashMap<String, String> formData) {
        // 检查不同类型的资产明细，找到包含数据的类型
        String[] fields = {
                "运营车辆及设备明细",
                "行政车辆明细",
                "办公家具及其他明细",
                "房屋建筑物明细",
                "其它固定资产明细明细"
        };

        // The fields are scanned in declared order, and the first non-blank value wins. For
        // {"行政车辆明细":"  ", "办公家具及其他明细":"报废"}, the blank entry is skipped and "报废" is returned.
        for (String field : fields) {
            String value = formData.get(field);
            if (value != null && !value.trim().isEmpty()) {
                // The value is returned untrimmed; trim is used only for the blank test.
                return value;
            }
        }
        // With no field filled, both branch tests in handleProcessFinished fail and nothing is
        // created.
        return null;
    }

    /**
     * 构建添加JSON
     * 构建用于创建固定资产卡片的JSON数据结构
     *
     * @param eventData 事件数据，包含流程实例信息
     * @param formData 表单数据，包含固定资产详细信息
     * @return 添加JSON对象
     */
    private JSONObject buildAddJson(JSONObject eventData, HashMap<String, String> formData) {
        JSONObject request = new JSONObject();
        JSONArray dataArray = new JSONArray();
        JSONObject data = new JSONObject();

        // 设置固定资产基本信息
        data.put("billno", formData.get("固定资产编码"));
        // The asset code serves as both the bill number and the card number.
        data.put("number", formData.get("固定资产编码"));

        // 设置组织信息
        OrgVo orgVo = orgService.queryByName(formData.get("审批公司"));
        // A single org lookup supplies both the owning org and the asset unit.
        data.put("org_number", orgVo.getCode());
        data.put("assetunit_number", orgVo.getCode());

        // 设置资产分类
        data.put("assetcat_number", getCardType(formData.get("固定资产明细")));

        // 设置资产名称
        data.put("assetname", formData.get("固定资产名称"));

        // 设置入账日期
        data.put("realaccountdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(eventData.getLong("createTime"))));

        // 设置数量
        data.put("assetamount", 1);

        // 设置单位
        data.put("unit_number", "pcs");

        // 设置来源方式
        data.put("originmethod_number", "01.01");
        // These origin, store place and use status values are fixed for every card this builder
        // creates.
        data.put("originmethod_name", "购入");

        // 设置存放地
        data.put("storeplace_number", "999");

        // 设置使用状态
        data.put("usestatus_number", "001.01");

        // 设置使用部门
        data.put("headusedept_number", kingDeeRequest.queryDeptCode(formData.get("审批公司").substring(5)));

        // 设置是否已入库
        data.put("isstoraged", true);

        // 设置规格型号
        data.put("model", formData.get("规格型号"));

        // 设置财务信息分录
        JSONArray finentryArray = new JSONArray();
        // The one finance entry uses the same createTime-derived date as realaccountdate.
        JSONObject finentry = new JSONObject();
        finentry.put("fin_policy_number", "001");
        finentry.put("fin_finaccountdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(eventData.getLong("createTime"))));

        finentryArray.add(finentry);
        data.put("finentry", finentryArray);

        // This produces the same {"data":[...]} envelope as buildDeleteJson.
        request.put("data", dataArray);
        dataArray.add(data);

        return request;
    }

    /**
     * 获取卡片类型
     * 根据固定资产明细类型返回对应的卡片分类编码
     *
     * @param str 固定资产明细类型
     * @return 卡片分类编码
     */
    private Object getCardType(String str) {
        // The match is exact and is applied to the "固定资产明细" field, which is a different key from
        // those getHandlerType scans. Any unlisted value or null yields null for assetcat_number.
        if (StringUtils.equals(str, "运营车辆及设备")) {
            return "002.01.01"; // 运营车辆分类
        } else if (StringUtils.equals(str, "行政车辆")) {
            return "004"; // 行政车辆分类
        } else if (StringUtils.equals(str, "办公家具及其他")) {
            return "003"; // 办公家具分类
        } else if (StringUtils.equals(str, "房屋建筑物")) {
            return "001"; // 房屋建筑物分类
        } else if (StringUtils.equals(str, "其它固定资产")) {
            return "006"; // 其它固定资产分类
        }
        return null;
    }

    /**
     * 处理流程开始事件
     * 当固定资产流程开始时，目前不做特殊处理
     *
     * @param eventData 事件数据，包含流程实例信息
     * @param formData 表单数据，包含固定资产详细信息
     * @return 处理结果，默认返回"success"
     */
    @Override
    protected String handleProcessStarted(JSONObject eventData, HashMap<String, String> formData) {
        // 固定资产流程开始时的处理逻辑，目前暂时不需要特殊处理
        return "success";
    }

    /**
     * 获取流程代码
     * 返回固定资产流程的唯一标识代码
     *
     * @return 固定资产流程代码
     */
    @Override
    public String getProcessCode() {
        return "PROC-3F2BB7DC-21F0-44AC-848B-9A2ED94AF4C9";
    }

    /**
     * 获取处理器名称
     * 返回固定资产流程事件处理器的名称
     *
     * @return 处理器名称：固定资产变动及验收流程处理器
     */
    @Override
    public String getHandlerName() {
        return "固定资产变动及验收流程处理器";
    }
}
