package org.dromara.api.dingtalk.handler;

import com.alibaba.fastjson2.JSONObject;

/**
 * 钉钉事件处理器接口
 * 定义处理钉钉流程事件的标准方法
 */
public interface IDingTalkEventHandler {

    /**
     * 获取处理器对应的流程标识
     *
     * @return 流程标识
     */
    String getProcessCode();

    /**
     * 处理钉钉流程事件
     *
     * @param eventData 事件数据
     * @param instanceDetail 流程实例详细信息
     * @return 处理结果
     */
    String handleEvent(JSONObject eventData, Object instanceDetail);

    /**
     * 获取处理器名称
     *
     * @return 处理器名称
     */
    String getHandlerName();
}
