/*
 * Handles create, read, update and delete of flow execution-log rows through one MyBatis-Plus
 * mapper: writes take a business object, and reads return view objects. Both list queries share
 * buildQueryWrapper, so a filter changed there changes paged and unpaged results alike. Every
 * write first converts the business object with MapstructUtils, then runs the pre-save hook, then
 * calls the mapper. A successful insert copies the generated id back onto the caller's object.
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

import org.dromara.api.flow.domain.ApiFlowExecutionLog;
import org.dromara.api.flow.domain.bo.ApiFlowExecutionLogBo;
import org.dromara.api.flow.domain.vo.ApiFlowExecutionLogVo;
import org.dromara.api.flow.mapper.ApiFlowExecutionLogMapper;
import org.dromara.api.flow.service.IApiFlowExecutionLogService;
import org.dromara.common.core.utils.MapstructUtils;
import org.dromara.common.core.utils.StringUtils;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;
import org.springframework.stereotype.Service;

/**
 * 流程执行日志服务实现
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class ApiFlowExecutionLogServiceImpl implements IApiFlowExecutionLogService {

    /**
     * The only data access in this class; every method here reads or writes through it, and it
     * arrives through the Lombok-generated constructor.
     */
    private final ApiFlowExecutionLogMapper baseMapper;

    /**
     * 查询流程执行日志
     */
    @Override
    public ApiFlowExecutionLogVo queryById(Long id) {
        // Looks up by primary key alone, without any of the filters from buildQueryWrapper.
        return baseMapper.selectVoById(id);
    }

    /**
     * 查询流程执行日志列表
     */
    @Override
    public TableDataInfo<ApiFlowExecutionLogVo> queryPageList(ApiFlowExecutionLogBo bo, PageQuery pageQuery) {
        LambdaQueryWrapper<ApiFlowExecutionLog> lqw = buildQueryWrapper(bo);
        // pageQuery.build() supplies the page bounds, and the filters and id ordering from the
        // wrapper apply before paging.
        Page<ApiFlowExecutionLogVo> result = baseMapper.selectVoPage(pageQuery.build(), lqw);
        return TableDataInfo.build(result);
    }

    /**
     * 查询流程执行日志列表
     */
    @Override
    public List<ApiFlowExecutionLogVo> queryList(ApiFlowExecutionLogBo bo) {
        LambdaQueryWrapper<ApiFlowExecutionLog> lqw = buildQueryWrapper(bo);
        // Uses the same filters as the paged query but no page bounds, so every matching row is
        // loaded in one call.
        return baseMapper.selectVoList(lqw);
    }

    private LambdaQueryWrapper<ApiFlowExecutionLog> buildQueryWrapper(ApiFlowExecutionLogBo bo) {
        Map<String, Object> params = bo.getParams();
        LambdaQueryWrapper<ApiFlowExecutionLog> lqw = Wrappers.lambdaQuery();
        // Ordering by the unique id keeps the row order fixed, so page boundaries don't shift
        // between calls while the data stays the same.
        lqw.orderByAsc(ApiFlowExecutionLog::getId);
        // Each eq or like call adds its clause only when its first argument is true, so a null or
        // blank field leaves that filter off, and the clauses that are added are ANDed together.
        // For example, instanceId 5 with nodeName "http" gives instanceId = 5 AND nodeName LIKE
        // '%http%'.
        lqw.eq(bo.getInstanceId() != null, ApiFlowExecutionLog::getInstanceId, bo.getInstanceId());
        lqw.eq(StringUtils.isNotBlank(bo.getNodeId()), ApiFlowExecutionLog::getNodeId, bo.getNodeId());
        // Node name is the only substring match here; every other field must match exactly.
        lqw.like(StringUtils.isNotBlank(bo.getNodeName()), ApiFlowExecutionLog::getNodeName, bo.getNodeName());
        lqw.eq(StringUtils.isNotBlank(bo.getNodeType()), ApiFlowExecutionLog::getNodeType, bo.getNodeType());
        lqw.eq(StringUtils.isNotBlank(bo.getExecutionStatus()), ApiFlowExecutionLog::getExecutionStatus, bo.getExecutionStatus());
        // Time and duration filters test for exact equality, not a range.
        lqw.eq(bo.getStartTime() != null, ApiFlowExecutionLog::getStartTime, bo.getStartTime());
        lqw.eq(bo.getEndTime() != null, ApiFlowExecutionLog::getEndTime, bo.getEndTime());
        lqw.eq(bo.getDuration() != null, ApiFlowExecutionLog::getDuration, bo.getDuration());
        lqw.eq(StringUtils.isNotBlank(bo.getInputData()), ApiFlowExecutionLog::getInputData, bo.getInputData());
        lqw.eq(StringUtils.isNotBlank(bo.getOutputData()), ApiFlowExecutionLog::getOutputData, bo.getOutputData());
        lqw.eq(StringUtils.isNotBlank(bo.getErrorMessage()), ApiFlowExecutionLog::getErrorMessage, bo.getErrorMessage());
        lqw.eq(bo.getRetryCount() != null, ApiFlowExecutionLog::getRetryCount, bo.getRetryCount());
        lqw.eq(StringUtils.isNotBlank(bo.getStatus()), ApiFlowExecutionLog::getStatus, bo.getStatus());
        return lqw;
    }

    /**
     * 新增流程执行日志
     */
    @Override
    public Boolean insertByBo(ApiFlowExecutionLogBo bo) {
        ApiFlowExecutionLog add = MapstructUtils.convert(bo, ApiFlowExecutionLog.class);
        validEntityBeforeSave(add);
        // insert reports the number of affected rows, so any result above zero means the row was
        // written.
        boolean flag = baseMapper.insert(add) > 0;
        if (flag) {
            // MyBatis-Plus fills the generated key into the entity during insert; copying it back
            // lets the caller read the new id from the object it passed in.
            bo.setId(add.getId());
        }
        return flag;
    }

    /**
     * 修改流程执行日志
     */
    @Override
    public Boolean updateByBo(ApiFlowExecutionLogBo bo) {
        ApiFlowExecutionLog update = MapstructUtils.convert(bo, ApiFlowExecutionLog.class);
        validEntityBeforeSave(update);
        // updateById matches on the entity's id, so an id with no stored row yields false rather
        // than an exception.
        return baseMapper.updateById(update) > 0;
    }

    /**
     * 保存前的数据校验
     */
    private void validEntityBeforeSave(ApiFlowExecutionLog entity) {
        //TODO 做一些数据校验,如唯一约束
    }

    /**
     * 校验并批量删除流程执行日志信息
     */
    @Override
    public Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid) {
        if (isValid) {
            //TODO 做一些业务上的校验,判断是否需要校验
        }
        // Returns true once at least one row is deleted, so a batch in which some ids don't exist
        // still counts as success.
        return baseMapper.deleteByIds(ids) > 0;
    }
}
