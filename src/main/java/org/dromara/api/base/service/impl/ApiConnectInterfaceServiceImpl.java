/*
 * Manages interface definitions together with their parameter rows, which live in a separate table
 * keyed by interfaceId and are reached through the parameter service. Reads by id or by page
 * attach the parameters, grouped by paramType into the header, body, queryParams, auth and
 * response lists, while plain list queries return the interface rows alone. Inserts write the
 * interface first and then each parameter with the new id. Updates rewrite the interface and then
 * diff the submitted parameters against the stored ones, deleting, inserting and updating as
 * needed.
 */
package org.dromara.api.base.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.dromara.api.base.domain.ApiConnectInterface;
import org.dromara.api.base.domain.bo.ApiConnectInterfaceBo;
import org.dromara.api.base.domain.bo.ApiInterfaceParamBo;
import org.dromara.api.base.domain.vo.ApiConnectInterfaceVo;
import org.dromara.api.base.domain.vo.ApiInterfaceParamVo;
import org.dromara.api.base.mapper.ApiConnectInterfaceMapper;
import org.dromara.api.base.service.IApiConnectInterfaceService;
import org.dromara.api.base.service.IApiInterfaceParamService;
import org.dromara.common.core.utils.MapstructUtils;
import org.dromara.common.core.utils.StringUtils;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;
import org.springframework.stereotype.Service;

/**
 * 接口定义Service业务层处理
 *
 */
@Slf4j
@RequiredArgsConstructor
@Service
public class ApiConnectInterfaceServiceImpl implements IApiConnectInterfaceService {

    /**
     * Mapper for the interface table itself; parameter rows are never read or written through it.
     */
    private final ApiConnectInterfaceMapper baseMapper;
    /**
     * Owns the parameter rows; every call here passes or sets the interface id, so the rows stay
     * tied to their parent.
     */
    private final IApiInterfaceParamService apiConnectInterfaceParamService;

    /**
     * 查询接口定义
     *
     * @param id 主键
     * @return 接口定义
     */
    @Override
    public ApiConnectInterfaceVo queryById(Long id){
        ApiConnectInterfaceVo apiConnectInterfaceVo = baseMapper.selectVoById(id);
        // An unknown id returns null, as the other services do.
        if (apiConnectInterfaceVo != null) {
            this.setChildren(apiConnectInterfaceVo);
        }
        return apiConnectInterfaceVo;
    }

    /**
     * 分页查询接口定义列表
     *
     * @param bo 查询条件
     * @param pageQuery 分页参数
     * @return 接口定义分页列表
     */
    @Override
    public TableDataInfo<ApiConnectInterfaceVo> queryPageList(ApiConnectInterfaceBo bo, PageQuery pageQuery) {
        LambdaQueryWrapper<ApiConnectInterface> lqw = buildQueryWrapper(bo);
        Page<ApiConnectInterfaceVo> result = baseMapper.selectVoPage(pageQuery.build(), lqw);
        // Each record on the page costs one extra parameter query, so a page of 20 interfaces
        // makes 20 further queries.
        result.getRecords().forEach(this::setChildren);
        return TableDataInfo.build(result);
    }

    /**
     * 设置接口定义子表信息
     *
     * @param apiConnectInterfaceVo 接口定义
     */
    private void setChildren(ApiConnectInterfaceVo apiConnectInterfaceVo) {
        List<ApiInterfaceParamVo> apiInterfaceParamVos = apiConnectInterfaceParamService.queryByInterfaceId(apiConnectInterfaceVo.getId());
        // groupingBy needs a non-null paramType on every row or it throws, and a paramType other
        // than the five keys read below is dropped. Example: rows typed header, header and body
        // give a headers list of two and a body list of one, and leave queryParams, auth and
        // response null, because a missing group yields null rather than an empty list.
        Map<String, List<ApiInterfaceParamVo>> groupedParamVos = apiInterfaceParamVos.stream()
                .collect(Collectors.groupingBy(ApiInterfaceParamVo::getParamType));
        // 设置对应的参数
        apiConnectInterfaceVo.setHeaders(groupedParamVos.get("header"));
        apiConnectInterfaceVo.setBody(groupedParamVos.get("body"));
        apiConnectInterfaceVo.setQueryParams(groupedParamVos.get("queryParams"));
        apiConnectInterfaceVo.setAuth(groupedParamVos.get("auth"));
        apiConnectInterfaceVo.setResponse(groupedParamVos.get("response"));
    }

    /**
     * 查询符合条件的接口定义列表
     *
     * @param bo 查询条件
     * @return 接口定义列表
     */
    @Override
    public List<ApiConnectInterfaceVo> queryList(ApiConnectInterfaceBo bo) {
        LambdaQueryWrapper<ApiConnectInterface> lqw = buildQueryWrapper(bo);
        // Rows here come back without their parameter lists; only queryById and queryPageList fill
        // them.
        return baseMapper.selectVoList(lqw);
    }

    private LambdaQueryWrapper<ApiConnectInterface> buildQueryWrapper(ApiConnectInterfaceBo bo) {
        LambdaQueryWrapper<ApiConnectInterface> lqw = Wrappers.lambdaQuery();
        // Results are sorted by ascending id. Each condition below is added only when its flag is
        // true, so an empty bo matches every row. name matches as a substring, while description
        // must match exactly.
        lqw.orderByAsc(ApiConnectInterface::getId);
        lqw.eq(bo.getSystemId() != null, ApiConnectInterface::getSystemId, bo.getSystemId());
        lqw.like(StringUtils.isNotBlank(bo.getName()), ApiConnectInterface::getName, bo.getName());
        lqw.eq(StringUtils.isNotBlank(bo.getDescription()), ApiConnectInterface::getDescription, bo.getDescription());
        return lqw;
    }

