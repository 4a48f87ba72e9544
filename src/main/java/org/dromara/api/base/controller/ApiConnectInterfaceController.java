/*
 * REST endpoints manage connect interface records: a paged list, Excel export, lookup by id, add,
 * edit and batch delete. Each endpoint first passes a Sa-Token permission check under
 * api:connectInterface. It then hands the request to IApiConnectInterfaceService and wraps the
 * result in R or TableDataInfo. Being in a package matched by the ApiControllerAspect pointcut,
 * its public endpoints run inside that advice.
 */
package org.dromara.api.base.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.dromara.api.base.domain.bo.ApiConnectInterfaceBo;
import org.dromara.api.base.domain.vo.ApiConnectInterfaceVo;
import org.dromara.api.base.service.IApiConnectInterfaceService;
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
 * 对接产品接口
 */
@Validated
@RequiredArgsConstructor
@RestController
@RequestMapping("/api/connectInterface")
public class ApiConnectInterfaceController extends BaseController {

    /**
     * Carries all persistence for this controller; no other state is held.
     */
    private final IApiConnectInterfaceService apiConnectInterfaceService;

    /**
     * 查询对接产品接口列表
     */
    @SaCheckPermission("api:connectInterface:list")
    @GetMapping("/list")
    public TableDataInfo<ApiConnectInterfaceVo> list(ApiConnectInterfaceBo bo, PageQuery pageQuery) {
        // bo and pageQuery come from query parameters, and the page is built by the service and
        // returned as is.
        return apiConnectInterfaceService.queryPageList(bo, pageQuery);
    }

    /**
     * 导出对接产品接口列表
     */
    @SaCheckPermission("api:connectInterface:export")
    @Log(title = "对接产品接口", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    public void export(ApiConnectInterfaceBo bo, HttpServletResponse response) {
        // The whole filtered list is loaded at once, with no paging, for export.
        List<ApiConnectInterfaceVo> list = apiConnectInterfaceService.queryList(bo);
        // Output is written to the servlet response, so the method returns void.
        ExcelUtil.exportExcel(list, "对接产品接口", ApiConnectInterfaceVo.class, response);
    }

    /**
     * 获取对接产品接口详细信息
     *
     * @param id 主键
     */
    @SaCheckPermission("api:connectInterface:query")
    @GetMapping("/{id}")
    public R<ApiConnectInterfaceVo> getInfo(@NotNull(message = "主键不能为空")
                                            @PathVariable Long id) {
        // The path id is checked against @NotNull via the class-level @Validated before the
        // lookup.
        return R.ok(apiConnectInterfaceService.queryById(id));
    }

    /**
     * 新增对接产品接口
     */
    @SaCheckPermission("api:connectInterface:add")
    @Log(title = "对接产品接口", businessType = BusinessType.INSERT)
    @RepeatSubmit
    @PostMapping()
    public R<ApiConnectInterfaceBo> add(@Validated(AddGroup.class) @RequestBody ApiConnectInterfaceBo bo) {
        // Sends back the Bo returned by insertByBo, so the caller receives the saved object
        // instead of a row-count result.
        return R.ok(apiConnectInterfaceService.insertByBo(bo));
    }

    /**
     * 修改对接产品接口
     */
    @SaCheckPermission("api:connectInterface:edit")
    @Log(title = "对接产品接口", businessType = BusinessType.UPDATE)
    @RepeatSubmit
    @PutMapping()
    public R<Void> edit(@Validated(EditGroup.class) @RequestBody ApiConnectInterfaceBo bo) {
        // The EditGroup validation group limits checks to update constraints; toAjax wraps the
        // service result.
        return toAjax(apiConnectInterfaceService.updateByBo(bo));
    }

    /**
     * 删除对接产品接口
     *
     * @param ids 主键串
     */
    @SaCheckPermission("api:connectInterface:remove")
    @Log(title = "对接产品接口", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public R<Void> remove(@NotEmpty(message = "主键不能为空")
                          @PathVariable Long[] ids) {
        // @NotEmpty rejects an empty id list, and List.of throws on a null element. The ids are
        // forwarded with true as the second argument.
        return toAjax(apiConnectInterfaceService.deleteWithValidByIds(List.of(ids), true));
    }
}
