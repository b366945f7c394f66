package es.ralranor.dgpc.opac.web.item;

/**
 * Returns the same configured viewer and report class names for every item, whatever the id.
 */
public class DefaultViewerLogicResolverImpl implements ViewerLogicResolver {

	private String viewer;
	private String report;
	
	@Override
	public String getViewerClass(Integer idItem) {
		//Se va a utilizar el defecto (para cualquier item)
		return viewer;
	}

	@Override
	public String getDefaultViewerClass() {
		return viewer;
	}
	
	/**
	 * Establece el nombre de la clase de viewer que se instanciara por defecto.
	 * @param viewer
	 */
	public void setViewer(String viewer) {
		this.viewer = viewer;
	}

	@Override
	public String getReportClass(Integer idItem) {
		return report;
	}

	@Override
	public String getDefaultReportClass() {
		return report;
	}
	
	/**
	 * Establece el nombre de la clase de report que se instanciara por defecto.
	 * @param report
	 */
	public void setReport(String report) {
		this.report = report;
	}
	
}
