/*
 * Reads and writes interface call logs through ApiInterfaceLogMapper. insertLog records a call
 * from plain values, while the bo-based methods convert an ApiInterfaceLogBo to the entity first.
 * The paged and unpaged queries share one condition builder, so they filter and order the same
 * way.
 */
package org.dromara.api.base.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.Collection;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.dromara.api.base.domain.ApiInterfaceLog;
import org.dromara.api.base.domain.bo.ApiInterfaceLogBo;
import org.dromara.api.base.domain.vo.ApiInterfaceLogVo;
import org.dromara.api.base.mapper.ApiInterfaceLogMapper;
import org.dromara.api.base.service.IApiInterfaceLogService;
import org.dromara.common.core.utils.MapstructUtils;
import org.dromara.common.core.utils.StringUtils;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;
import org.springframework.stereotype.Service;

/**
 * 接口日志表Service业务层处理
 *
 */
@RequiredArgsConstructor
@Service
public class ApiInterfaceLogServiceImpl implements IApiInterfaceLogService {

    private final ApiInterfaceLogMapper baseMapper;

    /**
     * 插入日志
     *
     * @param name      接口名称
     * @param inputLog  入参
     * @param outputLog 出参
     * @param success   是否成功（1成功 0失败）
     * @return 新日志的主键
     */
    @Override
    public Long insertLog(String name, String inputLog, String outputLog, Integer success) {
        ApiInterfaceLog add = new ApiInterfaceLog();
        add.setName(name);
        add.setInputLog(inputLog);
        add.setOutputLog(outputLog);
        add.setSuccess(success);
        baseMapper.insert(add);
        // The insert fills the new key into the entity, so reading it here returns the id of the
        // row just written.
        return add.getId();
    }

    /**
     * 查询接口日志表
     *
     * @param id 主键
     * @return 接口日志表
     */
    @Override
    public ApiInterfaceLogVo queryById(Long id){
        // Returns null when no row has this id.
        return baseMapper.selectVoById(id);
    }

    /**
     * 分页查询接口日志表列表
     *
     * @param bo        查询条件
     * @param pageQuery 分页参数
     * @return 接口日志表分页列表
     */
    @Override
    public TableDataInfo<ApiInterfaceLogVo> queryPageList(ApiInterfaceLogBo bo, PageQuery pageQuery) {
        LambdaQueryWrapper<ApiInterfaceLog> lqw = buildQueryWrapper(bo);
        // The page object from pageQuery.build() is filled with one page of rows plus the total
        // count, then wrapped for the response.
        Page<ApiInterfaceLogVo> result = baseMapper.selectVoPage(pageQuery.build(), lqw);
        return TableDataInfo.build(result);
    }

    /**
     * 查询符合条件的接口日志表列表
     *
     * @param bo 查询条件
     * @return 接口日志表列表
     */
    @Override
    public List<ApiInterfaceLogVo> queryList(ApiInterfaceLogBo bo) {
        LambdaQueryWrapper<ApiInterfaceLog> lqw = buildQueryWrapper(bo);
        return baseMapper.selectVoList(lqw);
    }

    /**
     * Results are ordered by id ascending; name is a substring match only when not blank, and
     * success is an exact match only when not null, so an empty bo lists every log. Example: name
     * "pay" with success 1 selects successful logs whose name contains pay. bo itself must not be
     * null.
     */
    private LambdaQueryWrapper<ApiInterfaceLog> buildQueryWrapper(ApiInterfaceLogBo bo) {
        LambdaQueryWrapper<ApiInterfaceLog> lqw = Wrappers.lambdaQuery();
        lqw.orderByAsc(ApiInterfaceLog::getId);
        lqw.like(StringUtils.isNotBlank(bo.getName()), ApiInterfaceLog::getName, bo.getName());
        lqw.eq(bo.getSuccess() != null, ApiInterfaceLog::getSuccess, bo.getSuccess());
        return lqw;
    }

    /**
     * 新增接口日志表
     *
     * @param bo 接口日志表
     * @return 是否新增成功
     */
    @Override
    public Boolean insertByBo(ApiInterfaceLogBo bo) {
        ApiInterfaceLog add = MapstructUtils.convert(bo, ApiInterfaceLog.class);
        boolean flag = baseMapper.insert(add) > 0;
        // The new id is copied back into bo only when a row was inserted, so callers can read it
        // from the object they passed.
        if (flag) {
            bo.setId(add.getId());
        }
        return flag;
    }

    /**
     * 修改接口日志表
     *
     * @param bo 接口日志表
     * @return 是否修改成功
     */
    @Override
    public Boolean updateByBo(ApiInterfaceLogBo bo) {
        ApiInterfaceLog update = MapstructUtils.convert(bo, ApiInterfaceLog.class);
        // The row is matched by the bo's id; if no row has that id the result is false.
        return baseMapper.updateById(update) > 0;
    }

    /**
     * 校验并批量删除接口日志表信息
     *
     * @param ids     待删除的主键集合
     * @param isValid 是否进行有效性校验
     * @return 是否删除成功
     */
    @Override
    public Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid) {
        // True when at least one row is removed: for ids 1 and 2 where only 1 exists, the result
        // is still true.
        return baseMapper.deleteByIds(ids) > 0;
    }
}
