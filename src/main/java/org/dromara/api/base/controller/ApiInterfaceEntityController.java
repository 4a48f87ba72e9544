/*
 * Serves list, detail, add, edit, delete and export endpoints for 实体 records under /api/mdclass.
 * Each request passes a Sa-Token check for api:mdclass:<action> and then hands its bound arguments
 * to the entity service unchanged. Writes carry @Log, and add and edit also carry @RepeatSubmit.
 * Because the class is @Validated, the constraint annotations on method parameters are enforced at
 * call time.
 */
package org.dromara.api.base.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.dromara.api.base.domain.bo.ApiInterfaceEntityBo;
import org.dromara.api.base.domain.vo.ApiInterfaceEntityVo;
import org.dromara.api.base.service.IApiInterfaceEntityService;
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
 * 实体
 *
 */
@Validated
@RestController
@RequestMapping("/api/mdclass")
@RequiredArgsConstructor
public class ApiInterfaceEntityController extends BaseController {

    /**
     * This is the single collaborator behind every endpoint, supplied through the Lombok-generated
     * constructor.
     */
    private final IApiInterfaceEntityService apiInterfaceEntityService;

    /**
     * 查询实体列表
     */
    @SaCheckPermission("api:mdclass:list")
    @GetMapping("/list")
    public TableDataInfo<ApiInterfaceEntityVo> list(ApiInterfaceEntityBo bo, PageQuery pageQuery) {
        // The filter Bo and PageQuery are filled from request parameters rather than a body, so a
        // GET with query strings is enough.
        return apiInterfaceEntityService.queryPageList(bo, pageQuery);
    }

    /**
     * 导出实体列表
     */
    @SaCheckPermission("api:mdclass:export")
    @Log(title = "实体", businessType = BusinessType.EXPORT)
    @PostMapping("/export")
    public void export(ApiInterfaceEntityBo bo, HttpServletResponse response) {
        // Unlike list, this call has no paging argument, so the export holds the whole filtered
        // result at once.
        List<ApiInterfaceEntityVo> list = apiInterfaceEntityService.queryList(bo);
        // The output goes straight into the HTTP response with 实体 as the sheet title, which is why
        // the handler returns void.
        ExcelUtil.exportExcel(list, "实体", ApiInterfaceEntityVo.class, response);
    }

    /**
     * 获取实体详细信息
     *
     * @param id 主键
     */
    @SaCheckPermission("api:mdclass:query")
    @GetMapping("/{id}")
    public R<ApiInterfaceEntityVo> getInfo(@NotNull(message = "主键不能为空")
                                            @PathVariable Long id) {
        // The id comes from the last path segment, so /api/mdclass/5 looks up 5 and returns the
        // result wrapped in R.ok.
        return R.ok(apiInterfaceEntityService.queryById(id));
    }

    /**
     * 新增实体
     */
    @SaCheckPermission("api:mdclass:add")
    @Log(title = "实体", businessType = BusinessType.INSERT)
    @RepeatSubmit
    @PostMapping
    public R<Void> add(@Validated(AddGroup.class) @RequestBody ApiInterfaceEntityBo bo) {
        // The body is JSON validated against AddGroup only. Constraints tagged solely for
        // EditGroup, such as an id requirement, are not checked here.
        return toAjax(apiInterfaceEntityService.insertByBo(bo));
    }

    /**
     * 修改实体
     */
    @SaCheckPermission("api:mdclass:edit")
    @Log(title = "实体", businessType = BusinessType.UPDATE)
    @RepeatSubmit
    @PutMapping
    public R<Void> edit(@Validated(EditGroup.class) @RequestBody ApiInterfaceEntityBo bo) {
        // EditGroup validation runs before this line, so a body failing it never reaches
        // updateByBo.
        return toAjax(apiInterfaceEntityService.updateByBo(bo));
    }

    /**
     * 删除实体
     *
     * @param ids 主键串
     */
    @SaCheckPermission("api:mdclass:remove")
    @Log(title = "实体", businessType = BusinessType.DELETE)
    @DeleteMapping("/{ids}")
    public R<Void> remove(@NotEmpty(message = "主键不能为空")
                                    @PathVariable Long[] ids) {
        // A path such as /api/mdclass/1,2 becomes [1, 2] and then an immutable list. An empty
        // array fails @NotEmpty first. The second argument is always true from this endpoint.
        return toAjax(apiInterfaceEntityService.deleteWithValidByIds(List.of(ids), true));
    }
}
