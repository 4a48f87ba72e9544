/*
 * Declares one operation that takes a tenant secret key and a process code.
 */
package org.dromara.api.dingtalk.service;

public interface IDingTalkProcessService {

    void create(String secretKey, String processCode);
}
