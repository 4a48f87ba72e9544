package org.dromara.api.moredian.entity.itf;

/**
 * 配置接口
 *
 */
public interface IConfig {
}
