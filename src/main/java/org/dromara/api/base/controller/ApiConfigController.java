/*
 * REST endpoints manage API configuration records: a paged list, Excel export, lookup by id, add,
 * edit and batch delete. Each endpoint first passes a Sa-Token permission check under api:config.
 * It then hands the work to IApiConfigService and wraps the result in R or TableDataInfo. Its
 * package falls under the ApiControllerAspect pointcut, which uses this same service type to cache
 * third-party configs.
 */
package org.dromara.api.base.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.dromara.api.base.domain.bo.ApiConfigBo;
import org.dromara.api.base.domain.vo.ApiConfigVo;
import org.dromara.api.base.service.IApiConfigService;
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
 * 对接参数配置
 */
@Validated
@RequiredArgsConstructor
@RestController
@RequestMapping("/api/config")
public class ApiConfigController extends BaseController {

    /**
     * The controller's only collaborator; every endpoint delegates to it.
     */
    private final IApiConfigService apiConfigService;

    /**
     * 查询对接参数配置列表
     */
    @SaCheckPermission("api:config:list")
    @GetMapping("/list")
    public TableDataInfo<ApiConfigVo> list(ApiConfigBo bo, PageQuery pageQuery) {
        // Query parameters fill both bo and pageQuery; paging is done entirely by the service.
        return apiConfigService.queryPageList(bo, pageQuery);
    }

    /**
     * 导出对接参数配置列表
     */
    @SaCheckPermission("api:config:export")
    @Log(title = "对接参数配置", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    public void export(ApiConfigBo bo, HttpServletResponse response) {
        // Fetches every matching record without paging before the export.
        List<ApiConfigVo> list = apiConfigService.queryList(bo);
        // The Excel file goes directly into the response stream, so nothing is returned.
        ExcelUtil.exportExcel(list, "对接参数配置", ApiConfigVo.class, response);
    }

    /**
     * 获取对接参数配置详细信息
     *
     * @param id 主键
     */
    @SaCheckPermission("api:config:query")
    @GetMapping("/{id}")
    public R<ApiConfigVo> getInfo(@NotNull(message = "主键不能为空")
                                  @PathVariable Long id) {
        // @NotNull on the id is enforced through the class-level @Validated.
        return R.ok(apiConfigService.queryById(id));
    }

    /**
     * 新增对接参数配置
     */
    @SaCheckPermission("api:config:add")
    @Log(title = "对接参数配置", businessType = BusinessType.INSERT)
    @RepeatSubmit
    @PostMapping()
    public R<Void> add(@Validated(AddGroup.class) @RequestBody ApiConfigBo bo) {
        // Unlike the callback and connect controllers, add here reports only the service result
        // through toAjax, not the saved Bo.
        return toAjax(apiConfigService.insertByBo(bo));
    }

    /**
     * 修改对接参数配置
     */
    @SaCheckPermission("api:config:edit")
    @Log(title = "对接参数配置", businessType = BusinessType.UPDATE)
    @RepeatSubmit
    @PutMapping()
    public R<Void> edit(@Validated(EditGroup.class) @RequestBody ApiConfigBo bo) {
        // Only constraints in EditGroup are checked on the body for an update.
        return toAjax(apiConfigService.updateByBo(bo));
    }

    /**
     * 删除对接参数配置
     *
     * @param ids 主键串
     */
    @SaCheckPermission("api:config:remove")
    @Log(title = "对接参数配置", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public R<Void> remove(@NotEmpty(message = "主键不能为空")
                          @PathVariable Long[] ids) {
        // An empty array fails @NotEmpty. List.of throws on a null element, and the ids go to the
        // service together with the flag true.
        return toAjax(apiConfigService.deleteWithValidByIds(List.of(ids), true));
    }
}
