package org.dromara.system.service;

import org.dromara.system.domain.BankAccount;
import org.dromara.system.domain.bo.BankAccountBo;

/**
 * 银行账户Service接口
 */
public interface IBankAccountService {

    /**
     * 按账户编码与所属公司查询银行账户
     *
     * @param accountCode 账户编码
     * @param orgName     所属公司
     * @return 第一条编码与公司都相同的银行账户，无匹配时为 null
     */
    BankAccount queryByCode(String accountCode, String orgName);

    /**
     * 新增银行账户
     *
     * @param bo 银行账户
     * @return 是否新增成功
     */
    Boolean insertByBo(BankAccountBo bo);

    /**
     * 按主键修改银行账户
     *
     * @param bo 银行账户
     * @return 是否修改成功
     */
    Boolean updateByBo(BankAccountBo bo);
}
