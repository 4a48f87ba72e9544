/*
 * Looks companies up by name and inserts new ones through the mapper. Unlike the entity-returning
 * lookups elsewhere, this lookup hands back a view object.
 */
package org.dromara.system.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import lombok.RequiredArgsConstructor;

import org.dromara.system.domain.Org;
import org.dromara.system.domain.bo.OrgBo;
import org.dromara.system.domain.vo.OrgVo;
import org.dromara.system.mapper.OrgMapper;
import org.dromara.system.service.IOrgService;
import org.springframework.stereotype.Service;

/**
 * 公司Service业务层处理
 */
@Service
@RequiredArgsConstructor
public class OrgServiceImpl implements IOrgService {

    private final OrgMapper baseMapper;

    /**
     * 按公司名称查询公司
     */
    @Override
    public OrgVo queryByName(String name) {
        LambdaQueryWrapper<Org> lqw = Wrappers.lambdaQuery();
        lqw.eq(Org::getName, name).orderByAsc(Org::getId).last("limit 1");
        // The matched Org entity is copied into an OrgVo by BeanUtil, so callers see only the
        // properties whose names OrgVo shares with Org.
        return BeanUtil.toBean(baseMapper.selectOne(lqw), OrgVo.class);
    }

    /**
     * 新增公司
     */
    @Override
    public Boolean insertByBo(OrgBo bo) {
        Org add = BeanUtil.toBean(bo, Org.class);
        boolean flag = baseMapper.insert(add) > 0;
        if (flag) {
            bo.setId(add.getId());
        }
        return flag;
    }
}
