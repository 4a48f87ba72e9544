package org.dromara.system.service;

import org.dromara.system.domain.Supplier;
import org.dromara.system.domain.bo.SupplierBo;

/**
 * 供应商Service接口
 */
public interface ISupplierService {

    /**
     * 按供应商编码查询供应商
     *
     * @param code 供应商编码
     * @return 第一条供应商编码相同的供应商，无匹配时为 null
     */
    Supplier queryByCode(String code);

    /**
     * 按供应商名称查询供应商
     *
     * @param name 供应商名称
     * @return 第一条供应商名称相同的供应商，无匹配时为 null
     */
    Supplier queryByName(String name);

    /**
     * 新增供应商
     *
     * @param bo 供应商
     * @return 是否新增成功
     */
    Boolean insertByBo(SupplierBo bo);

    /**
     * 按主键修改供应商
     *
     * @param bo 供应商
     * @return 是否修改成功
     */
    Boolean updateByBo(SupplierBo bo);
}
