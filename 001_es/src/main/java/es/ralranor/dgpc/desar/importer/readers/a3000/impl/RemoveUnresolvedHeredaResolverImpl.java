/*
 * Wraps another hereda resolver and replaces any #HEREDA# marker left in its answer with the value
 * configured in the reader options. Lifecycle and data-source calls are forwarded unchanged to the
 * wrapped resolver, so it must be supplied, through the constructor or setRealResolver, before
 * them.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.impl;

import es.ralranor.dgpc.desar.importer.readers.a3000.A3000ReaderOptions;

import java.sql.SQLException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Esta clase quita los valores de heredas que no se han resuelto.
 * 
 *
 */
public class RemoveUnresolvedHeredaResolverImpl 
		implements A3000ContdatHeredaResolver {

	public static final String HEREDA = "#HEREDA#";
	private static final Logger log = LoggerFactory.getLogger(RemoveUnresolvedHeredaResolverImpl.class);
	
	private A3000ContdatHeredaResolver realResolver;
	private A3000ReaderOptions a3000ReaderOptions;
	
	
	public RemoveUnresolvedHeredaResolverImpl(A3000ContdatHeredaResolver realResolver, A3000ReaderOptions a3000ReaderOptions) {
		super();
		this.realResolver = realResolver;
		this.a3000ReaderOptions = a3000ReaderOptions;
	}

	public void setA3000ReaderOptions(A3000ReaderOptions a3000ReaderOptions) {
		this.a3000ReaderOptions = a3000ReaderOptions;
	}


	public void setRealResolver(A3000ContdatHeredaResolver realResolver) {
		this.realResolver = realResolver;
	}
	
	@Override
	public void setA3000DataSource(A3000DataSource a3000DataSource) {
		realResolver.setA3000DataSource(a3000DataSource);
	}

	@Override
	public String resolveContdatHereda(String nupunt, String etidat, String atrdat, String dirdat, String dirdat1, String sigdat) throws SQLException {
		String realResolvedValueReturned = realResolver.resolveContdatHereda(
																			 nupunt, 
																			 etidat, 
																			 atrdat, 
																			 dirdat, 
																			 dirdat1, 
																			 sigdat);	
		
		String unresolvedHeredaValue = a3000ReaderOptions.getUnresolvedHeredaValue();

		// If either the configured value or the wrapped resolver's answer is null, the answer
		// passes through untouched.
		if (unresolvedHeredaValue != null && realResolvedValueReturned != null) {
			// replaceAll treats the configured value as a regex replacement, so a $ or a backslash
			// in it is read as a group reference or an escape; for example, "abc #HEREDA#" with
			// the value "?" gives "abc ?".
			String resolvedValue = realResolvedValueReturned.replaceAll(HEREDA, unresolvedHeredaValue);
			
			// Logs only when a marker was actually present, not on every call.
			if (StringUtils.contains(realResolvedValueReturned, HEREDA)) {
				log.info(String.format("En el nupunt: %s, del anterior resolver le ha llegado el valor: %s y este resolver devuelve: %s", nupunt, realResolvedValueReturned, resolvedValue));
			}
			return resolvedValue;
		}
		
		log.debug("unresolvedHeredaValue o realResolvedValueReturned es nulo");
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
