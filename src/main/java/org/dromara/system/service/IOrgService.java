package org.dromara.system.service;

import org.dromara.system.domain.bo.OrgBo;
import org.dromara.system.domain.vo.OrgVo;

/**
 * 公司Service接口
 */
public interface IOrgService {

    /**
     * 按公司名称查询公司
     *
     * @param name 公司名称
     * @return 第一条公司名称相同的公司，无匹配时为 null
     */
    OrgVo queryByName(String name);

    /**
     * 新增公司
     *
     * @param bo 公司
     * @return 是否新增成功
     */
    Boolean insertByBo(OrgBo bo);
}
