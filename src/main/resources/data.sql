INSERT IGNORE INTO sys_tenant (tenant_id, secret_key) VALUES ('000000', 'demo-secret-key');
