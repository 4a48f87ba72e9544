/*
 * Checks that the supplier, organization and bank-account services find master data only by exact
 * keys and return null when nothing matches. Each test inserts its own records through insertByBo,
 * using unique(...) values so runs do not collide, then compares lookup results with the ids read
 * back from the inserted objects.
 */
package org.dromara.system;

import static org.assertj.core.api.Assertions.assertThat;

import org.dromara.ApiTestSupport;
import org.dromara.system.domain.BankAccount;
import org.dromara.system.domain.bo.BankAccountBo;
import org.dromara.system.domain.bo.OrgBo;
import org.dromara.system.domain.bo.SupplierBo;
import org.dromara.system.service.IBankAccountService;
import org.dromara.system.service.IOrgService;
import org.dromara.system.service.ISupplierService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 审批处理器所依赖的主数据查找规则
 */
class MasterDataServiceTest extends ApiTestSupport {

    @Autowired
    private ISupplierService supplierService;

    @Autowired
    private IBankAccountService bankAccountService;

    @Autowired
    private IOrgService orgService;

    /**
     * Inserts a supplier and returns the same object so tests can compare its id with lookup
     * results.
     */
    private SupplierBo supplier(String code, String name) {
        SupplierBo bo = new SupplierBo();
        bo.setCode(code);
        bo.setName(name);
        bo.setKingdeeSupplierId("kd-" + name);
        supplierService.insertByBo(bo);
        return bo;
    }

    @Test
    void lookupsFindTheFirstExactMatchOrNull() {
        String code = unique("S");
        SupplierBo first = supplier(code, unique("甲"));
        // A second supplier with the same code makes the lookup below show that the first inserted
        // record wins.
        supplier(code, unique("乙"));

        assertThat(supplierService.queryByCode(code).getId()).isEqualTo(first.getId());
        assertThat(supplierService.queryByName(first.getName()).getCode()).isEqualTo(code);
        // A prefix of an existing code must not match, so the lookup is exact.
        assertThat(supplierService.queryByCode(code.substring(0, 4))).isNull();
        assertThat(supplierService.queryByName(unique("无此名"))).isNull();

        OrgBo org = new OrgBo();
        org.setCode("10001");
        // Only the name is made unique, so the name lookup finds just this organization.
        org.setName(unique("10001示例运输公司"));
        orgService.insertByBo(org);
        assertThat(orgService.queryByName(org.getName()).getCode()).isEqualTo("10001");
        assertThat(orgService.queryByName(unique("无此公司"))).isNull();
    }

    @Test
    void bankAccountLookupMatchesCodeAndOrg() {
        String code = unique("6222");
        BankAccountBo bo = new BankAccountBo();
        bo.setCode(code);
        bo.setOrg("10001示例运输公司");
        bankAccountService.insertByBo(bo);

        BankAccount found = bankAccountService.queryByCode(code, "10001示例运输公司");
        assertThat(found.getId()).isEqualTo(bo.getId());
        // The same code under another organization gives null, so both code and organization must
        // match.
        assertThat(bankAccountService.queryByCode(code, "10002其他公司")).isNull();
    }
}
