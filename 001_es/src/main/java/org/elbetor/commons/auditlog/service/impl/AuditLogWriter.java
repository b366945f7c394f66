/*
 * Spring delivers every application event to onApplicationEvent, which acts only on the
 * post-insert, post-update and post-delete entity events and writes one AUDIT_LOG row for each
 * through write. An update also compares the bean properties of the old and new entity in
 * differences, turning each value into text with toText, which uses the first injected IConverter
 * whose type matches and otherwise toString. The user name comes from the current user resolver
 * and may be null.
 */
package org.elbetor.commons.auditlog.service.impl;

import es.ralranor.auth.User;
import es.ralranor.dgpc.opac.service.security.ICurrentUserResolver;
import es.ralranor.service.dto.IEntityDTO;
import es.ralranor.service.events.PostDeleteEntityEvent;
import es.ralranor.service.events.PostInsertEntityEvent;
import es.ralranor.service.events.PostUpdateEntityEvent;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.sql.DataSource;

import org.elbetor.commons.auditlog.difference.converter.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Escribe en la tabla AUDIT_LOG (la que lee {@link AuditLogServiceJdbcImpl}) una entrada por cada alta,
 * modificación y borrado que hacen los servicios de entidades: fecha, usuario, operación, tipo e
 * identificador de la entidad y, en las modificaciones, las propiedades que cambian con su valor anterior y
 * el nuevo. Los valores de los tipos que tienen un {@link IConverter} se escriben con él; las contraseñas no
 * se escriben.
 */
@Component
public class AuditLogWriter implements ApplicationListener<ApplicationEvent> {

    private static final Logger log = LoggerFactory.getLogger(AuditLogWriter.class);

    private static final String INSERT = "INSERT INTO AUDIT_LOG (LOG_DATE, USER_NAME, OPERATION, ENTITY_TYPE, ENTITY_ID, DIFFERENCES) VALUES (?, ?, ?, ?, ?, ?)";

    private final JdbcTemplate jdbcTemplate;

    private final ICurrentUserResolver currentUserResolver;

    /**
     * Optional: with no IConverter beans the empty list stays and every value is written with
     * toString; with several, their order in the list decides which one matches first.
     */
    @Autowired(required = false)
    private List<IConverter> converters = Collections.emptyList();

    @Autowired
    public AuditLogWriter(DataSource dataSource, ICurrentUserResolver currentUserResolver) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
        this.currentUserResolver = currentUserResolver;
    }

    @Override
    public void onApplicationEvent(ApplicationEvent event) {
        if (event instanceof PostInsertEntityEvent) {
            write("INSERT", event.getSource(), null);
        } else if (event instanceof PostUpdateEntityEvent) {
            Object oldEntity = ((PostUpdateEntityEvent) event).getOldEntity();
            write("UPDATE", event.getSource(), differences(oldEntity, event.getSource()));
        } else if (event instanceof PostDeleteEntityEvent) {
            write("DELETE", event.getSource(), null);
        }
    }

    private void write(String operation, Object entity, String differences) {
        // The id is the text of getIdEntity; it is null when the entity is not an IEntityDTO or
        // its id is null.
        String entityId = entity instanceof IEntityDTO ? Objects.toString(((IEntityDTO) entity).getIdEntity(), null) : null;
        // LOG_DATE is the time of writing, and ENTITY_TYPE is the simple class name, so classes
        // with the same name in different packages share it.
        jdbcTemplate.update(INSERT, new Timestamp(System.currentTimeMillis()), currentUserName(), operation,
                entity.getClass().getSimpleName(), entityId, differences);
        log.debug("write() - {} {} #{}", operation, entity.getClass().getSimpleName(), entityId);
    }

    private String currentUserName() {
        try {
            User user = currentUserResolver.resolveCurrentUser();
            // A resolved user gives its login; no user gives null, as does a resolver that throws.
            return user == null ? null : user.getLogin();
        } catch (RuntimeException e) {
            // Fuera de una petición (trabajos en segundo plano) no hay usuario.
            return null;
        }
    }

    /**
     * @return una línea "propiedad: anterior -> nueva" por cada propiedad distinta
     */
    private String differences(Object oldEntity, Object newEntity) {
        // Without an old entity of exactly the same class there is nothing to compare, so the
        // update is written with null differences.
        if (oldEntity == null || oldEntity.getClass() != newEntity.getClass()) {
            return null;
        }
        StringBuilder differences = new StringBuilder();
        try {
            // Stopping the introspection at Object leaves out getClass, so only the entity's own
            // properties are compared.
            for (PropertyDescriptor property : Introspector.getBeanInfo(newEntity.getClass(), Object.class)
                    .getPropertyDescriptors()) {
                // Write-only properties have no getter and are skipped.
                if (property.getReadMethod() == null) {
                    continue;
                }
                String oldValue = toText(property.getReadMethod().invoke(oldEntity));
                String newValue = toText(property.getReadMethod().invoke(newEntity));
                if (!Objects.equals(oldValue, newValue)) {
                    // Any property whose name contains "password" in any case, such as
                    // "userPassword", shows "***" on both sides, so the log records that it
                    // changed but not its values.
                    boolean secret = property.getName().toLowerCase().contains("password");
                    differences.append(property.getName()).append(": ")
                            .append(secret ? "***" : oldValue).append(" -> ").append(secret ? "***" : newValue)
                            .append('\n');
                }
            }
        } catch (IntrospectionException | ReflectiveOperationException e) {
            // A getter that fails ends the loop, and the lines built so far are still returned.
            log.warn("differences() - {}: {}", newEntity.getClass().getName(), e.toString());
        }
        // trim drops the last newline; for example, a title changed from A to B gives "title: A ->
        // B".
        return differences.length() == 0 ? null : differences.toString().trim();
    }

    private String toText(Object value) {
        if (value == null) {
            return null;
        }
        for (IConverter converter : converters) {
            if (converter.getConverterType().isInstance(value)) {
                return converter.convertToObject(value);
            }
        }
        return value.toString();
    }
}
