package es.ralranor.dgpc.desar.importer.readers.a3000.impl;

public interface A3000Attribute {
	/** Campo FORDAT de A3000 */
	public static final String CUSTOM_ATTR_FORDAT = "A3000.FORDAT";
}
