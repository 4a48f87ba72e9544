package org.dromara.api.base.service;

import java.util.Collection;
import java.util.List;

import org.dromara.api.base.domain.bo.ApiInterfaceLogBo;
import org.dromara.api.base.domain.vo.ApiInterfaceLogVo;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;

/**
 * 接口日志表Service接口
 *
 */
public interface IApiInterfaceLogService {

    /**
     * 插入日志
     *
     * @param name      接口名称
     * @param inputLog  入参
     * @param outputLog 出参
     * @param success   是否成功（1成功 0失败）
     * @return 新日志的主键
     */
    Long insertLog(String name, String inputLog, String outputLog, Integer success);

    /**
     * 查询接口日志表
     *
     * @param id 主键
     * @return 接口日志表
     */
    ApiInterfaceLogVo queryById(Long id);

    /**
     * 分页查询接口日志表列表
     *
     * @param bo        接口日志表
     * @param pageQuery 分页参数
     * @return 接口日志表分页列表
     */
    TableDataInfo<ApiInterfaceLogVo> queryPageList(ApiInterfaceLogBo bo, PageQuery pageQuery);

    /**
     * 查询接口日志表列表
     *
     * @param bo 接口日志表
     * @return 接口日志表列表
     */
    List<ApiInterfaceLogVo> queryList(ApiInterfaceLogBo bo);

    /**
     * 新增接口日志表
     *
     * @param bo 接口日志表
     * @return 是否新增成功
     */
    Boolean insertByBo(ApiInterfaceLogBo bo);

    /**
     * 修改接口日志表
     *
     * @param bo 接口日志表
     * @return 是否修改成功
     */
    Boolean updateByBo(ApiInterfaceLogBo bo);

    /**
     * 校验并批量删除接口日志表信息
     *
     * @param ids     待删除的主键集合
     * @param isValid 是否进行有效性校验
     * @return 是否删除成功
     */
    Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid);


}
