/*
 * Carries the input for creating a visitor appointment as a chainable Lombok bean. Only addressId
 * starts with a default value, so every other field stays null until it is set.
 */
package org.dromara.api.moredian.entity.bo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class AppointmentCreateBO {
    /**
     * 访客姓名
     */
    private String visitorName;
    /**
     * 手机号
     */
    private String visitorMobile;
    /**
     * 访客公司
     */
    private String visitorCompany;
    /**
     * 开始时间
     */
    private Long startTime;
    /**
     * 结束时间
     */
    private Long endTime;
    /**
     * 被接待人
     */
    private String respondentId;
    /**
     * 可以用默认
     */
    private String addressId = "1836426981487411200";
    /**
     * 备注
     */
    private String visitCause;
    /**
     * 通行的设备id
     */
    private Long[] permitDeviceIds;
    /**
     * This is a nullable Integer, so an unset value stays null rather than zero.
     */
    private Integer sendSms;
}
