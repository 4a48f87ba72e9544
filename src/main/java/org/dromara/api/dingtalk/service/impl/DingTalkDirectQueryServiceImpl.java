/*
 * Answers two direct requests against the DingTalk API for the current tenant, whose secret key
 * names a Redis hash that both methods share. userDept turns a query word into "name department"
 * strings by calling user search, then a user lookup and a department lookup for each hit, and
 * stores name-to-ID mappings in that hash. appointment builds an approval-instance request from
 * the visitor's form data. It resolves the visited person and department to IDs through those
 * stored mappings, so it needs an earlier userDept call for the same tenant that returned that
 * person. Both resolve the tenant through TenantHelper.getDynamic(), so the caller's tenant
 * context decides which hash is used.
 */
package org.dromara.api.dingtalk.service.impl;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.time.Duration;
import java.util.Optional;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.dromara.api.base.utils.IConfigCacheUtil;
import org.dromara.api.dingtalk.entity.bo.AppointmentBO;
import org.dromara.api.dingtalk.entity.bo.DpartmentGetBO;
import org.dromara.api.dingtalk.entity.bo.UserDeptBO;
import org.dromara.api.dingtalk.entity.bo.UserGetBO;
import org.dromara.api.dingtalk.entity.vo.DingTalkConfigVO;
import org.dromara.api.dingtalk.itf.DingTalkRequest;
import org.dromara.api.dingtalk.service.IDingTalkDirectQueryService;
import org.dromara.common.core.exception.ServiceException;
import org.dromara.common.redis.utils.RedisUtils;
import org.dromara.common.tenant.helper.TenantHelper;
import org.dromara.system.domain.vo.SysTenantVo;
import org.dromara.system.service.ISysTenantService;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class DingTalkDirectQueryServiceImpl implements IDingTalkDirectQueryService {

    private final DingTalkRequest dingTalkRequest;
    private final ISysTenantService sysTenantService;

    /**
     * The cached result is read from the hash named by the tenant secret key, with the query
     * word as the field. On a miss, the API is queried and the results go into the same hash:
     * deptName maps to deptId, deptName+userName maps to userId, and the query word maps to the
     * result array. appointment() reads the first two back.
     */
    @Override
    public String[] userDept(UserDeptBO userDeptBO) {
        // Using the tenant's secret key as the hash name keeps each tenant's cached results in its
        // own hash.
        SysTenantVo sysTenantVo = sysTenantService.queryByTenantId(TenantHelper.getDynamic());
        String t = sysTenantVo.getSecretKey();
        // 直接从Redis中查询结果是否缓存
        JSONArray resultAry = Optional.ofNullable(RedisUtils.<JSONArray>getCacheMapValue(t, userDeptBO.getQueryWord())).orElseGet(() -> {
            JSONObject usersSearchJson = dingTalkRequest.usersSearch(userDeptBO);
            if (usersSearchJson.containsKey("list")) {
                JSONArray userIds = usersSearchJson.getJSONArray("list");

                JSONArray array = new JSONArray();
                // Each hit costs two more API calls, one for the user and one for its department,
                // made one after another.
                userIds.forEach(i -> {
                    // 获取用户信息
                    JSONObject userGetJson = dingTalkRequest.userGet(new UserGetBO().setUserid(i.toString()));
                    JSONObject userGetResult = userGetJson.getJSONObject("result");
                    if (userGetResult != null) {
                        String userName = userGetResult.getString("name");
                        // Only the user's first department ID is used; for a user in several
                        // departments the others are neither shown nor cached.
                        String deptId = userGetResult.getJSONArray("dept_id_list").getString(0);

                        // 获取部门信息
                        JSONObject departmentGetJson = dingTalkRequest.departmentGet(new DpartmentGetBO().setDept_id(deptId));
                        JSONObject departmentGetResult = departmentGetJson.getJSONObject("result");
                        // A department lookup with no "result" skips the user, as a user lookup does.
                        if (departmentGetResult == null) {
                            return;
                        }
                        String deptName = departmentGetResult.getString("name");

                        JSONObject json = new JSONObject();
                        json.put("userName", userName);
                        json.put("deptName", deptName);
                        array.add(json);

                        // Example: user Ann in department Sales with deptId 12 and userId u1
                        // stores Sales→12 and SalesAnn→u1, which are the keys appointment rebuilds
                        // from department plus visited person.
                        RedisUtils.setCacheMapValue(t, deptName, deptId);
                        RedisUtils.setCacheMapValue(t, deptName+userName, i);
                    }
                });
                // An empty result list is cached as an empty array too, so the same query word
                // returns nothing from the cache until the hash expires.
                RedisUtils.setCacheMapValue(t, userDeptBO.getQueryWord(), array);
                // 设置缓存过期时间
                RedisUtils.expire(t, Duration.ofHours(24));
                return array;
            } else {
                // When the search response has no list, nothing is cached and the raw response
                // becomes the error message.
                throw new ServiceException(usersSearchJson.toJSONString());
            }
        });
        // Each stored entry becomes one "userName deptName" string, e.g. Ann in Sales gives "Ann
        // Sales", in the order the search returned the users.
        return resultAry.stream().map(i -> {
            JSONObject json = JSONObject.parseObject(i.toString());
            return json.getString("userName") + " " + json.getString("deptName");
        }).toList().toArray(new String[0]);
    }

    @Override
    public String appointment(AppointmentBO appointmentBO) {
        // Needs a config map in the thread-local that holds a DingTalkConfigVO under "DingTalk";
        // with no map, orElseThrow throws NoSuchElementException before any request is built.
        DingTalkConfigVO dingTalkConfigVO = (DingTalkConfigVO) Optional.ofNullable(IConfigCacheUtil.configThreadLocal.get()).orElseThrow().get("DingTalk");
        JSONObject json = new JSONObject();
        json.put("processCode", dingTalkConfigVO.getProcessCode());
        // Each form field is sent as a name/value pair, with the literal label as its name and the
        // visitor's value as given.
        JSONArray formComponentValues = new JSONArray();
        JSONObject formComponentValue = new JSONObject();
        formComponentValue.put("name", "访客姓名");
        formComponentValue.put("value", appointmentBO.getVisitorName());
        formComponentValues.add(formComponentValue);
        formComponentValue = new JSONObject();
        formComponentValue.put("name", "访客电话");
        formComponentValue.put("value", appointmentBO.getVisitorPhone());
        formComponentValues.add(formComponentValue);
        formComponentValue = new JSONObject();
        formComponentValue.put("name", "访客单位");
        formComponentValue.put("value", appointmentBO.getVisitorUnit());
        formComponentValues.add(formComponentValue);
        formComponentValue = new JSONObject();
        formComponentValue.put("name", "被访人");
        formComponentValue.put("value", appointmentBO.getVisitedPerson());
        formComponentValues.add(formComponentValue);
        formComponentValue = new JSONObject();
        formComponentValue.put("name", "到访时间");
        formComponentValue.put("value", appointmentBO.getVisitTime());
        formComponentValues.add(formComponentValue);
        formComponentValue = new JSONObject();
        formComponentValue.put("name", "离开时间");
        formComponentValue.put("value", appointmentBO.getLeaveTime());
        formComponentValues.add(formComponentValue);
        formComponentValue = new JSONObject();
        formComponentValue.put("name", "来访事由");
        formComponentValue.put("value", appointmentBO.getPurpose());
        formComponentValues.add(formComponentValue);

        SysTenantVo sysTenantVo = sysTenantService.queryByTenantId(TenantHelper.getDynamic());
        String t = sysTenantVo.getSecretKey();

        formComponentValue = new JSONObject();
        formComponentValue.put("name", "被访人姓名");
        // 获取已选被访人的userId
        JSONArray contactArray = new JSONArray();
        // The key is the department name followed directly by the person name, matching what
        // userDept stored; the userId is wrapped in a JSON array and sent as that array's string
        // form, e.g. ["u1"].
        contactArray.add(RedisUtils.<String>getCacheMapValue(t, appointmentBO.getDepartment() + appointmentBO.getVisitedPerson()));
        formComponentValue.put("value", contactArray.toJSONString());
        formComponentValues.add(formComponentValue);
        // 所选部门ID
        formComponentValue = new JSONObject();
        formComponentValue.put("name", "所在部门");
        formComponentValue.put("value", RedisUtils.<String>getCacheMapValue(t, appointmentBO.getDepartment()));
        formComponentValues.add(formComponentValue);

        // The visited person's userId is also sent as the originator, and the department ID looked
        // up above is sent again as deptId.
        json.put("originatorUserId", RedisUtils.<String>getCacheMapValue(t, appointmentBO.getDepartment() + appointmentBO.getVisitedPerson()));
        json.put("deptId", RedisUtils.<String>getCacheMapValue(t, appointmentBO.getDepartment()));
        json.put("formComponentValues", formComponentValues);
        JSONObject psJson = dingTalkRequest.processInstances(json);

        // The API response is returned unchanged as a JSON string.
        return psJson.toJSONString();
    }
}
