package org.dromara.api.base.service;

import java.util.Collection;
import java.util.List;

import org.dromara.api.base.domain.bo.ApiInterfaceParamBo;
import org.dromara.api.base.domain.vo.ApiInterfaceParamVo;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;

/**
 * 接口请求参数Service接口
 *
 */
public interface IApiInterfaceParamService {

    /**
     * 查询接口请求参数
     *
     * @param id 主键
     * @return 接口请求参数
     */
    ApiInterfaceParamVo queryById(Long id);

    /**
     * 根据接口id查询请求参数
     * @param interfaceId 接口id
     * @return 接口请求参数
     */
    List<ApiInterfaceParamVo> queryByInterfaceId(Long interfaceId);


    /**
     * 分页查询接口请求参数列表
     *
     * @param bo        接口请求参数
     * @param pageQuery 分页参数
     * @return 接口请求参数分页列表
     */
    TableDataInfo<ApiInterfaceParamVo> queryPageList(ApiInterfaceParamBo bo, PageQuery pageQuery);

    /**
     * 查询接口请求参数列表
     *
     * @param bo 接口请求参数
     * @return 接口请求参数列表
     */
    List<ApiInterfaceParamVo> queryList(ApiInterfaceParamBo bo);

    /**
     * 新增接口请求参数
     *
     * @param bo 接口请求参数
     * @return 是否新增成功
     */
    Boolean insertByBo(ApiInterfaceParamBo bo);

    /**
     * 修改接口请求参数
     *
     * @param bo 接口请求参数
     * @return 是否修改成功
     */
    Boolean updateByBo(ApiInterfaceParamBo bo);

    /**
     * 校验并批量删除接口请求参数信息
     *
     * @param ids     待删除的主键集合
     * @param isValid 是否进行有效性校验
     * @return 是否删除成功
     */
    Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid);
}
