/*
 * Manages flow-instance records through one MyBatis-Plus mapper, with a paged and a full list
 * query that share a single filter builder. Reads return view objects. Writes convert the incoming
 * business object to the entity with MapstructUtils and pass it through the pre-save hook before
 * the mapper runs. After a successful insert, the generated key is set on the caller's business
 * object.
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

import org.dromara.api.flow.domain.ApiFlowInstance;
import org.dromara.api.flow.domain.bo.ApiFlowInstanceBo;
import org.dromara.api.flow.domain.vo.ApiFlowInstanceVo;
import org.dromara.api.flow.mapper.ApiFlowInstanceMapper;
import org.dromara.api.flow.service.IApiFlowInstanceService;
import org.dromara.common.core.utils.MapstructUtils;
import org.dromara.common.core.utils.StringUtils;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;
import org.springframework.stereotype.Service;

/**
 * 流程实例Service业务层处理
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class ApiFlowInstanceServiceImpl implements IApiFlowInstanceService {

    /**
     * Every query and write in this service goes through this mapper, which is injected by the
     * Lombok-generated constructor.
     */
    private final ApiFlowInstanceMapper baseMapper;

    /**
     * 查询流程实例
     */
    @Override
    public ApiFlowInstanceVo queryById(Long id) {
        // Fetches a single instance by key; none of the list filters apply here.
        return baseMapper.selectVoById(id);
    }

    /**
     * 查询流程实例列表
     */
    @Override
    public TableDataInfo<ApiFlowInstanceVo> queryPageList(ApiFlowInstanceBo bo, PageQuery pageQuery) {
        LambdaQueryWrapper<ApiFlowInstance> lqw = buildQueryWrapper(bo);
        // Page bounds come from pageQuery.build(), while the wrapper supplies the filters and the
        // ascending id order applied across the whole result.
        Page<ApiFlowInstanceVo> result = baseMapper.selectVoPage(pageQuery.build(), lqw);
        return TableDataInfo.build(result);
    }

    /**
     * 查询流程实例列表
     */
    @Override
    public List<ApiFlowInstanceVo> queryList(ApiFlowInstanceBo bo) {
        LambdaQueryWrapper<ApiFlowInstance> lqw = buildQueryWrapper(bo);
        // Same filters with no page limit, so the whole matching set is returned.
        return baseMapper.selectVoList(lqw);
    }

    private LambdaQueryWrapper<ApiFlowInstance> buildQueryWrapper(ApiFlowInstanceBo bo) {
        Map<String, Object> params = bo.getParams();
        LambdaQueryWrapper<ApiFlowInstance> lqw = Wrappers.lambdaQuery();
        // Sorting on the unique id keeps row order fixed, which keeps page contents stable.
        lqw.orderByAsc(ApiFlowInstance::getId);
        // A clause is added only when its guard is true: a non-null value for ids, times and
        // duration, and a non-blank value for strings. For example, apiFlowId 3 and instanceName
        // "order" give apiFlowId = 3 AND instanceName LIKE '%order%'; with neither set, only the
        // ordering remains.
        lqw.eq(bo.getApiFlowId() != null, ApiFlowInstance::getApiFlowId, bo.getApiFlowId());
        // Instance name matches as a substring, while the remaining string fields compare for
        // equality.
        lqw.like(StringUtils.isNotBlank(bo.getInstanceName()), ApiFlowInstance::getInstanceName, bo.getInstanceName());
        lqw.eq(StringUtils.isNotBlank(bo.getInstanceStatus()), ApiFlowInstance::getInstanceStatus, bo.getInstanceStatus());
        // Start time, end time and duration must equal the stored values exactly; no ranges are
        // built.
        lqw.eq(bo.getStartTime() != null, ApiFlowInstance::getStartTime, bo.getStartTime());
        lqw.eq(bo.getEndTime() != null, ApiFlowInstance::getEndTime, bo.getEndTime());
        lqw.eq(bo.getDuration() != null, ApiFlowInstance::getDuration, bo.getDuration());
        lqw.eq(StringUtils.isNotBlank(bo.getTriggerType()), ApiFlowInstance::getTriggerType, bo.getTriggerType());
        lqw.eq(StringUtils.isNotBlank(bo.getInputParams()), ApiFlowInstance::getInputParams, bo.getInputParams());
        lqw.eq(StringUtils.isNotBlank(bo.getOutputResult()), ApiFlowInstance::getOutputResult, bo.getOutputResult());
        lqw.eq(StringUtils.isNotBlank(bo.getErrorMessage()), ApiFlowInstance::getErrorMessage, bo.getErrorMessage());
        lqw.eq(StringUtils.isNotBlank(bo.getCurrentNode()), ApiFlowInstance::getCurrentNode, bo.getCurrentNode());
        lqw.eq(StringUtils.isNotBlank(bo.getStatus()), ApiFlowInstance::getStatus, bo.getStatus());
        return lqw;
    }

    /**
     * 新增流程实例
     */
    @Override
    public Boolean insertByBo(ApiFlowInstanceBo bo) {
        ApiFlowInstance add = MapstructUtils.convert(bo, ApiFlowInstance.class);
        validEntityBeforeSave(add);
        // Any affected-row count above zero counts as success.
        boolean flag = baseMapper.insert(add) > 0;
        if (flag) {
            // The key generated during insert is copied back so the caller can read the new id
            // from its own object.
            bo.setId(add.getId());
        }
        return flag;
    }

    /**
     * 修改流程实例
     */
    @Override
    public Boolean updateByBo(ApiFlowInstanceBo bo) {
        ApiFlowInstance update = MapstructUtils.convert(bo, ApiFlowInstance.class);
        validEntityBeforeSave(update);
        // Rows are matched by the entity's id; when no row has that id, the count is zero and the
        // result is false.
        return baseMapper.updateById(update) > 0;
    }

    /**
     * 保存前的数据校验
     */
    private void validEntityBeforeSave(ApiFlowInstance entity) {
        //TODO 做一些数据校验,如唯一约束
    }

    /**
     * 校验并批量删除流程实例信息
     */
    @Override
    public Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid) {
        if (isValid) {
            //TODO 做一些业务上的校验,判断是否需要校验
        }
        // Reports true when at least one listed id was removed, even if others did not exist.
        return baseMapper.deleteByIds(ids) > 0;
    }
}
