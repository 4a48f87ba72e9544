/*
 * Response wrapper for one page of rows, with the overall total, a status code and a message.
 */
package org.dromara.common.mybatis.core.page;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.io.Serial;
import java.io.Serializable;
import java.util.List;

import lombok.Data;

import org.dromara.common.core.domain.R;

/**
 * 表格分页数据对象
 */
@Data
public class TableDataInfo<T> implements Serializable {

    @Serial
    private static final long serialVersionUID = 1L;

    /** 总记录数 */
    private long total;

    /** 列表数据 */
    private List<T> rows;

    /** 消息状态码 */
    private int code;

    /** 消息内容 */
    private String msg;

    /** 根据分页对象构建表格分页数据对象 */
    public static <T> TableDataInfo<T> build(IPage<T> page) {
        TableDataInfo<T> rspData = new TableDataInfo<>();
        // This builder always sets a success code and message, so failures are not expressed
        // through it.
        rspData.setCode(R.SUCCESS);
        rspData.setMsg("查询成功");
        rspData.setRows(page.getRecords());
        // The total is the page's overall count, not the row count: page 2 of size 10 over 35
        // matches gives 10 rows with a total of 35.
        rspData.setTotal(page.getTotal());
        return rspData;
    }
}
