package io.github.linpeilie;

import org.mapstruct.Builder;
import org.mapstruct.MapperConfig;
import org.mapstruct.ReportingPolicy;

/**
 * Shared MapStruct settings: mappers become lazily injected Spring beans, unmapped targets are
 * ignored, builders unused.
 */
@MapperConfig(
    // 使用 Spring 懒加载组件模型
    componentModel = "spring-lazy",
    // 使用 ConverterMapperAdapter 作为映射器
    uses = ConverterMapperAdapter__224.class,
    // 未映射属性目标策略为忽略
    unmappedTargetPolicy = ReportingPolicy.IGNORE,
    // Builder 设置
    builder = @Builder(buildMethod = "build", disableBuilder = true)
)
public interface AutoMapperConfig__224 {

}
