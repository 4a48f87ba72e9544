/*
 * Exposes REST endpoints under /api/flowParamMapping to list, export, read, add, edit and delete
 * flow parameter mappings, each guarded by its own Sa-Token permission string. Every handler
 * passes its input straight to IApiFlowParamMappingService and only adapts the result for HTTP, as
 * a paged table, an Excel download or an R envelope. The write endpoints carry @Log, and add and
 * edit also carry @RepeatSubmit. Request bodies for add and edit are checked against different
 * validation groups.
 */
package org.dromara.api.flow.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.dromara.api.flow.domain.bo.ApiFlowParamMappingBo;
import org.dromara.api.flow.domain.vo.ApiFlowParamMappingVo;
import org.dromara.api.flow.service.IApiFlowParamMappingService;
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
 * 流程参数映射
 */
@Validated
@RestController
@RequestMapping("/api/flowParamMapping")
@RequiredArgsConstructor
public class ApiFlowParamMappingController extends BaseController {

    private final IApiFlowParamMappingService apiFlowParamMappingService;

    /**
     * 查询流程参数映射列表
     *
     * @param bo        流程参数映射
     * @param pageQuery 分页参数
     */
    @SaCheckPermission("api:flowParamMapping:list")
    @GetMapping("/list")
    public TableDataInfo<ApiFlowParamMappingVo> list(ApiFlowParamMappingBo bo, PageQuery pageQuery) {
        // Query parameters bind into bo as filters and into pageQuery as paging; the TableDataInfo
        // is returned as is, without an R wrapper.
        return apiFlowParamMappingService.queryPageList(bo, pageQuery);
    }

    /**
     * 导出流程参数映射列表
     */
    @SaCheckPermission("api:flowParamMapping:export")
    @Log(title = "流程参数映射", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    public void export(ApiFlowParamMappingBo bo, HttpServletResponse response) {
        // Uses the unpaged queryList with the same filters as list, so the export holds every
        // matching row, not one page.
        List<ApiFlowParamMappingVo> list = apiFlowParamMappingService.queryList(bo);
        // The sheet is written to the response stream rather than returned, which is why the
        // method is void.
        ExcelUtil.exportExcel(list, "流程参数映射", ApiFlowParamMappingVo.class, response);
    }

    /**
     * 获取流程参数映射详细信息
     *
     * @param id 主键
     */
    @SaCheckPermission("api:flowParamMapping:query")
    @GetMapping("/{id}")
    public R<ApiFlowParamMappingVo> getInfo(@NotNull(message = "主键不能为空")
                                     @PathVariable Long id) {
        // The id comes from the path; @NotNull is enforced through method validation because the
        // class is annotated @Validated.
        return R.ok(apiFlowParamMappingService.queryById(id));
    }

    /**
     * 新增流程参数映射
     *
     * @param bo 流程参数映射
     */
    @SaCheckPermission("api:flowParamMapping:add")
    @Log(title = "流程参数映射", businessType = BusinessType.INSERT)
    @RepeatSubmit
    @PostMapping
    public R<Void> add(@Validated(AddGroup.class) @RequestBody ApiFlowParamMappingBo bo) {
        // AddGroup validation runs on the body before the insert, and toAjax turns the service's
        // result into the R reply.
        return toAjax(apiFlowParamMappingService.insertByBo(bo));
    }

    /**
     * 修改流程参数映射
     *
     * @param bo 流程参数映射
     */
    @SaCheckPermission("api:flowParamMapping:edit")
    @Log(title = "流程参数映射", businessType = BusinessType.UPDATE)
    @RepeatSubmit
    @PutMapping
    public R<Void> edit(@Validated(EditGroup.class) @RequestBody ApiFlowParamMappingBo bo) {
        // EditGroup applies the edit-time constraints, which can differ from those used for add.
        return toAjax(apiFlowParamMappingService.updateByBo(bo));
    }

    /**
     * 删除流程参数映射
     *
     * @param ids 主键串
     */
    @SaCheckPermission("api:flowParamMapping:remove")
    @Log(title = "流程参数映射", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public R<Void> remove(@NotEmpty(message = "主键不能为空")
                                   @PathVariable Long[] ids) {
        // A path such as /1,2,3 binds to a three-element Long array and an empty one fails
        // @NotEmpty; List.of makes an immutable list and throws on any null element.
        return toAjax(apiFlowParamMappingService.deleteWithValidByIds(List.of(ids), true));
    }
}
