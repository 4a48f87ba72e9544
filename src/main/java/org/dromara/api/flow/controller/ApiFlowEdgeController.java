/*
 * Handles flow edge records under /api/flowEdge with the same six endpoints: paged list, export,
 * read by id, add, edit and delete. Sa-Token checks the api:flowEdge permission code on each
 * handler before it runs, and then all the work is passed to the edge service. Path ids are
 * checked by method validation, enabled through class-level @Validated. Export and the write calls
 * are logged; add and edit also carry @RepeatSubmit.
 */
package org.dromara.api.flow.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.dromara.api.flow.domain.bo.ApiFlowEdgeBo;
import org.dromara.api.flow.domain.vo.ApiFlowEdgeVo;
import org.dromara.api.flow.service.IApiFlowEdgeService;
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
 * 流程连线
 *
 */
@Validated
@RestController
@RequestMapping("/api/flowEdge")
@RequiredArgsConstructor
public class ApiFlowEdgeController extends BaseController {

    /**
     * The only field, injected through the Lombok constructor; no handler keeps any request state
     * beyond its own call.
     */
    private final IApiFlowEdgeService apiFlowEdgeService;

    /**
     * 查询流程连线列表
     */
    @SaCheckPermission("api:flowEdge:list")
    @GetMapping("/list")
    public TableDataInfo<ApiFlowEdgeVo> list(ApiFlowEdgeBo bo, PageQuery pageQuery) {
        // Query parameters fill both the edge filter and PageQuery; paging is left wholly to the
        // service.
        return apiFlowEdgeService.queryPageList(bo, pageQuery);
    }

    /**
     * 导出流程连线列表
     */
    @SaCheckPermission("api:flowEdge:export")
    @Log(title = "流程连线", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    public void export(ApiFlowEdgeBo bo, HttpServletResponse response) {
        // Calls the unpaged query, so a broad filter can put a large number of edges into a single
        // export.
        List<ApiFlowEdgeVo> list = apiFlowEdgeService.queryList(bo);
        // The Excel output goes into the response itself; no R wrapper is returned for this
        // endpoint.
        ExcelUtil.exportExcel(list, "流程连线", ApiFlowEdgeVo.class, response);
    }

    /**
     * 获取流程连线详细信息
     *
     * @param id 主键
     */
    @SaCheckPermission("api:flowEdge:query")
    @GetMapping("/{id}")
    public R<ApiFlowEdgeVo> getInfo(@NotNull(message = "主键不能为空")
                                     @PathVariable Long id) {
        // The service result is wrapped as it is, so an id with no matching edge still gets an
        // R.ok reply.
        return R.ok(apiFlowEdgeService.queryById(id));
    }

    /**
     * 新增流程连线
     */
    @SaCheckPermission("api:flowEdge:add")
    @Log(title = "流程连线", businessType = BusinessType.INSERT)
    @RepeatSubmit
    @PostMapping()
    public R<Void> add(@Validated(AddGroup.class) @RequestBody ApiFlowEdgeBo bo) {
        // The JSON body is checked against AddGroup rules only, and toAjax maps the service
        // outcome to the reply.
        return toAjax(apiFlowEdgeService.insertByBo(bo));
    }

    /**
     * 修改流程连线
     */
    @SaCheckPermission("api:flowEdge:edit")
    @Log(title = "流程连线", businessType = BusinessType.UPDATE)
    @RepeatSubmit
    @PutMapping()
    public R<Void> edit(@Validated(EditGroup.class) @RequestBody ApiFlowEdgeBo bo) {
        // EditGroup rules apply here rather than AddGroup, then toAjax shapes the reply as for
        // add.
        return toAjax(apiFlowEdgeService.updateByBo(bo));
    }

    /**
     * 删除流程连线
     *
     * @param ids 主键串
     */
    @SaCheckPermission("api:flowEdge:remove")
    @Log(title = "流程连线", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public R<Void> remove(@NotEmpty(message = "主键不能为空")
                     @PathVariable Long[] ids) {
        // An empty id list fails @NotEmpty before this runs; true goes to the service as its
        // second argument.
        return toAjax(apiFlowEdgeService.deleteWithValidByIds(List.of(ids), true));
    }
}
