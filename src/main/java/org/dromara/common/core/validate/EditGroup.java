package org.dromara.common.core.validate;

/**
 * 校验分组 edit
 */
public interface EditGroup {
}
