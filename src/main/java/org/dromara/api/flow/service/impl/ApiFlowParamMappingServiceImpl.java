/*
 * Persists parameter-mapping records through one MyBatis-Plus mapper, with reads returning view
 * objects. The paged and full list queries share buildQueryWrapper, so any filter change affects
 * both. Writes convert the business object with MapstructUtils, run the pre-save hook, then call
 * the mapper. On a successful insert, the generated id is set on the caller's business object.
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

import org.dromara.api.flow.domain.ApiFlowParamMapping;
import org.dromara.api.flow.domain.bo.ApiFlowParamMappingBo;
import org.dromara.api.flow.domain.vo.ApiFlowParamMappingVo;
import org.dromara.api.flow.mapper.ApiFlowParamMappingMapper;
import org.dromara.api.flow.service.IApiFlowParamMappingService;
import org.dromara.common.core.utils.MapstructUtils;
import org.dromara.common.core.utils.StringUtils;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;
import org.springframework.stereotype.Service;

/**
 * 参数映射表Service业务层处理
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class ApiFlowParamMappingServiceImpl implements IApiFlowParamMappingService {

    /**
     * Every method reads or writes through this one mapper, injected by the Lombok-generated
     * constructor.
     */
    private final ApiFlowParamMappingMapper baseMapper;

    /**
     * 查询参数映射表
     */
    @Override
    public ApiFlowParamMappingVo queryById(Long id) {
        // Plain key lookup; none of the wrapper filters are used.
        return baseMapper.selectVoById(id);
    }

    /**
     * 查询参数映射表列表
     */
    @Override
    public TableDataInfo<ApiFlowParamMappingVo> queryPageList(ApiFlowParamMappingBo bo, PageQuery pageQuery) {
        LambdaQueryWrapper<ApiFlowParamMapping> lqw = buildQueryWrapper(bo);
        // The wrapper contributes the conditions and id ordering, and pageQuery.build() supplies
        // the page window.
        Page<ApiFlowParamMappingVo> result = baseMapper.selectVoPage(pageQuery.build(), lqw);
        return TableDataInfo.build(result);
    }

    /**
     * 查询参数映射表列表
     */
    @Override
    public List<ApiFlowParamMappingVo> queryList(ApiFlowParamMappingBo bo) {
        LambdaQueryWrapper<ApiFlowParamMapping> lqw = buildQueryWrapper(bo);
        // Loads every matching mapping without paging.
        return baseMapper.selectVoList(lqw);
    }

    private LambdaQueryWrapper<ApiFlowParamMapping> buildQueryWrapper(ApiFlowParamMappingBo bo) {
        Map<String, Object> params = bo.getParams();
        LambdaQueryWrapper<ApiFlowParamMapping> lqw = Wrappers.lambdaQuery();
        // Sorting on the unique id makes the order of rows repeatable across pages.
        lqw.orderByAsc(ApiFlowParamMapping::getId);
        // All filters here are exact equality; none uses LIKE. Each one is added only when its
        // value is non-null, or non-blank for strings. For example, edgeId 7 with sourceParam
        // "userId" gives edgeId = 7 AND sourceParam = 'userId'.
        lqw.eq(bo.getEdgeId() != null, ApiFlowParamMapping::getEdgeId, bo.getEdgeId());
        lqw.eq(StringUtils.isNotBlank(bo.getSourceParam()), ApiFlowParamMapping::getSourceParam, bo.getSourceParam());
        lqw.eq(StringUtils.isNotBlank(bo.getTargetParam()), ApiFlowParamMapping::getTargetParam, bo.getTargetParam());
        lqw.eq(StringUtils.isNotBlank(bo.getParamType()), ApiFlowParamMapping::getParamType, bo.getParamType());
        // Default value is matched as an exact stored value, so it must equal what was stored, not
        // just contain it.
        lqw.eq(StringUtils.isNotBlank(bo.getDefaultValue()), ApiFlowParamMapping::getDefaultValue, bo.getDefaultValue());
        lqw.eq(StringUtils.isNotBlank(bo.getDataType()), ApiFlowParamMapping::getDataType, bo.getDataType());
        // The required flag and the sort order filter only when they are set; a null leaves both
        // states in the result.
        lqw.eq(bo.getRequired() != null, ApiFlowParamMapping::getRequired, bo.getRequired());
        lqw.eq(bo.getSortOrder() != null, ApiFlowParamMapping::getSortOrder, bo.getSortOrder());
        lqw.eq(StringUtils.isNotBlank(bo.getStatus()), ApiFlowParamMapping::getStatus, bo.getStatus());
        return lqw;
    }

    /**
     * 新增参数映射表
     */
    @Override
    public Boolean insertByBo(ApiFlowParamMappingBo bo) {
        ApiFlowParamMapping add = MapstructUtils.convert(bo, ApiFlowParamMapping.class);
        validEntityBeforeSave(add);
        // Counts as success when insert reports at least one affected row.
        boolean flag = baseMapper.insert(add) > 0;
        if (flag) {
            // Copies the key generated during insert back so the caller can read the new id from
            // the object it sent.
            bo.setId(add.getId());
        }
        return flag;
    }

    /**
     * 修改参数映射表
     */
    @Override
    public Boolean updateByBo(ApiFlowParamMappingBo bo) {
        ApiFlowParamMapping update = MapstructUtils.convert(bo, ApiFlowParamMapping.class);
        validEntityBeforeSave(update);
        // Matches the row by the entity's id; when no row has that id, the result is false.
        return baseMapper.updateById(update) > 0;
    }

    /**
     * 保存前的数据校验
     */
    private void validEntityBeforeSave(ApiFlowParamMapping entity) {
        //TODO 做一些数据校验,如唯一约束
    }

    /**
     * 校验并批量删除参数映射表信息
     */
    @Override
    public Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid) {
        if (isValid) {
            //TODO 做一些业务上的校验,判断是否需要校验
        }
        // Returns true when any listed id was removed, even if others in the batch did not exist.
        return baseMapper.deleteByIds(ids) > 0;
    }
}
