/*
 * Looks up a recibe CONTDAT value directly in the DATOS table with one prepared statement that is
 * reused across calls. setA3000DataSource must come first, then open prepares the statement on
 * that data source's connection. Each resolveContdatRecibe rebinds the six parameters and reads
 * the first matching row, and close releases the statement.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementación simple de un {@link A3000ContdatRecibeResolver}.
 * 
 */
public class DatabaseA3000ContdatRecibeResolverImpl implements A3000ContdatRecibeResolver {
	
	private A3000DataSource a3000DataSource;
	/**
	 * Prepared once in open and shared by all later lookups; it stays null until then, which close
	 * checks for.
	 */
	private PreparedStatement stmt = null;
	
	private static final Logger log = LoggerFactory.getLogger(DatabaseA3000ContdatRecibeResolverImpl.class);
	
	@Override
	public void open() {
		final String sql = " SELECT CONTDAT " +
	            "   FROM DATOS" +
	            "   WHERE PUNDAT = ? " +
	            "    AND ETIDAT = ? " +
	            "    AND ATRDAT = ? " +
	            "    AND DIRDAT= ? " +
				"    AND DIRDAT1= ? " +
	            "    AND SIGDAT=  ? " +
	            "  ORDER BY ETIDAT ";

		// preparamos la sentencia una vez
  		try {
			stmt = a3000DataSource.conn.prepareStatement(sql);
		} catch (SQLException e) {
		    throw new RuntimeException(e);
		}
	}

	@Override
	public void close() {
		if (null != stmt) {
  		    try {
  		    	stmt.close();
  		    } catch (SQLException e) {
  		    	throw new RuntimeException(e);
  		    }
		}
	}

	@Override
	public String resolveContdatRecibe(String nupunt, String etidat, String atrdat, String dirdat, String dirdat1, String sigdat) throws SQLException {
  	  // A single space is the result when no row matches.
  	  String contdat = " ";
  	  ResultSet rset = null;
  	  
      try  {
        rset = executeStatement(nupunt, etidat, atrdat, dirdat, dirdat1, sigdat, rset);
        
        // Only the first row is used, and the value is null when the column holds SQL NULL.
        if (rset.next()) {
          contdat = rset.getString("CONTDAT");
          
    		return contdat;

        }
      } catch (SQLException e) {
      	  log.error("Excepcion: nupunt {} etidat {} atrdat {} contdat {}",
      			new Object[] { nupunt, etidat, atrdat, contdat });
    	  throw e;
      } finally {
        // Runs on the early return as well, so the result set is closed on every path.
        if (null != rset) rset.close();
      }
      return contdat;
	}

	/**
	 * The incoming rset value is never read; it is replaced by the result set of the new query.
	 */
	protected ResultSet executeStatement(String nupunt, String etidat, String atrdat, String dirdat, String dirdat1, String sigdat, ResultSet rset)
			throws SQLException {
		
		stmt.setString(1, nupunt);
		stmt.setString(2, etidat);
		stmt.setString(3, atrdat);
		stmt.setString(4, dirdat);
		stmt.setString(5, dirdat1);
		
		// An empty sigdat is bound as a single space, so it matches rows whose SIGDAT holds one
		// blank.
		if ("".equals(sigdat))
			stmt.setString(6, " ");
		else
			stmt.setString(6, sigdat);
		
		rset = stmt.executeQuery();
		
		return rset;
	}


	@Override
	public void setA3000DataSource(A3000DataSource a3000DataSource) {
		this.a3000DataSource = a3000DataSource;
	}
	
}
