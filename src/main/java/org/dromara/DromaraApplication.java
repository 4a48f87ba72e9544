/*
 * Boots the Spring application with caching on. It scans beans under the three listed package
 * roots, which picks up OkHttpUtils, and registers MyBatis mapper interfaces from the two package
 * patterns.
 */
package org.dromara;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;

/**
 * 启动程序
 */
@EnableCaching
@SpringBootApplication(scanBasePackages = {"org.dromara", "com.dormara", "io.github.linpeilie"})
@MapperScan({"org.dromara.api.*.mapper", "org.dromara.system.mapper"})
public class DromaraApplication {

    public static void main(String[] args) {
        SpringApplication.run(DromaraApplication.class, args);
    }
}
