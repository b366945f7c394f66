package es.ralranor.dgpc.desar.importer.impl;

import es.ralranor.dgpc.desar.importer.interfaces.IImportReader;

/**
 * Implementación para facilitar la generación de lectores implementando IImportReader.
 */
public abstract class AbstractImportReader extends AbstractImportModule implements IImportReader {

	/**
	 * This is an empty hook by default. Readers override it to act only after the whole import
	 * succeeds.
	 */
	@Override
	public void onAfterSuccessfulImportProcess() {
		// Por defecto no hace nada
	}
}
