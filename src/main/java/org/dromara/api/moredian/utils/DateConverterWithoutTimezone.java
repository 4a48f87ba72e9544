/*
 * Turns a zone-less date or date-time text into epoch milliseconds, reading it in the JVM's
 * default time zone.
 */
package org.dromara.api.moredian.utils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * 钉钉表单日期时间文字（不带时区）转时间戳
 */
public class DateConverterWithoutTimezone {

    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * 将 "yyyy-MM-dd HH:mm:ss"、"yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd" 按本机时区转换为毫秒时间戳
     *
     * @param dateTime 日期时间文字
     * @return 毫秒时间戳
     */
    public static long convertToMillis(String dateTime) {
        String text = dateTime.trim();
        // Length picks the format: 10 characters are parsed as a date at midnight, 16 characters
        // get ":00" appended, and any other length must match the full pattern or a
        // DateTimeParseException is thrown.
        LocalDateTime value = text.length() == 10 ? LocalDate.parse(text).atStartOfDay()
            : LocalDateTime.parse(text.length() == 16 ? text + ":00" : text, FORMATTER);
        // Because the system zone is used, the same text gives different millis on hosts set to
        // different zones.
        return value.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
