/*
 * Pairs one permission group id with the dingUserId values of the members to bind to that group.
 */
package org.dromara.api.moredian.entity.bo;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class GroupBindMemberBO {
    /**
     * 权限组Id
     */
    private Long groupId;
    /**
     * 人员信息，这里直接选用人员的dingUserId属性
     */
    private String[] dingUserIds;
}
