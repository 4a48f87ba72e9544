package org.dromara.system.domain;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 租户对象 sys_tenant
 */
@Data
@TableName("sys_tenant")
public class SysTenant {

    /** 主键 */
    @TableId(value = "id")
    private Long id;

    /** 租户编号 */
    private String tenantId;

    /** 租户密钥 */
    private String secretKey;
}
