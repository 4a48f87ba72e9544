/*
 * Excel write converter that replaces a field's value with the label that the field's
 * ExcelDictFormat expression maps it to.
 */
package org.dromara.common.excel.convert;

import cn.idev.excel.converters.Converter;
import cn.idev.excel.metadata.GlobalConfiguration;
import cn.idev.excel.metadata.data.WriteCellData;
import cn.idev.excel.metadata.property.ExcelContentProperty;

import org.dromara.common.excel.annotation.ExcelDictFormat;

/**
 * 字典格式化转换处理，按 {@link ExcelDictFormat#readConverterExp()} 把值换成文字
 */
public class ExcelDictConvert implements Converter<Object> {

    @Override
    public Class<Object> supportJavaTypeKey() {
        return Object.class;
    }

    /** 导出时将值转换为表达式中对应的文字，无对应项时原样输出 */
    @Override
    public WriteCellData<String> convertToExcelData(Object object, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) {
        // A null value becomes an empty cell before the annotation is read.
        if (object == null) {
            return new WriteCellData<>("");
        }
        String value = object.toString();
        // The field must carry ExcelDictFormat, and the expression is parsed again on every call.
        ExcelDictFormat format = contentProperty.getField().getAnnotation(ExcelDictFormat.class);
        for (String item : format.readConverterExp().split(",")) {
            // The limit of 2 keeps any later '=' inside the label, and an item with no '=' gives
            // one part and is skipped.
            String[] pair = item.split("=", 2);
            // The match is exact on the value's text with no trimming: with "0=男,1=女", 1 gives 女,
            // while 3 falls through, and so does 1 when its key is written as " 1".
            if (pair.length == 2 && pair[0].equals(value)) {
                return new WriteCellData<>(pair[1]);
            }
        }
        return new WriteCellData<>(value);
    }
}
