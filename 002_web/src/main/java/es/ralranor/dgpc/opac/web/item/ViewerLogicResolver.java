package es.ralranor.dgpc.opac.web.item;

/**
 * Resolves the viewer and report classes, as strings, for an item's record page.
 */
public interface ViewerLogicResolver {
    
    /*
     * Devuelve en una cadena de caracteres la clase asociada al visor (viewer)
     * que la ficha asociada a un item debe mostrar
     */
    String getViewerClass(Integer idItem);
    
    /**El visor por defecto.
     * 
     */
    String getDefaultViewerClass();

    /**
     * Report class for the item, or the default one when the item has no special report.
     */
    String getReportClass(Integer itemId);

    String getDefaultReportClass();
    
}
