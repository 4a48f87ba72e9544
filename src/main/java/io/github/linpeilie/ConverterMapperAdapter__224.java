/*
 * Spring bean holding an injected Converter; AutoMapperConfig__224 lists it under uses.
 */
package io.github.linpeilie;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ConverterMapperAdapter__224 {

    // Converter 实例
    @Autowired
    private Converter converter;

}
