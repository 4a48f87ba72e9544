/*
 * Describes a permission group to create: its name, its devices, its members given by user or
 * department, its allowed weekdays, and a daily time window within a date range.
 */
package org.dromara.api.moredian.entity.bo;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * No field has a default, so the Boolean flags and the arrays are null, not false or empty, until
 * set. Setters return this, so calls can be chained.
 */
@Data
@Accessors(chain = true)
public class GroupCreateBO {

    /**
     * 权限组名称
     */
    private String groupName;
    /**
     * 每日结束时间 小时和分钟
     */
    private String dayEndTime;

    /**
     * 结束日期
     */
    private String endDay;
    /**
     * 设备id
     */
    private Long[] deviceIds;
    /**
     * 是否所有人员
     */
    private Boolean allMemberFlag;
    /**
     * 是否系统默认
     */
    private Boolean systemDefault;
    /**
     * ding人员id
     */
    private String[] dingUserIds;
    /**
     * ding部门id
     */
    private Long[] dingDeptIds;
    /**
     * 允许通行的星期
     */
    private Integer[] openWeekDays;
    /**
     * 每日开始时间
     */
    private String dayBeginTime;
    /**
     * 开始日期
     */
    private String beginDay;
}
