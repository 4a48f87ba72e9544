/*
 * Reads projects by code and writes them through the Project mapper. Insert copies the business
 * object into a new entity and returns its key; update copies it again and writes by primary key.
 */
package org.dromara.system.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import lombok.RequiredArgsConstructor;

import org.dromara.system.domain.Project;
import org.dromara.system.domain.bo.ProjectBo;
import org.dromara.system.mapper.ProjectMapper;
import org.dromara.system.service.IProjectService;
import org.springframework.stereotype.Service;

/**
 * 项目Service业务层处理
 */
@Service
@RequiredArgsConstructor
public class ProjectServiceImpl implements IProjectService {

    private final ProjectMapper baseMapper;

    /**
     * 按项目编码查询项目
     */
    @Override
    public Project queryByCode(String code) {
        LambdaQueryWrapper<Project> lqw = Wrappers.lambdaQuery();
        // The lookup uses equality on code, ascending id and limit 1. Among duplicate codes the
        // lowest id is returned, and null if the code is absent.
        lqw.eq(Project::getCode, code).orderByAsc(Project::getId).last("limit 1");
        return baseMapper.selectOne(lqw);
    }

    /**
     * 新增项目
     */
    @Override
    public Boolean insertByBo(ProjectBo bo) {
        Project add = BeanUtil.toBean(bo, Project.class);
        boolean flag = baseMapper.insert(add) > 0;
        if (flag) {
            bo.setId(add.getId());
        }
        return flag;
    }

    /**
     * 按主键修改项目
     */
    @Override
    public Boolean updateByBo(ProjectBo bo) {
        // True only when at least one row was changed for the id carried by bo.
        return baseMapper.updateById(BeanUtil.toBean(bo, Project.class)) > 0;
    }
}
