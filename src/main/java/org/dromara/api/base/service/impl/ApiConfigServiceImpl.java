/*
 * Stores per-tenant key/value settings for external systems and assembles them into typed
 * configuration objects. Each row carries a systemId, a tenantId, a type acting as the key and a
 * value. queryDingTalkConfig and queryMoreDianConfig load all rows for one system and tenant
 * through queryList and copy the recognized types into the matching config object.
 * queryThirdConfig picks one of those two by systemId and returns it as an IConfig. The remaining
 * methods are plain create, read, update, delete and paging over the same table.
 */
package org.dromara.api.base.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.dromara.api.base.domain.ApiConfig;
import org.dromara.api.base.domain.bo.ApiConfigBo;
import org.dromara.api.base.domain.vo.ApiConfigVo;
import org.dromara.api.base.mapper.ApiConfigMapper;
import org.dromara.api.base.service.IApiConfigService;
import org.dromara.api.dingtalk.entity.vo.DingTalkConfigVO;
import org.dromara.api.moredian.entity.MoreDianConfig;
import org.dromara.api.moredian.entity.itf.IConfig;
import org.dromara.common.core.exception.ServiceException;
import org.dromara.common.core.utils.MapstructUtils;
import org.dromara.common.core.utils.StringUtils;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * 配置Service业务层处理
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class ApiConfigServiceImpl implements IApiConfigService {

    /**
     * Mapper for the configuration table, the only data source of this service.
     */
    private final ApiConfigMapper baseMapper;

    /**
     * 查询配置
     *
     * @param id 主键
     * @return 配置
     */
    @Override
    public ApiConfigVo queryById(Long id){
        return baseMapper.selectVoById(id);
    }

    /**
     * 分页查询配置列表
     *
     * @param bo        查询条件
     * @param pageQuery 分页参数
     * @return 配置分页列表
     */
    @Override
    public TableDataInfo<ApiConfigVo> queryPageList(ApiConfigBo bo, PageQuery pageQuery) {
        LambdaQueryWrapper<ApiConfig> lqw = buildQueryWrapper(bo);
        Page<ApiConfigVo> result = baseMapper.selectVoPage(pageQuery.build(), lqw);
        return TableDataInfo.build(result);
    }

    /**
     * 查询符合查询条件的配置列表
     *
     * @param bo 查询条件
     */
    @Override
    public List<ApiConfigVo> queryList(ApiConfigBo bo) {
        LambdaQueryWrapper<ApiConfig> lqw = buildQueryWrapper(bo);
        return baseMapper.selectVoList(lqw);
    }

    /**
     * 查询钉钉配置
     *
     * @return 钉钉配置
     */
    @Override
    @Cacheable(cacheNames = "DingTalk", key = "#tenantId")
    public DingTalkConfigVO queryDingTalkConfig(String tenantId) {

        // The filter sets only systemId and tenantId, so every DingTalk row of the tenant is
        // returned in ascending id order; when called through the Spring proxy, results are cached
        // in "DingTalk" keyed by tenantId and a repeat call skips this query.
        List<ApiConfigVo> list = queryList((ApiConfigBo) new ApiConfigBo().setSystemId("DingTalk").setTenantId(tenantId));

        DingTalkConfigVO dingTalkConfigVO = new DingTalkConfigVO();
        // Rows are matched by type: unknown types are ignored, a missing type leaves its field
        // unset, and if two rows share a type the later one in id order wins because its setter
        // runs last.
        list.forEach(i -> {
            if ("client_id".equals(i.getType())) {
                dingTalkConfigVO.setClientId(i.getValue());
            }
            if ("client_secret".equals(i.getType())) {
                dingTalkConfigVO.setClientSecret(i.getValue());
            }
            if ("aes_key".equals(i.getType())) {
                dingTalkConfigVO.setAesKey(i.getValue());
            }
            if ("token".equals(i.getType())) {
                dingTalkConfigVO.setToken(i.getValue());
            }
            if ("corp_id".equals(i.getType())) {
                dingTalkConfigVO.setCorpId(i.getValue());
            }
            if ("event_type".equals(i.getType())) {
                // event_type must hold an integer string; any other value makes parseInt throw
                // NumberFormatException and the whole lookup fails.
                dingTalkConfigVO.setEventType(Integer.parseInt(i.getValue()));
            }
            if ("suite_key".equals(i.getType())) {
                dingTalkConfigVO.setSuiteKey(i.getValue());
            }
            if ("process_code".equals(i.getType())) {
                dingTalkConfigVO.setProcessCode(i.getValue());
            }
        });

        return dingTalkConfigVO;
    }


    /**
     * 查询MoreDian配置
     *
     * @return MoreDian配置
     */
    @Override
    @Cacheable(cacheNames = "MoreDian", key = "#tenantId")
    public MoreDianConfig queryMoreDianConfig(String tenantId) {

        // Same pattern as the DingTalk lookup, cached in "MoreDian" per tenant; only the four
        // types below are read.
        List<ApiConfigVo> list = queryList((ApiConfigBo) new ApiConfigBo().setSystemId("MoreDian").setTenantId(tenantId));

        MoreDianConfig moreDianConfig = new MoreDianConfig();
        list.forEach(i -> {
            if ("app_id".equals(i.getType())) {
                moreDianConfig.setAppId(i.getValue());
            }
            if ("app_key".equals(i.getType())) {
                moreDianConfig.setAppKey(i.getValue());
            }
            if ("org_id".equals(i.getType())) {
                moreDianConfig.setOrgId(i.getValue());
            }
            if ("org_auth_key".equals(i.getType())) {
                moreDianConfig.setOrgAuthKey(i.getValue());
            }
        });
        return moreDianConfig;
    }



    private LambdaQueryWrapper<ApiConfig> buildQueryWrapper(ApiConfigBo bo) {
        Map<String, Object> params = bo.getParams();
        LambdaQueryWrapper<ApiConfig> lqw = Wrappers.lambdaQuery();
        // Ascending id order decides which row wins when several rows share a type during config
        // assembly.
        lqw.orderByAsc(ApiConfig::getId);
        // systemId is tested only for null, so an empty string still adds a filter; the string
        // fields below are skipped when blank.
        lqw.eq(bo.getSystemId() != null, ApiConfig::getSystemId, bo.getSystemId());
        lqw.eq(StringUtils.isNotBlank(bo.getType()), ApiConfig::getType, bo.getType());
        lqw.eq(StringUtils.isNotBlank(bo.getValue()), ApiConfig::getValue, bo.getValue());
        lqw.eq(StringUtils.isNotBlank(bo.getDescription()), ApiConfig::getDescription, bo.getDescription());
        // A blank tenantId adds no tenant condition, so the result then spans rows of all tenants.
        lqw.eq(StringUtils.isNotBlank(bo.getTenantId()), ApiConfig::getTenantId, bo.getTenantId());
        return lqw;
    }

    /**
     * 新增配置
     *
     * @param bo 配置
     * @return 是否新增成功
     */
    @Override
    public Boolean insertByBo(ApiConfigBo bo) {
        ApiConfig add = MapstructUtils.convert(bo, ApiConfig.class);
        validEntityBeforeSave(add);
        boolean flag = baseMapper.insert(add) > 0;
        if (flag) {
            // The generated key is copied back into the bo so the caller can read the new id.
            bo.setId(add.getId());
        }
        return flag;
    }

    /**
     * 修改配置
     *
     * @param bo 配置
     * @return 是否修改成功
     */
    @Override
    public Boolean updateByBo(ApiConfigBo bo) {
        ApiConfig update = MapstructUtils.convert(bo, ApiConfig.class);
        validEntityBeforeSave(update);
        // Returns true only when a row with the bo's id was changed.
        return baseMapper.updateById(update) > 0;
    }

    /**
     * 保存前的数据校验
     */
    private void validEntityBeforeSave(ApiConfig entity){
        // 暂无校验规则
    }

    /**
     * 校验并批量删除配置信息
     *
     * @param ids     待删除的主键
     * @param isValid 是否进行有效性校验
     * @return 是否删除成功
     */
    @Override
    public Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid) {
        if(isValid){
            // 暂无业务校验
        }
        // Returns true when at least one of the given ids was deleted.
        return baseMapper.deleteByIds(ids) > 0;
    }

    /**
     * Dispatches on the exact, case-sensitive systemId; a null systemId makes the String switch
     * throw NullPointerException, and any unlisted value raises ServiceException. Example: ("t1",
     * "MoreDian") returns the MoreDianConfig built from tenant t1's MoreDian rows.
     */
    @Override
    public IConfig queryThirdConfig(String tenantId,String systemId) {
        IConfig config;
        switch (systemId) {
            case "DingTalk":
                config = queryDingTalkConfig(tenantId);
                break;
            case "MoreDian":
                config = queryMoreDianConfig(tenantId);
                break;
            default:
                throw new ServiceException("暂不支持的系统类型" + systemId);
        }
        return config;
    }

}
