/*
 * Serves create, read, update and delete for the edges of a flow through ApiFlowEdgeMapper. Both
 * reads share one filter built from the business object and return view objects, either as a page
 * or as a full list. Inserts and updates convert the business object to the entity, run the
 * pre-save hook, then write it. A write counts as successful when at least one row changes. After
 * an insert, the new key is written back onto the caller's business object.
 */
package org.dromara.api.flow.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.dromara.api.flow.domain.ApiFlowEdge;
import org.dromara.api.flow.domain.bo.ApiFlowEdgeBo;
import org.dromara.api.flow.domain.vo.ApiFlowEdgeVo;
import org.dromara.api.flow.mapper.ApiFlowEdgeMapper;
import org.dromara.api.flow.service.IApiFlowEdgeService;
import org.dromara.common.core.utils.MapstructUtils;
import org.dromara.common.core.utils.StringUtils;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;
import org.springframework.stereotype.Service;

/**
 * 接口流程边关系Service业务层处理
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class ApiFlowEdgeServiceImpl implements IApiFlowEdgeService {

    /**
     * Final, so Lombok's RequiredArgsConstructor injects it; it is the only data access this
     * service uses.
     */
    private final ApiFlowEdgeMapper baseMapper;

    /**
     * 查询接口流程边关系
     *
     * @param id 主键
     * @return 接口流程边关系
     */
    @Override
    public ApiFlowEdgeVo queryById(Long id){
        // Delegates straight to the mapper with no extra conditions.
        return baseMapper.selectVoById(id);
    }

    /**
     * 分页查询接口流程边关系列表
     *
     * @param bo        查询条件
     * @param pageQuery 分页参数
     * @return 接口流程边关系分页列表
     */
    @Override
    public TableDataInfo<ApiFlowEdgeVo> queryPageList(ApiFlowEdgeBo bo, PageQuery pageQuery) {
        // The same builder as queryList, so a page is a slice of exactly what the unpaged list
        // would return.
        LambdaQueryWrapper<ApiFlowEdge> lqw = buildQueryWrapper(bo);
        // pageQuery.build() supplies the page to fetch, and TableDataInfo.build wraps the result
        // page.
        Page<ApiFlowEdgeVo> result = baseMapper.selectVoPage(pageQuery.build(), lqw);
        return TableDataInfo.build(result);
    }

    /**
     * 查询接口流程边关系列表
     *
     * @param bo 查询条件
     * @return 接口流程边关系列表
     */
    @Override
    public List<ApiFlowEdgeVo> queryList(ApiFlowEdgeBo bo) {
        LambdaQueryWrapper<ApiFlowEdge> lqw = buildQueryWrapper(bo);
        return baseMapper.selectVoList(lqw);
    }

    /**
     * Each filter applies only when its guard holds, so null or blank values are ignored. For
     * example, a bo with apiFlowId 7 and sourceNode "a" returns edges where both match, ordered by
     * id. bo must be non-null.
     */
    private LambdaQueryWrapper<ApiFlowEdge> buildQueryWrapper(ApiFlowEdgeBo bo) {
        Map<String, Object> params = bo.getParams();
        LambdaQueryWrapper<ApiFlowEdge> lqw = Wrappers.lambdaQuery();
        // Ascending id order keeps row order the same between page requests.
        lqw.orderByAsc(ApiFlowEdge::getId);
        // apiFlowId narrows the result to the edges of a single flow.
        lqw.eq(bo.getApiFlowId() != null, ApiFlowEdge::getApiFlowId, bo.getApiFlowId());
        // Every string filter here is exact equality; there is no substring matching as there is
        // for definition names.
        lqw.eq(StringUtils.isNotBlank(bo.getEdgeId()), ApiFlowEdge::getEdgeId, bo.getEdgeId());
        lqw.eq(StringUtils.isNotBlank(bo.getSourceNode()), ApiFlowEdge::getSourceNode, bo.getSourceNode());
        lqw.eq(StringUtils.isNotBlank(bo.getTargetNode()), ApiFlowEdge::getTargetNode, bo.getTargetNode());
        lqw.eq(StringUtils.isNotBlank(bo.getEdgeLabel()), ApiFlowEdge::getEdgeLabel, bo.getEdgeLabel());
        // conditionExpression, paramMapping and edgeConfig also compare as whole values, so a
        // filter on them must match the stored text exactly.
        lqw.eq(StringUtils.isNotBlank(bo.getConditionExpression()), ApiFlowEdge::getConditionExpression, bo.getConditionExpression());
        lqw.eq(StringUtils.isNotBlank(bo.getParamMapping()), ApiFlowEdge::getParamMapping, bo.getParamMapping());
        lqw.eq(StringUtils.isNotBlank(bo.getEdgeConfig()), ApiFlowEdge::getEdgeConfig, bo.getEdgeConfig());
        // sortOrder is tested against null only, so any non-null value filters.
        lqw.eq(bo.getSortOrder() != null, ApiFlowEdge::getSortOrder, bo.getSortOrder());
        lqw.eq(StringUtils.isNotBlank(bo.getStatus()), ApiFlowEdge::getStatus, bo.getStatus());
        return lqw;
    }

    /**
     * 新增接口流程边关系
     *
     * @param bo 接口流程边关系
     * @return 是否新增成功
     */
    @Override
    public Boolean insertByBo(ApiFlowEdgeBo bo) {
        // Conversion, then the hook, then the insert; the hook sees the entity before it is
        // written.
        ApiFlowEdge add = MapstructUtils.convert(bo, ApiFlowEdge.class);
        validEntityBeforeSave(add);
        boolean flag = baseMapper.insert(add) > 0;
        if (flag) {
            // The generated key is copied back only after a successful insert, so bo.getId()
            // reflects the new row.
            bo.setId(add.getId());
        }
        return flag;
    }

    /**
     * 修改接口流程边关系
     *
     * @param bo 接口流程边关系
     * @return 是否修改成功
     */
    @Override
    public Boolean updateByBo(ApiFlowEdgeBo bo) {
        ApiFlowEdge update = MapstructUtils.convert(bo, ApiFlowEdge.class);
        validEntityBeforeSave(update);
        // Matches on the id carried in bo; false when no row has that id.
        return baseMapper.updateById(update) > 0;
    }

    /**
     * 保存前的数据校验
     *
     * @param entity 实体类数据
     */
    private void validEntityBeforeSave(ApiFlowEdge entity){
        // 暂无保存前校验
    }

    /**
     * 校验并批量删除接口流程边关系信息
     *
     * @param ids     待删除的主键集合
     * @param isValid 是否进行有效性校验
     * @return 是否删除成功
     */
    @Override
    public Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid) {
        // isValid is unboxed here, so callers must pass a non-null value.
        if (isValid) {
            // 暂无删除前校验
        }
        // One call removes all keys. The result is true if any row was deleted, so a partial
        // delete also reports success.
        return baseMapper.deleteByIds(ids) > 0;
    }
}
