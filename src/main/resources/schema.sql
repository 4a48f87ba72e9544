CREATE TABLE IF NOT EXISTS sys_tenant (
    id          BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id   VARCHAR(20)  NOT NULL UNIQUE COMMENT '租户编号',
    secret_key  VARCHAR(64)  NOT NULL UNIQUE COMMENT '租户密钥'
) COMMENT '租户表';

CREATE TABLE IF NOT EXISTS api_config (
    id          BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id   VARCHAR(20)   COMMENT '租户编号',
    system_id   VARCHAR(64)   COMMENT '系统标识',
    type        VARCHAR(64)   COMMENT '配置类型',
    value       VARCHAR(1024) COMMENT '配置值',
    description VARCHAR(255)  COMMENT '描述',
    create_dept BIGINT,
    create_by   BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_by   BIGINT,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) COMMENT '第三方接口配置表';
