/*
 * Integer event-type codes that the callback controller switches on to pick the encryptor's key.
 */
package org.dromara.api.dingtalk.cons;

public class DingTalkCallBackEventType {

    public static final int THIRD_APPLICATION = 0;

    public static final int EVENT_SUBSCRIPTION = 1;

    public static final int REGISTER_CALLBACK = 2;

}
