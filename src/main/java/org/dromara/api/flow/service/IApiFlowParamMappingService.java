package org.dromara.api.flow.service;

import java.util.Collection;
import java.util.List;

import org.dromara.api.flow.domain.bo.ApiFlowParamMappingBo;
import org.dromara.api.flow.domain.vo.ApiFlowParamMappingVo;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;

/**
 * 接口流程参数映射Service接口
 */
public interface IApiFlowParamMappingService {

    /**
     * 查询接口流程参数映射
     *
     * @param id 主键
     * @return 接口流程参数映射
     */
    ApiFlowParamMappingVo queryById(Long id);

    /**
     * 分页查询接口流程参数映射列表
     *
     * @param bo 查询条件
     * @param pageQuery 分页参数
     * @return 接口流程参数映射分页列表
     */
    TableDataInfo<ApiFlowParamMappingVo> queryPageList(ApiFlowParamMappingBo bo, PageQuery pageQuery);

    /**
     * 查询接口流程参数映射列表
     *
     * @param bo 查询条件
     * @return 接口流程参数映射列表
     */
    List<ApiFlowParamMappingVo> queryList(ApiFlowParamMappingBo bo);

    /**
     * 新增接口流程参数映射
     *
     * @param bo 接口流程参数映射
     * @return 是否新增成功
     */
    Boolean insertByBo(ApiFlowParamMappingBo bo);

    /**
     * 修改接口流程参数映射
     *
     * @param bo 接口流程参数映射
     * @return 是否修改成功
     */
    Boolean updateByBo(ApiFlowParamMappingBo bo);

    /**
     * 校验并批量删除接口流程参数映射信息
     *
     * @param ids 待删除的主键集合
     * @param isValid 是否进行有效性校验
     * @return 是否删除成功
     */
    Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid);
}
