package org.dromara.api.flow.service;

import java.util.Collection;
import java.util.List;

import org.dromara.api.flow.domain.bo.ApiFlowInstanceBo;
import org.dromara.api.flow.domain.vo.ApiFlowInstanceVo;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;

/**
 * 接口流程实例Service接口
 */
public interface IApiFlowInstanceService {

    /**
     * 查询接口流程实例
     *
     * @param id 主键
     * @return 接口流程实例
     */
    ApiFlowInstanceVo queryById(Long id);

    /**
     * 分页查询接口流程实例列表
     *
     * @param bo 查询条件
     * @param pageQuery 分页参数
     * @return 接口流程实例分页列表
     */
    TableDataInfo<ApiFlowInstanceVo> queryPageList(ApiFlowInstanceBo bo, PageQuery pageQuery);

    /**
     * 查询接口流程实例列表
     *
     * @param bo 查询条件
     * @return 接口流程实例列表
     */
    List<ApiFlowInstanceVo> queryList(ApiFlowInstanceBo bo);

    /**
     * 新增接口流程实例
     *
     * @param bo 接口流程实例
     * @return 是否新增成功
     */
    Boolean insertByBo(ApiFlowInstanceBo bo);

    /**
     * 修改接口流程实例
     *
     * @param bo 接口流程实例
     * @return 是否修改成功
     */
    Boolean updateByBo(ApiFlowInstanceBo bo);

    /**
     * 校验并批量删除接口流程实例信息
     *
     * @param ids 待删除的主键集合
     * @param isValid 是否进行有效性校验
     * @return 是否删除成功
     */
    Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid);
}
