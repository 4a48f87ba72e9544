package org.dromara.api.base.service;

import java.util.Collection;
import java.util.List;

import org.dromara.api.base.domain.bo.ApiConfigBo;
import org.dromara.api.base.domain.vo.ApiConfigVo;
import org.dromara.api.dingtalk.entity.vo.DingTalkConfigVO;
import org.dromara.api.moredian.entity.MoreDianConfig;
import org.dromara.api.moredian.entity.itf.IConfig;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;

/**
 * 第三方接口配置Service接口
 *
 */
public interface IApiConfigService {

    /**
     * 查询第三方接口配置
     *
     * @param id 主键
     * @return 第三方接口配置
     */
    ApiConfigVo queryById(Long id);

    /**
     * 分页查询第三方接口配置列表
     *
     * @param bo        第三方接口配置
     * @param pageQuery 分页参数
     * @return 第三方接口配置分页列表
     */
    TableDataInfo<ApiConfigVo> queryPageList(ApiConfigBo bo, PageQuery pageQuery);

    /**
     * 查询第三方接口配置列表
     *
     * @param bo 第三方接口配置
     * @return 第三方接口配置列表
     */
    List<ApiConfigVo> queryList(ApiConfigBo bo);

    /**
     * 新增第三方接口配置
     *
     * @param bo 第三方接口配置
     * @return 是否新增成功
     */
    Boolean insertByBo(ApiConfigBo bo);

    /**
     * 修改第三方接口配置
     *
     * @param bo 第三方接口配置
     * @return 是否修改成功
     */
    Boolean updateByBo(ApiConfigBo bo);

    /**
     * 校验并批量删除第三方接口配置信息
     *
     * @param ids     待删除的主键集合
     * @param isValid 是否进行有效性校验
     * @return 是否删除成功
     */
    Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid);

    /**
     * 获取钉钉配置
     */
    DingTalkConfigVO queryDingTalkConfig(String tenantId);

    /**
     * 获取MoreDian配置
     */
    MoreDianConfig queryMoreDianConfig(String tenantId);

    /**
     * 查询API配置类
     */
    IConfig queryThirdConfig(String tenantId, String systemId);

}
