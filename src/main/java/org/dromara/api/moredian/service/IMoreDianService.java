/*
 * Declares the access-control operations driven by approval form data: visitor booking, binding to
 * or creating permission groups, and paging a group's member IDs.
 */
package org.dromara.api.moredian.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IMoreDianService {
    String appointmentCreate(Map<String, String> dingTalkFormData);

    String createAuthGroupOld(Map<String, String> dingTalkFormData);

    List<String> listTpMemberIdGetAll(String groupId);

    String createAuthGroupNew(HashMap<String, String> dingTalkFormData);
}
