/*
 * Holds the display switches that ItemDetailPanel reads: whether its navigation bar is shown and
 * whether the borrow and item-date extended panels are requested, plus a flag for the metadata
 * download area. Every flag defaults to true, so a fresh instance shows everything.
 */
package es.ralranor.dgpc.opac.web.item;

import java.io.Serializable;

public class ItemDetailPanelSettings implements Serializable {
    // Tiene la navegación visible
    private boolean isNavigationBarVisible= true;
    // Tiene visible el panel extendido relativo a los préstamos
    private boolean isBorrowVisible = true;
    // Tiene visible el panel extendido relativo a las fechas de los elementos
    private boolean isItemDatesVisible = true;
    
    /**
     * Not read by ItemDetailPanel itself; the whole settings object is handed on to
     * ItemViewerFactory.
     */
    private boolean showDownloadMetadataFormatArea = true;
    
    public boolean isNavigationBarVisible() {
        return isNavigationBarVisible;
    }
    
    public void setNavigationBarVisible(boolean isNavigationBarVisible) {
        this.isNavigationBarVisible = isNavigationBarVisible;
    }
    
    public boolean isShowDownloadMetadataFormatArea() {
        return showDownloadMetadataFormatArea;
    }
    
    public void setShowDownloadMetadataFormatArea( boolean showDownloadMetadataFormatArea ) {
        this.showDownloadMetadataFormatArea = showDownloadMetadataFormatArea;
    }

    public boolean isBorrowVisible() {
        return isBorrowVisible;
    }

    public void setBorrowVisible(boolean borrowVisible) {
        isBorrowVisible = borrowVisible;
    }

    public boolean isItemDatesVisible() {
        return isItemDatesVisible;
    }

    public void setItemDatesVisible(boolean itemDatesVisible) {
        isItemDatesVisible = itemDatesVisible;
    }
}
