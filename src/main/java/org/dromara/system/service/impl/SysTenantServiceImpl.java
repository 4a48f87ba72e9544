/*
 * Resolves a single tenant from optional tenant-id and secret-key filters and returns it as a view
 * object. The by-id lookup builds a filter object carrying only the id and delegates to the
 * general query.
 */
package org.dromara.system.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import lombok.RequiredArgsConstructor;

import org.dromara.common.core.utils.StringUtils;
import org.dromara.system.domain.SysTenant;
import org.dromara.system.domain.bo.SysTenantBo;
import org.dromara.system.domain.vo.SysTenantVo;
import org.dromara.system.mapper.SysTenantMapper;
import org.dromara.system.service.ISysTenantService;
import org.springframework.stereotype.Service;

/**
 * 租户Service业务层处理
 */
@Service
@RequiredArgsConstructor
public class SysTenantServiceImpl implements ISysTenantService {

    private final SysTenantMapper baseMapper;

    /**
     * 按条件查询唯一租户
     */
    @Override
    public SysTenantVo query(SysTenantBo bo) {
        LambdaQueryWrapper<SysTenant> lqw = Wrappers.lambdaQuery();
        // The boolean first argument adds each condition only when its value is not blank. A bo
        // carrying only a secret key therefore matches on the key alone, and one carrying both
        // must match both.
        lqw.eq(StringUtils.isNotBlank(bo.getTenantId()), SysTenant::getTenantId, bo.getTenantId());
        lqw.eq(StringUtils.isNotBlank(bo.getSecretKey()), SysTenant::getSecretKey, bo.getSecretKey());
        return BeanUtil.toBean(baseMapper.selectOne(lqw), SysTenantVo.class);
    }

    /**
     * 按租户编号查询租户
     */
    @Override
    public SysTenantVo queryByTenantId(String tenantId) {
        // Reuses query, so both lookups follow the same blank-value rules.
        return query(new SysTenantBo().setTenantId(tenantId));
    }
}
