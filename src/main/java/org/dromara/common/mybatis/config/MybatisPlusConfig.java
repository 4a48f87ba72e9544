/*
 * Registers the MyBatis-Plus interceptor chain, which scopes SQL to the current thread's tenant
 * and then applies paging.
 */
package org.dromara.common.mybatis.config;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.handler.TenantLineHandler;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.TenantLineInnerInterceptor;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.StringValue;

import org.dromara.common.tenant.helper.TenantHelper;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * MyBatis-Plus 配置：多租户与分页插件
 */
@Configuration
public class MybatisPlusConfig {

    /**
     * 插件链：有动态租户时按租户过滤含 tenant_id 的表（sys_tenant 除外），无租户时不过滤；随后分页
     */
    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // The handler is asked for the tenant value and for which tables to leave alone.
        interceptor.addInnerInterceptor(new TenantLineInnerInterceptor(new TenantLineHandler() {
            @Override
            public Expression getTenantId() {
                // The thread's tenant is compared as a quoted string literal, e.g. tenant_id =
                // '000001'.
                return new StringValue(TenantHelper.getTenantId());
            }

            @Override
            public boolean ignoreTable(String tableName) {
                TableInfo tableInfo = TableInfoHelper.getTableInfo(tableName);
                // A table is left unfiltered when no tenant is set on the thread, when it is
                // sys_tenant, when no entity maps it, or when the mapped entity has no tenant_id
                // column; e.g. with a tenant set, sys_bank is filtered only if its entity has a
                // field mapped to tenant_id.
                return TenantHelper.getTenantId() == null || "sys_tenant".equals(tableName) || tableInfo == null
                    || tableInfo.getFieldList().stream().noneMatch(field -> "tenant_id".equals(field.getColumn()));
            }
        }));
        // Inner interceptors run in the order they are added, so paging follows the tenant
        // rewrite; the MariaDB dialect decides how page limits are written.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MARIADB));
        return interceptor;
    }
}
