package org.dromara.system.service;

import org.dromara.system.domain.Bank;
import org.dromara.system.domain.bo.BankBo;

/**
 * 开户行Service接口
 */
public interface IBankService {

    /**
     * 按开户行编码查询开户行
     *
     * @param code 开户行编码
     * @return 第一条开户行编码相同的开户行，无匹配时为 null
     */
    Bank queryByCode(String code);

    /**
     * 按开户行名称查询开户行
     *
     * @param name 开户行名称
     * @return 第一条开户行名称相同的开户行，无匹配时为 null
     */
    Bank queryByName(String name);

    /**
     * 新增开户行
     *
     * @param bo 开户行
     * @return 是否新增成功
     */
    Boolean insertByBo(BankBo bo);

    /**
     * 按主键修改开户行
     *
     * @param bo 开户行
     * @return 是否修改成功
     */
    Boolean updateByBo(BankBo bo);
}
