/*
 * Excel write converter for Long values that keeps long numbers exact by writing them as text
 * instead of numbers.
 */
package org.dromara.common.excel.convert;

import cn.idev.excel.converters.Converter;
import cn.idev.excel.enums.CellDataTypeEnum;
import cn.idev.excel.metadata.GlobalConfiguration;
import cn.idev.excel.metadata.data.WriteCellData;
import cn.idev.excel.metadata.property.ExcelContentProperty;

import java.math.BigDecimal;

/**
 * 大数值转换，Excel 数值只保留 15 位有效数字，超过 15 位的 Long 按文本写出
 */
public class ExcelBigNumberConvert implements Converter<Long> {

    @Override
    public Class<Long> supportJavaTypeKey() {
        return Long.class;
    }

    /** 写 xlsx 时按 Java 类型查找转换器，不带单元格类型，返回 null 才能替换默认的数值转换 */
    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return null;
    }

    @Override
    public WriteCellData<Object> convertToExcelData(Long object, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) {
        String value = object.toString();
        // The minus sign is stripped so only digits count: 1234567890123456 (16 digits) becomes a
        // text cell, while -123456789012345 (15 digits) stays numeric.
        if (value.replace("-", "").length() > 15) {
            return new WriteCellData<>(value);
        }
        // BigDecimal.valueOf(long) holds the value exactly, so numbers of 15 digits or fewer keep
        // a numeric cell type.
        return new WriteCellData<>(BigDecimal.valueOf(object));
    }
}
