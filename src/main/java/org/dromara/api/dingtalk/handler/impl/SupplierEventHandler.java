/*
 * Keeps suppliers in Kingdee and in the local supplier table in step with a finished DingTalk
 * supplier approval. On finish, the form's supplier code is looked up locally. An unknown code
 * leads to buildAddJson, addSupplier and saveToSupplier, which stores the returned Kingdee id. A
 * known code leads to buildUpdateJson, updateSupplier and updateToSupplier, which address the
 * Kingdee record by that stored id. setSupplier is the single place that copies form fields onto
 * the local entity for both paths, and the start event only logs the instance id.
 */
package org.dromara.api.dingtalk.handler.impl;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.HashMap;

import lombok.extern.slf4j.Slf4j;

import org.dromara.api.dingtalk.handler.AbstractDingTalkEventHandler;
import org.dromara.api.dingtalk.itf.DingTalkRequest;
import org.dromara.api.kingdee.utils.KingDeeRequest;
import org.dromara.common.core.utils.StringUtils;
import org.dromara.system.domain.Supplier;
import org.dromara.system.domain.bo.SupplierBo;
import org.dromara.system.service.ISupplierService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 供应商流程事件处理器
 * 
 * 处理钉钉OA系统中供应商流程的相关事件 主要功能：
 * - 处理供应商流程的开始、结束事件
 * - 根据供应商编码判断是新增还是修改操作
 * - 同步供应商数据到金蝶系统和本地数据库
 *
 */
@Slf4j
@Component
public class SupplierEventHandler extends AbstractDingTalkEventHandler {

    /**
     * Used both to find an existing supplier by code and to insert or update the local record.
     */
    private final ISupplierService supplierService;

    /**
     * 构造函数
     * 
     * @param dingTalkRequest 钉钉请求工具类
     * @param kingDeeRequest 金蝶请求工具类
     * @param supplierService 供应商管理服务
     */
    @Autowired
    public SupplierEventHandler(DingTalkRequest dingTalkRequest, KingDeeRequest kingDeeRequest,
                                ISupplierService supplierService) {
        // Clients are held by the base class; the Kingdee client is what handleProcessFinished
        // uses for its add and update calls.
        this.setDingTalkRequest(dingTalkRequest);
        this.setKingDeeRequest(kingDeeRequest);
        this.supplierService = supplierService;
    }

    /**
     * 获取处理器关联的流程编码
     * 
     * @return 供应商流程的编码
     */
    @Override
    public String getProcessCode() {
        return "PROC-8F4A88C2-AA83-4E52-8C99-3417EDC8C0DF";
    }

    /**
     * 获取处理器名称
     * 
     * @return 供应商流程处理器名称
     */
    @Override
    public String getHandlerName() {
        return "供应商流程处理器";
    }

    /**
     * 处理供应商流程结束事件
     * 根据供应商编码判断是新增还是修改操作，同步数据到金蝶系统和本地数据库
     * 
     * @param eventData 钉钉事件数据
     * @param formData 表单数据键值对
     * @return 处理结果
     */
    @Override
    protected String handleProcessFinished(JSONObject eventData, HashMap<String, String> formData) {
        // The form's supplier code decides the path. If no local record has that code, the
        // supplier is added, unless the operation is 删除; otherwise it is updated.
        String code = formData.get("供应商编码");
        Supplier supplier = this.supplierService.queryByCode(code);
        if (supplier == null && !StringUtils.equals("删除", formData.get("操作类型"))) {
            JSONObject data = buildAddJson(formData);
            // The id Kingdee returns is kept on the local record; buildUpdateJson later sends it
            // as id, so a later update for this code addresses the same Kingdee supplier.
            String kingdeeId = this.kingDeeRequest.addSupplier(data);
            this.saveToSupplier(formData, kingdeeId);
        } else {
            // A 删除 operation, for an existing supplier or an unknown code, changes neither system,
            // yet the handler still returns "success".
            if (!StringUtils.equals("删除", formData.get("操作类型"))) {
                // Order matters: buildUpdateJson compares the form bank account with the stored
                // one, and updateToSupplier then overwrites the stored fields. Reversed, the
                // accounts would always match and bank changes would never reach Kingdee. Kingdee
                // is called first, so if updateSupplier throws, the local row is not updated.
                JSONObject data = buildUpdateJson(formData, supplier);
                this.kingDeeRequest.updateSupplier(data);
                this.updateToSupplier(formData, supplier);
            }

        }
        return "success";
    }

    /**
     * 处理供应商流程开始事件
     * 
     * @param eventData 钉钉事件数据
     * @param formData 表单数据键值对
     * @return 处理结果
     */
    @Override
    protected String handleProcessStarted(JSONObject eventData, HashMap<String, String> formData) {
        // Start events change nothing in either system; only the instance id is logged.
        log.info("供应商流程启动，实例ID: {}", eventData.getString("processInstanceId"));
        return "success";
    }

    /**
     * 保存供应商到本地数据库
     * 
     * @param formData 表单数据
     * @param id 金蝶系统中的供应商ID
     */
    private void saveToSupplier(HashMap<String, String> formData, String id) {
        // A fresh entity gets the Kingdee id first, then the form fields; BeanUtils.copyProperties
        // copies same-named, type-compatible properties onto the Bo passed to insertByBo.
        Supplier supplier = new Supplier();
        supplier.setKingdeeSupplierId(id);
        this.setSupplier(supplier, formData);
        SupplierBo supplierBo = new SupplierBo();
        BeanUtils.copyProperties(supplier, supplierBo);
        this.supplierService.insertByBo(supplierBo);
    }

