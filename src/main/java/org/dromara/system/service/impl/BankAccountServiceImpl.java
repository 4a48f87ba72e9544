/*
 * Looks up, inserts and updates bank account rows through one MyBatis-Plus mapper, copying
 * business objects into entities with Hutool's BeanUtil. Lookups must match both the account code
 * and the owning company. After a successful insert, the generated key is written back onto the
 * caller's object.
 */
package org.dromara.system.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import lombok.RequiredArgsConstructor;

import org.dromara.system.domain.BankAccount;
import org.dromara.system.domain.bo.BankAccountBo;
import org.dromara.system.mapper.BankAccountMapper;
import org.dromara.system.service.IBankAccountService;
import org.springframework.stereotype.Service;

/**
 * 银行账户Service业务层处理
 */
@Service
@RequiredArgsConstructor
public class BankAccountServiceImpl implements IBankAccountService {

    private final BankAccountMapper baseMapper;

    /**
     * 按账户编码与所属公司查询银行账户
     */
    @Override
    public BankAccount queryByCode(String accountCode, String orgName) {
        LambdaQueryWrapper<BankAccount> lqw = Wrappers.lambdaQuery();
        // Both conditions must match. Ordering by id and appending limit 1 means the row with the
        // smallest id wins when duplicates exist, so selectOne sees at most one row.
        lqw.eq(BankAccount::getCode, accountCode).eq(BankAccount::getOrg, orgName).orderByAsc(BankAccount::getId).last("limit 1");
        return baseMapper.selectOne(lqw);
    }

    /**
     * 新增银行账户
     */
    @Override
    public Boolean insertByBo(BankAccountBo bo) {
        BankAccount add = BeanUtil.toBean(bo, BankAccount.class);
        boolean flag = baseMapper.insert(add) > 0;
        if (flag) {
            bo.setId(add.getId());
        }
        return flag;
    }

    /**
     * 按主键修改银行账户
     */
    @Override
    public Boolean updateByBo(BankAccountBo bo) {
        return baseMapper.updateById(BeanUtil.toBean(bo, BankAccount.class)) > 0;
    }
}
