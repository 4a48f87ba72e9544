package org.dromara.api.dingtalk.service;

import com.alibaba.fastjson2.JSONObject;

/**
 * 钉钉事件分发服务接口
 */
public interface IDingTalkEventDispatcherService {

    /**
     * 分发钉钉事件到相应处理器
     *
     * @param eventData 钉钉事件数据（必须包含processCode字段）
     * @return 处理结果
     */
    String dispatchEvent(JSONObject eventData);

    /**
     * 根据流程编码获取对应的处理器名称
     * 用于日志记录
     *
     * @param processCode 流程编码
     * @return 处理器名称
     */
    String getHandlerNameByProcessCode(String processCode);
}
