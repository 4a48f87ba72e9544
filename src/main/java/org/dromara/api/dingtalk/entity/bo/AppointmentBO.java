package org.dromara.api.dingtalk.entity.bo;

import lombok.Data;

/**
 * 访客预约请求参数
 */
@Data
public class AppointmentBO {

    /** 访客姓名 */
    private String visitorName;

    /** 访客电话 */
    private String visitorPhone;

    /** 访客单位 */
    private String visitorUnit;

    /** 被访人 */
    private String visitedPerson;

    /** 到访时间 */
    private String visitTime;

    /** 离开时间 */
    private String leaveTime;

    /** 来访事由 */
    private String purpose;

    /** 被访人所在部门 */
    private String department;
}
