/*
 * Reads and writes interface parameters through ApiInterfaceParamMapper, converting
 * ApiInterfaceParamBo to the entity before writes. Lookups either take every parameter of one
 * interface or apply the filters in a bo; the paged and unpaged lists share one builder, so they
 * filter alike. Every list comes back ordered by id ascending.
 */
package org.dromara.api.base.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.Collection;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.dromara.api.base.domain.ApiInterfaceParam;
import org.dromara.api.base.domain.bo.ApiInterfaceParamBo;
import org.dromara.api.base.domain.vo.ApiInterfaceParamVo;
import org.dromara.api.base.mapper.ApiInterfaceParamMapper;
import org.dromara.api.base.service.IApiInterfaceParamService;
import org.dromara.common.core.utils.MapstructUtils;
import org.dromara.common.core.utils.StringUtils;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;
import org.springframework.stereotype.Service;

/**
 * 接口请求参数Service业务层处理
 *
 */
@RequiredArgsConstructor
@Service
public class ApiInterfaceParamServiceImpl implements IApiInterfaceParamService {

    private final ApiInterfaceParamMapper baseMapper;

    /**
     * 查询接口请求参数
     *
     * @param id 主键
     * @return 接口请求参数
     */
    @Override
    public ApiInterfaceParamVo queryById(Long id){
        // Returns null when no row has this id.
        return baseMapper.selectVoById(id);
    }

    /**
     * 根据接口id查询请求参数，按主键顺序
     *
     * @param interfaceId 接口id
     * @return 接口请求参数
     */
    @Override
    public List<ApiInterfaceParamVo> queryByInterfaceId(Long interfaceId) {
        LambdaQueryWrapper<ApiInterfaceParam> lqw = Wrappers.lambdaQuery();
        // interfaceId is always matched exactly; a null id becomes an equality with NULL, which no
        // row satisfies, so the list is empty.
        lqw.eq(ApiInterfaceParam::getInterfaceId, interfaceId);
        // Ordering by id gives the same parameter order on every call.
        lqw.orderByAsc(ApiInterfaceParam::getId);
        return baseMapper.selectVoList(lqw);
    }

    /**
     * 分页查询接口请求参数列表
     *
     * @param bo        查询条件
     * @param pageQuery 分页参数
     * @return 接口请求参数分页列表
     */
    @Override
    public TableDataInfo<ApiInterfaceParamVo> queryPageList(ApiInterfaceParamBo bo, PageQuery pageQuery) {
        LambdaQueryWrapper<ApiInterfaceParam> lqw = buildQueryWrapper(bo);
        // The page object from pageQuery.build() is filled with one page of rows plus the total
        // count, then wrapped for the response.
        Page<ApiInterfaceParamVo> result = baseMapper.selectVoPage(pageQuery.build(), lqw);
        return TableDataInfo.build(result);
    }

    /**
     * 查询符合条件的接口请求参数列表
     *
     * @param bo 查询条件
     * @return 接口请求参数列表
     */
    @Override
    public List<ApiInterfaceParamVo> queryList(ApiInterfaceParamBo bo) {
        LambdaQueryWrapper<ApiInterfaceParam> lqw = buildQueryWrapper(bo);
        return baseMapper.selectVoList(lqw);
    }

    /**
     * interfaceId and paramType are exact matches and name is a substring match, each added only
     * when set, so an empty bo lists every parameter. Example: interfaceId 5 and paramType body
     * with a blank name return the body parameters of interface 5. A null bo fails.
     */
    private LambdaQueryWrapper<ApiInterfaceParam> buildQueryWrapper(ApiInterfaceParamBo bo) {
        LambdaQueryWrapper<ApiInterfaceParam> lqw = Wrappers.lambdaQuery();
        lqw.orderByAsc(ApiInterfaceParam::getId);
        lqw.eq(bo.getInterfaceId() != null, ApiInterfaceParam::getInterfaceId, bo.getInterfaceId());
        lqw.eq(StringUtils.isNotBlank(bo.getParamType()), ApiInterfaceParam::getParamType, bo.getParamType());
        lqw.like(StringUtils.isNotBlank(bo.getName()), ApiInterfaceParam::getName, bo.getName());
        return lqw;
    }

    /**
     * 新增接口请求参数
     *
     * @param bo 接口请求参数
     * @return 是否新增成功
     */
    @Override
    public Boolean insertByBo(ApiInterfaceParamBo bo) {
        ApiInterfaceParam add = MapstructUtils.convert(bo, ApiInterfaceParam.class);
        boolean flag = baseMapper.insert(add) > 0;
        // The new id is copied back into bo only when a row was inserted, so callers can read it
        // from the object they passed.
        if (flag) {
            bo.setId(add.getId());
        }
        return flag;
    }

    /**
     * 修改接口请求参数
     *
     * @param bo 接口请求参数
     * @return 是否修改成功
     */
    @Override
    public Boolean updateByBo(ApiInterfaceParamBo bo) {
        ApiInterfaceParam update = MapstructUtils.convert(bo, ApiInterfaceParam.class);
        // The row is matched by the bo's id; if no row has that id the result is false.
        return baseMapper.updateById(update) > 0;
    }

    /**
     * 校验并批量删除接口请求参数信息
     *
     * @param ids     待删除的主键集合
     * @param isValid 是否进行有效性校验
     * @return 是否删除成功
     */
    @Override
    public Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid) {
        // True when at least one row is removed, even if some of the given ids match nothing.
        return baseMapper.deleteByIds(ids) > 0;
    }
}