    /**
     * 新增接口定义
     *
     * @param bo 接口定义
     * @return 新增后的接口定义
     */
    @Override
    public ApiConnectInterfaceBo insertByBo(ApiConnectInterfaceBo bo) {
        // The parameter lists are gathered in the order header, body, queryParams, auth, response,
        // and a null list adds nothing.
        List<ApiInterfaceParamBo> bodys = new ArrayList<>();
        if (bo.getHeaders() != null) bodys.addAll(bo.getHeaders());
        if (bo.getBody() != null) bodys.addAll(bo.getBody());
        if (bo.getQueryParams() != null) bodys.addAll(bo.getQueryParams());
        if (bo.getAuth() != null) bodys.addAll(bo.getAuth());
        if (bo.getResponse() != null) bodys.addAll(bo.getResponse());
        ApiConnectInterface add = MapstructUtils.convert(bo, ApiConnectInterface.class);
        validEntityBeforeSave(add);
        boolean flag = baseMapper.insert(add) > 0;
        if (flag) {
            // Copies the generated key back, so the returned bo carries the new id.
            bo.setId(add.getId());
        }
        for (ApiInterfaceParamBo body : bodys) {
            // Each parameter is bound to the interface just inserted, which needs insert to have
            // filled add's id first.
            body.setInterfaceId(add.getId());
            apiConnectInterfaceParamService.insertByBo(body);
        }
        return bo;
    }

    /**
     * 修改接口定义
     *
     * @param bo 接口定义
     * @return 是否修改成功
     */
    @Override
    public Boolean updateByBo(ApiConnectInterfaceBo bo) {
        ApiConnectInterface update = MapstructUtils.convert(bo, ApiConnectInterface.class);
        validEntityBeforeSave(update);
        // Parameters are reconciled only when the update touched a row, so an unknown id leaves
        // them as they are.
        boolean flag = baseMapper.updateById(update) > 0;
        if (flag) {
            // 处理子表参数更新
            this.handleChildParams(bo);
        }
        return flag;
    }

    /**
     * 处理子表参数更新
     *
     * @param bo 接口定义BO
     */
    private void handleChildParams(ApiConnectInterfaceBo bo) {
        Long interfaceId = bo.getId();

        // 获取新的参数列表
        List<ApiInterfaceParamBo> newParams = new ArrayList<>();
        if (bo.getHeaders() != null) newParams.addAll(bo.getHeaders());
        if (bo.getBody() != null) newParams.addAll(bo.getBody());
        if (bo.getQueryParams() != null) newParams.addAll(bo.getQueryParams());
        if (bo.getAuth() != null) newParams.addAll(bo.getAuth());
        if (bo.getResponse() != null) newParams.addAll(bo.getResponse());

        // 查询已存在的参数
        List<ApiInterfaceParamVo> existingParams = apiConnectInterfaceParamService.queryByInterfaceId(interfaceId);

        // 按操作类型分组
        List<ApiInterfaceParamBo> toInsert = new ArrayList<>();
        List<ApiInterfaceParamBo> toUpdate = new ArrayList<>();
        List<Long> toDelete = new ArrayList<>();

        // 分析需要新增或更新的参数
        for (ApiInterfaceParamBo newParam : newParams) {
            // Every submitted parameter, including those being updated, is rebound to this
            // interface.
            newParam.setInterfaceId(interfaceId);
            if (newParam.getId() == null) {
                // 新增
                toInsert.add(newParam);
            } else {
                // 已有主键的参数直接更新
                toUpdate.add(newParam);
            }
        }

        // 分析需要删除的参数
        for (ApiInterfaceParamVo existingParam : existingParams) {
            // A stored row survives only if some submitted parameter carries its id, so a group
            // sent as null deletes all stored rows of that type. Example: stored ids 1, 2 and 3,
            // with submitted params id 2 plus one without an id, give toDelete [1, 3], one entry
            // in toInsert and toUpdate [2].
            boolean found = newParams.stream()
                .anyMatch(param -> param.getId() != null && param.getId().equals(existingParam.getId()));
            if (!found) {
                toDelete.add(existingParam.getId());
            }
        }

        // 执行删除操作
        if (!toDelete.isEmpty()) {
            apiConnectInterfaceParamService.deleteWithValidByIds(toDelete, false);
        }

        // 执行新增操作
        for (ApiInterfaceParamBo param : toInsert) {
            apiConnectInterfaceParamService.insertByBo(param);
        }

        // 执行更新操作
        for (ApiInterfaceParamBo param : toUpdate) {
            apiConnectInterfaceParamService.updateByBo(param);
        }
    }

    /**
     * 保存前的数据校验
     *
     * @param entity 实体类数据
     */
    private void validEntityBeforeSave(ApiConnectInterface entity){
    }

    /**
     * 校验并批量删除接口定义信息
     *
     * @param ids 待删除的主键集合
     * @param isValid 是否进行有效性校验
     * @return 是否删除成功
     */
    @Override
    public Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid) {
        if(isValid){
        }
        // isValid is unboxed, so a null flag throws; the result is true when at least one row was
        // removed.
        return baseMapper.deleteByIds(ids) > 0;
    }
}
