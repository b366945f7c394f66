/*
 * Streams A3000 rows from a JDBC query and turns each one into an A3000Data with trimmed text.
 * When the reader options allow it, #HEREDA# and #RECIBE# markers are replaced by values from the
 * two resolvers. open() must be called first: it takes a connection, runs the read query with the
 * strategy's parameters, and opens both resolvers, handing them this instance. Each next() then
 * moves the cursor. size() counts matching rows through a separate connection and caches the
 * count, and close() shuts the resolvers and then the reading connection.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.impl;

import es.ralranor.dgpc.desar.importer.readers.a3000.A3000ReaderOptions;
import es.ralranor.dgpc.desar.importer.readers.a3000.sql.A3000SQLStrategy;
import es.ralranor.utils.Profiler;
import es.ralranor.utils.Strings;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

class A3000DataSource {
    private static final Logger log = LoggerFactory.getLogger(A3000DataSource.class);

    /**
     * Markers are looked for anywhere inside contdat, not only as its whole value.
     */
    final String HEREDA = "#HEREDA#";
    final String RECIBE = "#RECIBE#";
    
    private DataSource dataSource;
    private ResultSet resultSet;
    Connection conn = null;
    private A3000ReaderOptions readerOptions;
    
    /**
     * -1 means not yet counted; see size().
     */
    private int size;
	private A3000ContdatHeredaResolver heredaResolver;
    @Autowired
	private A3000ContdatRecibeResolver recibeResolver;

	private A3000SQLStrategy sqlStrategy;
	@Autowired
	private Profiler profiler;
	
	public A3000DataSource() {
		super();
		resetSize();
	}

	public void open() throws SQLException {
		resetSize();
    	// This connection stays open for the whole read and is closed only in close().
    	conn = dataSource.getConnection();
    	conn.setAutoCommit(false);
    	PreparedStatement stmt = conn.prepareStatement(sqlStrategy.getSqlGenerator().getReadSql());
    	setSqlParameters(stmt);
    	// Asks the driver to fetch rows 250 at a time instead of all at once.
    	stmt.setFetchSize(250);
    	resultSet = stmt.executeQuery();
    	
    	// Each resolver is given this instance and opened only after the read query is already
    	// running.
    	heredaResolver.setA3000DataSource(this);
    	heredaResolver.open();

    	recibeResolver.setA3000DataSource(this);
    	recibeResolver.open();
	}

    public A3000Data next() throws SQLException {
        A3000Data a3000Data;
        profiler.start("a3000Reader.next()");
        // Returns null once the cursor passes the last row, which ends the caller's reading loop.
        boolean next = resultSet.next();
        profiler.end("a3000Reader.next()");
        if (next) {
            profiler.start("a3000Reader.read()");
            a3000Data = read();
            profiler.end("a3000Reader.read()");
        } else {
            a3000Data = null;
        }
        return a3000Data;
    }

	private A3000Data read() throws SQLException {
		A3000Data a3000Data = new A3000Data();
        getDataFromResultSet(a3000Data);
        sanitizeReadedData(a3000Data);
        
        return a3000Data;
    }

    private void getDataFromResultSet(A3000Data a3000Data) throws SQLException {
        a3000Data.idRegistro = resultSet.getString("PUNDAT");
        a3000Data.dirdat = resultSet.getString("DIRDAT");
        a3000Data.dirdat1 = resultSet.getString("DIRDAT1");
        a3000Data.etidat = resultSet.getString("ETIDAT");
        a3000Data.atrdat = resultSet.getString("ATRDAT");
        a3000Data.sigdat = resultSet.getString("SIGDAT");
        a3000Data.ntxdat = resultSet.getString("NTXDAT");
        a3000Data.contdat = resultSet.getString("CONTDAT");
        a3000Data.inddat = resultSet.getString("INDDAT");
        a3000Data.fordat = resultSet.getString("FORDAT");
        
        a3000Data.nupunt = resultSet.getString("NUPUNT");
        a3000Data.nufeba = resultSet.getString("NUFEBA");
        a3000Data.nufebai = resultSet.getString("NUFEBAI");
        a3000Data.nubaja = resultSet.getString("NUBAJA");
        a3000Data.nufeali = resultSet.getString("NUFEALI");
    }
    
    private void sanitizeReadedData(A3000Data a3000Data) throws SQLException{
    	// sigdat is trimmed before contdat is processed, so the resolvers receive the trimmed
    	// sigdat; null values of ntxdat and sigdat stay null.
    	sanitizeSigdat(a3000Data);
    	sanitizeNtxdat(a3000Data);
    	sanitizeContdat(a3000Data);
    }
    
    // SANITIZACIÓN   ############

	private void sanitizeNtxdat(A3000Data a3000Data) {
    	a3000Data.ntxdat = A3000Utils.sanitize(a3000Data.ntxdat);
	}

	private void sanitizeSigdat(A3000Data a3000Data) {
		a3000Data.sigdat = A3000Utils.sanitize(a3000Data.sigdat);
	}

	private void sanitizeContdat(A3000Data data) throws SQLException {
    	// remover caracteres inválidos.
    	String sanitizedContdat = A3000Utils.removeInvalidChars(data.contdat);
    	// Each control character is replaced by a space, so a changed value means at least one was
    	// found, and it is logged with the item id and field.
    	if(!sanitizedContdat.equals(data.contdat)) {
			data.contdat = sanitizedContdat;    		
    		log.warn("Item #{}, field {}{} contains invalid chars", new Object[] {data.idRegistro, data.etidat, data.atrdat});
    	}
    	// Hereda runs before Recibe, so a value returned by the Hereda resolver that contains
    	// #RECIBE# is then resolved too.
    	if (readerOptions.isEnableResolveHereda()) {
    		resolveHeredaContdat(data);
    	}
    	if (readerOptions.isEnableResolveRecibe()) {
    		resolveRecibeContdat(data);
    	}
	}

	private void resolveHeredaContdat(A3000Data data) throws SQLException {
		if(data.contdat.contains(HEREDA)) {
			// The marked text is kept in contdathereda before contdat is overwritten; it later
			// becomes the subfield's payload.
			data.contdathereda=data.contdat;
			data.contdat = getHeredaContdat(data);
		}
	}

	private void resolveRecibeContdat(A3000Data data) throws SQLException {
		if(data.contdat.contains(RECIBE)) {
    		data.contdat = getRecibeContdat(data);
		}
	}


	/**
	 * Resolvers are closed first; if open() never got a connection, only a warning is logged.
	 */
	public void close() throws SQLException {
		heredaResolver.close();
		recibeResolver.close();
		if(null==conn) {
			log.warn("Database connection wasn't opened");
		} else {
			conn.close();
		}
	}
	
	/**
	 * The count is computed on first request and cached until open() resets it.
	 */
	public int size() throws SQLException {
		if (size==-1) {
			calculateSize();
		}
		return size;
	}

	private void resetSize() {
		size=-1;
	}
	
	/**
	 * Uses its own short-lived connection with the same parameters as the read query, independent
	 * of the reading cursor; the statement and connection are closed in finally blocks.
	 */
	private void calculateSize() throws SQLException {
		Connection conn = null;
		try {
			conn = dataSource.getConnection();
			String query = sqlStrategy.getSqlGenerator().getCalculateSizeSql();
			PreparedStatement stmt=null;
			try {
				stmt = conn.prepareStatement(query);
				setSqlParameters(stmt);
				ResultSet resulSet = stmt.executeQuery();
				// The count is the first column of the first row, or 0 if the query returns no
				// rows.
				if (resulSet.next())
					size = resulSet.getInt(1);
				else
					size=0;
			} finally {
				if (stmt!=null)
					stmt.close();
			}
		} finally {
			if (conn!=null)
				conn.close();
		}		
	}

	private void setSqlParameters(PreparedStatement stmt) throws SQLException {
		String[] parameters = sqlStrategy.getSqlGenerator().getSqlParameters();
		// JDBC parameters are 1-based: an array of two strings binds to positions 1 and 2.
		for (int i = 0; i < parameters.length; i++) {
			stmt.setString(i + 1, parameters[i]);
		}
	}

	private String getHeredaContdat(A3000Data data) throws SQLException {
		// When nupunt is empty the line has no parent to take a value from, so a single space is
		// returned without calling the resolver.
		String contdat = " ";
		if (Strings.isEmpty(data.nupunt))
			return contdat;
		
		String nupunt=data.nupunt;
		String etidat=data.etidat;
		String atrdat=data.atrdat;
		String dirdat=data.dirdat;
		String dirdat1=data.dirdat1;
		String sigdat=data.sigdat;
		profiler.start("a3000Reader.resolveHereda()");
		contdat = heredaResolver.resolveContdatHereda(nupunt, etidat, atrdat, dirdat,dirdat1, sigdat);
		profiler.end("a3000Reader.resolveHereda()");
		
		log.debug("#HEREDA# value resolved. {}, {}{}='{}'", new Object[] {data.nupunt, data.etidat, data.atrdat,contdat});
		return contdat;
	}
	
	private String getRecibeContdat(A3000Data data) throws SQLException {
		// As with Hereda, an empty nupunt gives a single space and skips the resolver.
		String contdat = " ";
		if (Strings.isEmpty(data.nupunt))
			return contdat;
		
		String nupunt=data.nupunt;
		String etidat=data.etidat;
		String atrdat=data.atrdat;
		String dirdat=data.dirdat;
		String dirdat1=data.dirdat1;
		String sigdat=data.sigdat;
		profiler.start("a3000Reader.resolveRecibe()");
		contdat = recibeResolver.resolveContdatRecibe(nupunt, etidat, atrdat, dirdat,dirdat1, sigdat);
		profiler.end("a3000Reader.resolveRecibe()");
		
		log.debug("#RECIBE# value resolved. {}, {}{}='{}'", new Object[] {data.nupunt, data.etidat, data.atrdat,contdat});
		return contdat;
	}
	
	public DataSource getDataSource() {
		return dataSource;
	}
	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}
	public A3000ReaderOptions getReaderOptions() {
		return readerOptions;
	}
	public void setReaderOptions(A3000ReaderOptions readerOptions) {
		this.readerOptions = readerOptions;
	}

	public void setSqlStrategy(A3000SQLStrategy sqlStrategy) {
		this.sqlStrategy=sqlStrategy;
	}

	public void setHeredaResolver(A3000ContdatHeredaResolver heredaResolver) {
		this.heredaResolver = heredaResolver;
	}

	public void setRecibeResolver(A3000ContdatRecibeResolver recibeResolver) {
		this.recibeResolver=recibeResolver;
	}
}
