/*
 * Turns approval form data, passed as string maps, into calls on the remote access-control API
 * made through MoreDianRequest. The calls create a visitor appointment, bind an applicant to a
 * permission group, or create a group for chosen devices. Both binding paths first read every
 * member ID of a group with listTpMemberIdGetAll. If the applicant is already a member, they
 * return a plain message and skip the bind call. Lookup replies must have result 0 and a data
 * field, otherwise a ServiceException carrying the whole reply is thrown. The final remote call's
 * JSON reply is returned as a string.
 */
package org.dromara.api.moredian.service.impl;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.dromara.api.base.service.IApiConfigService;
import org.dromara.api.moredian.entity.bo.AppointmentCreateBO;
import org.dromara.api.moredian.entity.bo.GroupBindMemberBO;
import org.dromara.api.moredian.entity.bo.GroupCreateBO;
import org.dromara.api.moredian.service.IMoreDianService;
import org.dromara.api.moredian.utils.DateConverterWithoutTimezone;
import org.dromara.api.moredian.utils.MoreDianRequest;
import org.dromara.common.core.exception.ServiceException;
import org.dromara.common.core.utils.StringUtils;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class MoreDianServiceImpl implements IMoreDianService {

    /**
     * Sends every HTTP request; each of its calls obtains its own access token, so nothing
     * token-related is held here.
     */
    private final MoreDianRequest moreDianRequest;
    private final IApiConfigService apiConfigService;


    /**
     * 魔点访客预约创建
     */
    @Override
    public String appointmentCreate(Map<String, String> dingTalkFormData){
        // Any step below that fails is logged and rethrown, so the approval is reported as failed.
        JSONObject json;
        try {
            // Form values are read by key, so a missing key gives null for that booking field.
            AppointmentCreateBO appointmentCreateBO = new AppointmentCreateBO();
            appointmentCreateBO.setVisitorName(dingTalkFormData.get("访客姓名"));
            appointmentCreateBO.setVisitorMobile(dingTalkFormData.get("访客电话"));
            appointmentCreateBO.setVisitorCompany(dingTalkFormData.get("访客单位"));

            // 检查并调整到访时间（如果小于当前时间+30秒）
            String visitTimeStr = dingTalkFormData.get("到访时间");
            // With the adjustment below, a visit time 10 s in the past becomes now plus 30 s,
            // while one an hour ahead is kept; the end time is taken from the form without
            // adjustment.
            long visitTimeMillis = DateConverterWithoutTimezone.convertToMillis(visitTimeStr);
            // 使用调整后的时间戳
            appointmentCreateBO.setStartTime(Math.max(visitTimeMillis, System.currentTimeMillis()+1000*30));
            appointmentCreateBO.setEndTime(DateConverterWithoutTimezone.convertToMillis(dingTalkFormData.get("离开时间")));
            appointmentCreateBO.setVisitCause(dingTalkFormData.get("来访事由"));
            appointmentCreateBO.setRespondentId(dingTalkFormData.get("staffId"));
            // The table field is parsed as a JSON array of rows; each row is re-parsed from its
            // string form and its device-id value collected, and a row without that key adds null
            // to the list.
            JSONArray array = JSONArray.parseArray(dingTalkFormData.get("表格"));
            List<Long> permitDeviceIds = new ArrayList<>();
            array.forEach(i->{
                JSONObject jsonObject = JSONObject.parseObject(i.toString());
                permitDeviceIds.add(jsonObject.getLong("设备id"));
            });
            appointmentCreateBO.setPermitDeviceIds(permitDeviceIds.toArray(new Long[0]));
            appointmentCreateBO.setSendSms(1);
            // The reply is returned even when its result code is non-zero; only an exception
            // counts as failure in this method.
            json = moreDianRequest.appointmentCreate(appointmentCreateBO);

        } catch (Exception e) {
            log.error("魔点访客预约失败", e);
            throw new RuntimeException(e);
        }
        return json.toJSONString();
    }

    /**
     * 按部门给申请人绑定权限组，或按设备创建权限组
     */
    @Override
    public String createAuthGroupOld(Map<String, String> dingTalkFormData) {

        // A non-empty department selects the bind branch and takes priority; the device branch
        // runs only when the department is empty, and with neither the method throws at the end.
        String deptId = dingTalkFormData.get("部门");
        String deviceId = dingTalkFormData.get("设备");

        // 部门选择，说明给用户加权限
        if (StringUtils.isNotEmpty(deptId)) {
            //获取当前部门所有权限组ID
            JSONObject getIdsByTpDeptId = moreDianRequest.getIdsByTpDeptId(deptId);

            // Requires result 0 and a non-empty data array, so reading index 0 below cannot go out
            // of range.
            if (getIdsByTpDeptId.getIntValue("result") != 0 || getIdsByTpDeptId.getJSONArray("data") == null
                || getIdsByTpDeptId.getJSONArray("data").isEmpty()) {
                throw new ServiceException("查询部门下所有权限组ID数据异常：" + getIdsByTpDeptId);
            }
            //暂时只取第一个权限组ID
            Long groupId = getIdsByTpDeptId.getJSONArray("data").getLong(0);

            //获取权限组成员ID集合
            List<String> listTpMemberId = this.listTpMemberIdGetAll(groupId.toString());

            //判断申请人是否存在于当前权限组
            String staffId = dingTalkFormData.get("staffId");
            // Membership is a string equality check against the staff ID, so an applicant already
            // in the group gets a message and nothing is bound.
            if (listTpMemberId.contains(staffId)) {
                return "申请人员已在当前设备组";
            }

            //给当前权限组绑定用户
            GroupBindMemberBO groupBindMemberBO = new GroupBindMemberBO();
            // Binds only the single applicant to the first group and returns the raw reply without
            // checking its result.
            groupBindMemberBO.setGroupId(groupId);
            groupBindMemberBO.setDingUserIds(new String[]{staffId});
            return moreDianRequest.groupBindMember(groupBindMemberBO).toJSONString();
        }


        // 设备选择，说明创建权限组
        if (StringUtils.isNotEmpty(deviceId)) {
            // 创建权限组
            GroupCreateBO groupCreateBO = new GroupCreateBO();
            groupCreateBO.setGroupName(dingTalkFormData.get("权限组名称"));
            // Any value other than the exact yes text, including a missing field, leaves the
            // all-member flag false.
            groupCreateBO.setAllMemberFlag("是".equals(dingTalkFormData.get("是否全员")));
            // Device IDs are comma-separated and each must parse as a long; for example "12,34"
            // gives [12, 34], while "12, 34" throws NumberFormatException on " 34".
            String[] deviceIds = deviceId.split(",");
            groupCreateBO.setDeviceIds(Arrays.stream(deviceIds).map(Long::valueOf).toArray(Long[]::new));

            return moreDianRequest.groupCreate(groupCreateBO).toJSONString();
        }
        // Reached when both the department and the device fields are null or empty.
        throw new ServiceException("不支持的操作");
    }


    /**
     * Collects every member ID of a group by requesting pages of 200 until a reply's hasMore flag
     * is false, validating each page the same way; IDs come back as strings in page order, with
     * duplicates kept.
     */
    @Override
    public List<String> listTpMemberIdGetAll(String groupId) {
        int size = 200;
        int offset = 0;

        //查询权限组下员工ID列表
        JSONObject listTpMemberId = moreDianRequest.listTpMemberId(groupId, size, offset, System.currentTimeMillis());
        // A non-zero result or missing data aborts the whole collection and discards pages already
        // read.
        if (listTpMemberId.getIntValue("result") != 0 || listTpMemberId.getJSONObject("data") == null) {
            throw new ServiceException("批量查询权限组下人员ID信息数据异常：" + listTpMemberId);
        }

        JSONObject data = listTpMemberId.getJSONObject("data");
        // Copied into an ArrayList because stream toList() gives an unmodifiable list and later
        // pages are appended to it.
        List<String> userIdList = new ArrayList<>(data.getJSONArray("list").stream().map(Object::toString).toList());
        //需分页查询
        int page = 1;
        // The loop runs only while the latest reply says more pages exist; page counts the
        // requests made so far.
        while (data.getBoolean("hasMore")) {
            // Offsets move by whole pages: page = 1, 2, 3 gives 200, 400, 600.
            offset = size * page;
            page++;
            // Each page request sends the current time as the creation end-time filter.
            listTpMemberId = moreDianRequest.listTpMemberId(groupId, size, offset, System.currentTimeMillis());
            if (listTpMemberId.getIntValue("result") != 0 || listTpMemberId.getJSONObject("data") == null) {
                throw new ServiceException("批量查询权限组下人员ID信息数据异常：" + listTpMemberId);
            }
            data = listTpMemberId.getJSONObject("data");
            userIdList.addAll(data.getJSONArray("list").stream().map(Object::toString).toList());
        }
        return userIdList;
    }


    /**
     * 账号授权申请
     * 使用设备ID查询其所在权限组
     */
    @Override
    public String createAuthGroupNew(HashMap<String, String> dingTalkFormData) {

        // This variant reads its own form keys, and the applicant value is compared directly with
        // the group member IDs.
        String deviceId = dingTalkFormData.get("设备id");
        String userId = dingTalkFormData.get("申请人");

        JSONObject getIdsByDeviceId = moreDianRequest.getIdsByDeviceId(deviceId);
        // Only the result code and the presence of data are checked, so an empty data array passes
        // this check.
        if (getIdsByDeviceId.getIntValue("result") != 0 || getIdsByDeviceId.getJSONArray("data") == null) {
            throw new ServiceException("批量查询权限组下人员ID信息数据异常：" + getIdsByDeviceId);
        }
        List<String> groupIdList = getIdsByDeviceId.getJSONArray("data").stream().map(Object::toString).toList();
        //校验申请人是否已在当前设备权限中
        for(String groupId:groupIdList) {
            // Every group on the device is fully paged, so the cost grows with the number of
            // groups times their pages; the first match returns a message and binds nothing.
            List<String> memberIdList = this.listTpMemberIdGetAll(groupId);
            if (memberIdList.contains(userId)) {
                return "申请人员已拥有当前设备权限";
            }
        }

        //给第一个权限组绑定申请人
        GroupBindMemberBO groupBindMemberBO = new GroupBindMemberBO();
        // Binds to the first group ID returned; with an empty group list, get(0) throws
        // IndexOutOfBoundsException.
        groupBindMemberBO.setGroupId(Long.valueOf(groupIdList.get(0)));
        groupBindMemberBO.setDingUserIds(new String[]{userId});

        // The bind reply is returned as is, without a result check.
        return moreDianRequest.groupBindMember(groupBindMemberBO).toJSONString();
    }


}
