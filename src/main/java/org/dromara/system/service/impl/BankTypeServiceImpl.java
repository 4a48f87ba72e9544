/*
 * Finds bank type rows by name and inserts new ones through the mapper. A lookup returns the
 * lowest-id match, and an insert hands the generated key back to the caller.
 */
package org.dromara.system.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import lombok.RequiredArgsConstructor;

import org.dromara.system.domain.BankType;
import org.dromara.system.domain.bo.BanktypeBo;
import org.dromara.system.mapper.BankTypeMapper;
import org.dromara.system.service.IBankTypeService;
import org.springframework.stereotype.Service;

/**
 * 银行类别Service业务层处理
 */
@Service
@RequiredArgsConstructor
public class BankTypeServiceImpl implements IBankTypeService {

    private final BankTypeMapper baseMapper;

    /**
     * 按银行名称查询银行类别
     */
    @Override
    public BankType queryByName(String name) {
        LambdaQueryWrapper<BankType> lqw = Wrappers.lambdaQuery();
        // With several rows of the same name, ascending id plus limit 1 picks the smallest key; no
        // match gives null.
        lqw.eq(BankType::getName, name).orderByAsc(BankType::getId).last("limit 1");
        return baseMapper.selectOne(lqw);
    }

    /**
     * 新增银行类别
     */
    @Override
    public Boolean insertByBo(BanktypeBo bo) {
        BankType add = BeanUtil.toBean(bo, BankType.class);
        // insert returns the affected row count, so flag is true only when a row was written.
        boolean flag = baseMapper.insert(add) > 0;
        if (flag) {
            bo.setId(add.getId());
        }
        return flag;
    }
}
