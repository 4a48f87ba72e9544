/*
 * REST endpoints manage instance sync records: a paged list, Excel export, lookup by id, add, edit
 * and batch delete. Each endpoint first passes a Sa-Token permission check under api:instanceSync.
 * It then calls IApiInstanceSyncService and wraps the outcome in R or TableDataInfo. The class
 * sits in a package matched by the ApiControllerAspect pointcut, so its public endpoints are
 * wrapped by that advice.
 */
package org.dromara.api.base.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.dromara.api.base.domain.bo.ApiInstanceSyncBo;
import org.dromara.api.base.domain.vo.ApiInstanceSyncVo;
import org.dromara.api.base.service.IApiInstanceSyncService;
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
 * 流程同步
 */
@Validated
@RequiredArgsConstructor
@RestController
@RequestMapping("/api/instanceSync")
public class ApiInstanceSyncController extends BaseController {

    /**
     * The sole dependency; each endpoint is a thin wrapper around one of its calls.
     */
    private final IApiInstanceSyncService apiInstanceSyncService;

    /**
     * 查询流程同步列表
     */
    @SaCheckPermission("api:instanceSync:list")
    @GetMapping("/list")
    public TableDataInfo<ApiInstanceSyncVo> list(ApiInstanceSyncBo bo, PageQuery pageQuery) {
        // Filters and paging both arrive as query parameters; the service's page result is
        // returned directly.
        return apiInstanceSyncService.queryPageList(bo, pageQuery);
    }

    /**
     * 导出流程同步列表
     */
    @SaCheckPermission("api:instanceSync:export")
    @Log(title = "流程同步", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    public void export(ApiInstanceSyncBo bo, HttpServletResponse response) {
        // Loads all records matching bo, unpaged, for the spreadsheet.
        List<ApiInstanceSyncVo> list = apiInstanceSyncService.queryList(bo);
        // The spreadsheet is written into the response body, hence no return value.
        ExcelUtil.exportExcel(list, "流程同步", ApiInstanceSyncVo.class, response);
    }

    /**
     * 获取流程同步详细信息
     *
     * @param id 主键
     */
    @SaCheckPermission("api:instanceSync:query")
    @GetMapping("/{id}")
    public R<ApiInstanceSyncVo> getInfo(@NotNull(message = "主键不能为空")
                                        @PathVariable Long id) {
        // The class-level @Validated enforces the @NotNull on the id before the service is called.
        return R.ok(apiInstanceSyncService.queryById(id));
    }

    /**
     * 新增流程同步
     */
    @SaCheckPermission("api:instanceSync:add")
    @Log(title = "流程同步", businessType = BusinessType.INSERT)
    @RepeatSubmit
    @PostMapping()
    public R<Void> add(@Validated(AddGroup.class) @RequestBody ApiInstanceSyncBo bo) {
        // Like the config controller, add reports only the service result through toAjax, not the
        // saved Bo.
        return toAjax(apiInstanceSyncService.insertByBo(bo));
    }

    /**
     * 修改流程同步
     */
    @SaCheckPermission("api:instanceSync:edit")
    @Log(title = "流程同步", businessType = BusinessType.UPDATE)
    @RepeatSubmit
    @PutMapping()
    public R<Void> edit(@Validated(EditGroup.class) @RequestBody ApiInstanceSyncBo bo) {
        // Only the EditGroup constraints on the body are checked before the update runs.
        return toAjax(apiInstanceSyncService.updateByBo(bo));
    }

    /**
     * 删除流程同步
     *
     * @param ids 主键串
     */
    @SaCheckPermission("api:instanceSync:remove")
    @Log(title = "流程同步", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public R<Void> remove(@NotEmpty(message = "主键不能为空")
                          @PathVariable Long[] ids) {
        // An empty array is rejected by @NotEmpty, and List.of fails on a null element. Deletion
        // is delegated with the flag true.
        return toAjax(apiInstanceSyncService.deleteWithValidByIds(List.of(ids), true));
    }
}
