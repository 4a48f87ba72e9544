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

CREATE TABLE IF NOT EXISTS api_flow_definition (
    id              BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id       VARCHAR(20) COMMENT '租户编号',
    name            VARCHAR(255) COMMENT '流程名称',
    description     VARCHAR(1024) COMMENT '流程描述',
    cron_expression VARCHAR(128) COMMENT '定时表达式',
    enabled         TINYINT(1) COMMENT '是否启用',
    api_flow_config LONGTEXT COMMENT '流程配置JSON',
    status          CHAR(1) COMMENT '状态（0正常 1停用）',
    remark          VARCHAR(500) COMMENT '备注',
    create_dept BIGINT,
    create_by   BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_by   BIGINT,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) COMMENT '流程定义表';

CREATE TABLE IF NOT EXISTS api_flow_edge (
    id                   BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id            VARCHAR(20) COMMENT '租户编号',
    api_flow_id          BIGINT COMMENT '流程ID',
    edge_id              VARCHAR(128) COMMENT '边ID',
    source_node          VARCHAR(128) COMMENT '源节点ID',
    target_node          VARCHAR(128) COMMENT '目标节点ID',
    edge_label           VARCHAR(255) COMMENT '边标签',
    condition_expression VARCHAR(1024) COMMENT '条件表达式',
    param_mapping        LONGTEXT COMMENT '参数映射配置',
    edge_config          LONGTEXT COMMENT '边配置',
    sort_order           BIGINT COMMENT '排序顺序',
    status               CHAR(1) COMMENT '状态（0正常 1停用）',
    del_flag             CHAR(1) DEFAULT '0' COMMENT '删除标记（0存在 1删除）',
    remark               VARCHAR(500) COMMENT '备注',
    create_dept BIGINT,
    create_by   BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_by   BIGINT,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) COMMENT '流程边表';

CREATE TABLE IF NOT EXISTS api_flow_execution_log (
    id               BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id        VARCHAR(20) COMMENT '租户编号',
    instance_id      BIGINT COMMENT '流程实例ID',
    node_id          VARCHAR(128) COMMENT '节点ID',
    node_name        VARCHAR(255) COMMENT '节点名称',
    node_type        VARCHAR(64) COMMENT '节点类型',
    execution_status VARCHAR(32) COMMENT '执行状态',
    start_time       DATETIME COMMENT '开始时间',
    end_time         DATETIME COMMENT '结束时间',
    duration         BIGINT COMMENT '执行时长',
    input_data       LONGTEXT COMMENT '输入数据',
    output_data      LONGTEXT COMMENT '输出数据',
    error_message    LONGTEXT COMMENT '错误信息',
    retry_count      BIGINT COMMENT '重试次数',
    status           CHAR(1) COMMENT '状态（0正常 1停用）',
    remark           VARCHAR(500) COMMENT '备注',
    create_dept BIGINT,
    create_by   BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_by   BIGINT,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) COMMENT '流程执行日志表';

CREATE TABLE IF NOT EXISTS api_flow_instance (
    id              BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id       VARCHAR(20) COMMENT '租户编号',
    api_flow_id     BIGINT COMMENT '流程定义ID',
    instance_name   VARCHAR(255) COMMENT '实例名称',
    instance_status VARCHAR(32) COMMENT '实例状态',
    start_time      DATETIME COMMENT '开始时间',
    end_time        DATETIME COMMENT '结束时间',
    duration        BIGINT COMMENT '执行时长',
    trigger_type    VARCHAR(32) COMMENT '触发类型',
    input_params    LONGTEXT COMMENT '输入参数',
    output_result   LONGTEXT COMMENT '输出结果',
    error_message   LONGTEXT COMMENT '错误信息',
    current_node    VARCHAR(128) COMMENT '当前节点',
    status          CHAR(1) COMMENT '状态（0正常 1停用）',
    remark          VARCHAR(500) COMMENT '备注',
    create_dept BIGINT,
    create_by   BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_by   BIGINT,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) COMMENT '流程实例表';

CREATE TABLE IF NOT EXISTS api_flow_node (
    id                   BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id            VARCHAR(20) COMMENT '租户编号',
    api_flow_id          BIGINT COMMENT '流程定义ID',
    node_id              VARCHAR(128) COMMENT '节点ID',
    node_type            VARCHAR(64) COMMENT '节点类型',
    node_name            VARCHAR(255) COMMENT '节点名称',
    position_x           BIGINT COMMENT 'X坐标',
    position_y           BIGINT COMMENT 'Y坐标',
    interface_id         BIGINT COMMENT '接口ID',
    condition_expression VARCHAR(1024) COMMENT '条件表达式',
    node_config          LONGTEXT COMMENT '节点配置',
    sort_order           BIGINT COMMENT '排序号',
    status               CHAR(1) COMMENT '状态（0正常 1停用）',
    remark               VARCHAR(500) COMMENT '备注',
    create_dept BIGINT,
    create_by   BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_by   BIGINT,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) COMMENT '流程节点表';

CREATE TABLE IF NOT EXISTS api_flow_param_mapping (
    id            BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id     VARCHAR(20) COMMENT '租户编号',
    edge_id       BIGINT COMMENT '连线ID',
    source_param  VARCHAR(255) COMMENT '源参数',
    target_param  VARCHAR(255) COMMENT '目标参数',
    param_type    VARCHAR(32) COMMENT '参数类型',
    default_value VARCHAR(1024) COMMENT '默认值',
    data_type     VARCHAR(64) COMMENT '数据类型',
    required      BIGINT COMMENT '是否必填',
    sort_order    BIGINT COMMENT '排序号',
    status        CHAR(1) COMMENT '状态（0正常 1停用）',
    remark        VARCHAR(500) COMMENT '备注',
    create_dept BIGINT,
    create_by   BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_by   BIGINT,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) COMMENT '流程参数映射表';

