package org.dromara.api.base.service;

import java.util.Collection;
import java.util.List;

import org.dromara.api.base.domain.bo.ApiInterfaceEntityColumnBo;
import org.dromara.api.base.domain.vo.ApiInterfaceEntityColumnVo;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;

/**
 * 第三方接口数据实体字段Service接口
 *
 */
public interface IApiInterfaceEntityColumnService {

    /**
     * 查询第三方接口数据实体字段
     *
     * @param id 主键
     * @return 第三方接口数据实体字段
     */
    ApiInterfaceEntityColumnVo queryById(Long id);

    /**
     * 分页查询第三方接口数据实体字段列表
     *
     * @param bo        第三方接口数据实体字段
     * @param pageQuery 分页参数
     * @return 第三方接口数据实体字段分页列表
     */
    TableDataInfo<ApiInterfaceEntityColumnVo> queryPageList(ApiInterfaceEntityColumnBo bo, PageQuery pageQuery);

    /**
     * 查询第三方接口数据实体字段列表
     *
     * @param bo 第三方接口数据实体字段
     * @return 第三方接口数据实体字段列表
     */
    List<ApiInterfaceEntityColumnVo> queryList(ApiInterfaceEntityColumnBo bo);

    /**
     * 新增第三方接口数据实体字段
     *
     * @param bo 第三方接口数据实体字段
     * @return 是否新增成功
     */
    Boolean insertByBo(ApiInterfaceEntityColumnBo bo);

    /**
     * 修改第三方接口数据实体字段
     *
     * @param bo 第三方接口数据实体字段
     * @return 是否修改成功
     */
    Boolean updateByBo(ApiInterfaceEntityColumnBo bo);

    /**
     * 校验并批量删除第三方接口数据实体字段信息
     *
     * @param ids     待删除的主键集合
     * @param isValid 是否进行有效性校验
     * @return 是否删除成功
     */
    Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid);
}
