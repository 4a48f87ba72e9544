/*
 * Offers REST endpoints under /api/flowInstance to page, export, read, add, edit and delete flow
 * execution instance records. Sa-Token enforces the matching api:flowInstance permission on each
 * handler before it runs, and then the handler passes its data to the instance service. Parameter
 * constraints on path ids take effect through the class-level @Validated. Export and all write
 * calls are logged, and add and edit are also marked with @RepeatSubmit.
 */
package org.dromara.api.flow.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.dromara.api.flow.domain.bo.ApiFlowInstanceBo;
import org.dromara.api.flow.domain.vo.ApiFlowInstanceVo;
import org.dromara.api.flow.service.IApiFlowInstanceService;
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
 * 流程执行实例
 *
 */
@Validated
@RestController
@RequestMapping("/api/flowInstance")
@RequiredArgsConstructor
public class ApiFlowInstanceController extends BaseController {

    /**
     * Injected through the Lombok constructor and shared by every handler; the controller adds no
     * fields of its own.
     */
    private final IApiFlowInstanceService apiFlowInstanceService;

    /**
     * 查询流程执行实例列表
     */
    @SaCheckPermission("api:flowInstance:list")
    @GetMapping("/list")
    public TableDataInfo<ApiFlowInstanceVo> list(ApiFlowInstanceBo bo, PageQuery pageQuery) {
        // Filter fields and page options come from the query string; the service does the querying
        // and paging.
        return apiFlowInstanceService.queryPageList(bo, pageQuery);
    }

    /**
     * 导出流程执行实例列表
     */
    @SaCheckPermission("api:flowInstance:export")
    @Log(title = "流程执行实例", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    public void export(ApiFlowInstanceBo bo, HttpServletResponse response) {
        // Export uses the unpaged query, so the sheet reflects the whole filtered set rather than
        // the page shown in the list.
        List<ApiFlowInstanceVo> list = apiFlowInstanceService.queryList(bo);
        // Streams the workbook into the response, so this endpoint returns nothing itself.
        ExcelUtil.exportExcel(list, "流程执行实例", ApiFlowInstanceVo.class, response);
    }

    /**
     * 获取流程执行实例详细信息
     *
     * @param id 主键
     */
    @SaCheckPermission("api:flowInstance:query")
    @GetMapping("/{id}")
    public R<ApiFlowInstanceVo> getInfo(@NotNull(message = "主键不能为空")
                                     @PathVariable Long id) {
        // Returns the service result inside R.ok as is; a missing id fails the @NotNull check
        // first.
        return R.ok(apiFlowInstanceService.queryById(id));
    }

    /**
     * 新增流程执行实例
     */
    @SaCheckPermission("api:flowInstance:add")
    @Log(title = "流程执行实例", businessType = BusinessType.INSERT)
    @RepeatSubmit
    @PostMapping()
    public R<Void> add(@Validated(AddGroup.class) @RequestBody ApiFlowInstanceBo bo) {
        // Body constraints in AddGroup are checked before this runs, and toAjax converts the
        // service outcome into R<Void>.
        return toAjax(apiFlowInstanceService.insertByBo(bo));
    }

    /**
     * 修改流程执行实例
     */
    @SaCheckPermission("api:flowInstance:edit")
    @Log(title = "流程执行实例", businessType = BusinessType.UPDATE)
    @RepeatSubmit
    @PutMapping()
    public R<Void> edit(@Validated(EditGroup.class) @RequestBody ApiFlowInstanceBo bo) {
        // EditGroup validation replaces AddGroup here; the reply is produced by toAjax in the same
        // way.
        return toAjax(apiFlowInstanceService.updateByBo(bo));
    }

    /**
     * 删除流程执行实例
     *
     * @param ids 主键串
     */
    @SaCheckPermission("api:flowInstance:remove")
    @Log(title = "流程执行实例", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public R<Void> remove(@NotEmpty(message = "主键不能为空")
                     @PathVariable Long[] ids) {
        // Spring turns a path like 4,5 into the Long array; List.of rejects a null element with
        // NullPointerException, and true is passed through to the service.
        return toAjax(apiFlowInstanceService.deleteWithValidByIds(List.of(ids), true));
    }
}
