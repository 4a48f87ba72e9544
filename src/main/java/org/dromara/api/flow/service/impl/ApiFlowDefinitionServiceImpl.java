/*
 * Serves create, read, update and delete for flow definitions through ApiFlowDefinitionMapper.
 * Both read paths build the same filter from the business object, then run it paged or unpaged and
 * return view objects. Writes convert the business object to the entity with MapstructUtils and
 * pass it through the pre-save hook. They report success when more than zero rows are affected. An
 * insert copies the generated key back onto the caller's business object.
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

import org.dromara.api.flow.domain.ApiFlowDefinition;
import org.dromara.api.flow.domain.bo.ApiFlowDefinitionBo;
import org.dromara.api.flow.domain.vo.ApiFlowDefinitionVo;
import org.dromara.api.flow.mapper.ApiFlowDefinitionMapper;
import org.dromara.api.flow.service.IApiFlowDefinitionService;
import org.dromara.common.core.utils.MapstructUtils;
import org.dromara.common.core.utils.StringUtils;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;
import org.springframework.stereotype.Service;

/**
 * 接口流程定义Service业务层处理
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class ApiFlowDefinitionServiceImpl implements IApiFlowDefinitionService {

    /**
     * Final, so Lombok's RequiredArgsConstructor injects it through the constructor; every
     * database call goes through it.
     */
    private final ApiFlowDefinitionMapper baseMapper;

    /**
     * 查询接口流程定义
     *
     * @param id 主键
     * @return 接口流程定义
     */
    @Override
    public ApiFlowDefinitionVo queryById(Long id){
        // Delegates straight to the mapper with no extra conditions.
        return baseMapper.selectVoById(id);
    }

    /**
     * 分页查询接口流程定义列表
     *
     * @param bo 查询条件
     * @param pageQuery 分页参数
     * @return 接口流程定义分页列表
     */
    @Override
    public TableDataInfo<ApiFlowDefinitionVo> queryPageList(ApiFlowDefinitionBo bo, PageQuery pageQuery) {
        // The same builder as queryList, so paged and unpaged results filter and sort alike.
        LambdaQueryWrapper<ApiFlowDefinition> lqw = buildQueryWrapper(bo);
        // pageQuery.build() supplies the page to fetch, and TableDataInfo.build wraps the returned
        // page for the caller.
        Page<ApiFlowDefinitionVo> result = baseMapper.selectVoPage(pageQuery.build(), lqw);
        return TableDataInfo.build(result);
    }

    /**
     * 查询接口流程定义列表
     *
     * @param bo 查询条件
     * @return 接口流程定义列表
     */
    @Override
    public List<ApiFlowDefinitionVo> queryList(ApiFlowDefinitionBo bo) {
        LambdaQueryWrapper<ApiFlowDefinition> lqw = buildQueryWrapper(bo);
        return baseMapper.selectVoList(lqw);
    }

    /**
     * Each condition is added only when its guard holds, so null or blank inputs add no filter.
     * For example, a bo with only name "order" set yields a name LIKE match on "order", ordered by
     * id. bo itself must be non-null.
     */
    private LambdaQueryWrapper<ApiFlowDefinition> buildQueryWrapper(ApiFlowDefinitionBo bo) {
        Map<String, Object> params = bo.getParams();
        LambdaQueryWrapper<ApiFlowDefinition> lqw = Wrappers.lambdaQuery();
        // Ascending id order keeps rows in the same order between page requests.
        lqw.orderByAsc(ApiFlowDefinition::getId);
        // Only name is a substring match; the other fields below must match exactly.
        lqw.like(StringUtils.isNotBlank(bo.getName()), ApiFlowDefinition::getName, bo.getName());
        lqw.eq(StringUtils.isNotBlank(bo.getDescription()), ApiFlowDefinition::getDescription, bo.getDescription());
        lqw.eq(StringUtils.isNotBlank(bo.getCronExpression()), ApiFlowDefinition::getCronExpression, bo.getCronExpression());
        // enabled is tested against null instead of blankness, so any non-null value filters.
        lqw.eq(bo.getEnabled() != null, ApiFlowDefinition::getEnabled, bo.getEnabled());
        lqw.eq(StringUtils.isNotBlank(bo.getApiFlowConfig()), ApiFlowDefinition::getApiFlowConfig, bo.getApiFlowConfig());
        lqw.eq(StringUtils.isNotBlank(bo.getStatus()), ApiFlowDefinition::getStatus, bo.getStatus());
        return lqw;
    }

    /**
     * 新增接口流程定义
     *
     * @param bo 接口流程定义
     * @return 是否新增成功
     */
    @Override
    public Boolean insertByBo(ApiFlowDefinitionBo bo) {
        // Steps run in order: convert, then the hook, then insert. The hook sees the entity before
        // it is written.
        ApiFlowDefinition add = MapstructUtils.convert(bo, ApiFlowDefinition.class);
        validEntityBeforeSave(add);
        boolean flag = baseMapper.insert(add) > 0;
        // The generated key reaches bo only after a successful insert, so callers can read
        // bo.getId() afterwards.
        if (flag) {
            bo.setId(add.getId());
        }
        return flag;
    }

    /**
     * 修改接口流程定义
     *
     * @param bo 接口流程定义
     * @return 是否修改成功
     */
    @Override
    public Boolean updateByBo(ApiFlowDefinitionBo bo) {
        ApiFlowDefinition update = MapstructUtils.convert(bo, ApiFlowDefinition.class);
        validEntityBeforeSave(update);
        // Matches on the id carried in bo; false when no row has that id.
        return baseMapper.updateById(update) > 0;
    }

    /**
     * 保存前的数据校验
     *
     * @param entity 实体类数据
     */
    private void validEntityBeforeSave(ApiFlowDefinition entity){
        // 暂无保存前校验
    }

    /**
     * 校验并批量删除接口流程定义信息
     *
     * @param ids 待删除的主键集合
     * @param isValid 是否进行有效性校验
     * @return 是否删除成功
     */
    @Override
    public Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid) {
        // isValid is unboxed here, so callers must pass a non-null value.
        if (isValid) {
            // 暂无删除前校验
        }
        // All keys are removed in one call. The result is true if at least one row went, so a
        // partial delete also reports success.
        return baseMapper.deleteByIds(ids) > 0;
    }
}
