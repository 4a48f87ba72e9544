package org.dromara.api.dingtalk.entity.bo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 查询用户及其部门的请求参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserDeptBO extends UsersSearchBO {
}
