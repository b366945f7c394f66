/*
 * Puts a cache in front of another hereda resolver: each lookup is keyed by all six arguments,
 * served from the cache when found, and otherwise fetched from the wrapped resolver and stored.
 * The wrapped resolver must be set before setA3000DataSource or open, since both forward to it.
 * open also builds the cache, so it must come before any lookup, and close empties the cache
 * before closing the wrapped resolver.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.impl;

import es.ralranor.repository.impl.cache.CacheWrapper;
import es.ralranor.repository.impl.cache.CacheWrapperManager;

import java.io.Serializable;
import java.sql.SQLException;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Implementación cacheada de un {@link A3000ContdatHeredaResolver}.
 * 
 */
public class CachedA3000ContdatHeredaResolver implements
		A3000ContdatHeredaResolver {
	
	private A3000ContdatHeredaResolver realResolver;
	/**
	 * Null until open builds it, so lookups and close need open to have run first.
	 */
	private CacheWrapper<CacheKey, String> cache;
	@Autowired
	private CacheWrapperManager cacheWrapperManager;
	
	@Override
	public String resolveContdatHereda(String nupunt, String etidat,
			String atrdat, String dirdat, String dirdat1, String sigdat)
			throws SQLException {
		String contdat;
		
		// Calls that differ in any of the six arguments, including in which of them are null, get
		// separate entries.
		CacheKey key = new CacheKey(nupunt, etidat, atrdat, dirdat, dirdat1, sigdat);
		contdat = getValueFromCache(key);
		
		// A null from the cache counts as a miss, so whenever the cache yields null for a key the
		// wrapped resolver is asked again.
		if (null == contdat) {
			contdat = realResolver.resolveContdatHereda(nupunt, etidat,
				atrdat,  dirdat, dirdat1, sigdat); 
			storeValueInCache(key, contdat);
		}
		return contdat;
	}
	
	private void storeValueInCache(CacheKey key, String contdat) {
		cache.put(key, contdat);
	}
	private String getValueFromCache(CacheKey key) {
		return (String) cache.get(key);
	}

	@Override
	public void open() {
		realResolver.open();
		// Every instance of this class asks the manager for a cache under this same name.
		String cacheName = getClass().getCanonicalName();
		Boolean eternal=false;
		cache = cacheWrapperManager.build(cacheName,eternal);
	}

	@Override
	public void close() {
		cache.removeAll();
		realResolver.close();
	}

	@Override
	public void setA3000DataSource(A3000DataSource a3000DataSource) {
		realResolver.setA3000DataSource(a3000DataSource);
	}
	
	public void setRealResolver(A3000ContdatHeredaResolver realResolver) {
		this.realResolver = realResolver;
	}
	
	/**
	 * equals and hashCode both cover all six fields, null-safely, so keys built from equal
	 * arguments find the same entry.
	 */
	private static class CacheKey implements Serializable{
		private static final long serialVersionUID = -2570968777965709705L;
		private String nupunt;
		private String etidat;
		private String atrdat;
		private String dirdat;
		private String dirdat1;
		private String sigdat;
		
		public CacheKey(String nupunt, String etidat, String atrdat,
				String dirdat, String dirdat1, String sigdat) {
			super();
			this.nupunt = nupunt;
			this.etidat = etidat;
			this.atrdat = atrdat;
			this.dirdat = dirdat;
			this.dirdat1 = dirdat1;
			this.sigdat = sigdat;
		}

		@Override
		public int hashCode() {
			// Uses a 31-based fold over atrdat, dirdat, dirdat1, etidat, nupunt and sigdat in that
			// order, and a null field adds 0; with all six null the result is 31^6 = 887503681.
			final int prime = 31;
			int result = 1;
			result = prime * result + ((atrdat == null) ? 0 : atrdat.hashCode());
			result = prime * result + ((dirdat == null) ? 0 : dirdat.hashCode());
			result = prime * result + ((dirdat1 == null) ? 0 : dirdat1.hashCode());
			result = prime * result + ((etidat == null) ? 0 : etidat.hashCode());
			result = prime * result + ((nupunt == null) ? 0 : nupunt.hashCode());
			result = prime * result + ((sigdat == null) ? 0 : sigdat.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			CacheKey other = (CacheKey) obj;
			// For each field, two nulls match, a null against a non-null does not, and otherwise
			// String.equals decides.
			if (atrdat == null) {
				if (other.atrdat != null)
					return false;
			} else if (!atrdat.equals(other.atrdat))
				return false;
			if (dirdat == null) {
				if (other.dirdat != null)
					return false;
			} else if (!dirdat.equals(other.dirdat))
				return false;
			if (dirdat1 == null) {
				if (other.dirdat1 != null)
					return false;
			} else if (!dirdat1.equals(other.dirdat1))
				return false;
			if (etidat == null) {
				if (other.etidat != null)
					return false;
			} else if (!etidat.equals(other.etidat))
				return false;
			if (nupunt == null) {
				if (other.nupunt != null)
					return false;
			} else if (!nupunt.equals(other.nupunt))
				return false;
			if (sigdat == null) {
				if (other.sigdat != null)
					return false;
			} else if (!sigdat.equals(other.sigdat))
				return false;
			return true;
		}

	}
}
