/*
 * Runs each master-data approval process through approve() with a flat form, then checks both the
 * local tables and the successful calls to the Kingdee interface recorded in api_interface_log.
 * Most tests approve once to add a record, then change one field and approve again. They expect
 * the same row id and Kingdee id to be updated in place, with exactly one logged Kingdee update
 * call. Codes come from unique(), so the LIKE lookups on code only match this test's own records
 * and log rows.
 */
package org.dromara.api.dingtalk.handler;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dromara.ApiTestSupport;
import org.junit.jupiter.api.Test;

/**
 * 主数据审批：供应商、职员、项目、开户行、银行账户、事故垫款与银行往来供应商
 */
class MasterDataHandlerTest extends ApiTestSupport {

    /**
     * Fetches exactly one row; Spring's queryForMap throws when the query matches zero rows or
     * more than one, so each use also asserts uniqueness.
     */
    private Map<String, Object> row(String sql, Object... args) {
        return jdbcTemplate.queryForMap(sql, args);
    }

    /**
     * Counts successful log rows for one interface name whose request text contains the marker,
     * for example "%GYS…%" for a supplier code. This keeps calls made by other tests out of the
     * count.
     */
    private int kingdeeCalls(String name, String marker) {
        return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM api_interface_log WHERE name = ? AND success = 1 AND input_log LIKE ?",
            Integer.class, name, "%" + marker + "%");
    }

    @Test
    void supplierAddsThenUpdatesBoth() throws Exception {
        String code = unique("GYS");
        // Copied into a HashMap because Map.of is immutable and the later put calls edit the form
        // between approvals.
        Map<String, String> form = new HashMap<>(Map.of("供应商编码", code, "供应商名称", "某某科技有限公司", "供应商类型", "外部供应商",
            "统一信用代码", "91330100MA2XXXXXX2", "银行账号", "3301040160007654321", "账户名称", "某某科技有限公司",
            "开户行", "杭州银行股份有限公司西湖支行", "开户行编码", "313331000014", "银行类别", "杭州银行", "操作类型", "新增"));
        assertThat(approve("PROC-8F4A88C2-AA83-4E52-8C99-3417EDC8C0DF", form)).isEqualTo("success");
        // The id and Kingdee id are kept so that the second approval can be shown to reuse them
        // rather than insert a new record.
        Map<String, Object> added = row("SELECT id, kingdee_supplier_id FROM sys_supplier WHERE code = ?", code);
        assertThat(added.get("kingdee_supplier_id")).isNotNull();

        form.put("供应商名称", "某某科技集团有限公司");
        form.put("操作类型", "修改");
        assertThat(approve("PROC-8F4A88C2-AA83-4E52-8C99-3417EDC8C0DF", form)).isEqualTo("success");
        assertThat(row("SELECT id, name, kingdee_supplier_id FROM sys_supplier WHERE code = ?", code)).containsEntry("id", added.get("id"))
            .containsEntry("name", "某某科技集团有限公司").containsEntry("kingdee_supplier_id", added.get("kingdee_supplier_id"));
        assertThat(kingdeeCalls("金蝶修改供应商", code)).isEqualTo(1);

        // Deleting a code that was never added still reports success. It creates no local row and
        // logs no Kingdee add call for that code.
        String unknown = unique("GYS");
        form.put("供应商编码", unknown);
        form.put("操作类型", "删除");
        assertThat(approve("PROC-8F4A88C2-AA83-4E52-8C99-3417EDC8C0DF", form)).isEqualTo("success");
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM sys_supplier WHERE code = ?", Integer.class, unknown)).isZero();
        assertThat(kingdeeCalls("金蝶新增供应商", unknown)).isZero();
    }

    @Test
    void employeeAddsOnceWithPinyinUsernameThenUpdates() throws Exception {
        String code = unique("ID");
        Map<String, String> form = new HashMap<>(Map.of("员工编码", code, "姓名", "王小明", "审批公司", "10001示例运输公司",
            "银行类型", "中国工商银行", "开户行", "中国工商银行杭州西湖支行", "银行账号", "6222021202001234567", "手机号", "13800000000"));
        // The expected username "wangxiaoming" is the pinyin of 姓名 "王小明".
        assertThat(approve("PROC-A7F17EA9-A8E9-47FF-B3F3-684AFB04ED0C", form)).isEqualTo("success");
        Map<String, Object> added = row("SELECT id, username, kingdee_id FROM sys_person WHERE code = ?", code);
        assertThat(added).containsEntry("username", "wangxiaoming");
        // Exactly one person carries the new Kingdee id, so the add did not create a duplicate.
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM sys_person WHERE kingdee_id = ?", Integer.class, added.get("kingdee_id"))).isEqualTo(1);

        form.put("手机号", "13900000000");
        assertThat(approve("PROC-A7F17EA9-A8E9-47FF-B3F3-684AFB04ED0C", form)).isEqualTo("success");
        assertThat(row("SELECT id, mobile FROM sys_person WHERE code = ?", code)).containsEntry("id", added.get("id")).containsEntry("mobile", "13900000000");
        assertThat(kingdeeCalls("金蝶修改人员", code)).isEqualTo(1);
    }

    @Test
    void projectAddsWithItsTypeThenUpdates() throws Exception {
        String code = unique("XM");
        Map<String, String> form = new HashMap<>(Map.of("项目编码", code, "项目名称", "某某园区环卫项目", "项目类型", "XMFL01", "审批公司编码", "10001"));
        assertThat(approve("PROC-16BDCB48-7156-4C80-BA56-09E5911A2AB0", form)).isEqualTo("success");
        assertThat(row("SELECT kingdee_project_id FROM sys_project WHERE code = ?", code).get("kingdee_project_id")).isNotNull();
        // The form's 项目类型 value must appear as group_number in the logged Kingdee add request.
        assertThat(jdbcTemplate.queryForObject("SELECT input_log FROM api_interface_log WHERE name = '金蝶新增项目' AND input_log LIKE ?",
            String.class, "%" + code + "%")).contains("\"group_number\":\"XMFL01\"");

        form.put("项目名称", "某某园区环卫二期项目");
        assertThat(approve("PROC-16BDCB48-7156-4C80-BA56-09E5911A2AB0", form)).isEqualTo("success");
        assertThat(row("SELECT name FROM sys_project WHERE code = ?", code)).containsEntry("name", "某某园区环卫二期项目");
        assertThat(kingdeeCalls("金蝶修改项目", code)).isEqualTo(1);
    }

    @Test
    void bankBranchAddsThenUpdatesByCode() throws Exception {
        String bankType = unique("银行类别");
        // Seeds a bank type whose name is unique to this test, so that the 银行类别 name in the form
        // resolves to this row.
        jdbcTemplate.update("INSERT INTO sys_bank_type (code, name) VALUES ('ICBC', ?)", bankType);
        String code = unique("KHH");
        Map<String, String> form = new HashMap<>(Map.of("开户行编码", code, "开户行名称", "中国工商银行股份有限公司杭州西湖支行", "银行类别", bankType));
        assertThat(approve("PROC-C038F325-1BAD-4935-AA07-B5A73286D068", form)).isEqualTo("success");
        Map<String, Object> added = row("SELECT id, kingdee_id, bank_type FROM sys_bank WHERE code = ?", code);
        assertThat(added).containsEntry("bank_type", bankType);
        assertThat(added.get("kingdee_id")).isNotNull();

        form.put("开户行名称", "杭州银行股份有限公司西湖支行");
        assertThat(approve("PROC-C038F325-1BAD-4935-AA07-B5A73286D068", form)).isEqualTo("success");
        assertThat(row("SELECT id, name FROM sys_bank WHERE code = ?", code))
            .containsEntry("id", added.get("id")).containsEntry("name", "杭州银行股份有限公司西湖支行");
        assertThat(kingdeeCalls("金蝶修改开户行", code)).isEqualTo(1);
    }

    @Test
    void bankAccountAddsUnderTheKingdeeIdThenUpdates() throws Exception {
        String org = unique("10001示例运输公司");
        String bankType = unique("银行类别");
        String bank = unique("开户行");
        // The company, bank type and bank rows are seeded first because the form refers to them
        // only by name.
        jdbcTemplate.update("INSERT INTO sys_org (code, name) VALUES ('10001', ?)", org);
        jdbcTemplate.update("INSERT INTO sys_bank_type (code, name) VALUES ('ICBC', ?)", bankType);
        jdbcTemplate.update("INSERT INTO sys_bank (code, name) VALUES ('KHH0001', ?)", bank);
        String account = unique("6222020200");
        Map<String, String> form = new HashMap<>(Map.of("审批公司", org, "所属公司", org, "简称", "示例运输-工行基本户",
            "银行账号", account, "银行类别", bankType, "开户行", bank));
        assertThat(approve("PROC-F8E85766-6432-4E17-9B10-8F0B2247E228", form)).isEqualTo("success");
        Map<String, Object> added = row("SELECT id, name, org FROM sys_bank_account WHERE code = ?", account);
        assertThat(added).containsEntry("name", "示例运输-工行基本户").containsEntry("org", org);

        form.put("简称", "示例运输-工行一般户");
        assertThat(approve("PROC-F8E85766-6432-4E17-9B10-8F0B2247E228", form)).isEqualTo("success");
        // Listing every row for the account, and not one, proves that the second approval did not
        // insert a second account.
        List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT id, name FROM sys_bank_account WHERE code = ?", account);
        assertThat(rows).singleElement().satisfies(r -> assertThat(r).containsEntry("id", added.get("id")).containsEntry("name", "示例运输-工行一般户"));
        assertThat(kingdeeCalls("金蝶修改银行账户", account)).isEqualTo(1);
    }

    @Test
    void accidentAdvanceAndBankTransactionAddSuppliersFromKingdee() throws Exception {
        String person = unique("李四（事故垫款）");
        // The accident-advance form carries only a name. The supplier is created with type 其他 and
        // code "KD" plus its Kingdee id, so a Kingdee id of 123 gives the code KD123.
        assertThat(approve("PROC-7887093D-31C9-4295-A15A-31F2FCBCBB5C", Map.of("名称", person))).isEqualTo("success");
        Map<String, Object> other = row("SELECT code, supplier_type, kingdee_supplier_id FROM sys_supplier WHERE name = ?", person);
        assertThat(other).containsEntry("supplier_type", "其他");
        assertThat(other.get("code").toString()).isEqualTo("KD" + other.get("kingdee_supplier_id"));

        String bank = unique("某某银行股份有限公司杭州分行");
        // The bank-transaction form carries only the institution name, which yields a supplier of
        // type 金融机构 with a Kingdee id.
        assertThat(approve("PROC-FA02AB69-544F-4D3B-B37E-7A2D2AB67CFD", Map.of("金融机构名称", bank))).isEqualTo("success");
        assertThat(row("SELECT supplier_type, kingdee_supplier_id FROM sys_supplier WHERE name = ?", bank))
            .containsEntry("supplier_type", "金融机构").extractingByKey("kingdee_supplier_id").isNotNull();
    }
}
