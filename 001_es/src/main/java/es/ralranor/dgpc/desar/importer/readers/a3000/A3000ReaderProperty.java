package es.ralranor.dgpc.desar.importer.readers.a3000;

import org.elbetor.core.settings.NubaProperty;

/**
 * Properties required by a3000reader
 * 
 * 
 */
public class A3000ReaderProperty {

	/**
	 * Holds constants only and is never instantiated.
	 */
	private A3000ReaderProperty() {
		// no hay nada que aqui
	}

	/**
	 * JDBC Url for A3000
	 */
	public static final NubaProperty<String> A3000_READER_JDBC_URL = new NubaProperty.Builder(
			"a3000Reader.connection.url").build();

	/**
	 * JDBC Driver for A3000
	 */
	public static final NubaProperty<String> A3000_READER_JDBC_DRIVER = new NubaProperty.Builder(
			"a3000Reader.connection.driver_class").build();

	/**
	 * JDBC Username for A3000
	 */
	public static final NubaProperty<String> A3000_READER_USERNAME = new NubaProperty.Builder(
			"a3000Reader.connection.username").build();

	/**
	 * JDBC Password for A3000
	 */
	public static final NubaProperty<String> A3000_READER_PASSWORD = new NubaProperty.Builder(
			"a3000Reader.connection.password").build();

	/**
	 * Regex for match valid root nodes
	 * 
	 */
	public static final NubaProperty<String> A3000_READER_ROOT_NODES = new NubaProperty.Builder(
			"a3000Reader.filter.accept_root_nodes").defaultValue(".*").build();

}
