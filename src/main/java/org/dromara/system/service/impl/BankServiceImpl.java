/*
 * Reads bank rows by code or by name, and inserts or updates them through the mapper. Each lookup
 * returns the lowest-id match. Inserts copy the generated key back into the business object so
 * callers can use it afterwards.
 */
package org.dromara.system.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import lombok.RequiredArgsConstructor;

import org.dromara.system.domain.Bank;
import org.dromara.system.domain.bo.BankBo;
import org.dromara.system.mapper.BankMapper;
import org.dromara.system.service.IBankService;
import org.springframework.stereotype.Service;

/**
 * 开户行Service业务层处理
 */
@Service
@RequiredArgsConstructor
public class BankServiceImpl implements IBankService {

    private final BankMapper baseMapper;

    /**
     * 按开户行编码查询开户行
     */
    @Override
    public Bank queryByCode(String code) {
        LambdaQueryWrapper<Bank> lqw = Wrappers.lambdaQuery();
        // Ordering by id before limit 1 keeps the result stable when several rows share a code:
        // the earliest-keyed row is returned, and null when none match.
        lqw.eq(Bank::getCode, code).orderByAsc(Bank::getId).last("limit 1");
        return baseMapper.selectOne(lqw);
    }

    /**
     * 按开户行名称查询开户行
     */
    @Override
    public Bank queryByName(String name) {
        LambdaQueryWrapper<Bank> lqw = Wrappers.lambdaQuery();
        lqw.eq(Bank::getName, name).orderByAsc(Bank::getId).last("limit 1");
        return baseMapper.selectOne(lqw);
    }

    /**
     * 新增开户行
     */
    @Override
    public Boolean insertByBo(BankBo bo) {
        Bank add = BeanUtil.toBean(bo, Bank.class);
        boolean flag = baseMapper.insert(add) > 0;
        if (flag) {
            // MyBatis-Plus fills the new key on the entity during insert; the key is copied back
            // only when a row was actually written.
            bo.setId(add.getId());
        }
        return flag;
    }

    /**
     * 按主键修改开户行
     */
    @Override
    public Boolean updateByBo(BankBo bo) {
        return baseMapper.updateById(BeanUtil.toBean(bo, Bank.class)) > 0;
    }
}
