package org.dromara.api.kingdee.utils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.dormara.common.http.OkHttpUtils;

import java.time.Duration;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import okhttp3.Response;

import org.dromara.api.base.service.IApiInterfaceLogService;
import org.dromara.common.redis.utils.RedisUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * @Description: 金蝶接口请求
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class KingDeeRequest {

    private final OkHttpUtils okHttpUtils;
    private final IApiInterfaceLogService apiInterfaceLogService;

    @Value("${kingdee.api-url}") public String KINGDEE_API_URL;
    @Value("${kingdee.client-id}") private String clientId;
    @Value("${kingdee.client-secret}") private String clientSecret;

    /**
     * 获取金蝶token，缓存90分钟
     * @return 金蝶token
     */
    private String getToken() {
        String kingdeeToken = RedisUtils.getCacheObject("kingdee_token:" + clientId);
        if (kingdeeToken != null) {
            return kingdeeToken;
        }
        JSONObject requestJson = new JSONObject();
        requestJson.put("client_id", clientId);
        requestJson.put("client_secret", clientSecret);
        try (Response response = okHttpUtils.postJson(KINGDEE_API_URL + "/oauth2/token", requestJson.toString())) {
            JSONObject result = JSONObject.parseObject(response.body().string());
            kingdeeToken = result.getString("access_token");
            if (kingdeeToken == null) {
                throw new RuntimeException(result.getString("message"));
            }
            RedisUtils.setCacheObject("kingdee_token:" + clientId, kingdeeToken, Duration.ofMinutes(90));
            return kingdeeToken;
        } catch (Exception e) {
            throw new RuntimeException("获取金蝶token异常: " + e.getMessage());
        }
    }

    /**
     * 调用金蝶接口并记录日志；金蝶拒绝时抛出异常
     * @param name 接口名称（日志）
     * @param path 接口路径
     * @param json 请求参数
     * @return 金蝶返回结果
     */
    private JSONObject post(String name, String path, JSONObject json) {
        String inputLog = json.toJSONString(); // 存储入参
        try {
            Map<String, String> header = Map.of("access_token", getToken());
            try (Response response = okHttpUtils.postJson(KINGDEE_API_URL + path, header, inputLog)) {
                String responseBody = response.body().string();
                JSONObject result = JSONObject.parseObject(responseBody);
                if (!result.getBooleanValue("success")) {
                    throw new RuntimeException("金蝶API返回错误: " + result.getString("message"));
                }
                apiInterfaceLogService.insertLog(name, inputLog, responseBody, 1);
                return result;
            }
        } catch (Exception e) {
            log.error("{}异常: {}", name, e.getMessage(), e);
            apiInterfaceLogService.insertLog(name, inputLog, "异常: " + e.getMessage(), 0);
            throw new RuntimeException(name + "异常: " + e.getMessage(), e);
        }
    }

    /**
     * 新增金蝶资料或单据
     * @return 新记录的金蝶ID
     */
    private String save(String name, String path, JSONObject json) {
        return post(name, path, json).getJSONArray("data").getJSONObject(0).getString("id");
    }

    /**
     * 查询金蝶资料的编码
     * @return 第一条匹配记录的编码，无匹配时为 null
     */
    private String queryNumber(String name, String path, JSONObject json) {
        JSONArray data = post(name, path, json).getJSONArray("data");
        return data == null || data.isEmpty() ? null : data.getJSONObject(0).getString("number");
    }

    /**
     * 按辅助资料分组与名称查询辅助资料编码
     * @param groupNumber 辅助资料分组编码
     * @param name 辅助资料名称
     * @return 辅助资料编码，无匹配时为 null
     */
    public String queryAssistantData(String groupNumber, String name) {
        return queryNumber("金蝶查询辅助资料", "/basedata/assistant/query", JSONObject.of("group_number", groupNumber, "name", name));
    }

    /**
     * 按开户行名称查询联行号
     * @param bankName 开户行名称
     * @return 联行号，无匹配时为 null
     */
    public String queryBankUnionNumber(String bankName) {
        return queryNumber("金蝶查询联行号", "/basedata/bebank/query", JSONObject.of("name", bankName));
    }

    /**
     * 按部门名称查询部门编码
     * @param deptName 部门名称
     * @return 部门编码，无匹配时为 null
     */
    public String queryDeptCode(String deptName) {
        return queryNumber("金蝶查询部门编码", "/basedata/dept/query", JSONObject.of("name", deptName));
    }

    /**
     * 新增客户
     * @param json 请求参数，data 为记录数组
     * @return 新记录的金蝶ID
     */
    public String addCustomer(JSONObject json) {
        return save("金蝶新增客户", "/basedata/customer/save", json);
    }

    /**
     * 修改客户
     * @param json 请求参数，data 为记录数组，按 id（无 id 时按 number）找到记录
     */
    public void updateCustomer(JSONObject json) {
        post("金蝶修改客户", "/basedata/customer/update", json);
    }

    /**
     * 新增供应商
     * @param json 请求参数，data 为记录数组
     * @return 新记录的金蝶ID
     */
    public String addSupplier(JSONObject json) {
        return save("金蝶新增供应商", "/basedata/supplier/save", json);
    }

    /**
     * 新增供应商，返回新记录
     * @param json 请求参数，data 为记录数组
     * @return 新记录，含 id 与 number
     */
    public JSONObject addSupplierNeedReturn(JSONObject json) {
        return post("金蝶新增供应商", "/basedata/supplier/save", json).getJSONArray("data").getJSONObject(0);
    }

    /**
     * 修改供应商
     * @param json 请求参数，data 为记录数组，按 id（无 id 时按 number）找到记录
     */
    public void updateSupplier(JSONObject json) {
        post("金蝶修改供应商", "/basedata/supplier/update", json);
    }

    /**
     * 新增人员
     * @param json 请求参数，data 为记录数组
     * @return 新记录的金蝶ID
     */
    public String addUser(JSONObject json) {
        return save("金蝶新增人员", "/basedata/user/save", json);
    }

    /**
     * 修改人员
     * @param json 请求参数，data 为记录数组，按 id（无 id 时按 number）找到记录
     */
    public void updateUser(JSONObject json) {
        post("金蝶修改人员", "/basedata/user/update", json);
    }

    /**
     * 新增项目
     * @param json 请求参数，data 为记录数组
     * @return 新记录的金蝶ID
     */
    public String addProject(JSONObject json) {
        return save("金蝶新增项目", "/basedata/project/save", json);
    }

    /**
     * 修改项目
     * @param json 请求参数，data 为记录数组，按 id（无 id 时按 number）找到记录
     */
    public void updateProject(JSONObject json) {
        post("金蝶修改项目", "/basedata/project/update", json);
    }

    /**
     * 新增银行账户
     * @param json 请求参数，data 为记录数组
     * @return 新记录的金蝶ID
     */
    public String addBankAccount(JSONObject json) {
        return save("金蝶新增银行账户", "/basedata/bankaccount/save", json);
    }

    /**
     * 修改银行账户
     * @param json 请求参数，data 为记录数组，按 id（无 id 时按 number）找到记录
     */
    public void updateBankAccount(JSONObject json) {
        post("金蝶修改银行账户", "/basedata/bankaccount/update", json);
    }

    /**
     * 新增开户行
     * @param json 请求参数，data 为记录数组
     * @return 新记录的金蝶ID
     */
    public String addFinOrgInfo(JSONObject json) {
        return save("金蝶新增开户行", "/basedata/finorginfo/save", json);
    }

    /**
     * 修改开户行
     * @param json 请求参数，data 为记录数组，按 id（无 id 时按 number）找到记录
     */
    public void updateFinOrgInfo(JSONObject json) {
        post("金蝶修改开户行", "/basedata/finorginfo/update", json);
    }

    /**
     * 新增费用报销单
     * @param json 请求参数，data 为记录数组
     * @return 新记录的金蝶ID
     */
    public String addFYBXBill(JSONObject json) {
        return save("金蝶新增费用报销单", "/bill/fybx/save", json);
    }

    /**
     * 新增付款单
     * @param json 请求参数，data 为记录数组
     * @return 新记录的金蝶ID
     */
    public String addPayBill(JSONObject json) {
        return save("金蝶新增付款单", "/bill/paybill/save", json);
    }

    /**
     * 新增收款单
     * @param json 请求参数，data 为记录数组
     * @return 新记录的金蝶ID
     */
    public String addRecBill(JSONObject json) {
        return save("金蝶新增收款单", "/bill/recbill/save", json);
    }

    /**
     * 新增借款单
     * @param json 请求参数，data 为记录数组
     * @return 新记录的金蝶ID
     */
    public String addJKBill(JSONObject json) {
        return save("金蝶新增借款单", "/bill/jk/save", json);
    }

    /**
     * 新增财务应付单
     * @param json 请求参数，data 为记录数组
     * @return 新记录的金蝶ID
     */
    public String addAPFinapBill(JSONObject json) {
        return save("金蝶新增财务应付单", "/bill/apfinap/save", json);
    }

    /**
     * 新增财务应收单
     * @param json 请求参数，data 为记录数组
     * @return 新记录的金蝶ID
     */
    public String addARFinapBill(JSONObject json) {
        return save("金蝶新增财务应收单", "/bill/arfinap/save", json);
    }

    /**
     * 新增暂估应付单
     * @param json 请求参数，data 为记录数组
     * @return 新记录的金蝶ID
     */
    public String addAPBusBill(JSONObject json) {
        return save("金蝶新增暂估应付单", "/bill/apbus/save", json);
    }

    /**
     * 新增暂估应收单
     * @param json 请求参数，data 为记录数组
     * @return 新记录的金蝶ID
     */
    public String addARBusBill(JSONObject json) {
        return save("金蝶新增暂估应收单", "/bill/arbus/save", json);
    }

    /**
     * 新增资产卡片
     * @param json 请求参数，data 为记录数组
     * @return 新记录的金蝶ID
     */
    public String addAssetCard(JSONObject json) {
        return save("金蝶新增资产卡片", "/bill/assetcard/save", json);
    }

    /**
     * 新增资产清理单
     * @param json 请求参数，data 为记录数组
     * @return 新记录的金蝶ID
     */
    public String addFAClearBill(JSONObject json) {
        return save("金蝶新增资产清理单", "/bill/faclear/save", json);
    }
}
