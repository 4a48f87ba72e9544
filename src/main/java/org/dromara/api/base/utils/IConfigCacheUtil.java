/*
 * Gives each thread its own IConfig map keyed by system ID; get() returns null until that thread
 * sets one.
 */
package org.dromara.api.base.utils;

import java.util.concurrent.ConcurrentMap;

import org.dromara.api.moredian.entity.itf.IConfig;

/**
 * 当前线程的第三方系统配置缓存，键为系统标识（DingTalk、MoreDian）
 */
public class IConfigCacheUtil {

    public static final ThreadLocal<ConcurrentMap<String, IConfig>> configThreadLocal = new ThreadLocal<>();
}
