package org.dromara.api.base.service;

import java.util.Collection;
import java.util.List;

import org.dromara.api.base.domain.bo.ApiCallbackInterfaceBo;
import org.dromara.api.base.domain.vo.ApiCallbackInterfaceVo;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;

/**
 * 回调接口Service接口
 *
 */
public interface IApiCallbackInterfaceService {

    /**
     * 查询回调接口
     *
     * @param id 主键
     * @return 回调接口
     */
    ApiCallbackInterfaceVo queryById(Long id);

    /**
     * 分页查询回调接口列表
     *
     * @param bo        回调接口
     * @param pageQuery 分页参数
     * @return 回调接口分页列表
     */
    TableDataInfo<ApiCallbackInterfaceVo> queryPageList(ApiCallbackInterfaceBo bo, PageQuery pageQuery);

    /**
     * 查询回调接口列表
     *
     * @param bo 回调接口
     * @return 回调接口列表
     */
    List<ApiCallbackInterfaceVo> queryList(ApiCallbackInterfaceBo bo);

    /**
     * 新增回调接口
     *
     * @param bo 回调接口
     * @return 新增后的回调接口
     */
    ApiCallbackInterfaceBo insertByBo(ApiCallbackInterfaceBo bo);

    /**
     * 修改回调接口
     *
     * @param bo 回调接口
     * @return 是否修改成功
     */
    Boolean updateByBo(ApiCallbackInterfaceBo bo);

    /**
     * 校验并批量删除回调接口信息
     *
     * @param ids     待删除的主键集合
     * @param isValid 是否进行有效性校验
     * @return 是否删除成功
     */
    Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid);

    /**
     * 获取请求体JSON
     */
    String getBodyJson(String url, String method);

}
