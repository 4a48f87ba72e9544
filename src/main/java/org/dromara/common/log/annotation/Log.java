package org.dromara.common.log.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.dromara.common.log.enums.BusinessType;

/**
 * 自定义操作日志记录注解（标记）
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Log {

    /** 模块 */
    String title();

    /** 功能 */
    BusinessType businessType();
}
