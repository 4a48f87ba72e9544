/*
 * Exposes flow execution log records under /api/flowExecutionLog through REST endpoints for paged
 * listing, Excel export, lookup by id, add, edit and delete. Every handler is guarded by its own
 * api:flowExecutionLog permission code, which Sa-Token checks before the method body. Handlers
 * hold no state; each one only adapts the HTTP input, calls the execution log service and wraps or
 * streams its result. @Log records export, add, edit and delete, and @RepeatSubmit sits only on
 * add and edit.
 */
package org.dromara.api.flow.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.dromara.api.flow.domain.bo.ApiFlowExecutionLogBo;
import org.dromara.api.flow.domain.vo.ApiFlowExecutionLogVo;
import org.dromara.api.flow.service.IApiFlowExecutionLogService;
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
 * 流程执行日志
 *
 */
@Validated
@RestController
@RequestMapping("/api/flowExecutionLog")
@RequiredArgsConstructor
public class ApiFlowExecutionLogController extends BaseController {

    /**
     * Final and set through the generated constructor, so the controller cannot be built without
     * the service.
     */
    private final IApiFlowExecutionLogService apiFlowExecutionLogService;

    /**
     * 查询流程执行日志列表
     */
    @SaCheckPermission("api:flowExecutionLog:list")
    @GetMapping("/list")
    public TableDataInfo<ApiFlowExecutionLogVo> list(ApiFlowExecutionLogBo bo, PageQuery pageQuery) {
        // Bound from query parameters into the Bo and PageQuery; the returned table keeps whatever
        // paging the service applied.
        return apiFlowExecutionLogService.queryPageList(bo, pageQuery);
    }

    /**
     * 导出流程执行日志列表
     */
    @SaCheckPermission("api:flowExecutionLog:export")
    @Log(title = "流程执行日志", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    public void export(ApiFlowExecutionLogBo bo, HttpServletResponse response) {
        // No PageQuery is passed here, so every log row that matches the filter is loaded into
        // memory at once.
        List<ApiFlowExecutionLogVo> list = apiFlowExecutionLogService.queryList(bo);
        // Hands the rows, the title and the VO class to ExcelUtil together with the response,
        // which carries the file out.
        ExcelUtil.exportExcel(list, "流程执行日志", ApiFlowExecutionLogVo.class, response);
    }

    /**
     * 获取流程执行日志详细信息
     *
     * @param id 主键
     */
    @SaCheckPermission("api:flowExecutionLog:query")
    @GetMapping("/{id}")
    public R<ApiFlowExecutionLogVo> getInfo(@NotNull(message = "主键不能为空")
                                     @PathVariable Long id) {
        // @NotNull rejects a missing id before the service is called; the result is then wrapped
        // in R.ok without further checks.
        return R.ok(apiFlowExecutionLogService.queryById(id));
    }

    /**
     * 新增流程执行日志
     */
    @SaCheckPermission("api:flowExecutionLog:add")
    @Log(title = "流程执行日志", businessType = BusinessType.INSERT)
    @RepeatSubmit
    @PostMapping()
    public R<Void> add(@Validated(AddGroup.class) @RequestBody ApiFlowExecutionLogBo bo) {
        // Validation against AddGroup runs on the request body before this call, and toAjax builds
        // the reply from the result.
        return toAjax(apiFlowExecutionLogService.insertByBo(bo));
    }

    /**
     * 修改流程执行日志
     */
    @SaCheckPermission("api:flowExecutionLog:edit")
    @Log(title = "流程执行日志", businessType = BusinessType.UPDATE)
    @RepeatSubmit
    @PutMapping()
    public R<Void> edit(@Validated(EditGroup.class) @RequestBody ApiFlowExecutionLogBo bo) {
        // Same flow as add, but the body is validated against EditGroup.
        return toAjax(apiFlowExecutionLogService.updateByBo(bo));
    }

    /**
     * 删除流程执行日志
     *
     * @param ids 主键串
     */
    @SaCheckPermission("api:flowExecutionLog:remove")
    @Log(title = "流程执行日志", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public R<Void> remove(@NotEmpty(message = "主键不能为空")
                     @PathVariable Long[] ids) {
        // The comma-separated path becomes a Long array, which List.of wraps as an unmodifiable
        // list; a null entry would throw NullPointerException there.
        return toAjax(apiFlowExecutionLogService.deleteWithValidByIds(List.of(ids), true));
    }
}
