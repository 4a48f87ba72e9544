/*
 * Syncs an employee's data when the staff approval process finishes. The handler looks up the
 * local person by the form's employee code. If there is no match, it builds an add request, sends
 * it through kingDeeRequest.addUser, and saves a new person carrying the returned id. If there is
 * a match, it sends an update addressed by the stored kingdeeId and then overwrites the local
 * record from the form. In both branches the remote call comes before the local write, so an
 * exception from that call leaves the local data untouched.
 */
package org.dromara.api.dingtalk.handler.impl;

import cn.hutool.extra.pinyin.PinyinUtil;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.HashMap;

import lombok.extern.slf4j.Slf4j;

import org.dromara.api.dingtalk.handler.AbstractDingTalkEventHandler;
import org.dromara.api.dingtalk.itf.DingTalkRequest;
import org.dromara.api.kingdee.utils.KingDeeRequest;
import org.dromara.system.domain.Person;
import org.dromara.system.domain.bo.PersonBo;
import org.dromara.system.service.IPersonService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 员工流程事件处理器
 *
 */
@Slf4j
@Component
public class EmployeeEventHandler extends AbstractDingTalkEventHandler {

    /**
     * 人员服务接口
     * 用于处理人员相关的业务操作
     */
    private final IPersonService personService;

    /**
     * 构造函数
     * 通过依赖注入获取钉钉请求处理器、金蝶请求处理器和人员服务
     *
     * @param dingTalkRequest 钉钉请求处理器，用于处理钉钉API调用
     * @param kingDeeRequest 金蝶请求处理器，用于处理金蝶API调用
     * @param personService 人员服务，用于人员数据的增删改查
     */
    @Autowired
    public EmployeeEventHandler(DingTalkRequest dingTalkRequest, KingDeeRequest kingDeeRequest, IPersonService personService) {
        // The request helpers are set through setters because kingDeeRequest is a field on the
        // abstract base class and is read from there later.
        super();
        this.setDingTalkRequest(dingTalkRequest);
        this.setKingDeeRequest(kingDeeRequest);
        this.personService = personService;
    }

    /**
     * 获取流程代码
     * 返回员工流程的唯一标识代码
     *
     * @return 员工流程代码
     */
    @Override
    public String getProcessCode() {
        // The fixed process code is returned unchanged; editing it changes which process code this
        // handler reports.
        return "PROC-A7F17EA9-A8E9-47FF-B3F3-684AFB04ED0C";
    }

    /**
     * 获取处理器名称
     * 返回员工流程事件处理器的名称
     *
     * @return 处理器名称：职员流程处理器
     */
    @Override
    public String getHandlerName() {
        return "职员流程处理器";
    }

