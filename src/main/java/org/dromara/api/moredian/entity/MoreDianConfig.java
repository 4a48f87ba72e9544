/*
 * Holds the app and organization credentials for the platform as a mutable Lombok bean
 * implementing IConfig, with chainable setters.
 */
package org.dromara.api.moredian.entity;

import lombok.Data;
import lombok.experimental.Accessors;

import org.dromara.api.moredian.entity.itf.IConfig;

/**
 * 平台分配的专属的配置信息
 *
 */
@Data
@Accessors(chain = true)
public class MoreDianConfig implements IConfig {
    private String appId;
    private String appKey;
    private String orgId;
    private String orgAuthKey;
}
