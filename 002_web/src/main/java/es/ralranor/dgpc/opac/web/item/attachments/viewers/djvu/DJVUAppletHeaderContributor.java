/*
 * Builds the JavaScript that picks and starts a DJVU viewer for one document, and adds it to the
 * page head. The constructor keeps the document's absolute URL and the settings. renderHead passes
 * that URL to getJavaScript, which fills a parameter map from the settings and from resource URLs,
 * then merges the map into a packaged text template. The URL helpers fall back to resources
 * packaged next to this class when a setting is empty. They resolve those resources through
 * RequestCycle.get(), so rendering must run inside a request.
 */
package es.ralranor.dgpc.opac.web.item.attachments.viewers.djvu;

import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import java.io.IOException;

import org.apache.wicket.RequestCycle;
import org.apache.wicket.ResourceReference;
import org.apache.wicket.markup.html.IHeaderContributor;
import org.apache.wicket.markup.html.IHeaderResponse;
import org.apache.wicket.protocol.http.RequestUtils;
import org.apache.wicket.util.collections.MiniMap;
import org.apache.wicket.util.string.JavascriptUtils;
import org.apache.wicket.util.string.Strings;
import org.apache.wicket.util.template.PackagedTextTemplate;

public class DJVUAppletHeaderContributor implements IHeaderContributor {
	private static final long serialVersionUID = -1583459987005049143L;
	/**
	 * Default viewer jar, used when the configured Java viewer URL is empty.
	 */
	private static final ResourceReference INNER_APPLET = new ResourceReference(
			DJVUAppletHeaderContributor.class, "res/javadjvu.jar");
	/** Java min version that can use the applet **/
	private static final String APPLET_MIN_JAVA_VERSION = "1.1";
	/**
	 * Path relative to this class's package; the template's placeholders are the keys put into the
	 * map in getJavaScript.
	 */
	private static final String RUN_DJVU_APPLET_JS_TEMPLATE = "res/runDjvuApplet.js.template";
	
	/**
	 * Default HTML5 viewer script. Unlike the other packaged resources, its URL is made absolute
	 * before it is passed to the template.
	 */
	private static final ResourceReference INNER_HTML5_VIEWER = new ResourceReference(
			DJVUAppletHeaderContributor.class, "res/html5/djvu_html5.nocache.js");
	/**  para generar el zip con las paginas solicitadas.*/
	private static final ResourceReference CREATE_ZIP_HTML5_VIEWER = new ResourceReference(
			DJVUAppletHeaderContributor.class, "res/html5/jszip.js");
	/**  para guardar el zip con las paginas solicitadas.*/
	private static final ResourceReference SAVE_ZIP_HTML5_VIEWER = new ResourceReference(
			DJVUAppletHeaderContributor.class, "res/html5/FileSaver.js");
    private final OPACSettings opacSettings;
    private final String djvuAbsoluteURL;//direccion absoluta al documento djvu
	/**
	 * Constructor.
	 *
	 */
	public DJVUAppletHeaderContributor(String djvuAbsoluteURL, OPACSettings opacSettings) {
		this.djvuAbsoluteURL = djvuAbsoluteURL;
		this.opacSettings = opacSettings;
	}

	/**
	 * @see org.apache.wicket.markup.html.IHeaderContributor#renderHead(org.apache.wicket.markup.html.IHeaderResponse)
	 */
	public void renderHead(IHeaderResponse response) {
        // The id passed with the script lets the header response drop a second script with the
        // same id.
        response.renderJavascript(getJavaScript(djvuAbsoluteURL), "rundjvuapplet");
	}

