package es.ralranor.dgpc.desar.importer.impl;

import es.ralranor.dgpc.desar.importer.interfaces.IImportWriter;

/**
 * Implementación para facilitar la generación de escritores implementando IImportWriter.
 */
public abstract class AbstractImportWriter extends AbstractImportModule implements IImportWriter {

    /**
     * This is an empty hook by default. Writers override it to act only after the whole import
     * succeeds.
     */
    @Override
	public void onAfterSuccessfulImportProcess() {
		// Por defecto no hace nada
	}
}
