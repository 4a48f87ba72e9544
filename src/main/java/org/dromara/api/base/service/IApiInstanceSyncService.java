package org.dromara.api.base.service;

import java.util.Collection;
import java.util.List;

import org.dromara.api.base.domain.ApiInstanceSync;
import org.dromara.api.base.domain.bo.ApiInstanceSyncBo;
import org.dromara.api.base.domain.vo.ApiInstanceSyncVo;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;

/**
 * 第三方实例数据同步Service接口
 *
 */
public interface IApiInstanceSyncService {

    /**
     * 查询第三方实例数据同步
     *
     * @param id 主键
     * @return 第三方实例数据同步
     */
    ApiInstanceSyncVo queryById(Long id);

    /**
     * 分页查询第三方实例数据同步列表
     *
     * @param bo        第三方实例数据同步
     * @param pageQuery 分页参数
     * @return 第三方实例数据同步分页列表
     */
    TableDataInfo<ApiInstanceSyncVo> queryPageList(ApiInstanceSyncBo bo, PageQuery pageQuery);

    /**
     * 按实例id查询第三方实例数据同步
     *
     * @param instanceId 实例id
     * @return 实例id匹配的第三方实例数据同步
     */
    ApiInstanceSync queryByInstanceId(String instanceId);

    /**
     * 查询第三方实例数据同步列表
     *
     * @param bo 第三方实例数据同步
     * @return 第三方实例数据同步列表
     */
    List<ApiInstanceSyncVo> queryList(ApiInstanceSyncBo bo);

    /**
     * 新增第三方实例数据同步
     *
     * @param bo 第三方实例数据同步
     * @return 是否新增成功
     */
    Boolean insertByBo(ApiInstanceSyncBo bo);

    /**
     * 修改第三方实例数据同步
     *
     * @param bo 第三方实例数据同步
     * @return 是否修改成功
     */
    Boolean updateByBo(ApiInstanceSyncBo bo);

    /**
     * 校验并批量删除第三方实例数据同步信息
     *
     * @param ids     待删除的主键集合
     * @param isValid 是否进行有效性校验
     * @return 是否删除成功
     */
    Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid);
}
