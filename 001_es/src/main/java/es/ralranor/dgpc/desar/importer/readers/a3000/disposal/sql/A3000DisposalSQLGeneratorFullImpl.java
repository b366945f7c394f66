/*
 * Builds the SQL that reads disposal rows from DATOS with their NU_REGIS register data and the SQL
 * that counts their records, optionally limited to records tied to one valuation catalogue. The
 * catalogue value is written into the SQL text itself rather than bound to a placeholder.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.disposal.sql;

import es.ralranor.dgpc.desar.importer.readers.a3000.disposal.A3000DisposalReaderOptions;
import es.ralranor.dgpc.desar.importer.readers.a3000.sql.A3000SQLGenerator;
import es.ralranor.utils.Strings;

import org.springframework.beans.factory.annotation.Autowired;

public class A3000DisposalSQLGeneratorFullImpl implements A3000SQLGenerator {

    @Autowired
    private A3000DisposalReaderOptions readerOptions;

    @Override
    public void init() {
    }

    @Override
    public String getReadSql() {

        final StringBuilder sb = new StringBuilder();

        sb.append("SELECT D.PUNDAT, D.ETIDAT, D.ATRDAT, D.INDDAT, D.NTXDAT, D.CONTDAT, D.DIRDAT,\n");
        sb.append(" D.SIGDAT, N.NUPUNT, D.DIRDAT1, D.FORDAT, N.NUFEBAI, N.NUFEBA, N.NUBAJA, N.NUFEALI\n");
        sb.append(" FROM DATOS D\n");
        // Left joins keep every DATOS row; rows without a matching register get nulls in the N
        // columns.
        sb.append(" LEFT JOIN NU_REGIS N ON PUNDAT = N.NUPUNT\n");
        sb.append(" LEFT JOIN NU_REGIS P ON P.NUIRED = N.NUENLAC\n");
        sb.append(" LEFT JOIN (\n");
        // Oracle hierarchical subquery: it starts at registers whose NUENLAC is blank or null and
        // follows NUENLAC to the parent's NUIRED, building a slash-separated path of NUPUNT
        // values; NOCYCLE stops at loops instead of raising an error.
        sb.append(" SELECT NUPUNT, SYS_CONNECT_BY_PATH(NUPUNT,'/') AS PATH\n");
        sb.append(" FROM NU_REGIS N\n");
        sb.append(" START WITH NUENLAC = ' ' OR NUENLAC IS NULL\n");
        sb.append(" CONNECT BY NOCYCLE NUENLAC = PRIOR NUIRED\n");
        sb.append("  ) H ON PUNDAT = H.NUPUNT\n");

        sb.append(getWhereClause());
        sb.append(" ORDER BY PUNDAT, ETIDAT, DIRDAT, DIRDAT1, SIGDAT, ORDDAT, ATRDAT");
        return sb.toString();
    }

    /**
     * @return the where clause
     */
    protected String getWhereClause() {
        final StringBuilder sb = new StringBuilder();
        // Example: catalogue "V1" gives " WHERE PUNDAT IN (SELECT PUNDAT FROM DATOS WHERE CONTDAT
        // = 'V1')", which keeps every row of each matching record, not only the matching rows.
        if (filterByCatalogoDeValoraciones()) {
            // quotes are doubled so the value stays inside the SQL literal
            sb.append(" WHERE PUNDAT IN (SELECT PUNDAT FROM DATOS WHERE CONTDAT = '")
                    .append(readerOptions.getCatalogoDeValoraciones().replace("'", "''")).append("')");
        }
        return sb.toString();
    }

    private boolean filterByCatalogoDeValoraciones() {
        return !Strings.isEmpty(readerOptions.getCatalogoDeValoraciones());
    }

    @Override
    public String getCalculateSizeSql() {
        // Counts distinct PUNDAT over DATOS alone with the same filter; since the read joins are
        // left joins, they do not change which records are read.
        return "SELECT COUNT(DISTINCT PUNDAT) FROM DATOS " + getWhereClause();
    }
}
