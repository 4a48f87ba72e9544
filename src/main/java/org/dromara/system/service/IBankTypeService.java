package org.dromara.system.service;

import org.dromara.system.domain.BankType;
import org.dromara.system.domain.bo.BanktypeBo;

/**
 * 银行类别Service接口
 */
public interface IBankTypeService {

    /**
     * 按银行名称查询银行类别
     *
     * @param name 银行名称
     * @return 第一条银行名称相同的银行类别，无匹配时为 null
     */
    BankType queryByName(String name);

    /**
     * 新增银行类别
     *
     * @param bo 银行类别
     * @return 是否新增成功
     */
    Boolean insertByBo(BanktypeBo bo);
}
