/*
 * Chooses, per item, which viewer class and which report class to use: the second configured entry
 * for items whose path lies under a configured prefix and whose description level is listed, and
 * the first entry otherwise. getViewerClass and getReportClass both run the same test through
 * matchSpecialViewer. That test asks ItemService for the item's path and, only when the path
 * matches, for its description level. All four settings are injected through setters and must be
 * set before any lookup.
 */
package es.ralranor.dgpc.opac.web.item;

import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.utils.Strings;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PathViewerLogicResolverImpl implements ViewerLogicResolver {
	
    private static final Logger log = LoggerFactory.getLogger(PathViewerLogicResolverImpl.class);
	

    /**
     * Used both to require a leading slash on configured prefixes and to append a trailing one
     * before the prefix comparison.
     */
    public static final String PATH_SEPARATOR = "/";

    @Autowired
    private ItemService itemService;

    /**
     * Path prefixes that qualify an item for the special viewer; each must start with a slash or
     * the lookup throws. An empty array sends every item to the defaults.
     */
    private String[] pathsWithSpecialViewer;
    
    /**
     * Niveles de descripción para el visor especial, separados por comas. Deben coincidir con el identificador del nivel de descripción.
     */
    private String descriptionLevelWithSpecialViewer;

    /**
     *  first element is the default viewer
     *  second element is the special viewer
     */
    private String[] viewers;

    /**
     * first element is the default report
     * second element is the special report
     */
    private String[] reports;

    @Override
    public String getReportClass(Integer idItem) {
	    if (log.isTraceEnabled()) {
			log.trace("getReportClass({})", idItem);
		}
		String reportClassToReturn;
		String defaultReportClass = getDefaultReportClass();
		
		// With no prefixes configured, the item is never looked up and the default report is
		// returned.
		if (pathsWithSpecialViewer.length > 0) {
			if (matchSpecialViewer(idItem)) {
				// Index 1 is read only on this branch, so reports needs a second entry whenever
				// prefixes are configured.
				reportClassToReturn = reports[1];
			}
			else {
				reportClassToReturn = defaultReportClass;
			}
		}
		else {
			reportClassToReturn = defaultReportClass;
		}
		if (log.isDebugEnabled()) {
			log.debug("getReportClass({})={}", idItem, reportClassToReturn);
		}
		
		return reportClassToReturn;
    }

	@Override
	public String getDefaultReportClass() {
		return reports[0];
	}


	
    @Override
    public String getViewerClass(Integer idItem){
	    if (log.isTraceEnabled()) {
			log.trace("getViewerClass({})", idItem);
		}
    	// ITEM INFORMATION 		
    	String path = itemService.getPath(idItem);
    	Integer idDL = itemService.getIdDescriptionLevel(idItem);
    	
    	String viewerClassToReturn;
    	String defaultViewerClass = getDefaultViewerClass();
    	
    	if (pathsWithSpecialViewer.length > 0) {
    		if (matchSpecialViewer(idItem)){
    			viewerClassToReturn = viewers[1];
    		}
    		else {
    			viewerClassToReturn = defaultViewerClass;
    		}
    	}
    	else {
    		viewerClassToReturn = defaultViewerClass;
    	}
		if (log.isDebugEnabled()) {
			log.debug("getViewerClass({})= {}", idItem, viewerClassToReturn);
		}
    	return viewerClassToReturn;
    }

	/**
	 * Comprueba si el path del item coincide con alguno de los paths configurados y si su nivel de descripción es uno de los configurados.
	 * @param idItem
	 * @return true si el item se debe poder visualizar con el visor especial.
	 */
	private boolean matchSpecialViewer(Integer idItem) {
		// The && short-circuits, so the description level is fetched only for items whose path
		// already matched.
		return matchItemPathInListOfSpecialViewerPaths(idItem) && matchItemDescriptionLevel(idItem);
	}		
	

	@Override
	public String getDefaultViewerClass() {
		return viewers[0];
	}


    private boolean matchItemPathInListOfSpecialViewerPaths(Integer idItem){
    	String path = itemService.getPath(idItem);
    	
    	boolean pathIsFoundInList = false;
    	for (int i = 0; i < pathsWithSpecialViewer.length; i++) {
    		String pathWithSpecialViewer = pathsWithSpecialViewer[i];
    		
    		// A malformed entry throws only if the loop reaches it; a match on an earlier entry
    		// breaks out first.
    		if (!pathWithSpecialViewer.startsWith(PATH_SEPARATOR)){
	               throw new RuntimeException("El path no comienza por el carácter /");
    		}
    		
    		// Both sides end in a slash so the prefix test matches whole segments:
    		// "/fondos/cartas" becomes "/fondos/cartas/", which matches item "/fondos/cartas/12"
    		// (tested as "/fondos/cartas/12/") but not "/fondos/cartasX". Spaces are removed from
    		// the configured prefix only.
    		String specialViewerPathAmended = amendPath(pathWithSpecialViewer);
    		String itemPathAmended = addSlashAtTheEndIfDoesNotExist(path);

    		if (itemPathAmended.startsWith(specialViewerPathAmended)) {
    			pathIsFoundInList = true;
    			break;
    			
    		}	
	    }
    	return pathIsFoundInList;
    }
    
    private boolean matchItemDescriptionLevel(Integer idItem) {
    	// Si está vacío se ignora el nivel de descripción.
    	if (Strings.isEmpty(descriptionLevelWithSpecialViewer)) {
    		return true;
    	}
    	
    	Integer idDescriptionLevel = itemService.getIdDescriptionLevel(idItem);
    	// Entries are compared as exact strings with the level id, so "3,5" matches level 5 but "
    	// 5" with a leading space does not.
    	String[] descriptionLevelValues = descriptionLevelWithSpecialViewer.split(",");
    	
    	for (int i = 0; i < descriptionLevelValues.length; i++ ) {
    		String descriptionLevel = descriptionLevelValues[i];
    		if (descriptionLevel.equals(idDescriptionLevel.toString())) {
    			return true;
    		}
    	}
    	return false;
    }

    private String amendPath(String path) {
        return removeSpaces(addSlashAtTheEndIfDoesNotExist(path));
    }

    private String removeSpaces(String path) {
        return StringUtils.replace(path, " ", "");
    }

    /**
     * Returns a new string; an empty path becomes "/".
     */
    private String addSlashAtTheEndIfDoesNotExist(String path) {
        StringBuilder pathAmended = new StringBuilder(path);
        if (!path.endsWith(PATH_SEPARATOR)) {
            pathAmended.append(PATH_SEPARATOR);
        }
        return pathAmended.toString();
    }

    
    public void setPathsWithSpecialViewer(String[] pathsWithSpecialViewer) {
        this.pathsWithSpecialViewer = pathsWithSpecialViewer;
    }
    
    public void setDescriptionLevelWithSpecialViewer(String descriptionLevelWithSpecialViewer) {
		this.descriptionLevelWithSpecialViewer = descriptionLevelWithSpecialViewer;
	}

	public void setViewers(String[] viewers) {
        this.viewers = viewers;
    }

    public void setReports(String[] reports) {
        this.reports = reports;
    }

}
