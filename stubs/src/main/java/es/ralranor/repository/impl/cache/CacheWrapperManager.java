/* Stand-in for the maker's repository library, not part of this program: written from its callers. */
package es.ralranor.repository.impl.cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Crea y registra cachés en memoria por nombre. Cada caché guarda como mucho
 * {@link #setMaxEntries(int) maxEntries} valores (descarta el menos usado) y, si no es eterna, los
 * valores caducan a los {@link #setTimeToLiveSeconds(long) timeToLiveSeconds} de guardarse.
 */
public class CacheWrapperManager implements CacheWrapperRuntimeInfo {

	private static final Logger log = LoggerFactory.getLogger(CacheWrapperManager.class);

	private final Map<String, MemoryCache<?, ?>> caches = new ConcurrentHashMap<>();

	private int maxEntries = 10000;

	private long timeToLiveSeconds = 600;

	/**
	 * Devuelve la caché con ese nombre, creándola si no existe.
	 *
	 * @param name nombre de la caché
	 * @param eternal si true los valores no caducan
	 */
	@SuppressWarnings("unchecked")
	public <K, V> CacheWrapper<K, V> build(String name, Boolean eternal) {
		boolean isEternal = Boolean.TRUE.equals(eternal);
		return (CacheWrapper<K, V>) caches.computeIfAbsent(name, n -> {
			log.debug("build() - new cache {}, eternal={}", n, isEternal);
			return new MemoryCache<K, V>(n, isEternal ? 0 : TimeUnit.SECONDS.toMillis(timeToLiveSeconds), maxEntries);
		});
	}

	@Override
	public String getRuntimeInfo(boolean detailed) {
		StringBuilder sb = new StringBuilder();
		sb.append("CacheWrapperManager: ").append(caches.size()).append(" caches, maxEntries=").append(maxEntries)
				.append(", timeToLiveSeconds=").append(timeToLiveSeconds);
		if (detailed) {
			for (MemoryCache<?, ?> cache : caches.values()) {
				sb.append(System.lineSeparator()).append("  ").append(cache.getName()).append(": ")
						.append(cache.size()).append(" entries, eternal=").append(cache.timeToLiveMillis == 0);
			}
		}
		return sb.toString();
	}

	public void setMaxEntries(int maxEntries) {
		this.maxEntries = maxEntries;
	}

	public void setTimeToLiveSeconds(long timeToLiveSeconds) {
		this.timeToLiveSeconds = timeToLiveSeconds;
	}

	private static final class MemoryCache<K, V> implements CacheWrapper<K, V> {

		private final String name;
		private final long timeToLiveMillis;
		private final LinkedHashMap<K, Entry<V>> entries;

		MemoryCache(String name, long timeToLiveMillis, int maxEntries) {
			this.name = name;
			this.timeToLiveMillis = timeToLiveMillis;
			this.entries = new LinkedHashMap<K, Entry<V>>(16, 0.75f, true) {
				private static final long serialVersionUID = 1L;

				@Override
				protected boolean removeEldestEntry(Map.Entry<K, Entry<V>> eldest) {
					return size() > maxEntries;
				}
			};
		}

		@Override
		public synchronized V get(K key) {
			Entry<V> entry = entries.get(key);
			if (entry == null) {
				return null;
			}
			if (entry.isExpired()) {
				entries.remove(key);
				return null;
			}
			return entry.value;
		}

		@Override
		public synchronized void put(K key, V value) {
			long expires = timeToLiveMillis == 0 ? Long.MAX_VALUE : System.currentTimeMillis() + timeToLiveMillis;
			entries.put(key, new Entry<>(value, expires));
		}

		@Override
		public synchronized void removeAll() {
			entries.clear();
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public synchronized int size() {
			for (Iterator<Entry<V>> it = entries.values().iterator(); it.hasNext();) {
				if (it.next().isExpired()) {
					it.remove();
				}
			}
			return entries.size();
		}
	}

	private static final class Entry<V> {
		final V value;
		final long expires;

		Entry(V value, long expires) {
			this.value = value;
			this.expires = expires;
		}

		boolean isExpired() {
			return System.currentTimeMillis() > expires;
		}
	}
}