CREATE TABLE IF NOT EXISTS sys_org (
    id          BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id   VARCHAR(20) COMMENT '租户编号',
    code        VARCHAR(255) COMMENT '公司编码',
    name        VARCHAR(255) COMMENT '公司名称',
    create_dept BIGINT,
    create_by   BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_by   BIGINT,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) COMMENT '公司表';

CREATE TABLE IF NOT EXISTS sys_person (
    id           BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id    VARCHAR(20) COMMENT '租户编号',
    code         VARCHAR(255) COMMENT '员工编码',
    name         VARCHAR(255) COMMENT '姓名',
    username     VARCHAR(255) COMMENT '用户名',
    org          VARCHAR(255) COMMENT '所属公司',
    bank_type    VARCHAR(255) COMMENT '银行类型',
    bank_name    VARCHAR(255) COMMENT '开户行',
    bank_account VARCHAR(255) COMMENT '银行账号',
    mobile       VARCHAR(255) COMMENT '手机号',
    kingdee_id   VARCHAR(255) COMMENT '金蝶用户ID',
    create_dept  BIGINT,
    create_by    BIGINT,
    create_time  DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_by    BIGINT,
    update_time  DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) COMMENT '职员表';

CREATE TABLE IF NOT EXISTS sys_supplier (
    id                  BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id           VARCHAR(20) COMMENT '租户编号',
    code                VARCHAR(255) COMMENT '供应商编码',
    name                VARCHAR(255) COMMENT '供应商名称',
    supplier_type       VARCHAR(255) COMMENT '供应商类别',
    credit_code         VARCHAR(255) COMMENT '统一社会信用代码',
    account_name        VARCHAR(255) COMMENT '账户名称',
    bank_account        VARCHAR(255) COMMENT '银行账号',
    bank_name           VARCHAR(255) COMMENT '开户行',
    bank_code           VARCHAR(255) COMMENT '开户行编码',
    bank_type           VARCHAR(255) COMMENT '银行类别',
    kingdee_supplier_id VARCHAR(255) COMMENT '金蝶供应商ID',
    create_dept         BIGINT,
    create_by           BIGINT,
    create_time         DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_by           BIGINT,
    update_time         DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) COMMENT '供应商表';

CREATE TABLE IF NOT EXISTS sys_customer (
    id                  BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id           VARCHAR(20) COMMENT '租户编号',
    code                VARCHAR(255) COMMENT '客户编码',
    name                VARCHAR(255) COMMENT '客户名称',
    customer_type       VARCHAR(255) COMMENT '客户类别',
    credit_code         VARCHAR(255) COMMENT '统一社会信用代码',
    account_name        VARCHAR(255) COMMENT '账户名称',
    bank_account        VARCHAR(255) COMMENT '银行账号',
    bank_name           VARCHAR(255) COMMENT '开户行',
    bank_code           VARCHAR(255) COMMENT '开户行编码',
    bank_type           VARCHAR(255) COMMENT '银行类别',
    kingdee_customer_id VARCHAR(255) COMMENT '金蝶客户ID',
    create_dept         BIGINT,
    create_by           BIGINT,
    create_time         DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_by           BIGINT,
    update_time         DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) COMMENT '客户表';

CREATE TABLE IF NOT EXISTS sys_bank (
    id          BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id   VARCHAR(20) COMMENT '租户编号',
    code        VARCHAR(255) COMMENT '开户行编码',
    name        VARCHAR(255) COMMENT '开户行名称',
    bank_type   VARCHAR(255) COMMENT '银行类别',
    kingdee_id  VARCHAR(255) COMMENT '金蝶开户行ID',
    create_dept BIGINT,
    create_by   BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_by   BIGINT,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) COMMENT '开户行表';

CREATE TABLE IF NOT EXISTS sys_bank_type (
    id          BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id   VARCHAR(20) COMMENT '租户编号',
    code        VARCHAR(255) COMMENT '银行类别编码',
    name        VARCHAR(255) COMMENT '银行名称',
    create_dept BIGINT,
    create_by   BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_by   BIGINT,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) COMMENT '银行类别表';

CREATE TABLE IF NOT EXISTS sys_bank_account (
    id          BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id   VARCHAR(20) COMMENT '租户编号',
    code        VARCHAR(255) COMMENT '账户编码',
    name        VARCHAR(255) COMMENT '账户名称',
    org         VARCHAR(255) COMMENT '所属公司',
    bank_type   VARCHAR(255) COMMENT '银行类别',
    bank_name   VARCHAR(255) COMMENT '开户行',
    create_dept BIGINT,
    create_by   BIGINT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_by   BIGINT,
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) COMMENT '银行账户表';

CREATE TABLE IF NOT EXISTS sys_project (
    id                 BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id          VARCHAR(20) COMMENT '租户编号',
    code               VARCHAR(255) COMMENT '项目编码',
    name               VARCHAR(255) COMMENT '项目名称',
    type               VARCHAR(255) COMMENT '项目类型',
    org                VARCHAR(255) COMMENT '所属公司',
    kingdee_project_id VARCHAR(255) COMMENT '金蝶项目ID',
    create_dept        BIGINT,
    create_by          BIGINT,
    create_time        DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_by          BIGINT,
    update_time        DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
) COMMENT '项目表';
