/*
 * Exposes one permission-guarded GET endpoint that passes the t and processCode request headers to
 * the process service's create method and answers with an empty success result.
 */
package org.dromara.api.dingtalk.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import lombok.RequiredArgsConstructor;

import org.dromara.api.dingtalk.service.IDingTalkProcessService;
import org.dromara.common.core.domain.R;
import org.dromara.common.web.core.BaseController;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 钉钉流程
 */
@Validated
@RestController
@RequestMapping("/api/dingtalk/process")
@RequiredArgsConstructor
public class DingTalkProcessController extends BaseController {

    private final IDingTalkProcessService dingTalkProcessService;

    /**
     * Needs the dingtalk:process:create permission. Both headers are required by default, so a
     * request missing either one is rejected before the service runs.
     */
    @SaCheckPermission("dingtalk:process:create")
    @GetMapping("/create")
    public R<Void> create(@RequestHeader String t, @RequestHeader String processCode) {
        dingTalkProcessService.create(t, processCode);
        return R.ok();
    }


}
