/*
 * Holds the tenant per thread; set it before tenant-scoped queries and clear it afterward, since
 * pooled threads keep the value between requests.
 */
package org.dromara.common.tenant.helper;

/**
 * 租户助手：当前线程的动态租户
 */
public class TenantHelper {

    private static final ThreadLocal<String> DYNAMIC_TENANT = new ThreadLocal<>();

    /** 设置当前线程的动态租户 */
    public static void setDynamic(String tenantId) {
        DYNAMIC_TENANT.set(tenantId);
    }

    /** 获取当前线程的动态租户 */
    public static String getDynamic() {
        return DYNAMIC_TENANT.get();
    }

    /** 清除当前线程的动态租户 */
    public static void clearDynamic() {
        DYNAMIC_TENANT.remove();
    }

    /** 获取当前租户编号（即动态租户） */
    public static String getTenantId() {
        // A null here leaves SQL unfiltered in the MyBatis-Plus tenant handler.
        return getDynamic();
    }
}
