/*
 * Provides persistence for flow nodes over one MyBatis-Plus mapper. Paged and unpaged list queries
 * build their conditions through the same buildQueryWrapper, so they always filter identically.
 * Insert and update turn the business object into an entity with MapstructUtils and call the
 * pre-save hook before the mapper. Insert then writes the new key back into the business object it
 * was given.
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

import org.dromara.api.flow.domain.ApiFlowNode;
import org.dromara.api.flow.domain.bo.ApiFlowNodeBo;
import org.dromara.api.flow.domain.vo.ApiFlowNodeVo;
import org.dromara.api.flow.mapper.ApiFlowNodeMapper;
import org.dromara.api.flow.service.IApiFlowNodeService;
import org.dromara.common.core.utils.MapstructUtils;
import org.dromara.common.core.utils.StringUtils;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;
import org.springframework.stereotype.Service;

/**
 * 流程节点Service业务层处理
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class ApiFlowNodeServiceImpl implements IApiFlowNodeService {

    /**
     * The single mapper behind all reads and writes here, provided by the Lombok-generated
     * constructor.
     */
    private final ApiFlowNodeMapper baseMapper;

    /**
     * 查询流程节点
     */
    @Override
    public ApiFlowNodeVo queryById(Long id) {
        // Primary-key lookup only; the list filters are not involved.
        return baseMapper.selectVoById(id);
    }

    /**
     * 查询流程节点列表
     */
    @Override
    public TableDataInfo<ApiFlowNodeVo> queryPageList(ApiFlowNodeBo bo, PageQuery pageQuery) {
        LambdaQueryWrapper<ApiFlowNode> lqw = buildQueryWrapper(bo);
        // Filters and id ordering come from the wrapper, and page size and number come from
        // pageQuery.build().
        Page<ApiFlowNodeVo> result = baseMapper.selectVoPage(pageQuery.build(), lqw);
        return TableDataInfo.build(result);
    }

    /**
     * 查询流程节点列表
     */
    @Override
    public List<ApiFlowNodeVo> queryList(ApiFlowNodeBo bo) {
        LambdaQueryWrapper<ApiFlowNode> lqw = buildQueryWrapper(bo);
        // Returns all matching nodes at once, with no paging.
        return baseMapper.selectVoList(lqw);
    }

    private LambdaQueryWrapper<ApiFlowNode> buildQueryWrapper(ApiFlowNodeBo bo) {
        Map<String, Object> params = bo.getParams();
        LambdaQueryWrapper<ApiFlowNode> lqw = Wrappers.lambdaQuery();
        // Ascending order on the unique id gives a repeatable sequence for paging.
        lqw.orderByAsc(ApiFlowNode::getId);
        // Every filter is conditional: id and number fields apply when non-null, string fields
        // when non-blank, and all added clauses are ANDed. For instance, apiFlowId 2 with nodeType
        // "start" gives apiFlowId = 2 AND nodeType = 'start'.
        lqw.eq(bo.getApiFlowId() != null, ApiFlowNode::getApiFlowId, bo.getApiFlowId());
        lqw.eq(StringUtils.isNotBlank(bo.getNodeId()), ApiFlowNode::getNodeId, bo.getNodeId());
        lqw.eq(StringUtils.isNotBlank(bo.getNodeType()), ApiFlowNode::getNodeType, bo.getNodeType());
        // Only the node name is a LIKE match, wrapped on both sides; a name of "pay" also finds
        // "prepay step".
        lqw.like(StringUtils.isNotBlank(bo.getNodeName()), ApiFlowNode::getNodeName, bo.getNodeName());
        // Position coordinates must equal the stored values exactly, so a filter on x alone
        // returns nodes with that x at any y.
        lqw.eq(bo.getPositionX() != null, ApiFlowNode::getPositionX, bo.getPositionX());
        lqw.eq(bo.getPositionY() != null, ApiFlowNode::getPositionY, bo.getPositionY());
        lqw.eq(bo.getInterfaceId() != null, ApiFlowNode::getInterfaceId, bo.getInterfaceId());
        lqw.eq(StringUtils.isNotBlank(bo.getConditionExpression()), ApiFlowNode::getConditionExpression, bo.getConditionExpression());
        lqw.eq(StringUtils.isNotBlank(bo.getNodeConfig()), ApiFlowNode::getNodeConfig, bo.getNodeConfig());
        lqw.eq(bo.getSortOrder() != null, ApiFlowNode::getSortOrder, bo.getSortOrder());
        lqw.eq(StringUtils.isNotBlank(bo.getStatus()), ApiFlowNode::getStatus, bo.getStatus());
        return lqw;
    }

    /**
     * 新增流程节点
     */
    @Override
    public Boolean insertByBo(ApiFlowNodeBo bo) {
        ApiFlowNode add = MapstructUtils.convert(bo, ApiFlowNode.class);
        validEntityBeforeSave(add);
        // A positive affected-row count means the node was stored.
        boolean flag = baseMapper.insert(add) > 0;
        if (flag) {
            // Passes the key generated on insert back to the caller through the same business
            // object.
            bo.setId(add.getId());
        }
        return flag;
    }

    /**
     * 修改流程节点
     */
    @Override
    public Boolean updateByBo(ApiFlowNodeBo bo) {
        ApiFlowNode update = MapstructUtils.convert(bo, ApiFlowNode.class);
        validEntityBeforeSave(update);
        // The update targets the row with the entity's id; no row with that id gives zero affected
        // rows and false.
        return baseMapper.updateById(update) > 0;
    }

    /**
     * 保存前的数据校验
     */
    private void validEntityBeforeSave(ApiFlowNode entity) {
        //TODO 做一些数据校验,如唯一约束
    }

    /**
     * 校验并批量删除流程节点信息
     */
    @Override
    public Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid) {
        if (isValid) {
            //TODO 做一些业务上的校验,判断是否需要校验
        }
        // True as soon as one listed id is deleted; ids that don't exist do not cause a failure.
        return baseMapper.deleteByIds(ids) > 0;
    }
}
