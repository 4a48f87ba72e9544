/*
 * Converts an ApiInterfaceLog into an ApiInterfaceLogVo, copying id, name, success flag and the
 * input and output logs directly and turning the create time into text. That text comes from a
 * SimpleDateFormat built per call with the JVM's default pattern and locale, so it can differ
 * between machines.
 */
package org.dromara.api.base.domain;

import java.text.SimpleDateFormat;

import org.dromara.api.base.domain.vo.ApiInterfaceLogVo;
import org.springframework.stereotype.Component;

/**
 * 接口日志表BeanMapper
 *
 */
@Component
public class ApiInterfaceLogToApiInterfaceLogVoMapperImpl implements ApiInterfaceLogToApiInterfaceLogVoMapper {

    @Override
    public ApiInterfaceLogVo convert(ApiInterfaceLog source) {
        if ( source == null ) {
            return null;
        }

        ApiInterfaceLogVo apiInterfaceLogVo = new ApiInterfaceLogVo();

        apiInterfaceLogVo.setId(source.getId());
        apiInterfaceLogVo.setName(source.getName());
        apiInterfaceLogVo.setSuccess(source.getSuccess());
        apiInterfaceLogVo.setInputLog(source.getInputLog());
        apiInterfaceLogVo.setOutputLog(source.getOutputLog());
        // A null create time skips formatting and leaves the new view object's create time unset.
        if (source.getCreateTime() != null) {
            apiInterfaceLogVo.setCreateTime(new SimpleDateFormat().format(source.getCreateTime()));
        }

        return apiInterfaceLogVo;
    }

    @Override
    public ApiInterfaceLogVo convert(ApiInterfaceLog source, ApiInterfaceLogVo target) {
        if ( source == null ) {
            return target;
        }
        target.setId(source.getId());
        target.setName(source.getName());
        target.setSuccess(source.getSuccess());
        target.setInputLog(source.getInputLog());
        target.setOutputLog(source.getOutputLog());
        if (source.getCreateTime() != null) {
            target.setCreateTime(new SimpleDateFormat().format(source.getCreateTime()));
        }
        else {
            // Unlike the one-argument convert, this clears any existing create time in target when
            // the source has none.
            target.setCreateTime(null);
        }

        return target;
    }
}
