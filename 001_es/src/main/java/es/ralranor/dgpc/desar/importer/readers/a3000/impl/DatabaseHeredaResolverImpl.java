/*
 * Resolves hereda values by walking the rows of the dialect's query in order. The first row gives
 * the value, and while that value still holds the data source's HEREDA marker, each further row's
 * CONTDAT is substituted into it. The statement is prepared once in open from the injected dialect
 * and the data source's connection, so both must be set first, and close releases it.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.impl;

import es.ralranor.dgpc.desar.importer.readers.a3000.sql.A3000SQLDialect;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Implementación de un {@link A3000ContdatHeredaResolver}.
 * que accede a la base de datos del A3000 para resolver
 * la herencia.
 * 
 */
final class DatabaseHeredaResolverImpl implements	A3000ContdatHeredaResolver {
	
	private A3000DataSource a3000DataSource;
	private PreparedStatement stmt = null;
	private static final Logger log = LoggerFactory.getLogger(DatabaseHeredaResolverImpl.class);

	@Autowired
	private A3000SQLDialect dialect;
	
	@Override
	public void open() {
  		try {
			stmt = a3000DataSource.conn.prepareStatement(dialect.getResolveHeredaSelect());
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
	public String resolveContdatHereda(String nupunt, String etidat, String atrdat, String dirdat, String dirdat1, String sigdat) throws SQLException {
  	  // With no matching row both stay a single space, and that space is what gets returned.
  	  String contdat = " ";
	  String contDatBuffer = " ";
  	  ResultSet rset = null;
      try  {
    	  stmt.setString(1, nupunt);
    	  stmt.setString(2, etidat);
    	  stmt.setString(3, atrdat);
    	  stmt.setString(4, dirdat);
    	  stmt.setString(5, dirdat1);
    	  if ("".equals(sigdat)){
    	    stmt.setString(6, " ");
    	  }else{
    	    stmt.setString(6, sigdat);	            		
    	  }

    	  rset = stmt.executeQuery();
          if (rset.next()) {
	          contdat = rset.getString("CONTDAT");
	          String ntxdat = rset.getString("NTXDAT");

	          if (contdat == null) {
	        	contdat = " ";
	        	log.warn("CONTDAT es null: nupunt {} etidat {} atrdat {}",
	        			new Object[] { nupunt, etidat, atrdat });
              }
              // NTXDAT is merged only for the first row, and only when it is neither null nor a
              // single blank.
              if (ntxdat != null && !ntxdat.equals(" ")) {
                contdat = A3000Utils.joinNtxAndContdat(ntxdat, contdat);
              }
              // Replacing the whole marker by contdat makes the buffer start as the first row's
              // value.
              contDatBuffer = a3000DataSource.HEREDA.replace(a3000DataSource.HEREDA, contdat);
              // A first value without the marker needs no inheritance and is returned as it is.
              if (!contdat.contains(a3000DataSource.HEREDA)) {
                return contDatBuffer;//lo encontramos y salimos
              }
              // las filas siguientes aportan el valor heredado
	          while (rset.next()) {
	            contdat = rset.getString("CONTDAT");
	            if (contdat == null) {
	              contdat = " ";
	              log.warn("CONTDAT es null: nupunt {} etidat {} atrdat {}",
	        			  new Object[] { nupunt, etidat, atrdat });
	            }
	            // Every marker in the buffer takes this row's value. For example, a buffer of "abc
	            // " followed by the marker, with a row "xyz", becomes "abc xyz" and is returned; a
	            // row that itself ends in the marker keeps the loop going.
	            contDatBuffer = contDatBuffer.replace(a3000DataSource.HEREDA, contdat);
	            if (!contdat.contains(a3000DataSource.HEREDA)) {
	              return contDatBuffer;
	            }
	          }
        }
      } catch (SQLException e) {
      	  log.error("Excepcion: nupunt {} etidat {} atrdat {} contdat {}",
      			new Object[] { nupunt, etidat, atrdat, contdat });
    	  throw e;
      } finally {
        if (null != rset) rset.close();
      }
      //log ONLY IN INFO MODE if herencia is not solved
      if (log.isInfoEnabled()){
		  // Reached when no row matched or the rows ran out. The buffer may still hold the marker,
		  // but only a lone blank or a bare marker is logged.
		  if (" ".equals(contDatBuffer) || a3000DataSource.HEREDA.equals(contDatBuffer)) {
				log.info("No se pudo resolver bien la Herencia para el registro: nupunt {} etidat {} atrdat {} contdat {}",
				new Object[] { nupunt, etidat, atrdat, contdat });
		  }
      }
      return contDatBuffer;
	}

	@Override
	public void setA3000DataSource(A3000DataSource a3000DataSource) {
		this.a3000DataSource = a3000DataSource;
	}

	public void setDialect(A3000SQLDialect dialect) {
		this.dialect = dialect;
	}
	
}
