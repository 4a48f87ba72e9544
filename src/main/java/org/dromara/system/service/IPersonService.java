package org.dromara.system.service;

import org.dromara.system.domain.Person;
import org.dromara.system.domain.bo.PersonBo;

/**
 * 职员Service接口
 */
public interface IPersonService {

    /**
     * 按员工编码查询职员
     *
     * @param code 员工编码
     * @return 第一条员工编码相同的职员，无匹配时为 null
     */
    Person queryByCode(String code);

    /**
     * 按姓名查询职员
     *
     * @param name 姓名
     * @return 第一条姓名相同的职员，无匹配时为 null
     */
    Person queryByName(String name);

    /**
     * 新增职员
     *
     * @param bo 职员
     * @return 是否新增成功
     */
    Boolean insertByBo(PersonBo bo);

    /**
     * 按主键修改职员
     *
     * @param bo 职员
     * @return 是否修改成功
     */
    Boolean updateByBo(PersonBo bo);
}
