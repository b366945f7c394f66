/*
 * Answers audit log searches with one SQL query per call. The SELECT text gains a WHERE condition
 * for each criterion present, is ordered by ID descending, and runs through Spring's
 * named-parameter template, with ROW_MAPPER turning each row into an AuditLogEntryDTO. Paging
 * works by key: each result carries the key where the following page starts, and passing it back
 * as the query's next key continues from there.
 */
package org.elbetor.commons.auditlog.service.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.elbetor.commons.auditlog.service.AuditLogService;
import org.elbetor.commons.auditlog.service.dto.AuditLogEntryDTO;
import org.elbetor.commons.auditlog.service.dto.AuditLogResultsDTO;
import org.elbetor.commons.auditlog.web.action.request.AuditLogQueryDef;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Lee el registro de auditoría de la tabla AUDIT_LOG (ID, LOG_DATE, USER_NAME, OPERATION, ENTITY_TYPE,
 * ENTITY_ID, DIFFERENCES), de la entrada más reciente (ID mayor) a la más antigua. La página siguiente
 * empieza en la clave de la primera entrada que no cupo.
 */
@Service("auditLogService")
public class AuditLogServiceJdbcImpl implements AuditLogService {

    private static final Logger log = LoggerFactory.getLogger(AuditLogServiceJdbcImpl.class);

    private static final String SELECT = "SELECT ID, LOG_DATE, USER_NAME, OPERATION, ENTITY_TYPE, ENTITY_ID, DIFFERENCES FROM AUDIT_LOG";

    private static final RowMapper<AuditLogEntryDTO> ROW_MAPPER = new RowMapper<AuditLogEntryDTO>() {
        @Override
        public AuditLogEntryDTO mapRow(ResultSet rs, int rowNum) throws SQLException {
            Timestamp date = rs.getTimestamp("LOG_DATE");
            return new AuditLogEntryDTO(rs.getLong("ID"), date, rs.getString("USER_NAME"),
                    rs.getString("OPERATION"), rs.getString("ENTITY_TYPE"), rs.getString("ENTITY_ID"),
                    rs.getString("DIFFERENCES"));
        }
    };

    private final DataSource dataSource;

    public AuditLogServiceJdbcImpl(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public AuditLogResultsDTO search(AuditLogQueryDef query, int maxResults) {
        // A zero or negative page size is rejected before any SQL runs.
        if (maxResults <= 0) {
            throw new IllegalArgumentException("maxResults must be positive: " + maxResults);
        }
        // A null query means no criteria, so all entries are listed from the newest.
        AuditLogQueryDef terms = query != null ? query : new AuditLogQueryDef();
        StringBuilder sql = new StringBuilder(SELECT);
        MapSqlParameterSource params = new MapSqlParameterSource();
        // glue is " WHERE " until the first condition is written and " AND " after it, so any
        // subset of criteria yields valid SQL.
        String glue = " WHERE ";
        if (terms.getFromDate() != null) {
            sql.append(glue).append("LOG_DATE >= :fromDate");
            // The date is given in milliseconds and bound as a Timestamp; both date bounds are
            // inclusive.
            params.addValue("fromDate", new Timestamp(terms.getFromDate()));
            glue = " AND ";
        }
        if (terms.getToDate() != null) {
            sql.append(glue).append("LOG_DATE <= :toDate");
            params.addValue("toDate", new Timestamp(terms.getToDate()));
            glue = " AND ";
        }
        if (terms.getUserName() != null) {
            sql.append(glue).append("USER_NAME = :userName");
            params.addValue("userName", terms.getUserName());
            glue = " AND ";
        }
        if (terms.getNextKey() != null) {
            // Inclusive because the key is that of the first entry that did not fit on the
            // previous page.
            sql.append(glue).append("ID <= :nextKey");
            params.addValue("nextKey", terms.getNextKey());
        }
        sql.append(" ORDER BY ID DESC");
        // One row more than the page tells whether there is a next page and where it starts.
        JdbcTemplate pageTemplate = new JdbcTemplate(dataSource);
        // A new template per call keeps this row limit local to the search, and the driver stops
        // after maxResults + 1 rows.
        pageTemplate.setMaxRows(maxResults + 1);
        NamedParameterJdbcTemplate jdbcTemplate = new NamedParameterJdbcTemplate(pageTemplate);

        if (log.isDebugEnabled()) {
            log.debug("search - {} {}", sql, terms);
        }
        List<AuditLogEntryDTO> rows = jdbcTemplate.query(sql.toString(), params, ROW_MAPPER);
        Long nextKey = null;
        // Example: with maxResults 20 and rows with IDs 100 down to 80, 21 rows come back; 80
        // becomes nextKey, IDs 100 to 81 are returned, and a query with next key 80 starts at ID
        // 80.
        if (rows.size() > maxResults) {
            nextKey = rows.get(maxResults).getKey();
            // The sublist is copied into a list of its own rather than kept as a view of the
            // longer one.
            rows = new ArrayList<AuditLogEntryDTO>(rows.subList(0, maxResults));
        }
        return new AuditLogResultsDTO(rows, nextKey);
    }
}
