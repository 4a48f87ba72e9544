package org.dromara.common.core.utils;

import cn.hutool.extra.spring.SpringUtil;

import io.github.linpeilie.Converter;

/**
 * Mapstruct 对象转换工具，按源、目标类型找到对应的 Mapper 进行转换
 */
public class MapstructUtils {

    /** 将 source 转换为 desc 类型的新对象，source 为 null 时返回 null */
    public static <T, V> V convert(T source, Class<V> desc) {
        if (source == null) {
            return null;
        }
        return SpringUtil.getBean(Converter.class).convert(source, desc);
    }
}
