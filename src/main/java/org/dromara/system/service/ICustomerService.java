package org.dromara.system.service;

import org.dromara.system.domain.Customer;
import org.dromara.system.domain.bo.CustomerBo;

/**
 * 客户Service接口
 */
public interface ICustomerService {

    /**
     * 按客户编码查询客户
     *
     * @param code 客户编码
     * @return 第一条客户编码相同的客户，无匹配时为 null
     */
    Customer queryByCode(String code);

    /**
     * 按客户名称查询客户
     *
     * @param name 客户名称
     * @return 第一条客户名称相同的客户，无匹配时为 null
     */
    Customer queryByName(String name);

    /**
     * 新增客户
     *
     * @param bo 客户
     * @return 是否新增成功
     */
    Boolean insertByBo(CustomerBo bo);

    /**
     * 按主键修改客户
     *
     * @param bo 客户
     * @return 是否修改成功
     */
    Boolean updateByBo(CustomerBo bo);
}
