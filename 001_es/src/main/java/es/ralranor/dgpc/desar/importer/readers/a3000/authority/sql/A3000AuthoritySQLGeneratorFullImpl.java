/*
 * Builds the SQL that reads authority rows from AUDATOS and the SQL that counts their records,
 * optionally restricted to one catalogue bound as a parameter. A strategy hands this generator out
 * after calling init, and the read and size SQL both take the value from getSqlParameters for
 * their placeholder.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.authority.sql;

import es.ralranor.dgpc.desar.importer.readers.a3000.authority.A3000AuthorityReaderOptions;
import es.ralranor.dgpc.desar.importer.readers.a3000.sql.A3000SQLGenerator;
import es.ralranor.utils.Strings;

import org.springframework.beans.factory.annotation.Autowired;

public class A3000AuthoritySQLGeneratorFullImpl implements A3000SQLGenerator {

    @Autowired
    private A3000AuthorityReaderOptions readerOptions;

    @Override
    public String getReadSql() {

        final StringBuilder sb = new StringBuilder();

        sb.append("SELECT PUNDAT, ETIDAT, ATRDAT, INDDAT, NTXDAT, CONTDAT, DIRDAT, SIGDAT, DIRDAT1, FORDAT ");
        // The five null columns give the result the same fifteen column names as the disposal
        // query, which takes them from NU_REGIS.
        sb.append("        , null AS NUPUNT, null as NUFEBAI, null as NUFEBA, null as NUBAJA, null as NUFEALI ");
        sb.append("     FROM AUDATOS ").append(getWhereClause());
        // Sorting by PUNDAT first keeps all rows of one record next to each other.
        sb.append(" ORDER BY PUNDAT, ETIDAT, DIRDAT, DIRDAT1, SIGDAT, ORDDAT, ATRDAT");
        return sb.toString();
    }

    /**
     * @return the where clause
     */
    protected String getWhereClause() {
        final StringBuilder sb = new StringBuilder();
        // Example: catalogue "A1" gives " WHERE CATDAT IN (?) " and parameters {"A1"}; an empty
        // catalogue gives no clause and an empty array.
        if (filterByCatalogoDeAutoridades()) {
            sb.append(" WHERE CATDAT IN (?) ");
        }
        return sb.toString();
    }

    @Override
    public String[] getSqlParameters() {
        // Must agree with getWhereClause: one value exactly when the placeholder is emitted, in
        // both the read and the size SQL.
        return filterByCatalogoDeAutoridades() ? new String[] { readerOptions.getCatalogoDeAutoridades() } : new String[0];
    }

    private boolean filterByCatalogoDeAutoridades() {
        return !Strings.isEmpty(readerOptions.getCatalogoDeAutoridades());
    }

    @Override
    public String getCalculateSizeSql() {
        // Counts records (distinct PUNDAT), not rows, so several rows of one record count once.
        return "SELECT COUNT(DISTINCT PUNDAT) FROM AUDATOS " + getWhereClause();
    }

    @Override
    public void init() {

    }
}
