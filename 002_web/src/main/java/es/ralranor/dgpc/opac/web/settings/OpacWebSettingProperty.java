/*
 * Declares the OPAC web layer's typed configuration properties as static constants, each built
 * once, when the class loads, by a NubaProperty.Builder chain. Each chain passes a key string, may
 * add a default value and a scope, then calls build(). The builder's type argument fixes each
 * value's Java type: String, Boolean, Date, or one of two enums, one of them declared here. The
 * class has no methods and no instance state, so its constants only matter as arguments to code
 * that resolves NubaProperty values.
 */
package es.ralranor.dgpc.opac.web.settings;

import es.ralranor.dgpc.opac.web.classificationtable.ClassificationTableTreeTable;

import java.util.Date;

import org.elbetor.core.settings.NubaProperty;
import org.elbetor.core.settings.NubaPropertyScope;

public class OpacWebSettingProperty {

    /**
     * Value type of OPAC_WEB_IMAGE_JS_VIEWER_NAME below, whose default is LIGHTBOX.
     */
    public enum JavascriptImageViewer {
        DISABLED,
        LIGHTBOX,
        OPENSEADRAGON
    }

    public static final NubaProperty<String> OPAC_WEB_APPLICATION_DESCRIPTION = new NubaProperty.Builder<String>("opac.web.applicationDescription").scope(NubaPropertyScope.CLUSTER).build();

    /**
     * Name and description set no default, so nothing in this class supplies a value for them when
     * none is configured.
     */
    public static final NubaProperty<String> OPAC_WEB_APPLICATION_NAME = new NubaProperty.Builder<String>("opac.web.applicationName").scope(NubaPropertyScope.CLUSTER).build();

    public static final NubaProperty<String> OPAC_WEB_APPLICATION_COPYRIGHT = new NubaProperty.Builder<String>("opac.web.applicationCopyright")
            .defaultValue("© Example Software, 2021. Todos los derechos reservados.").scope(NubaPropertyScope.CLUSTER).build();

    public static final NubaProperty<String> OPAC_WEB_LOGS_FOLDER = new NubaProperty.Builder<String>("opac.web.logsFolder").scope(NubaPropertyScope.CLUSTER).defaultValue("/tmp").build();

    public static final NubaProperty<String> OPAC_WEB_ATTACHMENTS_HEADER_ACCESS_CONTROL_ALLOW_ORIGIN = new NubaProperty.Builder<String>("opac.web.attachments.header.AccCtrlAllowOrigin")
            .defaultValue("").build();

    public static final NubaProperty<String> OPAC_WEB_REPORTS_SCHEMATABLE_MARCLABELNOTE = new NubaProperty.Builder<String>("opac.web.reports.schemaTableMarcLabelNote").defaultValue("").build();

    /**
     * The DjVu viewer URLs, CORS proxy, download link and default monograph portal pass null
     * explicitly as their default, so code reading them must handle null.
     */
    public static final NubaProperty<String> OPAC_WEB_DJVU_JAVA_VIEWER_URL = new NubaProperty.Builder<String>("opac.web.djvu.javaViewer.url").defaultValue(null).build();

    public static final NubaProperty<String> OPAC_WEB_DJVU_HTML5_VIEWER_URL = new NubaProperty.Builder<String>("opac.web.djvu.html5Viewer.url").defaultValue(null).build();

    public static final NubaProperty<String> OPAC_WEB_DJVU_HTML5_CORS_PROXY_URL = new NubaProperty.Builder<String>("opac.web.djvu.html5Viewer.corsProxy.url").defaultValue(null).build();

    public static final NubaProperty<String> OPAC_WEB_DEFAULT_MONOGRAPHPORTAL = new NubaProperty.Builder<String>("opac.web.monographPortal.default").defaultValue(null).build();

    public static final NubaProperty<String> OPAC_WEB_DEFAULT_MONOGRAPHPORTAL_CONDITION = new NubaProperty.Builder<String>("opac.web.monographPortal.default.condition")
            .defaultValue("isOnly(PUBLIC)").build();

    public static final NubaProperty<Boolean> OPAC_WEB_ALLOW_REQUEST_BORROW = new NubaProperty.Builder<Boolean>("opac.web.allow.request.borrow").defaultValue(Boolean.FALSE).build();

    public static final NubaProperty<Boolean> OPAC_WEB_ALLOW_REQUEST_RECEIVED = new NubaProperty.Builder<Boolean>("opac.web.allow.request.received").defaultValue(Boolean.TRUE).build();

    public static final NubaProperty<Boolean> OPAC_WEB_AUTHORITIES_USE_RELATED_PLACES = new NubaProperty.Builder<Boolean>("opac.web.authorities.places.browser.useRelated")
            .defaultValue(Boolean.FALSE).build();

    public static final NubaProperty<Boolean> OPAC_WEB_DJVU_HTML5_THUMBNAILS_ENABLED = new NubaProperty.Builder<Boolean>("opac.web.djvu.html5Viewer.thumbnails.enabled")
            .defaultValue(Boolean.FALSE).build();

    public static final NubaProperty<Boolean> OPAC_WEB_DJVU_DOWNLOAD_TEXT_ENABLED = new NubaProperty.Builder<Boolean>("opac.web.djvu.downloadText.enabled").defaultValue(Boolean.FALSE).build();

