/*
 * Queries staff by employee code or by name, creates them, and updates them by key, all through
 * the Person mapper. Each lookup orders by id and limits to one row, so duplicates resolve to the
 * earliest key. Inserts return the new id through the business object.
 */
package org.dromara.system.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import lombok.RequiredArgsConstructor;

import org.dromara.system.domain.Person;
import org.dromara.system.domain.bo.PersonBo;
import org.dromara.system.mapper.PersonMapper;
import org.dromara.system.service.IPersonService;
import org.springframework.stereotype.Service;

/**
 * 职员Service业务层处理
 */
@Service
@RequiredArgsConstructor
public class PersonServiceImpl implements IPersonService {

    private final PersonMapper baseMapper;

    /**
     * 按员工编码查询职员
     */
    @Override
    public Person queryByCode(String code) {
        LambdaQueryWrapper<Person> lqw = Wrappers.lambdaQuery();
        lqw.eq(Person::getCode, code).orderByAsc(Person::getId).last("limit 1");
        return baseMapper.selectOne(lqw);
    }

    /**
     * 按姓名查询职员
     */
    @Override
    public Person queryByName(String name) {
        LambdaQueryWrapper<Person> lqw = Wrappers.lambdaQuery();
        // Names need not be unique, so with two people of the same name this returns the one with
        // the smaller id.
        lqw.eq(Person::getName, name).orderByAsc(Person::getId).last("limit 1");
        return baseMapper.selectOne(lqw);
    }

    /**
     * 新增职员
     */
    @Override
    public Boolean insertByBo(PersonBo bo) {
        Person add = BeanUtil.toBean(bo, Person.class);
        boolean flag = baseMapper.insert(add) > 0;
        if (flag) {
            // Set only after a successful insert, so callers should check the returned flag before
            // reading the id.
            bo.setId(add.getId());
        }
        return flag;
    }

    /**
     * 按主键修改职员
     */
    @Override
    public Boolean updateByBo(PersonBo bo) {
        return baseMapper.updateById(BeanUtil.toBean(bo, Person.class)) > 0;
    }
}
