/*
 * Exposes CRUD and Excel export endpoints for the 实体属性 records under /api/mdcolumn. Each handler
 * first passes a Sa-Token permission check of the form api:mdcolumn:<action>, then delegates
 * straight to the injected service, adding no logic of its own. Class-level @Validated turns on
 * the @NotNull and @NotEmpty checks on path parameters, while add and edit validate their JSON
 * bodies against separate groups.
 */
package org.dromara.api.base.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.dromara.api.base.domain.bo.ApiInterfaceEntityColumnBo;
import org.dromara.api.base.domain.vo.ApiInterfaceEntityColumnVo;
import org.dromara.api.base.service.IApiInterfaceEntityColumnService;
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
 * 实体属性
 *
 */
@Validated
@RestController
@RequestMapping("/api/mdcolumn")
@RequiredArgsConstructor
public class ApiInterfaceEntityColumnController extends BaseController {

    /**
     * Final, so Lombok's generated constructor takes it and Spring injects it; it is the only
     * state the controller holds.
     */
    private final IApiInterfaceEntityColumnService apiInterfaceEntityColumnService;

    /**
     * 查询实体属性列表
     */
    @SaCheckPermission("api:mdcolumn:list")
    @GetMapping("/list")
    public TableDataInfo<ApiInterfaceEntityColumnVo> list(ApiInterfaceEntityColumnBo bo, PageQuery pageQuery) {
        // Neither parameter has @RequestBody, so Spring binds both the filter and the paging
        // fields from query-string parameters.
        return apiInterfaceEntityColumnService.queryPageList(bo, pageQuery);
    }

    /**
     * 导出实体属性列表
     */
    @SaCheckPermission("api:mdcolumn:export")
    @Log(title = "实体属性", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    public void export(ApiInterfaceEntityColumnBo bo, HttpServletResponse response) {
        // No PageQuery is passed here, so every row matching the filter is loaded into memory
        // before writing.
        List<ApiInterfaceEntityColumnVo> list = apiInterfaceEntityColumnService.queryList(bo);
        // The rows are written to the servlet response as a spreadsheet named 实体属性 whose columns
        // follow the Vo class, so nothing is returned from the method.
        ExcelUtil.exportExcel(list, "实体属性", ApiInterfaceEntityColumnVo.class, response);
    }

    /**
     * 获取实体属性详细信息
     *
     * @param id 主键
     */
    @SaCheckPermission("api:mdcolumn:query")
    @GetMapping("/{id}")
    public R<ApiInterfaceEntityColumnVo> getInfo(@NotNull(message = "主键不能为空")
                                            @PathVariable Long id) {
        // A missing or non-numeric id fails path binding before this line, so the null check
        // guards only direct calls.
        return R.ok(apiInterfaceEntityColumnService.queryById(id));
    }

    /**
     * 新增实体属性
     */
    @SaCheckPermission("api:mdcolumn:add")
    @Log(title = "实体属性", businessType = BusinessType.INSERT)
    @RepeatSubmit
    @PostMapping
    public R<Void> add(@Validated(AddGroup.class) @RequestBody ApiInterfaceEntityColumnBo bo) {
        // Only constraints in AddGroup apply here, which lets insert and update enforce different
        // required fields on the same Bo.
        return toAjax(apiInterfaceEntityColumnService.insertByBo(bo));
    }

    /**
     * 修改实体属性
     */
    @SaCheckPermission("api:mdcolumn:edit")
    @Log(title = "实体属性", businessType = BusinessType.UPDATE)
    @RepeatSubmit
    @PutMapping
    public R<Void> edit(@Validated(EditGroup.class) @RequestBody ApiInterfaceEntityColumnBo bo) {
        return toAjax(apiInterfaceEntityColumnService.updateByBo(bo));
    }

    /**
     * 删除实体属性
     *
     * @param ids 主键串
     */
    @SaCheckPermission("api:mdcolumn:remove")
    @Log(title = "实体属性", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public R<Void> remove(@NotEmpty(message = "主键不能为空")
                                    @PathVariable Long[] ids) {
        // Spring splits a comma-separated segment into the array, so /api/mdcolumn/3,7 yields [3,
        // 7]. An empty array is rejected by @NotEmpty. List.of throws NullPointerException on a
        // null element, and the flag is true on every call.
        return toAjax(apiInterfaceEntityColumnService.deleteWithValidByIds(List.of(ids), true));
    }
}
