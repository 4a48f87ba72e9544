/*
 * REST endpoints manage callback interface records: a paged list, Excel export, lookup by id, add,
 * edit and batch delete, plus building a body JSON for a system and process code. Each endpoint
 * first passes a Sa-Token permission check under api:CallbackInterface. It then delegates to
 * IApiCallbackInterfaceService and wraps the result in R or TableDataInfo. The package matches the
 * ApiControllerAspect pointcut, so the public endpoints here run inside that tenant and config
 * advice.
 */
package org.dromara.api.base.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.dromara.api.base.domain.bo.ApiCallbackInterfaceBo;
import org.dromara.api.base.domain.vo.ApiCallbackInterfaceVo;
import org.dromara.api.base.service.IApiCallbackInterfaceService;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 对接产品回调地址
 */
@Validated
@RequiredArgsConstructor
@RestController
@RequestMapping("/api/callbackInterface")
public class ApiCallbackInterfaceController extends BaseController {

    /**
     * All data access goes through this service; the controller keeps no state of its own.
     */
    private final IApiCallbackInterfaceService apiCallbackInterfaceService;

    /**
     * 查询对接产品回调地址列表
     */
    @SaCheckPermission("api:CallbackInterface:list")
    @GetMapping("/list")
    public TableDataInfo<ApiCallbackInterfaceVo> list(ApiCallbackInterfaceBo bo, PageQuery pageQuery) {
        // bo and pageQuery are bound from query parameters, not the body, and the service's page
        // is returned unchanged.
        return apiCallbackInterfaceService.queryPageList(bo, pageQuery);
    }

    /**
     * 导出对接产品回调地址列表
     */
    @SaCheckPermission("api:CallbackInterface:export")
    @Log(title = "对接产品接口", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    public void export(ApiCallbackInterfaceBo bo, HttpServletResponse response) {
        // Exports every row matching bo without paging, so a broad filter exports the whole
        // matching set.
        List<ApiCallbackInterfaceVo> list = apiCallbackInterfaceService.queryList(bo);
        // Writes the workbook straight into the response, which is why the method returns nothing.
        ExcelUtil.exportExcel(list, "对接产品接口", ApiCallbackInterfaceVo.class, response);
    }

    /**
     * 获取对接产品回调地址详细信息
     *
     * @param id 主键
     */
    @SaCheckPermission("api:CallbackInterface:query")
    @GetMapping("/{id}")
    public R<ApiCallbackInterfaceVo> getInfo(@NotNull(message = "主键不能为空")
                                             @PathVariable Long id) {
        // The class-level @Validated is what turns the @NotNull on the path variable into a method
        // validation check.
        return R.ok(apiCallbackInterfaceService.queryById(id));
    }

    /**
     * 新增对接产品回调地址
     */
    @SaCheckPermission("api:CallbackInterface:add")
    @Log(title = "对接产品接口", businessType = BusinessType.INSERT)
    @RepeatSubmit
    @PostMapping()
    public R<ApiCallbackInterfaceBo> add(@Validated(AddGroup.class) @RequestBody ApiCallbackInterfaceBo bo) {
        // Unlike edit, this returns the Bo that insertByBo gives back as data, not a success flag.
        return R.ok(apiCallbackInterfaceService.insertByBo(bo));
    }

    /**
     * 修改对接产品回调地址
     */
    @SaCheckPermission("api:CallbackInterface:edit")
    @Log(title = "对接产品接口", businessType = BusinessType.UPDATE)
    @RepeatSubmit
    @PutMapping()
    public R<Void> edit(@Validated(EditGroup.class) @RequestBody ApiCallbackInterfaceBo bo) {
        // EditGroup applies only the Bo constraints marked for updates; the service result is
        // passed to toAjax.
        return toAjax(apiCallbackInterfaceService.updateByBo(bo));
    }

    /**
     * 删除对接产品回调地址
     *
     * @param ids 主键串
     */
    @SaCheckPermission("api:CallbackInterface:remove")
    @Log(title = "对接产品接口", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public R<Void> remove(@NotEmpty(message = "主键不能为空")
                          @PathVariable Long[] ids) {
        // @NotEmpty rejects an empty id array. List.of makes an unmodifiable list and throws on a
        // null element. The true flag is passed to the service unchanged.
        return toAjax(apiCallbackInterfaceService.deleteWithValidByIds(List.of(ids), true));
    }

    /**
     * 获取body
     *
     * @param systemId    对接系统id
     * @param processCode 流程编码
     */
    @SaCheckPermission("api:CallbackInterface:getBodyJson")
    @GetMapping("/getBodyJson")
    public R<String> getBodyJson(@RequestParam("systemId") String systemId, @RequestParam("processCode") String processCode) {
        // Both request parameters are required, so Spring rejects a call missing either one before
        // this runs. The first argument of R.ok sets the message to success, and the JSON string
        // goes in as data.
        return R.ok("success", apiCallbackInterfaceService.getBodyJson(systemId, processCode));
    }
}
