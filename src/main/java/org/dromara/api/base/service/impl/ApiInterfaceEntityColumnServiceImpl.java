/*
 * Keeps the field rows that describe an interface entity, each row tied to its entity through
 * classId, with single-table reads, writes and deletes through one mapper. Page and list queries
 * share one filter builder. ApiInterfaceEntityServiceImpl loads an entity's columns by calling
 * queryList with only classId set. Its insertByBo calls insertByBo here once per column and
 * combines the returned flags.
 */
package org.dromara.api.base.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.Collection;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.dromara.api.base.domain.ApiInterfaceEntityColumn;
import org.dromara.api.base.domain.bo.ApiInterfaceEntityColumnBo;
import org.dromara.api.base.domain.vo.ApiInterfaceEntityColumnVo;
import org.dromara.api.base.mapper.ApiInterfaceEntityColumnMapper;
import org.dromara.api.base.service.IApiInterfaceEntityColumnService;
import org.dromara.common.core.utils.MapstructUtils;
import org.dromara.common.core.utils.StringUtils;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;
import org.springframework.stereotype.Service;

/**
 * 接口入参实体字段Service业务层处理
 *
 */
@Slf4j
@RequiredArgsConstructor
@Service
public class ApiInterfaceEntityColumnServiceImpl implements IApiInterfaceEntityColumnService {

    private final ApiInterfaceEntityColumnMapper baseMapper;

    /**
     * 查询接口入参实体字段
     *
     * @param id 主键
     * @return 接口入参实体字段
     */
    @Override
    public ApiInterfaceEntityColumnVo queryById(Long id){
        // Returns the view object directly; no related rows are loaded.
        return baseMapper.selectVoById(id);
    }

    /**
     * 分页查询接口入参实体字段列表
     *
     * @param bo 查询条件
     * @param pageQuery 分页参数
     * @return 接口入参实体字段分页列表
     */
    @Override
    public TableDataInfo<ApiInterfaceEntityColumnVo> queryPageList(ApiInterfaceEntityColumnBo bo, PageQuery pageQuery) {
        LambdaQueryWrapper<ApiInterfaceEntityColumn> lqw = buildQueryWrapper(bo);
        Page<ApiInterfaceEntityColumnVo> result = baseMapper.selectVoPage(pageQuery.build(), lqw);
        return TableDataInfo.build(result);
    }

    /**
     * 查询符合条件的接口入参实体字段列表
     *
     * @param bo 查询条件
     * @return 接口入参实体字段列表
     */
    @Override
    public List<ApiInterfaceEntityColumnVo> queryList(ApiInterfaceEntityColumnBo bo) {
        LambdaQueryWrapper<ApiInterfaceEntityColumn> lqw = buildQueryWrapper(bo);
        return baseMapper.selectVoList(lqw);
    }

    private LambdaQueryWrapper<ApiInterfaceEntityColumn> buildQueryWrapper(ApiInterfaceEntityColumnBo bo) {
        LambdaQueryWrapper<ApiInterfaceEntityColumn> lqw = Wrappers.lambdaQuery();
        // Rows come back in ascending id order, and only filled fields filter. classId, fieldCode,
        // description, length and columnType must match exactly, while fieldName and dbName match
        // as substrings. Example: classId 5 with fieldName "code" selects the rows of class 5
        // whose fieldName contains "code".
        lqw.orderByAsc(ApiInterfaceEntityColumn::getId);
        lqw.eq(bo.getClassId() != null, ApiInterfaceEntityColumn::getClassId, bo.getClassId());
        lqw.eq(StringUtils.isNotBlank(bo.getFieldCode()), ApiInterfaceEntityColumn::getFieldCode, bo.getFieldCode());
        lqw.like(StringUtils.isNotBlank(bo.getFieldName()), ApiInterfaceEntityColumn::getFieldName, bo.getFieldName());
        lqw.like(StringUtils.isNotBlank(bo.getDbName()), ApiInterfaceEntityColumn::getDbName, bo.getDbName());
        lqw.eq(StringUtils.isNotBlank(bo.getDescription()), ApiInterfaceEntityColumn::getDescription, bo.getDescription());
        lqw.eq(bo.getLength() != null, ApiInterfaceEntityColumn::getLength, bo.getLength());
        lqw.eq(StringUtils.isNotBlank(bo.getColumnType()), ApiInterfaceEntityColumn::getColumnType, bo.getColumnType());
        return lqw;
    }

    /**
     * 新增接口入参实体字段
     *
     * @param bo 接口入参实体字段
     * @return 是否新增成功
     */
    @Override
    public Boolean insertByBo(ApiInterfaceEntityColumnBo bo) {
        ApiInterfaceEntityColumn add = MapstructUtils.convert(bo, ApiInterfaceEntityColumn.class);
        validEntityBeforeSave(add);
        boolean flag = baseMapper.insert(add) > 0;
        if (flag) {
            // The generated id is written back to bo, and ApiInterfaceEntityServiceImpl ANDs the
            // returned flag into its own result, so one false here makes the whole entity insert
            // report false.
            bo.setId(add.getId());
        }
        return flag;
    }

    /**
     * 修改接口入参实体字段
     *
     * @param bo 接口入参实体字段
     * @return 是否修改成功
     */
    @Override
    public Boolean updateByBo(ApiInterfaceEntityColumnBo bo) {
        ApiInterfaceEntityColumn update = MapstructUtils.convert(bo, ApiInterfaceEntityColumn.class);
        validEntityBeforeSave(update);
        // The update goes by primary key, so the result is true only when a row with the bo's id
        // changed.
        return baseMapper.updateById(update) > 0;
    }

    /**
     * 保存前的数据校验
     *
     * @param entity 实体类数据
     */
    private void validEntityBeforeSave(ApiInterfaceEntityColumn entity){
    }

    /**
     * 校验并批量删除接口入参实体字段信息
     *
     * @param ids 待删除的主键集合
     * @param isValid 是否进行有效性校验
     * @return 是否删除成功
     */
    @Override
    public Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid) {
        if(isValid){
        }
        // isValid is unboxed, so a null flag throws; true means at least one row was removed.
        return baseMapper.deleteByIds(ids) > 0;
    }
}
