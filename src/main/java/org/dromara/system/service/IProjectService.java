package org.dromara.system.service;

import org.dromara.system.domain.Project;
import org.dromara.system.domain.bo.ProjectBo;

/**
 * 项目Service接口
 */
public interface IProjectService {

    /**
     * 按项目编码查询项目
     *
     * @param code 项目编码
     * @return 第一条项目编码相同的项目，无匹配时为 null
     */
    Project queryByCode(String code);

    /**
     * 新增项目
     *
     * @param bo 项目
     * @return 是否新增成功
     */
    Boolean insertByBo(ProjectBo bo);

    /**
     * 按主键修改项目
     *
     * @param bo 项目
     * @return 是否修改成功
     */
    Boolean updateByBo(ProjectBo bo);
}
