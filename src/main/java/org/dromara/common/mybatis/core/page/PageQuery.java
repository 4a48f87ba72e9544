/*
 * Request paging parameters, which default to the first page of ten rows.
 */
package org.dromara.common.mybatis.core.page;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.io.Serial;
import java.io.Serializable;

import lombok.Data;

/**
 * 分页查询实体类
 */
@Data
public class PageQuery implements Serializable {

    @Serial
    private static final long serialVersionUID = 1L;

    /** 当前页数 */
    private Integer pageNum = 1;

    /** 分页大小 */
    private Integer pageSize = 10;

    /** 构建分页对象 */
    public <T> Page<T> build() {
        // Both values unbox into Page's long arguments, so a null number or size throws
        // NullPointerException.
        return new Page<>(pageNum, pageSize);
    }
}
