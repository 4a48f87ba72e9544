/*
 * Manages callback interface records and their "body" parameters, and builds a flat field template
 * from a DingTalk process form schema. Reads load the interface row through the mapper and then
 * attach its body parameters from the parameter service by interface id. Writes save the row first
 * and then insert or reconcile those parameters under the row's id. getBodyJson dispatches on
 * systemId; for DingTalk it turns the remote form schema into a JSON object whose keys are field
 * labels and whose values are the placeholder "default".
 */
package org.dromara.api.base.service.impl;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.dromara.api.base.domain.ApiCallbackInterface;
import org.dromara.api.base.domain.bo.ApiCallbackInterfaceBo;
import org.dromara.api.base.domain.bo.ApiInterfaceParamBo;
import org.dromara.api.base.domain.vo.ApiCallbackInterfaceVo;
import org.dromara.api.base.domain.vo.ApiInterfaceParamVo;
import org.dromara.api.base.mapper.ApiCallbackInterfaceMapper;
import org.dromara.api.base.service.IApiCallbackInterfaceService;
import org.dromara.api.base.service.IApiInterfaceParamService;
import org.dromara.api.dingtalk.itf.DingTalkRequest;
import org.dromara.common.core.utils.MapstructUtils;
import org.dromara.common.core.utils.StringUtils;
import org.dromara.common.mybatis.core.page.PageQuery;
import org.dromara.common.mybatis.core.page.TableDataInfo;
import org.springframework.stereotype.Service;

