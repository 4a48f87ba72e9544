package org.dromara.api.flow.service;

import java.util.Collection;
import java.util.List;

import org.dromara.api.flow.domain.bo.ApiFlowExecutionLogBo;
import org.dromara.api.flow.domain.vo.ApiFlowExecutionLogVo;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;

/**
 * 接口流程执行日志Service接口
 */
public interface IApiFlowExecutionLogService {

    /**
     * 查询接口流程执行日志
     *
     * @param id 主键
     * @return 接口流程执行日志
     */
    ApiFlowExecutionLogVo queryById(Long id);

    /**
     * 分页查询接口流程执行日志列表
     *
     * @param bo 查询条件
     * @param pageQuery 分页参数
     * @return 接口流程执行日志分页列表
     */
    TableDataInfo<ApiFlowExecutionLogVo> queryPageList(ApiFlowExecutionLogBo bo, PageQuery pageQuery);

    /**
     * 查询接口流程执行日志列表
     *
     * @param bo 查询条件
     * @return 接口流程执行日志列表
     */
    List<ApiFlowExecutionLogVo> queryList(ApiFlowExecutionLogBo bo);

    /**
     * 新增接口流程执行日志
     *
     * @param bo 接口流程执行日志
     * @return 是否新增成功
     */
    Boolean insertByBo(ApiFlowExecutionLogBo bo);

    /**
     * 修改接口流程执行日志
     *
     * @param bo 接口流程执行日志
     * @return 是否修改成功
     */
    Boolean updateByBo(ApiFlowExecutionLogBo bo);

    /**
     * 校验并批量删除接口流程执行日志信息
     *
     * @param ids 待删除的主键集合
     * @param isValid 是否进行有效性校验
     * @return 是否删除成功
     */
    Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid);
}
