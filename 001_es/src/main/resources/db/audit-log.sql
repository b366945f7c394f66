-- Audit log read by org.elbetor.commons.auditlog.service.impl.AuditLogServiceJdbcImpl (plain JDBC,
-- not mapped by Hibernate). Run after the session factory has created the mapped tables.
CREATE TABLE IF NOT EXISTS audit_log (
    id BIGSERIAL PRIMARY KEY,
    log_date TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,
    user_name VARCHAR(255),
    operation VARCHAR(255),
    entity_type VARCHAR(255),
    entity_id VARCHAR(255),
    differences TEXT
);
