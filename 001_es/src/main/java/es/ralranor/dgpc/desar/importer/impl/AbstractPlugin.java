package es.ralranor.dgpc.desar.importer.impl;

import es.ralranor.dgpc.desar.importer.interfaces.IImportCliProcessor;
import es.ralranor.dgpc.desar.importer.interfaces.IImportPlugin;

/**
 * Implementación base de plugins del servicio importador.
 */

public abstract class AbstractPlugin implements IImportPlugin {
	/**
	 * This defaults to NO_OPTIONS rather than null, so getCliProcessor never returns null unless a
	 * setter passes null.
	 */
	private IImportCliProcessor cliProcessor = IImportCliProcessor.NO_OPTIONS;
	/**
	 * This stays null until setMainBeanName is called.
	 */
	private String mainBeanName;

	@Override
	public IImportCliProcessor getCliProcessor() {
		return cliProcessor;
	}

	@Override
	public String getMainBeanName() {
		return mainBeanName;
	}

	/**
	 * La lista de argumentos posibles con sus validaciones.
	 */
	public void setCliProcessor(IImportCliProcessor cliProcessor) {
		this.cliProcessor = cliProcessor;
	}

	/*
	 * Para instanciar el plugin
	 */
	public void setMainBeanName(String mainBeanName) {
		this.mainBeanName = mainBeanName;
	}

}