    /**
     * 处理流程完成事件
     * 当员工流程审批完成时，创建或更新人员信息
     *
     * @param eventData 事件数据，包含流程实例信息
     * @param formData 表单数据，包含员工的详细信息
     * @return 处理结果，成功时返回"success"
     */
    @Override
    protected String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData) {
        // 根据员工编码查询是否已存在该员工
        Person person = personService.queryByCode(formData.get("员工编码"));

        // The employee code is the lookup key. If a form carries a changed code, it finds no match
        // and takes the create branch rather than updating the old person.
        if (person == null) {
            // 员工不存在，创建新员工信息
            JSONObject jsonObject = buildAddJson(formData);
            // 调用金蝶系统创建用户并获取用户ID
            String kingdeeId = kingDeeRequest.addUser(jsonObject);
            // The id returned by addUser is stored locally. buildUpdateJson later sends it as "id"
            // to address the remote user.
            savePerson(formData, kingdeeId);
        } else {
            // 员工已存在，更新员工信息
            JSONObject jsonObject = buildUpdateJson(formData, person);
            // The return value of updateUser is ignored. The remote record is identified by the
            // person's stored kingdeeId.
            kingDeeRequest.updateUser(jsonObject);
            updatePerson(formData, person);
        }

        // "success" is returned whichever branch ran.
        return "success";
    }

    /**
     * 更新人员信息
     * 根据表单数据更新现有人员的基本信息
     *
     * @param formData 表单数据，包含人员的详细信息
     * @param person 要更新的人员对象
     */
    private void updatePerson(HashMap<String, String> formData, Person person) {
        // 更新基本信息
        person.setName(formData.get("姓名"));
        person.setCode(formData.get("员工编码"));
        // The username is recomputed from the current name with no separator, so renaming "张三" to
        // "李四" turns "zhangsan" into "lisi".
        person.setUsername(PinyinUtil.getPinyin(formData.get("姓名"), ""));
        person.setOrg(formData.get("审批公司"));
        person.setBankType(formData.get("银行类型"));
        person.setBankName(formData.get("开户行"));
        person.setBankAccount(formData.get("银行账号"));
        person.setMobile(formData.get("手机号"));

        // The service takes a Bo, so the updated entity is copied into one by matching property
        // names. Properties not set above, such as the stored kingdeeId, travel along with the
        // copy.
        PersonBo bo = new PersonBo();
        BeanUtils.copyProperties(person, bo);
        personService.updateByBo(bo);
    }

    /**
     * 保存人员信息
     * 根据表单数据创建并保存新的人员信息
     *
     * @param formData 表单数据，包含人员的详细信息
     * @param kingdeeId 金蝶系统中的用户ID
     */
    private void savePerson(HashMap<String, String> formData, String kingdeeId) {
        PersonBo personBo = new PersonBo();
        // This links the local person to the remote user just created by addUser.
        personBo.setKingdeeId(kingdeeId);
        personBo.setName(formData.get("姓名"));
        personBo.setCode(formData.get("员工编码"));
        // The same pinyin rule as buildAddJson is used, so the local and remote usernames match.
        personBo.setUsername(PinyinUtil.getPinyin(formData.get("姓名"), ""));
        personBo.setOrg(formData.get("审批公司"));
        personBo.setBankType(formData.get("银行类型"));
        personBo.setBankName(formData.get("开户行"));
        personBo.setBankAccount(formData.get("银行账号"));
        personBo.setMobile(formData.get("手机号"));
        personService.insertByBo(personBo);
    }

    /**
     * 构建用户更新JSON
     * 构建用于更新金蝶系统中用户信息的JSON数据结构
     *
     * @param formData 表单数据，包含用户的详细信息
     * @param person 要更新的人员对象
     * @return 用户更新JSON对象
     */
    private JSONObject buildUpdateJson(HashMap<String, String> formData, Person person) {
        JSONObject request = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data", jsonArray);
        jsonArray.add(data);
        // The stored remote id is the key the update targets. Name, number and username are all
        // refreshed from the form.
        data.put("id", person.getKingdeeId());
        data.put("name", formData.get("姓名"));
        data.put("number", formData.get("员工编码"));
        data.put("username", PinyinUtil.getPinyin(formData.get("姓名"), ""));
        JSONObject usertypes = new JSONObject();
        // The fixed user type number is the same one buildAddJson sends.
        usertypes.put("number", "PT01");
        data.put("usertypes", usertypes);
        return request;
    }

    /**
     * 处理流程开始事件
     * 当员工流程开始时，目前不做特殊处理
     *
     * @param eventData 事件数据，包含流程实例信息
     * @param formData 表单数据，包含员工的详细信息
     * @return 处理结果，默认返回"success"
     */
    @Override
    protected String handleProcessStarted(JSONObject eventData, HashMap<String, String> formData) {
        // 员工流程开始时的处理逻辑，目前暂时不需要特殊处理
        return "success";
    }

    /**
     * 构建用户添加JSON
     * 构建用于创建金蝶系统中新用户的JSON数据结构
     *
     * @param formData 表单数据，包含用户的详细信息
     * @return 用户添加JSON对象
     */
    private JSONObject buildAddJson(HashMap<String, String> formData) {
        // The request has the shape {"data":[{name, number, username, usertypes:{number}}]}, a
        // single-element array.
        JSONObject request = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data", jsonArray);
        jsonArray.add(data);
        // No id is sent here because the remote system assigns it, and addUser returns it.
        data.put("name", formData.get("姓名"));
        data.put("number", formData.get("员工编码"));
        String pinyin = PinyinUtil.getPinyin(formData.get("姓名"), "");
        data.put("username", pinyin);
        JSONObject usertypes = new JSONObject();
        usertypes.put("number", "PT01");
        data.put("usertypes", usertypes);
        return request;
    }
}