    /**
     * 更新本地数据库中的供应商信息
     * 
     * @param formData 表单数据
     * @param supplier 要更新的供应商对象
     */
    private void updateToSupplier(HashMap<String, String> formData, Supplier supplier) {
        // Mutates the loaded entity in place, so fields setSupplier does not touch, such as the
        // Kingdee id, carry over into the Bo passed to updateByBo.
        this.setSupplier(supplier, formData);
        SupplierBo supplierBo = new SupplierBo();
        BeanUtils.copyProperties(supplier, supplierBo);
        this.supplierService.updateByBo(supplierBo);
    }

    /**
     * 设置供应商对象属性
     * 
     * @param supplier 要设置的供应商对象
     * @param formData 表单数据
     */
    private void setSupplier(Supplier supplier, HashMap<String, String> formData) {
        // Every listed field is overwritten from the form; a key missing from the form sets that
        // field to null rather than keeping the old value.
        supplier.setName(formData.get("供应商名称"));
        supplier.setCode(formData.get("供应商编码"));
        supplier.setSupplierType(formData.get("供应商类型"));
        supplier.setCreditCode(formData.get("统一信用代码"));
        supplier.setBankAccount(formData.get("银行账号"));
        supplier.setAccountName(formData.get("账户名称"));
        supplier.setBankName(formData.get("开户行"));
        supplier.setBankCode(formData.get("开户行编码"));
        supplier.setBankType(formData.get("银行类别"));
    }

    /**
     * 构建新增供应商的金蝶API请求JSON
     * 
     * @param formData 表单数据
     * @return 新增供应商的JSON请求对象
     */
    private JSONObject buildAddJson(HashMap<String, String> formData) {
        // Payload shape is {data:[{...}]}, with entry_bank and entry_groupstandard as single
        // nested objects. Create org 01 and the creator and modifier numbers are fixed constants.
        JSONObject request = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data", jsonArray);
        jsonArray.add(data);
        data.put("name", formData.get("供应商名称"));
        data.put("number", formData.get("供应商编码"));
        data.put("createorg_number", "01");
        data.put("societycreditcode", formData.get("统一信用代码"));
        data.put("creator_number", "ID-000021");
        data.put("modifier_number", "ID-000021");
        JSONObject entry_bank = new JSONObject();
        entry_bank.put("bankaccount", formData.get("银行账号"));
        entry_bank.put("accountname", formData.get("账户名称"));
        // The branch name is looked up for its bank union number; when the lookup is blank,
        // bank_number is left out rather than sent empty.
        String bankNumber = this.kingDeeRequest.queryBankUnionNumber(formData.get("开户行"));
        if (StringUtils.isNotBlank(bankNumber)) entry_bank.put("bank_number", bankNumber);
        entry_bank.put("currency_number", "CNY");
        data.put("entry_bank", entry_bank);
        JSONObject entry_groupstandard = new JSONObject();
        entry_groupstandard.put("standardid_number", "JBFLBZ");
        // Group 01 is used for 内部供应商 and 02 for 外部供应商; any other type sends the grouping standard
        // with no groupid_number.
        if (StringUtils.equals(formData.get("供应商类型"), "内部供应商")) {
            entry_groupstandard.put("groupid_number", "01");
        } else if (StringUtils.equals(formData.get("供应商类型"), "外部供应商")) {
            entry_groupstandard.put("groupid_number", "02");
        }
        data.put("entry_groupstandard", entry_groupstandard);
        return request;
    }

    /**
     * 构建更新供应商的金蝶API请求JSON
     * 
     * @param formData 表单数据
     * @param supplier 要更新的供应商对象
     * @return 更新供应商的JSON请求对象
     */
    private JSONObject buildUpdateJson(HashMap<String, String> formData, Supplier supplier) {
        JSONObject request = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject data = new JSONObject();
        request.put("data", jsonArray);
        jsonArray.add(data);
        // The Kingdee id saved by saveToSupplier identifies the record to update; name and number
        // come from the form and may change.
        data.put("id", supplier.getKingdeeSupplierId());
        data.put("name", formData.get("供应商名称"));
        data.put("number", formData.get("供应商编码"));
        data.put("createorg_number", "01");
        data.put("societycreditcode", formData.get("统一信用代码"));
        data.put("creator_number", "ID-000021");
        data.put("modifier_number", "ID-000021");
        // The bank entry is sent only when the form has an account that differs from the stored
        // one. Example: stored A and form A give no entry_bank; form B builds one; a form with no
        // account omits it.
        if (formData.get("银行账号") != null && !StringUtils.equals(formData.get("银行账号"), supplier.getBankAccount())) {
            JSONObject entry_bank = new JSONObject();
            entry_bank.put("bankaccount", formData.get("银行账号"));
            entry_bank.put("accountname", formData.get("账户名称"));
            String bankNumber = this.kingDeeRequest.queryBankUnionNumber(formData.get("开户行"));
            if (StringUtils.isNotBlank(bankNumber)) entry_bank.put("bank_number", bankNumber);
            entry_bank.put("currency_number", "CNY");
            data.put("entry_bank", entry_bank);
        }
        JSONObject entry_groupstandard = new JSONObject();
        entry_groupstandard.put("standardid_number", "JBFLBZ");
        if (StringUtils.equals(formData.get("供应商类型"), "内部供应商")) {
            entry_groupstandard.put("groupid_number", "01");
        } else if (StringUtils.equals(formData.get("供应商类型"), "外部供应商")) {
            entry_groupstandard.put("groupid_number", "02");
        }
        data.put("entry_groupstandard", entry_groupstandard);
        return request;
    }
}
