package org.dromara.common.log.enums;

/**
 * 业务操作类型
 */
public enum BusinessType {
    /** 新增 */
    INSERT,
    /** 修改 */
    UPDATE,
    /** 删除 */
    DELETE,
    /** 导出 */
    EXPORT
}
