/*
 * Provides query, detail, create, update, delete and spreadsheet export for 接口日志 entries at
 * /api/interfaceLog. Each handler is gated by a Sa-Token permission named
 * api:interfaceLog:<action> and forwards its inputs unchanged to the log service. The class-level
 * @Validated makes the parameter constraints active, and group-based validation keeps create and
 * update rules apart.
 */
package org.dromara.api.base.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.dromara.api.base.domain.bo.ApiInterfaceLogBo;
import org.dromara.api.base.domain.vo.ApiInterfaceLogVo;
import org.dromara.api.base.service.IApiInterfaceLogService;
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
 * 接口日志
 *
 */
@Validated
@RestController
@RequestMapping("/api/interfaceLog")
@RequiredArgsConstructor
public class ApiInterfaceLogController extends BaseController {

    /**
     * Constructor-injected through Lombok because it is final; every handler below goes through
     * it.
     */
    private final IApiInterfaceLogService apiInterfaceLogService;

    /**
     * 查询接口日志列表
     */
    @SaCheckPermission("api:interfaceLog:list")
    @GetMapping("/list")
    public TableDataInfo<ApiInterfaceLogVo> list(ApiInterfaceLogBo bo, PageQuery pageQuery) {
        // Query-string parameters populate both the Bo filter fields and the paging fields of
        // PageQuery.
        return apiInterfaceLogService.queryPageList(bo, pageQuery);
    }

    /**
     * 导出接口日志列表
     */
    @SaCheckPermission("api:interfaceLog:export")
    @Log(title = "接口日志", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    public void export(ApiInterfaceLogBo bo, HttpServletResponse response) {
        // The filter is applied without paging, so a broad filter exports every matching log row
        // in one pass.
        List<ApiInterfaceLogVo> list = apiInterfaceLogService.queryList(bo);
        // The list is streamed into the response as a sheet titled 接口日志, with columns taken from
        // ApiInterfaceLogVo.
        ExcelUtil.exportExcel(list, "接口日志", ApiInterfaceLogVo.class, response);
    }

    /**
     * 获取接口日志详细信息
     *
     * @param id 主键
     */
    @SaCheckPermission("api:interfaceLog:query")
    @GetMapping("/{id}")
    public R<ApiInterfaceLogVo> getInfo(@NotNull(message = "主键不能为空")
                                            @PathVariable Long id) {
        // The id is taken from the path, so a request for /api/interfaceLog/9 queries 9.
        return R.ok(apiInterfaceLogService.queryById(id));
    }

    /**
     * 新增接口日志
     */
    @SaCheckPermission("api:interfaceLog:add")
    @Log(title = "接口日志", businessType = BusinessType.INSERT)
    @RepeatSubmit
    @PostMapping
    public R<Void> add(@Validated(AddGroup.class) @RequestBody ApiInterfaceLogBo bo) {
        // The JSON body must pass the AddGroup constraints before this line is reached.
        return toAjax(apiInterfaceLogService.insertByBo(bo));
    }

    /**
     * 修改接口日志
     */
    @SaCheckPermission("api:interfaceLog:edit")
    @Log(title = "接口日志", businessType = BusinessType.UPDATE)
    @RepeatSubmit
    @PutMapping
    public R<Void> edit(@Validated(EditGroup.class) @RequestBody ApiInterfaceLogBo bo) {
        // Checked against EditGroup rather than AddGroup, so update-only requirements apply here.
        return toAjax(apiInterfaceLogService.updateByBo(bo));
    }

    /**
     * 删除接口日志
     *
     * @param ids 主键串
     */
    @SaCheckPermission("api:interfaceLog:remove")
    @Log(title = "接口日志", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public R<Void> remove(@NotEmpty(message = "主键不能为空")
                                    @PathVariable Long[] ids) {
        // Comma-separated ids in the path, such as 4,8, bind to [4, 8]. An empty array is refused
        // by @NotEmpty. List.of rejects null elements with NullPointerException.
        return toAjax(apiInterfaceLogService.deleteWithValidByIds(List.of(ids), true));
    }
}
