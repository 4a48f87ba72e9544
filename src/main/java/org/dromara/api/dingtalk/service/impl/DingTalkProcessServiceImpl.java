/*
 * Resolves a tenant from its secret key and loads that tenant's DingTalk configuration.
 */
package org.dromara.api.dingtalk.service.impl;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.dromara.api.base.service.IApiConfigService;
import org.dromara.api.dingtalk.service.IDingTalkProcessService;
import org.dromara.common.core.exception.ServiceException;
import org.dromara.system.domain.bo.SysTenantBo;
import org.dromara.system.domain.vo.SysTenantVo;
import org.dromara.system.service.ISysTenantService;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class DingTalkProcessServiceImpl implements IDingTalkProcessService {

    private final IApiConfigService apiConfigService;
    private final ISysTenantService sysTenantService;

    @Override
    public void create(String secretKey, String processCode) {
        // The tenant is looked up by secret key alone; an unknown key stops with ServiceException
        // before any config is read.
        SysTenantVo sysTenantVo = sysTenantService.query(new SysTenantBo().setSecretKey(secretKey));
        if (sysTenantVo == null) {
            throw new ServiceException("租户不存在");
        }
        // The config is fetched by the tenant ID found above, not by the caller's current tenant
        // context.
        apiConfigService.queryDingTalkConfig(sysTenantVo.getTenantId());
    }
}
