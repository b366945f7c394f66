/*
 * Reads and writes the short URL parameters used to move between pages: the results page number,
 * the refine panel flag, the view mode, the item id and the attachment resource identifier. Each
 * add method appends to the given PageParameters and returns that same object, so calls can be
 * chained, and each extract method reads its value back.
 */
package es.ralranor.dgpc.opac.web.navigation;

import es.ralranor.utils.Strings;

import org.apache.wicket.PageParameters;

/**
 * Métodos para navegar a las diferentes páginas de Nuba.
 * 
 */
public final class Navigate {

    private static final String RESULTS_PAGE = "p";
    private static final String SHOW_REFINE = "sr";
    private static final String VIEW_MODE = "vm";
    private static final String ITEM_ID = "i";
    private static final String ATTACHMENT_RESOURCE_IDENTIFIER = "a";

    public static PageParameters addAttachmentResourceIdentifier(PageParameters params, String attachmentFilePath) {
        params.add(ATTACHMENT_RESOURCE_IDENTIFIER, attachmentFilePath);
        return params;
    }

    public static String extractAttachmentResourceIdentifier(PageParameters params) {
        // Returns null when no attachment identifier is present.
        return params.getString(ATTACHMENT_RESOURCE_IDENTIFIER, null);
    }

    public static PageParameters addItemId(PageParameters params, Integer itemId) {
        // The Integer is unboxed here, so a null item id throws NullPointerException.
        params.add(ITEM_ID, Integer.toString(itemId));
        return params;
    }
    
    public static Integer extractItemId(PageParameters params) {
        return params.getAsInteger(ITEM_ID);
    }    

    public static PageParameters addShowViewRefine(PageParameters params, boolean showRefinePanel) {
        // The flag is written as "1" or "0" rather than "true" or "false".
        params.add(SHOW_REFINE, showRefinePanel ? "1" : "0");
        return params;
    }

    public static boolean extractShowRefineParam(PageParameters params) {
        return params.getBoolean(SHOW_REFINE);
    }

    public static PageParameters addPageParameter(PageParameters params, int page) {
        params.add(RESULTS_PAGE, Integer.toString(page));
        return params;
    }

    public static int extractPageParam(PageParameters params) {
        // A missing page parameter yields page 0.
        return params.getInt(RESULTS_PAGE, 0);
    }

    public static PageParameters addViewModeParameter(PageParameters params, String viewMode) {
        params.add(VIEW_MODE, viewMode);
        return params;
    }

    public static String extractViewModeParameter(PageParameters params) {
        String viewMode = params.getString(VIEW_MODE);
        // A missing or empty view mode falls back to "nv".
        if (Strings.isEmpty(viewMode)) {
            return "nv";
        }
        return viewMode;
    }

    /**
     * Exposes the results page key so other code can build or read that parameter directly.
     */
    public static String getPageParameterName() {
        return RESULTS_PAGE;
    }
}
