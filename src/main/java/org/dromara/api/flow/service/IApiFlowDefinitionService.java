package org.dromara.api.flow.service;

import java.util.Collection;
import java.util.List;

import org.dromara.api.flow.domain.bo.ApiFlowDefinitionBo;
import org.dromara.api.flow.domain.vo.ApiFlowDefinitionVo;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;

/**
 * 接口流程定义Service接口
 */
public interface IApiFlowDefinitionService {

    /**
     * 查询接口流程定义
     *
     * @param id 主键
     * @return 接口流程定义
     */
    ApiFlowDefinitionVo queryById(Long id);

    /**
     * 分页查询接口流程定义列表
     *
     * @param bo 查询条件
     * @param pageQuery 分页参数
     * @return 接口流程定义分页列表
     */
    TableDataInfo<ApiFlowDefinitionVo> queryPageList(ApiFlowDefinitionBo bo, PageQuery pageQuery);

    /**
     * 查询接口流程定义列表
     *
     * @param bo 查询条件
     * @return 接口流程定义列表
     */
    List<ApiFlowDefinitionVo> queryList(ApiFlowDefinitionBo bo);

    /**
     * 新增接口流程定义
     *
     * @param bo 接口流程定义
     * @return 是否新增成功
     */
    Boolean insertByBo(ApiFlowDefinitionBo bo);

    /**
     * 修改接口流程定义
     *
     * @param bo 接口流程定义
     * @return 是否修改成功
     */
    Boolean updateByBo(ApiFlowDefinitionBo bo);

    /**
     * 校验并批量删除接口流程定义信息
     *
     * @param ids 待删除的主键集合
     * @param isValid 是否进行有效性校验
     * @return 是否删除成功
     */
    Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid);
}
