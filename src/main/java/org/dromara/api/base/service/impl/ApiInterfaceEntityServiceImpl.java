package org.dromara.api.base.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.Collection;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.dromara.api.base.domain.ApiInterfaceEntity;
import org.dromara.api.base.domain.bo.ApiInterfaceEntityBo;
import org.dromara.api.base.domain.bo.ApiInterfaceEntityColumnBo;
import org.dromara.api.base.domain.vo.ApiInterfaceEntityColumnVo;
import org.dromara.api.base.domain.vo.ApiInterfaceEntityVo;
import org.dromara.api.base.mapper.ApiInterfaceEntityMapper;
import org.dromara.api.base.service.IApiInterfaceEntityColumnService;
import org.dromara.api.base.service.IApiInterfaceEntityService;
import org.dromara.common.core.utils.MapstructUtils;
import org.dromara.common.core.utils.StringUtils;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 接口入参实体Service业务层处理
 *
 */
@Slf4j
@RequiredArgsConstructor
@Service
public class ApiInterfaceEntityServiceImpl implements IApiInterfaceEntityService {

    /**
     * Column service used to load and insert the child column rows of an entity.
     */
    private final IApiInterfaceEntityColumnService apiInterfaceEntityColumnService;
    private final ApiInterfaceEntityMapper baseMapper;

    /**
     * 查询接口入参实体
     *
     * @param id 主键
     * @return 接口入参实体
     */
    @Override
    public ApiInterfaceEntityVo queryById(Long id){
        // 查询对象基础信息
        ApiInterfaceEntityVo apiInterfaceEntityVo = baseMapper.selectVoById(id);
        // An unknown id returns null, as the other services do.
        if (apiInterfaceEntityVo == null) {
            return null;
        }
        // 查询子表信息
        ApiInterfaceEntityColumnBo columnBo = new ApiInterfaceEntityColumnBo();
        // Only classId is set on the filter, so the columns are exactly those whose classId equals
        // this entity id, ordered by column id.
        columnBo.setClassId(id);
        List<ApiInterfaceEntityColumnVo> apiInterfaceEntityColumnVos = apiInterfaceEntityColumnService.queryList(columnBo);
        // An entity with no columns gets an empty list here, not null.
        apiInterfaceEntityVo.setColumns(apiInterfaceEntityColumnVos);
        return apiInterfaceEntityVo;
    }

    /**
     * 分页查询接口入参实体列表
     *
     * @param bo 查询条件
     * @param pageQuery 分页参数
     * @return 接口入参实体分页列表
     */
    @Override
    public TableDataInfo<ApiInterfaceEntityVo> queryPageList(ApiInterfaceEntityBo bo, PageQuery pageQuery) {
        LambdaQueryWrapper<ApiInterfaceEntity> lqw = buildQueryWrapper(bo);
        Page<ApiInterfaceEntityVo> result = baseMapper.selectVoPage(pageQuery.build(), lqw);
        return TableDataInfo.build(result);
    }

    /**
     * 查询符合条件的接口入参实体列表
     *
     * @param bo 查询条件
     * @return 接口入参实体列表
     */
    @Override
    public List<ApiInterfaceEntityVo> queryList(ApiInterfaceEntityBo bo) {
        LambdaQueryWrapper<ApiInterfaceEntity> lqw = buildQueryWrapper(bo);
        return baseMapper.selectVoList(lqw);
    }

    private LambdaQueryWrapper<ApiInterfaceEntity> buildQueryWrapper(ApiInterfaceEntityBo bo) {
        LambdaQueryWrapper<ApiInterfaceEntity> lqw = Wrappers.lambdaQuery();
        lqw.orderByAsc(ApiInterfaceEntity::getId);
        // The name is a substring match. parentId is an exact match that applies only when
        // non-null.
        lqw.like(StringUtils.isNotBlank(bo.getName()), ApiInterfaceEntity::getName, bo.getName());
        lqw.eq(bo.getParentId() != null, ApiInterfaceEntity::getParentId, bo.getParentId());
        return lqw;
    }

    /**
     * 新增接口入参实体
     *
     * @param bo 接口入参实体
     * @return 是否新增成功
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean insertByBo(ApiInterfaceEntityBo bo) {
        ApiInterfaceEntity add = MapstructUtils.convert(bo, ApiInterfaceEntity.class);
        validEntityBeforeSave(add);
        boolean flag = baseMapper.insert(add) > 0;
        // columnFlag is true only when every column insert succeeded; an empty column list keeps
        // it true. The entity and its columns are written in one transaction, so a column insert
        // that throws leaves no entity row behind.
        Boolean columnFlag = true;
        // bo.getColumns() must not be null, or the loop throws and the entity row is rolled back.
        for (ApiInterfaceEntityColumnBo column : bo.getColumns()) {
            // 设置子表信息
            column.setClassId(add.getId());
            columnFlag &= apiInterfaceEntityColumnService.insertByBo(column);
        }
        if (flag && columnFlag) {
            bo.setId(add.getId());
        }
        return flag && columnFlag;
    }

    /**
     * 修改接口入参实体
     *
     * @param bo 接口入参实体
     * @return 是否修改成功
     */
    @Override
    public Boolean updateByBo(ApiInterfaceEntityBo bo) {
        ApiInterfaceEntity update = MapstructUtils.convert(bo, ApiInterfaceEntity.class);
        validEntityBeforeSave(update);
        // Only the entity row is written. Its columns are neither updated nor removed here.
        return baseMapper.updateById(update) > 0;
    }

    /**
     * 保存前的数据校验
     *
     * @param entity 实体类数据
     */
    private void validEntityBeforeSave(ApiInterfaceEntity entity){
    }

    /**
     * 校验并批量删除接口入参实体信息
     *
     * @param ids 待删除的主键集合
     * @param isValid 是否进行有效性校验
     * @return 是否删除成功
     */
    @Override
    public Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid) {
        if(isValid){
        }
        // Returns true when at least one entity row was deleted. Column rows are not removed here.
        return baseMapper.deleteByIds(ids) > 0;
    }
}
