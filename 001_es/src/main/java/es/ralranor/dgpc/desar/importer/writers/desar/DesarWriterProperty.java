/*
 * Holds one static setting, import.desarWriter.bindAuthorities, which defaults to false, unlike
 * the true default in DESARWriterOptions.
 */
package es.ralranor.dgpc.desar.importer.writers.desar;

import org.elbetor.core.settings.NubaProperty;

public class DesarWriterProperty {

	private DesarWriterProperty() {
	}

	public static final NubaProperty<Boolean> DESAR_WRITER_BIND_AUTHORITIES = new NubaProperty.Builder<Boolean>("import.desarWriter.bindAuthorities")
			.defaultValue(false)
			.build();
}
