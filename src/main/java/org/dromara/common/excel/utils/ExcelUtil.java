/*
 * Streams a list of entities to the HTTP response as a single-sheet xlsx download, with the column
 * layout taken from the entity class.
 */
package org.dromara.common.excel.utils;

import cn.idev.excel.FastExcel;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.dromara.common.excel.convert.ExcelBigNumberConvert;

/**
 * Excel 相关处理
 */
public class ExcelUtil {

    /**
     * 导出excel
     *
     * @param list      导出数据集合
     * @param sheetName 工作表的名称
     * @param clazz     实体类
     * @param response  响应体
     */
    public static <T> void exportExcel(List<T> list, String sheetName, Class<T> clazz, HttpServletResponse response) {
        // The sheet name is URL-encoded for the header's filename* form so non-ASCII names
        // survive, while the sheet itself keeps the raw name.
        String filename = URLEncoder.encode(sheetName, StandardCharsets.UTF_8) + ".xlsx";
        // Headers are set before any bytes are written, because the response commits them once the
        // body starts.
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        response.setCharacterEncoding("utf-8");
        response.setHeader("Content-Disposition", "attachment; filename*=utf-8''" + filename);
        try {
            // The stream is left open for the servlet container to close, and the Long converter
            // is registered so long numbers are written as text.
            FastExcel.write(response.getOutputStream(), clazz).autoCloseStream(false).registerConverter(new ExcelBigNumberConvert()).sheet(sheetName).doWrite(list);
        } catch (IOException e) {
            // The IOException is rethrown unchecked so callers need no throws clause.
            throw new UncheckedIOException("导出Excel异常", e);
        }
    }
}