	/**
	 * Metodo que en base a un template saca el contenido JS necesario
	 * para inicializar y llamar a Djvu JavaApple
	 * 
	 * @param djvuDocumentUrl
	 */
    private String getJavaScript(String djvuDocumentUrl) {
        // Declared outside the try so the finally block can close it. If construction throws, it
        // stays null, close is skipped and the exception propagates.
        PackagedTextTemplate template = null;
        String javascriptAsString = null;
        try {
            @SuppressWarnings("unchecked")
            MiniMap<String, Object> params = new MiniMap(14);
            
            params.put("native.viewer.enabled", opacSettings.isDjvuNativeViewerEnabled());
            params.put("native.chrome.viewer.enabled", opacSettings.isDjvuNativeChromeViewerEnabled());

            params.put("html5.viewer.enabled", opacSettings.isDjvuHtml5ViewerEnabled());
            params.put("html5.viewer"        , getDjvuHtml5ViewerUrl()          );
            params.put("html5.corsProxy"     , getDjvuHtml5CorsProxyUrl());

            params.put("applet.viewer.enabled" , opacSettings.isDjvuJavaViewerEnabled());
            params.put("applet.jar"            , getDjvuJavaViewerUrl()          );
            params.put("applet.minjavaversion" , APPLET_MIN_JAVA_VERSION);
            params.put("applet.width"          , "100%");
            params.put("applet.height"         , "600");
            // Quotes are escaped because the URL is inserted into a JavaScript string literal; for
            // example, a ' in the URL becomes \'.
            params.put("applet.djvuDocumentUrl", JavascriptUtils.escapeQuotes(djvuDocumentUrl).toString());

            // Passed to the template as 1 or 0 rather than as a boolean.
            params.put("djvu.ThumbnailsShow", getDjvuHtml5ThumbnailsEnabled());
            params.put("djvu.createzip.viewer", getDjvuCreateZipUrl());
            params.put("djvu.savezip.viewer", getDjvuSaveZipUrl());
            
            template = new PackagedTextTemplate(DJVUAppletHeaderContributor.class, RUN_DJVU_APPLET_JS_TEMPLATE, 
                    "text", "UTF-8");
            // Substitutes each map value for the variable of the same name in the template text.
            javascriptAsString = template.asString(params);
            
        } finally {
            // An IOException on close is ignored, so the script already generated is still
            // returned.
            try {
				if (null != template) {
					template.close();
                }
            } catch (IOException e) {
            }
        }
       return javascriptAsString;
    }

    private CharSequence getDjvuJavaViewerUrl() {
        String djvuJavaViewerUrl = opacSettings.getDjvuJavaViewerUrl();

        // A null or empty setting falls back to the jar packaged with this class; any other value
        // is used exactly as configured.
        return Strings.isEmpty(djvuJavaViewerUrl) ? RequestCycle.get().urlFor(INNER_APPLET) : djvuJavaViewerUrl;
    }

    private CharSequence getDjvuHtml5ViewerUrl() {
        final String djvuViewerUrl = opacSettings.getDjvuHtml5ViewerUrl();

        // Same fallback as the Java viewer, except that the packaged script's URL is made absolute
        // first.
        return Strings.isEmpty(djvuViewerUrl)? 
        		getContextRealPath(RequestCycle.get().urlFor(INNER_HTML5_VIEWER)) : djvuViewerUrl;
    }

    private CharSequence getDjvuHtml5CorsProxyUrl() {
        String djvuHtml5CorsProxyUrl = opacSettings.getDjvuHtml5CorsProxyUrl();

        // A null setting becomes "", so the template always receives a string.
        return Strings.isEmpty(djvuHtml5CorsProxyUrl) ? "" :djvuHtml5CorsProxyUrl;
    }

    private int getDjvuHtml5ThumbnailsEnabled() {
    	Boolean djvuHtml5ThumbnailsEnabled = opacSettings.isDjvuShowThumbnails();

    	return djvuHtml5ThumbnailsEnabled ? 1 : 0;
    }
    
    private CharSequence getDjvuCreateZipUrl() {
      return RequestCycle.get().urlFor(CREATE_ZIP_HTML5_VIEWER);
    }

    private CharSequence getDjvuSaveZipUrl() {
      return RequestCycle.get().urlFor(SAVE_ZIP_HTML5_VIEWER);
    }
    
    /**
     * Resolves the relative URL produced by urlFor against the current request, giving an absolute
     * path.
     */
    private CharSequence getContextRealPath(final CharSequence path) {
        return RequestUtils.toAbsolutePath(path.toString());
    }

}
