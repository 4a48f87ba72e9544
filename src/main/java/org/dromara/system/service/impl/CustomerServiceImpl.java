/*
 * Reads customers by code or by name, inserts them, and updates them by primary key through a
 * single mapper. Business objects are copied property by property into Customer entities with
 * BeanUtil before each write. After an insert, the generated id flows back into the given object.
 */
package org.dromara.system.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import lombok.RequiredArgsConstructor;

import org.dromara.system.domain.Customer;
import org.dromara.system.domain.bo.CustomerBo;
import org.dromara.system.mapper.CustomerMapper;
import org.dromara.system.service.ICustomerService;
import org.springframework.stereotype.Service;

/**
 * 客户Service业务层处理
 */
@Service
@RequiredArgsConstructor
public class CustomerServiceImpl implements ICustomerService {

    private final CustomerMapper baseMapper;

    /**
     * 按客户编码查询客户
     */
    @Override
    public Customer queryByCode(String code) {
        LambdaQueryWrapper<Customer> lqw = Wrappers.lambdaQuery();
        // The code lookup and the name lookup below share the same shape: exact equality, lowest
        // id first, and at most one row returned.
        lqw.eq(Customer::getCode, code).orderByAsc(Customer::getId).last("limit 1");
        return baseMapper.selectOne(lqw);
    }

    /**
     * 按客户名称查询客户
     */
    @Override
    public Customer queryByName(String name) {
        LambdaQueryWrapper<Customer> lqw = Wrappers.lambdaQuery();
        lqw.eq(Customer::getName, name).orderByAsc(Customer::getId).last("limit 1");
        return baseMapper.selectOne(lqw);
    }

    /**
     * 新增客户
     */
    @Override
    public Boolean insertByBo(CustomerBo bo) {
        Customer add = BeanUtil.toBean(bo, Customer.class);
        boolean flag = baseMapper.insert(add) > 0;
        if (flag) {
            bo.setId(add.getId());
        }
        return flag;
    }

    /**
     * 按主键修改客户
     */
    @Override
    public Boolean updateByBo(CustomerBo bo) {
        // The id carried in bo decides which row changes; false means no row with that id was
        // updated.
        return baseMapper.updateById(BeanUtil.toBean(bo, Customer.class)) > 0;
    }
}
