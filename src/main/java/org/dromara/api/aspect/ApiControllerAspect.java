/*
 * Around advice for API controller methods: before the call it sets a dynamic tenant and caches
 * third-party configs, and afterwards it clears them. doAround reads the current request. A t
 * parameter is looked up as a tenant secret key in setSystemVariable, which sets the tenant and
 * then calls setThirdConfig. Without t, an existing dynamic tenant plus a systemId parameter goes
 * straight to setThirdConfig. getSystemId picks the cache key from the URI, and the finally block
 * undoes only what the matching branch set up.
 */
package org.dromara.api.aspect;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.dromara.api.base.service.IApiConfigService;
import org.dromara.api.base.utils.IConfigCacheUtil;
import org.dromara.api.moredian.entity.itf.IConfig;
import org.dromara.common.tenant.helper.TenantHelper;
import org.dromara.system.domain.bo.SysTenantBo;
import org.dromara.system.domain.vo.SysTenantVo;
import org.dromara.system.service.ISysTenantService;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Slf4j
@RequiredArgsConstructor
@Aspect
@Component
public class ApiControllerAspect {
    /**
     * Resolves the t parameter to a tenant by its secret key.
     */
    private final ISysTenantService sysTenantService;
    /**
     * Supplies the third-party config that setThirdConfig caches under each system key.
     */
    private final IApiConfigService apiConfigService;

    /**
     * Matches public methods of classes whose names end in Controller, two package levels below
     * org.dromara.api, such as org.dromara.api.base.controller.ApiConfigController. The body stays
     * empty because the method only names the pointcut.
     */
    @Pointcut("execution(public * org.dromara.api.*.*.*Controller.*(..))")
    public void controllerMethods() {
    }

    /**
     * 执行前设置租户与第三方配置，执行后按需清理
     */
    @Around("controllerMethods()")
    public Object doAround(ProceedingJoinPoint pjp) throws Throwable {
        // 获取当前的请求
        HttpServletRequest request = getCurrentRequest();
        // Outside a servlet request getCurrentRequest gives null, so nothing is set and the method
        // just proceeds.
        if (request != null) {
            String requestUri = request.getRequestURI();
            // t takes priority: when both t and systemId are present, only the t branch runs.
            String t = request.getParameter("t");
            if (StringUtils.isNotEmpty(t)) {
                setSystemVariable(t, requestUri);
            } else if (StringUtils.isNotEmpty(TenantHelper.getDynamic()) && StringUtils.isNotEmpty(request.getParameter("systemId"))) {
                // This branch reuses a dynamic tenant set elsewhere. The systemId parameter only
                // gates it and the key comes from the URI, so a URI naming neither known system
                // caches nothing.
                setThirdConfig(TenantHelper.getDynamic(), getSystemId(requestUri));
            }
        }
        // Stays null if proceed throws; the exception then propagates after the finally block has
        // run.
        Object result = null;
        try {
            result = pjp.proceed();
        } finally {
            // Cleanup runs for calls that carried t, the branch that set the dynamic tenant, also
            // when the call throws. A call that only cached a config by systemId drops that config.
            if (request != null && StringUtils.isNotEmpty(request.getParameter("t"))) {
                processAfterMethod(result);
            } else if (request != null && StringUtils.isNotEmpty(request.getParameter("systemId"))) {
                // Only the config is removed here, so a dynamic tenant set before this advice
                // stays in place.
                IConfigCacheUtil.configThreadLocal.remove();
            }
        }
        // 返回方法执行后的结果
        return result;
    }

    // 方法执行后的处理：清除动态租户与配置缓存
    private void processAfterMethod(Object result) {
        // Both are cleared so the tenant and configs do not carry over to later work on this
        // thread.
        TenantHelper.clearDynamic();
        IConfigCacheUtil.configThreadLocal.remove();
    }

    private void setSystemVariable(String t, String requestUri) {
        // Finds the tenant whose secret key equals t; a null result means no tenant matched.
        SysTenantVo sysTenantVo = sysTenantService.query(new SysTenantBo().setSecretKey(t));
        // With no matching tenant nothing is set, yet doAround still clears state afterwards
        // because t was present.
        if (sysTenantVo == null) {
            log.error("ApiControllerAspect.setSystemVariable tenant null error t=t");
            return;
        }
        // The dynamic tenant is set even when the URI names no known system and no config gets
        // cached.
        TenantHelper.setDynamic(sysTenantVo.getTenantId());
        setThirdConfig(sysTenantVo.getTenantId(), getSystemId(requestUri));
    }

    private String getSystemId(String requestUri) {
        String systemId = null;
        // The URI is compared with lowercase names and case-sensitively. For example,
        // /api/dingtalk/callback yields DingTalk, while /api/DingTalk/callback yields null.
        // DingTalk is checked before MoreDian when both appear.
        if (requestUri.contains("DingTalk".toLowerCase())) {
            systemId = "DingTalk";
        } else if (requestUri.contains("MoreDian".toLowerCase())) {
            systemId = "MoreDian";
        }
        // A null result means no known system, and setThirdConfig treats that as nothing to cache.
        return systemId;
    }

    private void setThirdConfig(String tenantId, String systemId) {
        // The config is queried and cached only under a non-empty systemId.
        if (StringUtils.isNotEmpty(systemId)) {
            // A null config would fail at the put below, since ConcurrentHashMap rejects null
            // values.
            IConfig config = apiConfigService.queryThirdConfig(tenantId, systemId);
            // Reuses the map already stored for this thread, so DingTalk and MoreDian configs can
            // sit side by side, and a second put for the same systemId replaces the first.
            ConcurrentMap<String, IConfig> map = Optional.ofNullable(IConfigCacheUtil.configThreadLocal.get()).orElse(new ConcurrentHashMap<>());
            map.put(systemId, config);
            // Setting the map again is needed when it was just created and does no harm when it
            // already existed.
            IConfigCacheUtil.configThreadLocal.set(map);
        }
    }

    /**
     * 获取当前的 HttpServletRequest
     *
     * @return HttpServletRequest 当前的请求
     */
    private HttpServletRequest getCurrentRequest() {
        // Spring binds request attributes to the thread handling the request, so calls from other
        // threads see null.
        RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
        if (requestAttributes == null) {
            // 处理请求属性为空的情况（例如在非请求上下文中）
            return null;
        }
        // The cast assumes a servlet-based request context.
        return ((ServletRequestAttributes) requestAttributes).getRequest();
    }
}
