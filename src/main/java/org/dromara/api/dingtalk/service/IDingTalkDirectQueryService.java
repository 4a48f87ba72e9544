/*
 * Declares the two direct queries: listing users that match a word with their departments, and
 * submitting a visitor appointment.
 */
package org.dromara.api.dingtalk.service;

import org.dromara.api.dingtalk.entity.bo.AppointmentBO;
import org.dromara.api.dingtalk.entity.bo.UserDeptBO;

public interface IDingTalkDirectQueryService {

    String[] userDept(UserDeptBO userDeptBO);

    String appointment(AppointmentBO appointmentBO);
}
