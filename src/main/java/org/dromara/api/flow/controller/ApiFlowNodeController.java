/*
 * Manages flow node records under /api/flowNode through endpoints for paged list, export, read by
 * id, add, edit and delete. Each handler requires its api:flowNode permission code, checked by
 * Sa-Token before the body, and then delegates straight to the node service. Method validation
 * from class-level @Validated covers the path ids. Export and the write calls are logged through
 * @Log, and add and edit also carry @RepeatSubmit.
 */
package org.dromara.api.flow.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.dromara.api.flow.domain.bo.ApiFlowNodeBo;
import org.dromara.api.flow.domain.vo.ApiFlowNodeVo;
import org.dromara.api.flow.service.IApiFlowNodeService;
import org.dromara.common.core.domain.R;
import org.dromara.common.core.validate.AddGroup;
import org.dromara.common.core.validate.EditGroup;
import org.dromara.common.excel.utils.ExcelUtil;
import org.dromara.common.idempotent.annotation.RepeatSubmit;
import org.dromara.common.log.annotation.Log;
import org.dromara.common.log.enums.BusinessType;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;
import org.dromara.common.web.core.BaseController;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 流程节点
 *
 */
@Validated
@RestController
@RequestMapping("/api/flowNode")
@RequiredArgsConstructor
public class ApiFlowNodeController extends BaseController {

    /**
     * The single collaborator, set through the constructor Lombok generates; all six handlers
     * route through it.
     */
    private final IApiFlowNodeService apiFlowNodeService;

    /**
     * 查询流程节点列表
     */
    @SaCheckPermission("api:flowNode:list")
    @GetMapping("/list")
    public TableDataInfo<ApiFlowNodeVo> list(ApiFlowNodeBo bo, PageQuery pageQuery) {
        // Binds the node filter and paging from query parameters and returns the service's table
        // unchanged.
        return apiFlowNodeService.queryPageList(bo, pageQuery);
    }

    /**
     * 导出流程节点列表
     */
    @SaCheckPermission("api:flowNode:export")
    @Log(title = "流程节点", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    public void export(ApiFlowNodeBo bo, HttpServletResponse response) {
        // Loads all matching nodes, since queryList takes no page settings.
        List<ApiFlowNodeVo> list = apiFlowNodeService.queryList(bo);
        // ExcelUtil writes the rows into the response using this title and the VO class, so the
        // method returns void.
        ExcelUtil.exportExcel(list, "流程节点", ApiFlowNodeVo.class, response);
    }

    /**
     * 获取流程节点详细信息
     *
     * @param id 主键
     */
    @SaCheckPermission("api:flowNode:query")
    @GetMapping("/{id}")
    public R<ApiFlowNodeVo> getInfo(@NotNull(message = "主键不能为空")
                                     @PathVariable Long id) {
        // The @NotNull check rejects a missing id first; the looked-up node is wrapped in R.ok
        // without a check for a missing record.
        return R.ok(apiFlowNodeService.queryById(id));
    }

    /**
     * 新增流程节点
     */
    @SaCheckPermission("api:flowNode:add")
    @Log(title = "流程节点", businessType = BusinessType.INSERT)
    @RepeatSubmit
    @PostMapping()
    public R<Void> add(@Validated(AddGroup.class) @RequestBody ApiFlowNodeBo bo) {
        // Only AddGroup constraints on the body are checked, and toAjax maps the result to
        // R<Void>.
        return toAjax(apiFlowNodeService.insertByBo(bo));
    }

    /**
     * 修改流程节点
     */
    @SaCheckPermission("api:flowNode:edit")
    @Log(title = "流程节点", businessType = BusinessType.UPDATE)
    @RepeatSubmit
    @PutMapping()
    public R<Void> edit(@Validated(EditGroup.class) @RequestBody ApiFlowNodeBo bo) {
        // The body is validated against EditGroup, then handled the same way as add.
        return toAjax(apiFlowNodeService.updateByBo(bo));
    }

    /**
     * 删除流程节点
     *
     * @param ids 主键串
     */
    @SaCheckPermission("api:flowNode:remove")
    @Log(title = "流程节点", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public R<Void> remove(@NotEmpty(message = "主键不能为空")
                     @PathVariable Long[] ids) {
        // An empty id array fails @NotEmpty; otherwise List.of makes an unmodifiable list that
        // goes to the service with true.
        return toAjax(apiFlowNodeService.deleteWithValidByIds(List.of(ids), true));
    }
}