    /**
     * The HTML5 and Java viewer flags default to TRUE while their URL properties above default to
     * null, so being enabled by default does not by itself provide a viewer address.
     */
    public static final NubaProperty<Boolean> OPAC_WEB_DJVU_HTML5_VIEWER_ENABLED = new NubaProperty.Builder<Boolean>("opac.web.djvu.html5Viewer.enabled").defaultValue(Boolean.TRUE).build();

    public static final NubaProperty<Boolean> OPAC_WEB_DJVU_JAVA_VIEWER_ENABLED = new NubaProperty.Builder<Boolean>("opac.web.djvu.javaViewer.enabled").defaultValue(Boolean.TRUE).build();

    public static final NubaProperty<Boolean> OPAC_WEB_DJVU_NATIVE_CHROME_VIEWER_ENABLED = new NubaProperty.Builder<Boolean>("opac.web.djvu.nativeChromeViewer.enabled").defaultValue(Boolean.FALSE)
            .build();

    public static final NubaProperty<Boolean> OPAC_WEB_DJVU_NATIVE_VIEWER_ENABLED = new NubaProperty.Builder<Boolean>("opac.web.djvu.nativeViewer.enabled").defaultValue(Boolean.TRUE).build();

    public static final NubaProperty<String> OPAC_WEB_DJVU_DOWNLOAD_LINK = new NubaProperty.Builder<String>("opac.web.djvu.download.link").defaultValue(null).build();

    public static final NubaProperty<Boolean> OPAC_WEB_MASS_MODS_ENABLED = new NubaProperty.Builder<Boolean>("opac.web.massMods.enabled").defaultValue(Boolean.FALSE).build();

    public static final NubaProperty<Boolean> OPAC_WEB_SUBMISSION_FILTER_BY_USER = new NubaProperty.Builder<Boolean>("opac.web.submission.filterByUser").defaultValue(Boolean.FALSE).build();

    /**
     * The only Boolean property given CLUSTER scope.
     */
    public static final NubaProperty<Boolean> OPAC_WEB_CHECK_BROWSER_JAVASCRIPT_CAPABLE = new NubaProperty.Builder<Boolean>("opac.web.browser.checkJavascript.enabled").scope(NubaPropertyScope.CLUSTER)
            .defaultValue(Boolean.FALSE).build();

    /**
     * The key starts with opac.service, not opac.web. Several later keys (opac.schematable,
     * opac.autocompleteterms, opac.externalArchives, opac.data) also don't follow the constant
     * names, so trace a setting by its key string. The default here is Icon.NONE.
     */
    public static final NubaProperty<ClassificationTableTreeTable.Icon> OPAC_SCHEMA_TABLE_SHOW_ICONS = new NubaProperty.Builder<ClassificationTableTreeTable.Icon>("opac.service.schematable.browser.icon")
            .defaultValue(ClassificationTableTreeTable.Icon.NONE).build();

    public static final NubaProperty<Boolean> IS_SCHEMA_TABLE_NAV_FILTER_SPECIALIZED_ENABLED = new NubaProperty.Builder<Boolean>("opac.schematable.nav.filterspecialized.enabled")
            .defaultValue(Boolean.FALSE).build();

    public static final NubaProperty<Boolean> IS_OPAC_AUTOCOMPLETETERMS_SEARCH_ENABLED = new NubaProperty.Builder<Boolean>("opac.autocompleteterms.search.enabled").defaultValue(Boolean.TRUE).build();

    /**
     * Holds one of the three enum choices declared above. OPAC_WEB_LIGHTBOX_USES_OPENSEADRAGON is
     * a separate Boolean, not an enum choice, even though OPENSEADRAGON is also one of the enum's
     * constants.
     */
    public static final NubaProperty<JavascriptImageViewer> OPAC_WEB_IMAGE_JS_VIEWER_NAME = new NubaProperty.Builder<JavascriptImageViewer>("opac.web.image.jsViewer.name")
            .defaultValue(JavascriptImageViewer.LIGHTBOX).build();

    public static final NubaProperty<Boolean> OPAC_WEB_LIGHTBOX_USES_OPENSEADRAGON = new NubaProperty.Builder<Boolean>("opac.web.image.viewer.lightbox.openseadragon").defaultValue(Boolean.TRUE)
            .build();

    public static final NubaProperty<Boolean> OPAC_EXTERNAL_ARCHIVES_EUROPEANA = new NubaProperty.Builder<Boolean>("opac.externalArchives.europeana").defaultValue(Boolean.FALSE).build();

    /**
     * Both classification-table properties are typed String, so a list default such as GF,FO,SC
     * reaches readers as a single string that they must split themselves.
     */
    public static final NubaProperty<String> OPAC_CLASSIFICATION_TABLE_AUTO_EXPAND_LEVELS = new NubaProperty.Builder<String>("opac.web.classificationTable.autoExpand").defaultValue("GF").build();

    public static final NubaProperty<String> OPAC_WEB_DETAIL_SHOW_CLASSIFICATION_TABLE_LEVELS = new NubaProperty.Builder<String>("opac.web.detail.showsClassificationTable").defaultValue("GF,FO,SC").build();

    /**
     * The only Date-typed property, and it sets neither a default nor a scope.
     */
    public static final NubaProperty<Date> OPAC_DATA_LAST_IMPORT = new NubaProperty.Builder<Date>("opac.data.lastimport").build();
}
