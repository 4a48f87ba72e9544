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

CREATE TABLE IF NOT EXISTS api_callback_interface (
    id           BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id    VARCHAR(20)  COMMENT '租户编号',
    system_id    VARCHAR(64)  COMMENT '系统标识',
    name         VARCHAR(255) COMMENT '接口名称',
    process_code VARCHAR(128) COMMENT '流程编码',
    description  VARCHAR(255) COMMENT '描述',
    create_dept  BIGINT,
    create_by    BIGINT,
    create_time  DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_by    BIGINT,
    update_time  DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) COMMENT '回调接口表';

CREATE TABLE IF NOT EXISTS api_connect_interface (
    id          BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id   VARCHAR(20)   COMMENT '租户编号',
    system_id   VARCHAR(64)   COMMENT '系统标识',
    name        VARCHAR(255)  COMMENT '接口名称',
    method      VARCHAR(16)   COMMENT '请求方式',
    url         VARCHAR(1024) COMMENT '请求地址',
    description VARCHAR(255)  COMMENT '描述',
    create_dept BIGINT,
    create_by   BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_by   BIGINT,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) COMMENT '对接接口表';

CREATE TABLE IF NOT EXISTS api_interface_param (
    id             BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id      VARCHAR(20)   COMMENT '租户编号',
    interface_id   BIGINT        COMMENT '接口ID',
    param_type     VARCHAR(32)   COMMENT '参数类别（header、body、queryParams、auth、response）',
    name           VARCHAR(255)  COMMENT '参数名',
    value          VARCHAR(1024) COMMENT '参数值',
    type           VARCHAR(64)   COMMENT '数据类型',
    required       INT           COMMENT '是否必填',
    description    VARCHAR(255)  COMMENT '描述',
    level          INT           COMMENT '层级',
    is_root        INT           COMMENT '是否根节点',
    parent_id      BIGINT        COMMENT '父参数ID',
    is_array_items INT           COMMENT '是否数组元素',
    sort           INT           COMMENT '排序',
    create_dept    BIGINT,
    create_by      BIGINT,
    create_time    DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_by      BIGINT,
    update_time    DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) COMMENT '接口参数表';

CREATE TABLE IF NOT EXISTS api_instance_sync (
    id            BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id     VARCHAR(20)  COMMENT '租户编号',
    instance_name VARCHAR(255) COMMENT '实例名称',
    instance_id   VARCHAR(128) COMMENT '钉钉审批实例ID',
    kingdee_id    VARCHAR(128) COMMENT '金蝶单据ID',
    create_dept   BIGINT,
    create_by     BIGINT,
    create_time   DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_by     BIGINT,
    update_time   DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) COMMENT '审批实例同步记录表';

CREATE TABLE IF NOT EXISTS api_interface_entity (
    id              BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id       VARCHAR(20)  COMMENT '租户编号',
    name            VARCHAR(255) COMMENT '实体名称',
    parent_id       BIGINT       COMMENT '父级ID',
    table_name      VARCHAR(128) COMMENT '表名',
    full_class_name VARCHAR(255) COMMENT '完整类名',
    description     VARCHAR(255) COMMENT '描述',
    create_dept     BIGINT,
    create_by       BIGINT,
    create_time     DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_by       BIGINT,
    update_time     DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) COMMENT '接口入参实体表';

CREATE TABLE IF NOT EXISTS api_interface_entity_column (
    id          BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id   VARCHAR(20)  COMMENT '租户编号',
    class_id    BIGINT       COMMENT '实体ID',
    field_code  VARCHAR(128) COMMENT '字段编码',
    field_name  VARCHAR(255) COMMENT '字段名称',
    db_name     VARCHAR(128) COMMENT '数据库字段名',
    description VARCHAR(255) COMMENT '描述',
    length      INT          COMMENT '长度',
    column_type VARCHAR(64)  COMMENT '数据库类型',
    field_type  VARCHAR(64)  COMMENT 'Java类型',
    create_dept BIGINT,
    create_by   BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_by   BIGINT,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) COMMENT '接口入参实体字段表';

CREATE TABLE IF NOT EXISTS api_interface_log (
    id          BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id   VARCHAR(20)  COMMENT '租户编号',
    name        VARCHAR(255) COMMENT '接口名称',
    success     INT          COMMENT '是否成功（1成功 0失败）',
    input_log   LONGTEXT     COMMENT '入参',
    output_log  LONGTEXT     COMMENT '出参',
    create_dept BIGINT,
    create_by   BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_by   BIGINT,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) COMMENT '接口日志表';
