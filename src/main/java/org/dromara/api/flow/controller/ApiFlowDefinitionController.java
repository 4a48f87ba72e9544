/*
 * Serves flow definition records over REST under /api/flowDefinition: paged list, Excel export,
 * read by id, add, edit and delete. Each handler first passes the Sa-Token permission code named
 * on it, then hands its input to the injected service and wraps or streams what comes back.
 * Class-level @Validated makes the @NotNull and @NotEmpty checks on path variables run before any
 * handler body. Export and the three write calls are recorded through @Log, and only add and edit
 * also carry @RepeatSubmit.
 */
package org.dromara.api.flow.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.dromara.api.flow.domain.bo.ApiFlowDefinitionBo;
import org.dromara.api.flow.domain.vo.ApiFlowDefinitionVo;
import org.dromara.api.flow.service.IApiFlowDefinitionService;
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
 * 流程定义
 *
 */
@Validated
@RestController
@RequestMapping("/api/flowDefinition")
@RequiredArgsConstructor
public class ApiFlowDefinitionController extends BaseController {

    /**
     * Set once through the constructor Lombok generates for final fields; every handler delegates
     * to it, and no other state is kept between requests.
     */
    private final IApiFlowDefinitionService apiFlowDefinitionService;

    /**
     * 查询流程定义列表
     */
    @SaCheckPermission("api:flowDefinition:list")
    @GetMapping("/list")
    public TableDataInfo<ApiFlowDefinitionVo> list(ApiFlowDefinitionBo bo, PageQuery pageQuery) {
        // The filter and the page settings bind from query parameters, not a JSON body, and the
        // service's paged table is returned unchanged.
        return apiFlowDefinitionService.queryPageList(bo, pageQuery);
    }

    /**
     * 导出流程定义列表
     */
    @SaCheckPermission("api:flowDefinition:export")
    @Log(title = "流程定义", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    public void export(ApiFlowDefinitionBo bo, HttpServletResponse response) {
        // queryList takes no PageQuery, so the export holds every row that matches the filter, not
        // just one page.
        List<ApiFlowDefinitionVo> list = apiFlowDefinitionService.queryList(bo);
        // The workbook is written straight into the servlet response under this title, which is
        // why the handler returns void.
        ExcelUtil.exportExcel(list, "流程定义", ApiFlowDefinitionVo.class, response);
    }

    /**
     * 获取流程定义详细信息
     *
     * @param id 主键
     */
    @SaCheckPermission("api:flowDefinition:query")
    @GetMapping("/{id}")
    public R<ApiFlowDefinitionVo> getInfo(@NotNull(message = "主键不能为空")
                                     @PathVariable Long id) {
        // A missing id is rejected by @NotNull before this line; whatever the service returns is
        // wrapped in R.ok with no found check here.
        return R.ok(apiFlowDefinitionService.queryById(id));
    }

    /**
     * 新增流程定义
     */
    @SaCheckPermission("api:flowDefinition:add")
    @Log(title = "流程定义", businessType = BusinessType.INSERT)
    @RepeatSubmit
    @PostMapping()
    public R<Void> add(@Validated(AddGroup.class) @RequestBody ApiFlowDefinitionBo bo) {
        // Only the Bo constraints in AddGroup are checked; the inherited toAjax turns the service
        // result into the R<Void> reply.
        return toAjax(apiFlowDefinitionService.insertByBo(bo));
    }

    /**
     * 修改流程定义
     */
    @SaCheckPermission("api:flowDefinition:edit")
    @Log(title = "流程定义", businessType = BusinessType.UPDATE)
    @RepeatSubmit
    @PutMapping()
    public R<Void> edit(@Validated(EditGroup.class) @RequestBody ApiFlowDefinitionBo bo) {
        // Validation uses EditGroup instead, so a field can carry different rules on edit than on
        // add.
        return toAjax(apiFlowDefinitionService.updateByBo(bo));
    }

    /**
     * 删除流程定义
     *
     * @param ids 主键串
     */
    @SaCheckPermission("api:flowDefinition:remove")
    @Log(title = "流程定义", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public R<Void> remove(@NotEmpty(message = "主键不能为空")
                     @PathVariable Long[] ids) {
        // Spring splits a path such as 1,2,3 into the Long array; List.of then builds an
        // unmodifiable list and throws NullPointerException on a null element.
        return toAjax(apiFlowDefinitionService.deleteWithValidByIds(List.of(ids), true));
    }
}
