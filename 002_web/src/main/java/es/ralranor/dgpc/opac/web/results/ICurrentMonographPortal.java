package es.ralranor.dgpc.opac.web.results;

/**
 * Mediante esta interfaz un Panel facilita un monograph portal
 * para, más adelante, poder seleccionar el skin
 */
public interface ICurrentMonographPortal {

	/**
	 * Short description of the portal used to choose the skin.
	 */
	public String getCurrentMonographPortalShortDesc();
	
}
