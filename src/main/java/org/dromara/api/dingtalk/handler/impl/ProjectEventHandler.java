/*
 * Keeps a remote project and the local project table in step when a project approval finishes,
 * keyed on the project code in the form. If no local row has that code, a new project is created
 * remotely and a local row is inserted with the returned remote id. Otherwise the stored remote id
 * is used to update the remote project first, and then the local row is updated. A code edited in
 * the form therefore matches no row and creates a new project. Start events do no work.
 */
package org.dromara.api.dingtalk.handler.impl;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.HashMap;

import lombok.extern.slf4j.Slf4j;

import org.dromara.api.dingtalk.handler.AbstractDingTalkEventHandler;
import org.dromara.api.dingtalk.itf.DingTalkRequest;
import org.dromara.api.kingdee.utils.KingDeeRequest;
import org.dromara.system.domain.Project;
import org.dromara.system.domain.bo.ProjectBo;
import org.dromara.system.service.IOrgService;
import org.dromara.system.service.IProjectService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 项目处理流程处理器
 */
@Component
@Slf4j
public class ProjectEventHandler extends AbstractDingTalkEventHandler {

    /**
     * orgService is stored here but never called in this class.
     */
    private final IOrgService orgService;
    private final IProjectService projectService;

    @Autowired
    public ProjectEventHandler(DingTalkRequest dingTalkRequest, KingDeeRequest kingDeeRequest, IOrgService orgService,IProjectService projectService) {
        setDingTalkRequest(dingTalkRequest);
        setKingDeeRequest(kingDeeRequest);
        this.orgService = orgService;
        this.projectService = projectService;
    }

    @Override
    protected String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData) {
        // 查询本地项目
        String projectCode = formData.get("项目编码");
        // The project code is the only key linking a form to an existing local project.
        Project project = projectService.queryByCode(projectCode);
        if (project == null){
            // 构建请求json
            JSONObject data = buildAddJson(formData);
            // 调用金蝶接口新增项目
            String kingdeeId = kingDeeRequest.addProject(data);
            // 新增数据至本地项目表
            saveToProject(formData, kingdeeId);
        }else{
            // The update payload needs the stored remote id. The return value of updateProject is
            // not used, and the local row is updated afterwards whatever it returns.
            JSONObject data = buildUpdateJson(formData, project);
            kingDeeRequest.updateProject(data);
            // 更新本地项目表数据
            updateToProject(formData, project);
        }
        return "success";
    }

    /**
     * This method changes the loaded entity in place, which leaves its remote id and any other
     * stored fields as they were. It then copies the entity into a ProjectBo by matching property
     * names and saves it with updateByBo.
     */
    private void updateToProject(HashMap<String, String> formData, Project project) {
        project.setCode(formData.get("项目编码"));
        project.setName(formData.get("项目名称"));
        project.setType(formData.get("项目类型"));
        project.setOrg(formData.get("审批公司编码"));
        ProjectBo projectBo = new ProjectBo();
        BeanUtils.copyProperties(project, projectBo);
        projectService.updateByBo(projectBo);
    }

    /**
     * The remote id returned by addProject is stored on the new local row, so later updates can
     * find the remote record.
     */
    private void saveToProject(HashMap<String, String> formData, String kingdeeId) {
        Project project = new Project();
        project.setKingdeeProjectId(kingdeeId);
        project.setCode(formData.get("项目编码"));
        project.setName(formData.get("项目名称"));
        project.setType(formData.get("项目类型"));
        project.setOrg(formData.get("审批公司编码"));
        ProjectBo projectBo = new ProjectBo();
        BeanUtils.copyProperties(project, projectBo);
        projectService.insertByBo(projectBo);
    }

    /**
     * This payload carries the remote id to target the existing record. It otherwise matches
     * buildAddJson field for field.
     */
    private JSONObject buildUpdateJson(HashMap<String, String> formData, Project project) {
        JSONObject request = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data", jsonArray);
        jsonArray.add(data);
        // 构造请求体
        data.put("id", project.getKingdeeProjectId());
        data.put("name",formData.get("项目名称") );
        data.put("number",formData.get("项目编码") );
        data.put("group_number",formData.get("项目类型") );
        data.put("createorg_number",formData.get("审批公司编码") );
        return request;
    }

    /**
     * The create payload has no id field, and the remote side assigns one.
     */
    private JSONObject buildAddJson(HashMap<String, String> formData) {
        JSONObject request = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data", jsonArray);
        jsonArray.add(data);
        // 构造请求体
        data.put("name",formData.get("项目名称") );
        data.put("number",formData.get("项目编码") );
        data.put("createorg_number",formData.get("审批公司编码") );
        data.put("group_number",formData.get("项目类型") );
        return request;
    }

    /**
     * Project start events need no action.
     */
    @Override
    protected String handleProcessStarted(JSONObject eventData, HashMap<String, String> formData) {
        return "success";
    }

    @Override
    public String getProcessCode() {
        return "PROC-16BDCB48-7156-4C80-BA56-09E5911A2AB0";
    }

    @Override
    public String getHandlerName() {
        return "项目处理器";
    }
}
