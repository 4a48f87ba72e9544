package org.dromara.api.base.service;

import java.util.Collection;
import java.util.List;

import org.dromara.api.base.domain.bo.ApiConnectInterfaceBo;
import org.dromara.api.base.domain.vo.ApiConnectInterfaceVo;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;

/**
 * 接口关联表Service接口
 *
 */
public interface IApiConnectInterfaceService {

    /**
     * 查询接口关联表
     *
     * @param id 主键
     * @return 接口关联表
     */
    ApiConnectInterfaceVo queryById(Long id);

    /**
     * 分页查询接口关联表列表
     *
     * @param bo        接口关联表
     * @param pageQuery 分页参数
     * @return 接口关联表分页列表
     */
    TableDataInfo<ApiConnectInterfaceVo> queryPageList(ApiConnectInterfaceBo bo, PageQuery pageQuery);

    /**
     * 查询接口关联表列表
     *
     * @param bo 接口关联表
     * @return 接口关联表列表
     */
    List<ApiConnectInterfaceVo> queryList(ApiConnectInterfaceBo bo);

    /**
     * 新增接口关联表
     *
     * @param bo 接口关联表
     * @return 新增后的接口关联表
     */
    ApiConnectInterfaceBo insertByBo(ApiConnectInterfaceBo bo);

    /**
     * 修改接口关联表
     *
     * @param bo 接口关联表
     * @return 是否修改成功
     */
    Boolean updateByBo(ApiConnectInterfaceBo bo);

    /**
     * 校验并批量删除接口关联表信息
     *
     * @param ids     待删除的主键集合
     * @param isValid 是否进行有效性校验
     * @return 是否删除成功
     */
    Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid);
}
