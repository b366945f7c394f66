/*
 * Wraps another recibe resolver and replaces every #RECIBE# marker in its answer with the value
 * configured in the reader options. open, close and the data source are forwarded to the wrapped
 * resolver, which must be set first.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.impl;

import es.ralranor.dgpc.desar.importer.readers.a3000.A3000ReaderOptions;

import java.sql.SQLException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Esta clase quita los valores de recibe que no se han resuelto.
 * 
 *
 */
public class RemoveUnresolvedRecibeResolverImpl 
		implements A3000ContdatRecibeResolver {

	/**
	 * replaceAll matches this as a regular expression; none of its characters has a special regex
	 * meaning, so it matches literally.
	 */
	public static final String RECIBE = "#RECIBE#";
	
	private A3000ContdatRecibeResolver realResolver;
	private A3000ReaderOptions a3000ReaderOptions;
	private static final Logger log = LoggerFactory.getLogger(RemoveUnresolvedRecibeResolverImpl.class);

	public RemoveUnresolvedRecibeResolverImpl(A3000ContdatRecibeResolver realResolver, A3000ReaderOptions a3000ReaderOptions) {
		super();
		this.realResolver = realResolver;
		this.a3000ReaderOptions = a3000ReaderOptions;
	}

	public void setA3000ReaderOptions(A3000ReaderOptions a3000ReaderOptions) {
		this.a3000ReaderOptions = a3000ReaderOptions;
	}


	public void setRealResolver(A3000ContdatRecibeResolver realResolver) {
		this.realResolver = realResolver;
	}
	
	@Override
	public void setA3000DataSource(A3000DataSource a3000DataSource) {
		realResolver.setA3000DataSource(a3000DataSource);
	}

	@Override
	public String resolveContdatRecibe(String nupunt, String etidat, String atrdat, String dirdat, String dirdat1, String sigdat) throws SQLException {
		String realResolvedValueReturned = realResolver.resolveContdatRecibe(nupunt, etidat, atrdat, dirdat, dirdat1, sigdat);	
		
		String unresolvedRecibeValue = a3000ReaderOptions.getUnresolvedRecibeValue();

		// A null configured value or a null answer leaves the answer unchanged.
		if (unresolvedRecibeValue != null && realResolvedValueReturned != null) {
			// replaceAll reads a $ or a backslash in the configured value as a group reference or
			// an escape; for example, "x #RECIBE# y" with the value "-" gives "x - y".
			String resolvedValue = realResolvedValueReturned.replaceAll(RECIBE, unresolvedRecibeValue);
			if (StringUtils.contains(realResolvedValueReturned, RECIBE)) {
				log.info(String.format("En el nupunt: %s, del anterior resolver le ha llegado el valor: %s y este resolver devuelve: %s", nupunt, realResolvedValueReturned, resolvedValue));
			}
			return resolvedValue;
		}
		// The guard only skips the debug call when that level is off.
		if (log.isDebugEnabled()){
		    log.debug("unresolvedRecibeValue o realResolvedValueReturned es nulo");
		}
		return realResolvedValueReturned;
	}


	@Override
	public void open() {
		realResolver.open();
	}

	@Override
	public void close() {
		realResolver.close();
	}

}
