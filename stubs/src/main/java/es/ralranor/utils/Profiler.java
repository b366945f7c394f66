/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mide cuánto tiempo se pasa en cada tramo con nombre: {@link #start(String)} y {@link #end(String)}
 * marcan el tramo en el hilo actual y se acumulan el número de veces y el tiempo total por nombre.
 * Con el log en DEBUG se registra cada tramo; {@link #getReport()} da el resumen.
 */
public class Profiler {

	private static final Logger log = LoggerFactory.getLogger(Profiler.class);

	private final ThreadLocal<Map<String, Long>> started = ThreadLocal.withInitial(ConcurrentHashMap::new);

	private final Map<String, AtomicLong> totalNanos = new ConcurrentHashMap<>();

	private final Map<String, AtomicLong> counts = new ConcurrentHashMap<>();

	public void start(String key) {
		started.get().put(key, System.nanoTime());
	}

	public void end(String key) {
		Long start = started.get().remove(key);
		if (start == null) {
			log.debug("end({}) without start", key);
			return;
		}
		long elapsed = System.nanoTime() - start;
		totalNanos.computeIfAbsent(key, k -> new AtomicLong()).addAndGet(elapsed);
		counts.computeIfAbsent(key, k -> new AtomicLong()).incrementAndGet();
		if (log.isDebugEnabled()) {
			log.debug("{}: {} ms", key, elapsed / 1_000_000.0);
		}
	}

	/**
	 * Resumen por nombre: veces, tiempo total y medio en milisegundos.
	 */
	public String getReport() {
		StringBuilder sb = new StringBuilder("Profiler");
		for (Map.Entry<String, AtomicLong> entry : new TreeMap<>(totalNanos).entrySet()) {
			long count = counts.get(entry.getKey()).get();
			double totalMs = entry.getValue().get() / 1_000_000.0;
			sb.append(System.lineSeparator()).append("  ").append(entry.getKey()).append(": ").append(count)
					.append(" times, ").append(String.format("%.3f", totalMs)).append(" ms total, ")
					.append(String.format("%.3f", count == 0 ? 0 : totalMs / count)).append(" ms avg");
		}
		return sb.toString();
	}

	public void reset() {
		totalNanos.clear();
		counts.clear();
	}

	@Override
	public String toString() {
		return getReport();
	}
}
