/*
 * Forwards two POST endpoints under /service/dingtalk to the direct-query service and wraps each
 * answer in R. The class-level SaIgnore lets both endpoints run without a Sa-Token login.
 */
package org.dromara.api.dingtalk.controller;

import cn.dev33.satoken.annotation.SaIgnore;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.dromara.api.dingtalk.entity.bo.AppointmentBO;
import org.dromara.api.dingtalk.entity.bo.UserDeptBO;
import org.dromara.api.dingtalk.service.IDingTalkDirectQueryService;
import org.dromara.common.core.domain.R;
import org.dromara.common.web.core.BaseController;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@SaIgnore
@RequestMapping("/service/dingtalk")
@RequiredArgsConstructor
public class DingTalkServiceController extends BaseController {

    private final IDingTalkDirectQueryService dingTalkDirectQueryService;


    @SaIgnore
    @PostMapping("/userDept")
    public R<String[]> userDept(@RequestBody UserDeptBO userDeptBO) {
        // The department string array from the query service becomes the data of a success result.
        // Exceptions from the service are not caught here.
        return R.ok(dingTalkDirectQueryService.userDept(userDeptBO));
    }

    @SaIgnore
    @PostMapping("/appointment")
    public R<Void> appointment(@RequestBody AppointmentBO appointmentBO) {
        // The value from the appointment query is passed into R.ok. Any exception propagates to
        // the caller.
        return R.ok(dingTalkDirectQueryService.appointment(appointmentBO));
    }

}
