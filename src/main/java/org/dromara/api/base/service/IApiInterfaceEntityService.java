package org.dromara.api.base.service;

import java.util.Collection;
import java.util.List;

import org.dromara.api.base.domain.bo.ApiInterfaceEntityBo;
import org.dromara.api.base.domain.vo.ApiInterfaceEntityVo;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;

/**
 * 第三方接口映射数据实体Service接口
 *
 */
public interface IApiInterfaceEntityService {

    /**
     * 查询第三方接口映射数据实体
     *
     * @param id 主键
     * @return 第三方接口映射数据实体
     */
    ApiInterfaceEntityVo queryById(Long id);

    /**
     * 分页查询第三方接口映射数据实体列表
     *
     * @param bo        第三方接口映射数据实体
     * @param pageQuery 分页参数
     * @return 第三方接口映射数据实体分页列表
     */
    TableDataInfo<ApiInterfaceEntityVo> queryPageList(ApiInterfaceEntityBo bo, PageQuery pageQuery);

    /**
     * 查询第三方接口映射数据实体列表
     *
     * @param bo 第三方接口映射数据实体
     * @return 第三方接口映射数据实体列表
     */
    List<ApiInterfaceEntityVo> queryList(ApiInterfaceEntityBo bo);

    /**
     * 新增第三方接口映射数据实体
     *
     * @param bo 第三方接口映射数据实体
     * @return 是否新增成功
     */
    Boolean insertByBo(ApiInterfaceEntityBo bo);

    /**
     * 修改第三方接口映射数据实体
     *
     * @param bo 第三方接口映射数据实体
     * @return 是否修改成功
     */
    Boolean updateByBo(ApiInterfaceEntityBo bo);

    /**
     * 校验并批量删除第三方接口映射数据实体信息
     *
     * @param ids     待删除的主键集合
     * @param isValid 是否进行有效性校验
     * @return 是否删除成功
     */
    Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid);
}
