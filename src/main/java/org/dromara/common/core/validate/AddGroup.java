package org.dromara.common.core.validate;

/**
 * 校验分组 add
 */
public interface AddGroup {
}
