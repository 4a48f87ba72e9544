package org.dromara.api.dingtalk.service;

import com.alibaba.fastjson2.JSONObject;

import java.util.Map;

import org.dromara.api.dingtalk.utils.DingTalkEncryptor;

/**
 * 魔点钉钉交互接口
 *
 */

public interface IDingTalkService {


  /**
   * 钉钉请求响应
   *
   * @param data 回调事件数据
   */
  String handlerBack(String data);

  /**
   * Decrypts the "encrypt" field of json using the signature, timestamp and nonce, and returns the
   * encrypted reply map.
   */
  Map<String, String> processCallback(DingTalkEncryptor dingTalkEncryptor, String msg_signature, String timeStamp, String nonce, JSONObject json);

  /**
   * 根据接口日志ID重新处理接口请求
   * @param logId 接口日志记录ID
   * @return 处理结果
   */
  String retryByLogId(Long logId);

  /**
   * 处理钉钉卡片交互回调
   * @param callbackData 钉钉回调原始数据
   */
  void processCardCallback(JSONObject callbackData);
}
