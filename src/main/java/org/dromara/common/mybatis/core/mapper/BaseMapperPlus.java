/*
 * Adds view-object queries to a MyBatis-Plus mapper: each one runs the plain entity query and then
 * converts every row to V through MapstructUtils, resolving V from the mapper's generic
 * declaration on each call.
 */
package org.dromara.common.mybatis.core.mapper;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.ReflectionKit;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.io.Serializable;
import java.util.List;

import org.dromara.common.core.utils.MapstructUtils;

/**
 * 自定义 Mapper 接口，在 MyBatis-Plus BaseMapper 之上提供按视图对象 V 查询的方法
 *
 * @param <T> 实体类型
 * @param <V> 视图对象类型
 */
public interface BaseMapperPlus<T, V> extends BaseMapper<T> {

    /** 视图对象类型，取自 Mapper 接口声明的第二个泛型参数 */
    @SuppressWarnings("unchecked")
    default Class<V> currentVoClass() {
        // Index 1 is the second type argument as the runtime class declares BaseMapperPlus, so a
        // mapper must name V concretely.
        return (Class<V>) ReflectionKit.getSuperClassGenericType(this.getClass(), BaseMapperPlus.class, 1);
    }

    /** 根据 ID 查询视图对象 */
    default V selectVoById(Serializable id) {
        // A missing row gives null from selectById, and convert passes that through as null.
        return MapstructUtils.convert(this.selectById(id), currentVoClass());
    }

    /** 根据条件查询视图对象列表 */
    default List<V> selectVoList(Wrapper<T> wrapper) {
        Class<V> voClass = currentVoClass();
        // Rows convert in query order, and toList yields an unmodifiable list.
        return this.selectList(wrapper).stream().map(row -> MapstructUtils.convert(row, voClass)).toList();
    }

    /** 分页查询视图对象列表 */
    default Page<V> selectVoPage(IPage<T> page, Wrapper<T> wrapper) {
        List<T> rows = this.selectList(page, wrapper);
        // Built after the query so it copies the page's current, size and total as the query left
        // them, e.g. page 2 of size 10 with 35 total.
        Page<V> voPage = new Page<>(page.getCurrent(), page.getSize(), page.getTotal());
        Class<V> voClass = currentVoClass();
        voPage.setRecords(rows.stream().map(row -> MapstructUtils.convert(row, voClass)).toList());
        return voPage;
    }
}