/**
 * 回调Service业务层处理
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class ApiCallbackInterfaceServiceImpl implements IApiCallbackInterfaceService {

    /**
     * Mapper for the callback interface table, used for every read, insert, update and delete of
     * the parent row.
     */
    private final ApiCallbackInterfaceMapper baseMapper;
    /**
     * Parameter service that stores the child parameters of each interface, linked to it through
     * their interfaceId.
     */
    private final IApiInterfaceParamService apiCallbackInterfaceParamService;

    /**
     * Client used only by getDingTalkJson to fetch a process form schema by its process code.
     */
    private final DingTalkRequest dingTalkRequest;
    /**
     * 查询回调api
     *
     * @param id 主键
     * @return 回调
     */
    @Override
    public ApiCallbackInterfaceVo queryById(Long id){
        ApiCallbackInterfaceVo apiCallbackInterfaceVo = baseMapper.selectVoById(id);
        if (apiCallbackInterfaceVo != null) {
            // Children are attached only when a row exists, so an unknown id returns null instead
            // of failing inside setChildren.
            setChildren(apiCallbackInterfaceVo);
        }
        return apiCallbackInterfaceVo;
    }

    /**
     * 分页查询回调api列表
     *
     * @param bo        查询条件
     * @param pageQuery 分页参数
     * @return 回调api分页列表
     */
    @Override
    public TableDataInfo<ApiCallbackInterfaceVo> queryPageList(ApiCallbackInterfaceBo bo, PageQuery pageQuery) {
        LambdaQueryWrapper<ApiCallbackInterface> lqw = buildQueryWrapper(bo);
        Page<ApiCallbackInterfaceVo> result = baseMapper.selectVoPage(pageQuery.build(), lqw);
        // Each record on the page triggers its own parameter query, so a page of 10 records costs
        // 10 extra lookups.
        result.getRecords().forEach(this::setChildren);
        return TableDataInfo.build(result);
    }

    private void setChildren(ApiCallbackInterfaceVo apiCallbackInterfaceVo) {
        List<ApiInterfaceParamVo> apiInterfaceParamVos = apiCallbackInterfaceParamService.queryByInterfaceId(apiCallbackInterfaceVo.getId());
        // Parameters are grouped by paramType and only the "body" group is kept; if the interface
        // has no parameter of that type, get returns null, so the body is set to null rather than
        // to an empty list.
        Map<String, List<ApiInterfaceParamVo>> groupedParamVos = apiInterfaceParamVos.stream().collect(Collectors.groupingBy(ApiInterfaceParamVo::getParamType));
        apiCallbackInterfaceVo.setBody(groupedParamVos.get("body"));
    }

    /**
     * 查询符合查询条件的回调api列表
     *
     * @param bo 查询条件
     * @return 回调api列表
     */
    @Override
    public List<ApiCallbackInterfaceVo> queryList(ApiCallbackInterfaceBo bo) {
        LambdaQueryWrapper<ApiCallbackInterface> lqw = buildQueryWrapper(bo);
        return baseMapper.selectVoList(lqw);
    }

    private LambdaQueryWrapper<ApiCallbackInterface> buildQueryWrapper(ApiCallbackInterfaceBo bo) {
        Map<String, Object> params = bo.getParams();
        LambdaQueryWrapper<ApiCallbackInterface> lqw = Wrappers.lambdaQuery();
        lqw.orderByAsc(ApiCallbackInterface::getId);
        // Each condition is added only when its value is present: systemId by equality, name as a
        // substring match, description by exact equality.
        lqw.eq(bo.getSystemId() != null, ApiCallbackInterface::getSystemId, bo.getSystemId());
        lqw.like(StringUtils.isNotBlank(bo.getName()), ApiCallbackInterface::getName, bo.getName());
        lqw.eq(StringUtils.isNotBlank(bo.getDescription()), ApiCallbackInterface::getDescription, bo.getDescription());
        return lqw;
    }

    /**
     * 新增回调api
     *
     * @param bo 回调api
     * @return 新增后的回调api
     */
    @Override
    public ApiCallbackInterfaceBo insertByBo(ApiCallbackInterfaceBo bo) {

        // The body parameters are gathered into a local list, with a null body treated as empty,
        // so the loop below runs zero times when none were sent.
        List<ApiInterfaceParamBo> bodys = new ArrayList<>();
        if (bo.getBody() != null) {
            bodys.addAll(bo.getBody());
        }

        ApiCallbackInterface add = MapstructUtils.convert(bo, ApiCallbackInterface.class);
        validEntityBeforeSave(add);
        boolean flag = baseMapper.insert(add) > 0;
        if (flag) {
            // The generated key is written back so the caller receives the bo carrying its new id.
            bo.setId(add.getId());
        }
        for (ApiInterfaceParamBo body : bodys) {
            // Each body parameter is linked through the new row's id, which is why the children
            // are inserted only after the parent insert has produced that key.
            body.setInterfaceId(add.getId());
            apiCallbackInterfaceParamService.insertByBo(body);
        }

        return bo;
    }

    /**
     * 修改回调api
     *
     * @param bo 回调api
     * @return 是否修改成功
     */
    @Override
    public Boolean updateByBo(ApiCallbackInterfaceBo bo) {
        ApiCallbackInterface update = MapstructUtils.convert(bo, ApiCallbackInterface.class);
        validEntityBeforeSave(update);
        boolean flag = baseMapper.updateById(update) > 0;
        if (flag) {
            // 处理子参数
            handleChildParams(bo);
        }
        return flag;
    }


    /**
     * 处理回调参数的插入、更新和删除操作
     *
     * @param bo 回调接口参数对象
     */
    private void handleChildParams(ApiCallbackInterfaceBo bo) {
        // The submitted body list is treated as the full desired set for this interface. Example:
        // stored ids 1, 2, 3 and submitted params with id 2 plus one without id give delete [1,
        // 3], insert the new one, update id 2.
        Long interfaceId = bo.getId();

        List<ApiInterfaceParamBo> newParams = new ArrayList<>();
        if (bo.getBody() != null) {
            newParams.addAll(bo.getBody());
        }


        List<ApiInterfaceParamVo> existingParams = apiCallbackInterfaceParamService.queryByInterfaceId(interfaceId);

        // 要插入的参数
        List<ApiInterfaceParamBo> toInsert = new ArrayList<>();
        // 要更新的参数
        List<ApiInterfaceParamBo> toUpdate = new ArrayList<>();
        // 要删除的参数ID
        List<Long> toDelete = new ArrayList<>();

        // 新参数：有ID则已存在，没有ID则不存在
        for (ApiInterfaceParamBo newParam : newParams) {
            // Every submitted parameter is bound to this interface before sorting, so both inserts
            // and updates carry the right interfaceId.
            newParam.setInterfaceId(interfaceId);
            // Only a missing id marks an insert; a parameter with any id goes to update, even if
            // that id is not among the stored ones.
            if (newParam.getId() == null) {
                // ID为空，表示新增
                toInsert.add(newParam);
            } else {
                // ID不为空，表示更新
                toUpdate.add(newParam);
            }
        }

        // 对比新旧参数，找出要删除的参数
        for (ApiInterfaceParamVo existingParam : existingParams) {
            // Matching is by id only; submitted parameters without an id never match, so a stored
            // parameter survives only if its id is resubmitted.
            boolean existsInNewParams = newParams.stream().anyMatch(newParam ->
                    newParam.getId() != null && newParam.getId().equals(existingParam.getId()));
            if (!existsInNewParams) {
                toDelete.add(existingParam.getId());
            }
        }

        // 执行删除操作
        if (!toDelete.isEmpty()) {
            // Deletes run first, as one batch, with validation turned off by passing false.
            apiCallbackInterfaceParamService.deleteWithValidByIds(toDelete, false);
        }

        // 执行插入操作
        for (ApiInterfaceParamBo param : toInsert) {
            apiCallbackInterfaceParamService.insertByBo(param);
        }

        // 执行更新操作
        for (ApiInterfaceParamBo param : toUpdate) {
            apiCallbackInterfaceParamService.updateByBo(param);
        }
    }

    /**
     * 保存前的数据校验
     */
    private void validEntityBeforeSave(ApiCallbackInterface entity){
        // 暂无校验规则
    }

    /**
     * 校验并批量删除回调api信息
     *
     * @param ids     待删除的主键
     * @param isValid 是否进行有效性校验
     * @return 是否删除成功
     */
    @Override
    public Boolean deleteWithValidByIds(Collection<Long> ids, Boolean isValid) {
        if(isValid){
            // 暂无业务校验
        }
        return baseMapper.deleteByIds(ids) > 0;
    }

    /**
     * 获取JSON Schema
     *
     * @param systemId    接口
     * @param processCode 流程code
     * @return json schema
     */
    @Override
    public String getBodyJson(String systemId, String processCode) {
        // Any systemId other than the exact, case-sensitive "DingTalk" yields an empty result
        // rather than an error.
        if (StringUtils.equals(systemId, "DingTalk")) {
            return getDingTalkJson(processCode);
        }
        return "";
    }



    private String getDingTalkJson(String processCode) {

        JSONObject response = dingTalkRequest.getProcessSchemas(processCode);

        // A response holding a "message" key is treated as an error; otherwise
        // result.schemaContent.items is read and each item becomes one entry keyed by its
        // props.label.
        if (!response.containsKey("message")) {
            JSONObject result = response.getJSONObject("result");
            JSONArray items = result.getJSONObject("schemaContent").getJSONArray("items");
            JSONObject schema = new JSONObject();

            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);

                // A TableField becomes a nested object of its children's labels. Example: items
                // TextField "Reason" and TableField "Lines" with children "Amount" and "Date" give
                // {"Reason":"default","Lines":{"Amount":"default","Date":"default"}}.
                if ("TableField".equals(item.getString("componentName"))) {
                    JSONObject detail = new JSONObject();
                    schema.put(item.getJSONObject("props").getString("label"), detail);
                    JSONArray children = item.getJSONArray("children");

                    for (int j = 0; j < children.size(); j++) {
                        JSONObject child = children.getJSONObject(j);
                        detail.put(child.getJSONObject("props").getString("label"), "default");
                    }
                } else if (item.getJSONObject("props").getString("label") != null) {
                    schema.put(item.getJSONObject("props").getString("label"), "default");
                }
            }
            return schema.toString();
        } else {
            // 处理错误响应
            String errorMsg = "获取流程schema详情失败: " + response.getString("message");
            log.error(errorMsg);
            // The error is both logged and thrown, so callers of getBodyJson get a
            // RuntimeException carrying the remote message.
            throw new RuntimeException(errorMsg);
        }
    }
}
