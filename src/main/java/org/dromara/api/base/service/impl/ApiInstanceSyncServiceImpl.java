/*
 * Stores and looks up instance sync records, each row pairing an instanceId with a kingdeeId,
 * through plain single-table reads, writes and deletes on one mapper. Page and list queries share
 * one filter builder, and queryByInstanceId hands callers the raw entity for a single instance.
 */
package org.dromara.api.base.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.Collection;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.dromara.api.base.domain.ApiInstanceSync;
import org.dromara.api.base.domain.bo.ApiInstanceSyncBo;
import org.dromara.api.base.domain.vo.ApiInstanceSyncVo;
import org.dromara.api.base.mapper.ApiInstanceSyncMapper;
import org.dromara.api.base.service.IApiInstanceSyncService;
import org.dromara.common.core.utils.MapstructUtils;
import org.dromara.common.core.utils.StringUtils;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;
import org.springframework.stereotype.Service;

/**
 * 实例同步Service业务层处理
 *
 */
@Slf4j
@RequiredArgsConstructor
@Service
public class ApiInstanceSyncServiceImpl implements IApiInstanceSyncService {

    private final ApiInstanceSyncMapper baseMapper;

    /**
     * 查询实例同步
     *
     * @param id 主键
     * @return 实例同步
     */
    @Override
    public ApiInstanceSyncVo queryById(Long id){
        // Returns the view object directly, with no further lookups.
        return baseMapper.selectVoById(id);
    }

    /**
     * 分页查询实例同步列表
     *
     * @param bo 查询条件
     * @param pageQuery 分页参数
     * @return 实例同步分页列表
     */
    @Override
    public TableDataInfo<ApiInstanceSyncVo> queryPageList(ApiInstanceSyncBo bo, PageQuery pageQuery) {
        LambdaQueryWrapper<ApiInstanceSync> lqw = buildQueryWrapper(bo);
        Page<ApiInstanceSyncVo> result = baseMapper.selectVoPage(pageQuery.build(), lqw);
        return TableDataInfo.build(result);
    }

    /**
     * 根据实例id查询实例同步
     *
     * @param instanceId 实例id
     * @return 实例同步
     */
    @Override
    public ApiInstanceSync queryByInstanceId(String instanceId) {
        LambdaQueryWrapper<ApiInstanceSync> lqw = Wrappers.lambdaQuery();
        lqw.eq(ApiInstanceSync::getInstanceId, instanceId);
        // selectOne expects at most one row for the instanceId; no match returns null. Unlike
        // queryById, this returns the entity rather than the view object.
        return baseMapper.selectOne(lqw);
    }

    /**
     * 查询符合条件的实例同步列表
     *
     * @param bo 查询条件
     * @return 实例同步列表
     */
    @Override
    public List<ApiInstanceSyncVo> queryList(ApiInstanceSyncBo bo) {
        LambdaQueryWrapper<ApiInstanceSync> lqw = buildQueryWrapper(bo);
        return baseMapper.selectVoList(lqw);
    }

    private LambdaQueryWrapper<ApiInstanceSync> buildQueryWrapper(ApiInstanceSyncBo bo) {
        LambdaQueryWrapper<ApiInstanceSync> lqw = Wrappers.lambdaQuery();
        // Rows come back in ascending id order. Both filters are exact matches, added only when
        // the value is not blank, so an empty bo returns every row.
        lqw.orderByAsc(ApiInstanceSync::getId);
        lqw.eq(StringUtils.isNotBlank(bo.getInstanceId()), ApiInstanceSync::getInstanceId, bo.getInstanceId());
        lqw.eq(StringUtils.isNotBlank(bo.getKingdeeId()), ApiInstanceSync::getKingdeeId, bo.getKingdeeId());
        return lqw;
    }

    /**
     * 新增实例同步
     *
     * @param bo 实例同步
     * @return 是否新增成功
     */
    @Override
    public Boolean insertByBo(ApiInstanceSyncBo bo) {
        ApiInstanceSync add = MapstructUtils.convert(bo, ApiInstanceSync.class);
        validEntityBeforeSave(add);
        boolean flag = baseMapper.insert(add) > 0;
        if (flag) {
            // Copies the generated key into bo, so the caller can read the new id after a
            // successful insert.
            bo.setId(add.getId());
        }
        return flag;
    }

    /**
     * 修改实例同步
     *
     * @param bo 实例同步
     * @return 是否修改成功
     */
    @Override
    public Boolean updateByBo(ApiInstanceSyncBo bo) {
        ApiInstanceSync update = MapstructUtils.convert(bo, ApiInstanceSync.class);
        validEntityBeforeSave(update);
        // The update goes by primary key, so the result is true only when a row with the bo's id
        // was changed.
        return baseMapper.updateById(update) > 0;
    }

    /**
     * 保存前的数据校验
     *
     * @param entity 实体类数据
     */
    private void validEntityBeforeSave(ApiInstanceSync entity){
    }

    /**
     * 校验并批量删除实例同步信息
     *
     * @param ids 待删除的主键集合
     * @param isValid 是否进行有效性校验
     * @return 是否删除成功
     */
    @Override
    public Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid) {
        if(isValid){
        }
        // isValid is unboxed, so a null flag throws; true means at least one of the ids was
        // removed.
        return baseMapper.deleteByIds(ids) > 0;
    }
}
