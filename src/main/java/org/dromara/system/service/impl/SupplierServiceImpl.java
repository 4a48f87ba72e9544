/*
 * Supports supplier lookup by code or by name, plus insert and update by key, through the Supplier
 * mapper. Both lookups combine the same three clauses (exact match, id ascending, and a raw limit
 * 1), so they return at most the first stored match. Inserts feed the database-assigned id back to
 * the caller.
 */
package org.dromara.system.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import lombok.RequiredArgsConstructor;

import org.dromara.system.domain.Supplier;
import org.dromara.system.domain.bo.SupplierBo;
import org.dromara.system.mapper.SupplierMapper;
import org.dromara.system.service.ISupplierService;
import org.springframework.stereotype.Service;

/**
 * 供应商Service业务层处理
 */
@Service
@RequiredArgsConstructor
public class SupplierServiceImpl implements ISupplierService {

    private final SupplierMapper baseMapper;

    /**
     * 按供应商编码查询供应商
     */
    @Override
    public Supplier queryByCode(String code) {
        LambdaQueryWrapper<Supplier> lqw = Wrappers.lambdaQuery();
        lqw.eq(Supplier::getCode, code).orderByAsc(Supplier::getId).last("limit 1");
        return baseMapper.selectOne(lqw);
    }

    /**
     * 按供应商名称查询供应商
     */
    @Override
    public Supplier queryByName(String name) {
        LambdaQueryWrapper<Supplier> lqw = Wrappers.lambdaQuery();
        // last appends its text verbatim to the generated SQL, so limit 1 is applied after the
        // ordering.
        lqw.eq(Supplier::getName, name).orderByAsc(Supplier::getId).last("limit 1");
        return baseMapper.selectOne(lqw);
    }

    /**
     * 新增供应商
     */
    @Override
    public Boolean insertByBo(SupplierBo bo) {
        // BeanUtil copies matching properties into a fresh entity; bo itself is never handed to
        // the mapper.
        Supplier add = BeanUtil.toBean(bo, Supplier.class);
        boolean flag = baseMapper.insert(add) > 0;
        if (flag) {
            bo.setId(add.getId());
        }
        return flag;
    }

    /**
     * 按主键修改供应商
     */
    @Override
    public Boolean updateByBo(SupplierBo bo) {
        return baseMapper.updateById(BeanUtil.toBean(bo, Supplier.class)) > 0;
    }
}
