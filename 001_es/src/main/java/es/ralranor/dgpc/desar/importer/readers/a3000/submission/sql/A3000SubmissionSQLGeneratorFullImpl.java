/*
 * Builds the submission read and count queries over DATOS, and both share one optional where
 * clause. That clause keeps only PUNDAT groups that contain a row whose CONTDAT equals the
 * configured catalogue. init does nothing, so no option is changed.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.submission.sql;

import es.ralranor.dgpc.desar.importer.readers.a3000.sql.A3000SQLGenerator;
import es.ralranor.dgpc.desar.importer.readers.a3000.submission.A3000SubmissionReaderOptions;
import es.ralranor.utils.Strings;

import org.springframework.beans.factory.annotation.Autowired;

public class A3000SubmissionSQLGeneratorFullImpl implements A3000SQLGenerator {

	@Autowired
	private A3000SubmissionReaderOptions readerOptions;
	
	@Override
	public void init() {
		//Nothing to do
	}
	
	@Override
	public String getReadSql() {
		// The trailing null columns supply NUPUNT and the related columns without joining
		// NU_REGIS. Ordering by PUNDAT first keeps each record's rows adjacent.
		return "SELECT PUNDAT, ETIDAT, ATRDAT, INDDAT, NTXDAT,"
				+ "CONTDAT, "+
						"DIRDAT,"
				+ "SIGDAT,"+
				" DIRDAT1, FORDAT , null AS NUPUNT, null as NUFEBAI , null as NUFEBA, null as NUBAJA, null as NUFEALI " +
				"    FROM DATOS " + getWhereClause() + 
				" ORDER BY PUNDAT, ETIDAT, DIRDAT, DIRDAT1, SIGDAT, ORDDAT, ATRDAT";
	}

	protected String getWhereClause() {
		if (filterByCatalogoDeIngresos()) {
			return " WHERE PUNDAT IN (SELECT PUNDAT FROM DATOS WHERE CONTDAT = '" + 
					readerOptions.getCatalogoDeIngresos().replace("'", "''") + "')";
		} else {
			return "";
		}
	}

	private boolean filterByCatalogoDeIngresos() {
		return !Strings.isEmpty(readerOptions.getCatalogoDeIngresos());
	}

	@Override
	public String getCalculateSizeSql() {
		return "SELECT COUNT(DISTINCT PUNDAT) FROM DATOS " + getWhereClause();
	}

}
