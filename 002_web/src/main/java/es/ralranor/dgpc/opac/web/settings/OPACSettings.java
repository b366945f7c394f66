/*
 * Exposes the web catalogue's configuration as typed values. Public static NubaProperty constants
 * declare each setting's key, optional scope and default. The instance getters read those keys,
 * plus keys held in OpacWebSettingProperty and OPACSharedSettings, through the injected
 * NubaSetting. Most getters return the stored value unchanged; a few reshape it by turning
 * kilobyte limits into byte counts, normalizing paths with Files.normalizePath, splitting
 * delimited strings into arrays or copying role lists into sets. Folder getters fall back to
 * locations derived from URL settings and resolved against the servlet context of the current
 * Wicket request. The class caches nothing, so each call reads nubaSetting again, and nubaSetting
 * must be injected before any getter runs.
 */
package es.ralranor.dgpc.opac.web.settings;

import es.ralranor.dgpc.opac.sengine.SearchTermOrderByField;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.auth.OrganizationType;
import es.ralranor.utils.Files;
import es.ralranor.utils.Lists;
import es.ralranor.utils.Strings;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.ServletContext;

import org.apache.commons.lang3.StringUtils;
import org.apache.wicket.RequestCycle;
import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.util.lang.Bytes;
import org.elbetor.core.settings.NubaProperty;
import org.elbetor.core.settings.NubaPropertyScope;
import org.elbetor.core.settings.NubaSetting;
import org.elbetor.opac.settings.OPACSharedSettings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The only collaborator arrives through Spring field injection. An instance built without that
 * injection keeps nubaSetting null, and every getter except mosaicOnlyShowImages would then throw
 * NullPointerException when it first dereferences the field.
 */
public class OPACSettings {

    /**
     * Used only by getContextRealPath, to warn when the request cycle, the application or the
     * servlet context cannot be obtained before it falls back to the unresolved path.
     */
    private static final Logger log = LoggerFactory.getLogger(OPACSettings.class);
    @Autowired
    private NubaSetting nubaSetting;

    /**
     * <p>Configuration setting: opac.print.maxRecords</p>
     * <p>Value type: Integer</p>
     * <p>Default value: {@code 100}</p>
     */
    public static final NubaProperty<Integer> OPAC_PRINT_MAX_RECORDS = new NubaProperty.Builder("opac.print.maxRecords")
            .defaultValue(100)
            .build();


    /**
     * <p>Configuration setting: opac.print.maxRecordsAdvancedUsers</p>
     * <p>Value type: Integer</p>
     * <p>Default value: {@code 300}</p>
     */
    public static final NubaProperty<Integer> OPAC_PRINT_MAX_RECORDS_ADVANCED_USERS = new NubaProperty.Builder("opac.print.maxRecordsAdvancedUsers")
            .defaultValue(300)
            .build();


    /**
     * <p>Wicket setting opac.session.store.fileChannelPoolCapacity</p>
     * <p>Value type: int</p>
     * <p>Scope: {@linkplain NubaPropertyScope#CLUSTER_NODE}</p>
     * <p>Default value: {@code 50}</p>
     */
    public static final NubaProperty<Integer> OPAC_SESSION_STORE_FILECHANNELPOOLCAPACITY = new NubaProperty.Builder("opac.session.store.fileChannelPoolCapacity")
            .scope(NubaPropertyScope.CLUSTER_NODE)
            .defaultValue(50)
            .build();

    /**
     * <p>Wicket setting opac.session.store.maxSizePerPagemap</p>
     * <p>Value type: int</p>
     * <p>Scope: {@linkplain NubaPropertyScope#CLUSTER_NODE}</p>
     * <p>Default value: {@code 1024}</p>
     */
    public static final NubaProperty<Integer> OPAC_SESSION_STORE_MAXSIZEPERPAGEMAP = new NubaProperty.Builder("opac.session.store.maxSizePerPagemap")
            .scope(NubaPropertyScope.CLUSTER_NODE)
            .defaultValue(1024)
            .build();


    /**
     * <p>Wicket setting opac.session.store.maxSizePerSession</p>
     * <p>Value type: int</p>
     * <p>Scope: {@linkplain NubaPropertyScope#CLUSTER_NODE}</p>
     * <p>Default value: {@code 1024}</p>
     */
    public static final NubaProperty<Integer> OPAC_SESSION_STORE_MAXSIZEPERSESSION = new NubaProperty.Builder("opac.session.store.maxSizePerSession")
            .scope(NubaPropertyScope.CLUSTER_NODE)
            .defaultValue(1024)
            .build();

    /**
     * <p>Configuration setting: opac.web.allowSelectItem</p>
     * <p>Value type: Boolean</p>
     * <p>Default value: {@code true}</p>
     */
    public static final NubaProperty<Boolean> OPAC_WEB_ALLOW_SELECT_ITEM = new NubaProperty.Builder("opac.web.allowSelectItem")
            .defaultValue(true)
            .build();

    /**
     * <p>Configuration setting: opac.web.attachments.multipage.extension</p>
     * <p>Value type: String</p>
     * <p>Default value: {@code djvu,djbz}</p>
     */
    public static final NubaProperty<String> OPAC_WEB_ATTACHMENT_MULTI_EXT = new NubaProperty.Builder("opac.web.attachments.multipage.extension")
            .defaultValue("djvu,djbz")
            .build();

    /**
     * <p>Configuration setting: opac.web.attachments.multipage.index</p>
     * <p>Value type: String</p>
     * <p>Default value: {@code _index.djvu}</p>
     */
    public static final NubaProperty<String> OPAC_WEB_ATTACHMENT_MULTI_INDEX = new NubaProperty.Builder("opac.web.attachments.multipage.index")
            .defaultValue("_index.djvu")
            .build();
    /**
     * <p>Configuration setting: opac.web.attachments.secureproxy</p>
     * <p>Value type: Boolean</p>
     * <p>Default value: {@code false}</p>
     */
    public static final NubaProperty<Boolean> OPAC_WEB_ATTACHMENT_SECURE_PROXY = new NubaProperty.Builder("opac.web.attachments.secureproxy")
            .defaultValue(false)
            .build();

    /**
     * <p>Configuration setting: opac.web.attachmentsFolder</p>
     * <p>Value type: String</p>
     * <p>Scope: cluster node</p>
     */
    public static final NubaProperty<String> OPAC_WEB_ATTACHMENTS_FOLDER = new NubaProperty.Builder("opac.web.attachmentsFolder")
            .scope(NubaPropertyScope.CLUSTER_NODE)
            .build();

    /**
     * <p>Configuration setting: opac.web.attachmentsURL</p>
     * <p>Value type: String</p>
     * <p>Scope: Cluster</p>
     * <p>Default value: {@code images/}</p>
     */
    public static final NubaProperty<String> OPAC_WEB_ATTACHMENTS_URL = new NubaProperty.Builder("opac.web.attachmentsURL")
            .scope(NubaPropertyScope.CLUSTER)
            .defaultValue("images/")
            .build();

    /**
     * <p>Configuration setting: opac.web.authorities.places.hierarchical_enabled</p>
     * <p>Value type: Boolean</p>
     * <p>Default value: {@code true}</p>
     */
    public static final NubaProperty<Boolean> OPAC_WEB_AUTHORITIES_PLACES_HIER = new NubaProperty.Builder("opac.web.authorities.places.hierarchical_enabled")
            .defaultValue(true)
            .build();

    /**
     * <p>Configuration setting: opac.web.borrow.enabled</p>
     * <p>Value type: Boolean</p>
     * <p>Default value: {@code false}</p>
     */
    public static final NubaProperty<Boolean> OPAC_WEB_BORROW_ENABLE = new NubaProperty.Builder("opac.web.borrow.enabled")
            .defaultValue(false)
            .build();
    
    /**
     * <p>Configuration setting: opac.web.contactinfo</p>
     * <p>Value type: String</p>
     */
    public static final NubaProperty<String> OPAC_WEB_CONTACTINFO = new NubaProperty.Builder("opac.web.contactinfo")
            .defaultValue("contact@opac-vendor.example")
            .build();

    /**
     * <p>Configuration setting: opac.web.export.defaultExportContextFile</p>
     * <p>Value type: String</p>
     * <p>Default value: {@code impexp/context-export-csv.xml}</p>
     */
    public static final NubaProperty<String> OPAC_WEB_DEFAULT_EXPORT_CONTEXT_FILE = new NubaProperty.Builder("opac.web.export.defaultExportContextFile")
            .defaultValue("impexp/context-export-csv.xml")
            .build();

    /**
     * <p>Configuration setting: opac.web.defaultIdArchive</p>
     * <p>Value type: Integer</p>
     * <p>Default value: {@code 1}</p>
     */
    public static final NubaProperty<Integer> OPAC_WEB_DEFAULT_IDARCHIVE = new NubaProperty.Builder("opac.web.defaultIdArchive")
            .defaultValue(1)
            .build();

    /**
     * <p>Configuration setting: opac.web.defaultImageAttachment</p>
     * <p>Value type: String</p>
     * <p>Default value: {@code images/imageunavailable.jpg}</p>
     */
    public static final NubaProperty<String> OPAC_WEB_DEFAULT_IMAGE_ATTACHMENT = new NubaProperty.Builder("opac.web.defaultImageAttachment")
            .defaultValue("images/imageunavailable.jpg")
            .build();


    /**
     * <p>Configuration setting: opac.web.desarURL</p>
     * <p>Value type: String</p>
     * <p>Scope: Cluster</p>
     * <p>Default value: {@code ""}</p>
     */
    public static final NubaProperty<String> OPAC_WEB_DESAR_URL = new NubaProperty.Builder("opac.web.desarURL")
            .scope(NubaPropertyScope.CLUSTER)
            .defaultValue("")
            .build();

	/**
     * <p>Configuration setting: use thumbnail in detail</p>
     * <p>Value type: Boolean</p>
     * <p>Default value: {@code true}</p>
     */
    public static final NubaProperty<Boolean> OPAC_WEB_DETAIL_USE_THUMBNAIL = new NubaProperty.Builder("opac.web.detail.useThumbnail")
            .defaultValue(true)
            .build();
 
   /**
     * <p>Configuration setting: opac.web.results.enableShowAllFacets</p>
     * <p>Value type: Boolean</p>
     * <p>Default value: {@code false}</p>
     */
    public static final NubaProperty<Boolean> OPAC_WEB_ENABLE_SHOW_ALL_FACETS = new NubaProperty.Builder("opac.web.results.enableShowAllFacets")
            .defaultValue(false)
            .build();

    /**
     * <p>Configuration setting: opac.web.request.description.required</p>
     * <p>Value type: boolean</p>
     * <p>Default value: true</p>
     */
      public static final NubaProperty<Boolean> OPAC_WEB_FIELD_REQUEST_DESCRIPTION_REQUIRED = new NubaProperty.Builder("opac.web.request.description.required")
            .defaultValue(true)
            .build(); 

    /**
     * <p>Configuration setting: opac.web.request.reason.required</p>
     * <p>Value type: boolean</p>
     * <p>Default value: true</p>
     */
        public static final NubaProperty<Boolean> OPAC_WEB_FIELD_REQUEST_REASON_REQUIRED = new NubaProperty.Builder("opac.web.request.reason.required")
            .defaultValue(true)
            .build(); 


    /**
     * <p>Configuration setting: opac.web.googleAnalyticsAccount</p>
     * <p>Value type: String</p>
     * <p>Scope: Cluster</p>
     */
    public static final NubaProperty<String> OPAC_WEB_GOOGLE_ANALYTICS_ACCOUNT = new NubaProperty.Builder("opac.web.googleAnalyticsAccount")
            .scope(NubaPropertyScope.CLUSTER)
            .build();

	/**
     * <p>Configuration setting: opac.web.institution.enabled</p>
     * <p>Value type: Boolean</p>
     * <p>Scope: Cluster</p>
     * <p>Default value: {@code false}</p>
     */
    public static final NubaProperty<Boolean> OPAC_WEB_INSTITUTION_ENABLE = new NubaProperty.Builder("opac.web.institution.enabled")
            .scope(NubaPropertyScope.CLUSTER)
            .defaultValue(false)
            .build();

	/**
     * <p>Configuration setting: opac.web.ISADAllowHTML</p>
     * <p>Value type: Boolean</p>
     * <p>Default value: {@code false}</p>
     */
    public static final NubaProperty<Boolean> OPAC_WEB_ISAD_ALLOW_HTML = new NubaProperty.Builder("opac.web.ISADAllowHTML")
            .defaultValue(false)
            .build();

    /**
     * <p>Configuration setting: opac.web.results.maxDatesSize</p>
     * <p>Value type: Integer</p>
     * <p>Default value: {@code 13}</p>
     */
    public static final NubaProperty<Integer> OPAC_WEB_MAX_DATES_SIZE = new NubaProperty.Builder("opac.web.results.maxDatesSize")
            .defaultValue(13)
            .build(); 

    /**
     * <p>Configuration setting: opac.web.results.maxFacetItems</p>
     * <p>Value type: Integer</p>
     * <p>Default value: {@code 5}</p>
     */
    public static final NubaProperty<Integer> OPAC_WEB_MAX_FACET_ITEMS = new NubaProperty.Builder("opac.web.results.maxFacetItems")
            .defaultValue(5)
            .build();

    /**
     * <p>Configuration setting: opac.web.results.maxAuthoritiesSize</p>
     * <p>Value type: Integer</p>
     * <p>Default value: {@code 100}</p>
     */
    public static final NubaProperty<Integer> OPAC_WEB_MAX_RESULTS_AUTHORITIES_SIZE = new NubaProperty.Builder("opac.web.results.maxAuthoritiesSize")
            .defaultValue(100)
            .build(); 

    /**
     * <p>Configuration setting: opac.web.results.maxTitleSize</p>
     * <p>Value type: Integer</p>
     * <p>Default value: {@code 300}</p>
     */
    public static final NubaProperty<Integer> OPAC_WEB_MAX_RESULTS_TITLE_SIZE = new NubaProperty.Builder("opac.web.results.maxTitleSize")
            .defaultValue(300)
            .build(); 

    /**
     * <p>Configuration setting: opac.web.maxSearchHistory</p>
     * <p>Value type: Integer</p>
     * <p>Default value: {@code 5}</p>
     */
    public static final NubaProperty<Integer> OPAC_WEB_MAX_SEARCH_HISTORY = new NubaProperty.Builder("opac.web.maxSearchHistory")
            .defaultValue(5)
            .build(); 

    /**
     * <p>Configuration setting: opac.web.results.mosaic.cols</p>
     * <p>Value type: Integer</p>
     * <p>Default value: {@code 12}</p>
     */
    public static final NubaProperty<Integer> OPAC_WEB_MOSAIC_THUMBNAILS_COLS = new NubaProperty.Builder("opac.web.results.mosaic.cols")
            .defaultValue(12)
            .build(); 

    /**
     * <p>Configuration setting: opac.web.results.mosaic.rows</p>
     * <p>Value type: Integer</p>
     * <p>Default value: {@code 1}</p>
     */
    public static final NubaProperty<Integer> OPAC_WEB_MOSAIC_THUMBNAILS_ROWS = new NubaProperty.Builder("opac.web.results.mosaic.rows")
            .defaultValue(1)
            .build(); 

    /**
     * <p>Configuration setting: opac.web.results.mosaic.stepwise</p>
     * <p>Value type: Boolean</p>
     * <p>Default value: {@code true}</p>
     */
    public static final NubaProperty<Boolean> OPAC_WEB_MOSAIC_STEPWISE = new NubaProperty.Builder("opac.web.results.mosaic.stepwise")
            .defaultValue(true)
            .build(); 

    /**
     * <p>Configuration setting: opac.web.results.mosaic.stepwise.automatic</p>
     * <p>Value type: Boolean</p>
     * <p>Default value: {@code true}</p>
     */
    public static final NubaProperty<Boolean> OPAC_WEB_MOSAIC_STEPWISE_AUTOMATIC = new NubaProperty.Builder("opac.web.results.mosaic.stepwise.automatic")
            .defaultValue(true)
            .build();

    /**
     * <p>Configuration setting: opac.web.popup.person.rows</p>
     * <p>Value type: Integer</p>
     * <p>Default value: {@code 5}</p>
     */
    public static final NubaProperty<Integer> OPAC_WEB_POPUP_PERSON_ROWS = new NubaProperty.Builder("opac.web.popup.person.rows")
            .defaultValue(5)
            .build(); 

    /**
     * <p>Configuration setting: opac.web.rawAttachmentsURL</p>
     * <p>Value type: String</p>
     * <p>Default value: {@code app/rawattachments/}</p>
     */
    public static final NubaProperty<String> OPAC_WEB_RAW_ATTACHMENTS_URL = new NubaProperty.Builder("opac.web.rawAttachmentsURL")
            .defaultValue("app/rawattachments/")
            .build(); 


    /**
     * <p>Configuration setting: opac.web.reports.footerMessage</p>
     * <p>Value type: String</p>
     * <p>Default value: {@code ""}</p>
     */
    public static final NubaProperty<String> OPAC_WEB_REPORTS_FOOTER_MESSAGE = new NubaProperty.Builder("opac.web.reports.footerMessage")
            .defaultValue("")
            .build(); 


    /**
     * <p>Configuration setting: opac.web.reports.imagesFolder</p>
     * <p>Value type: String</p>
     * <p>Default value: {@code ""}</p>
     */
    public static final NubaProperty<String> OPAC_WEB_REPORTS_IMAGES = new NubaProperty.Builder("opac.web.reports.imagesFolder")
            .defaultValue("")
            .build(); 

    /**
     * <p>Configuration setting: opac.web.reports.leftLogo</p>
     * <p>Value type: String</p>
     * <p>Default value: {@code ""}</p>
     */
    public static final NubaProperty<String> OPAC_WEB_REPORTS_LEFT_LOGO = new NubaProperty.Builder("opac.web.reports.leftLogo")
            .defaultValue("")
            .build(); 

    /**
     * <p>Configuration setting: opac.web.reports.location</p>
     * <p>Value type: String</p>
     * <p>Default value: {@code reports/}</p>
     */
    public static final NubaProperty<String> OPAC_WEB_REPORTS_LOCATION = new NubaProperty.Builder("opac.web.reports.location")
            .defaultValue("reports/")
            .build(); 
  
    /**
     * <p>Configuration setting: opac.web.reports.rightLogo</p>
     * <p>Value type: String</p>
     * <p>Default value: {@code ""}</p>
     */
    public static final NubaProperty<String> OPAC_WEB_REPORTS_RIGHT_LOGO = new NubaProperty.Builder("opac.web.reports.rightLogo")
            .defaultValue("")
            .build(); 


    /**
     * <p>Configuration setting: opac.web.request.enabled</p>
     * <p>Value type: Boolean</p>
     * <p>Default value: {@code false}</p>
     */
    public static final NubaProperty<Boolean> OPAC_WEB_REQUEST_ENABLE = new NubaProperty.Builder("opac.web.request.enabled")
            .defaultValue(false)
            .build();


    /**
     * <p>Configuration setting: opac.web.customResourceFolders</p>
     * <p>Value type: String</p>
     * <p>Scope: cluster node</p>
     * <p>Default value: {@code null}</p>
     */
    public static final NubaProperty<String> OPAC_WEB_RESOURCE_FOLDERS = new NubaProperty.Builder("opac.web.customResourceFolders")
            .scope(NubaPropertyScope.CLUSTER_NODE)
            .defaultValue(null)
            .build();


    /**
     * <p>Configuration setting: opac.web.results.defaultSortFields</p>
     * <p>Value type: comma separated values String</p>
     * <p>Default value: {@code SearchTermOrderByField.RELEVANCE}</p>
     */
    public static final NubaProperty<String> OPAC_WEB_RESULTS_DEFAULT_SORT_FIELDS = new NubaProperty.Builder("opac.web.results.defaultSortFields")
            .defaultValue(SearchTermOrderByField.RELEVANCE.toString())
            .build();

    /**
     * <p>Configuration setting: opac.web.results.fastSortFields</p>
     * <p>Value type: comma separated values String</p>
     * <p>Default value: DATE_FROM, SIGNATURE, TITLE_CONTENT and RELEVANCE</p>
     */
    public static final NubaProperty<String> OPAC_WEB_RESULTS_FAST_SORT_FIELDS = new NubaProperty.Builder("opac.web.results.fastSortFields")
            .defaultValue(SearchTermOrderByField.DATE_FROM + "," + SearchTermOrderByField.SIGNATURE + "," +
                    SearchTermOrderByField.TITLE_CONTENT + "," + SearchTermOrderByField.RELEVANCE).build();

    /**
     * <p>Configuration setting: opac.web.results.highlightWorkingRow</p>
     * <p>Value type: Boolean</p>
     * <p>Default value: {@code false}</p>
     */
    public static final NubaProperty<Boolean> OPAC_WEB_RESULTS_HIGHLIGHT_WORKING_ROW = new NubaProperty.Builder("opac.web.results.highlightWorkingRow")
            .defaultValue(false)
            .build();

    /**
     * <p>Configuration setting: opac.web.results.rememberSorting</p>
     * <p>Value type: Boolean</p>
     * <p>Default value: {@code true}</p>
     */
    public static final NubaProperty<Boolean> OPAC_WEB_RESULTS_REMEMBER_SORTING = new NubaProperty.Builder("opac.web.results.rememberSorting")
            .defaultValue(true)
            .build();

    /**
     * <p>Configuration setting: opac.web.results.reports</p>
     * <p>Value type: String</p>
     * <p>Default value: the report names listed below, concatenated</p>
     */
    public static final NubaProperty<String> OPAC_WEB_RESULTS_REPORTS = new NubaProperty.Builder("opac.web.results.reports")
            .defaultValue(Lists.concatenateList(Arrays.asList("RptCatdocMini", "RptDosierPrensa",
                    "RptISADCompleto", "RptPhotographic", "RptColumnasCompletas", "RptListadoSignaturas",
                    "RptIndicePersonas", "RptIndiceLugares", "RptIndiceMaterias", "RptIndiceInstituciones",
                    "RptIndiceCongresos"))).build();

    /**
     * <p>Configuration setting: opac.web.results.row_link_enabled</p>
     * <p>Value type: Boolean</p>
     * <p>Default value: {@code true}</p>
     */
    public static final NubaProperty<Boolean> OPAC_WEB_RESULTS_ROW_LINK_ENABLE = new NubaProperty.Builder("opac.web.results.row_link_enabled")
            .defaultValue(true)
            .build(); 

    /**
     * <p>Configuration setting: opac.web.results.showArchiveWebSite</p>
     * <p>Value type: Boolean</p>
     * <p>Default value: {@code true}</p>
     */
    public static final NubaProperty<Boolean> OPAC_WEB_RESULTS_SHOW_ARCHIVE_WEB_SITE = new NubaProperty.Builder("opac.web.results.showArchiveWebSite")
            .defaultValue(true)
            .build(); 


    /**
     * <p>Configuration setting: opac.web.results.showHostItemRelatedInfo</p>
     * <p>Value type: Boolean</p>
     * <p>Default value: {@code false}</p>
     */
    public static final NubaProperty<Boolean> OPAC_WEB_RESULTS_SHOW_HOST_ITEM = new NubaProperty.Builder("opac.web.results.showHostItemRelatedInfo")
            .defaultValue(false)
            .build(); 

    /**
     * <p>Configuration setting: opac.web.results.showReferenceCode</p>
     * <p>Value type: Boolean</p>
     * <p>Default value: {@code true}</p>
     */
    public static final NubaProperty<Boolean> OPAC_WEB_RESULTS_SHOW_REFERENCE_CODE = new NubaProperty.Builder("opac.web.results.showReferenceCode")
            .defaultValue(true)
            .build();

   /**
     * <p>Configuration setting: opac.web.results.RowsPerPage</p>
     * <p>Value type: Integer</p>
     * <p>Default value: {@code 10}</p>
     */
    public static final NubaProperty<Integer> OPAC_WEB_ROWS_PER_PAGE = new NubaProperty.Builder("opac.web.results.RowsPerPage")
            .defaultValue(10)
            .build();
    
    /**
     * <p>Configuration setting: opac.web.search.boxNumberLength</p>
     * <p>Value type: Integer</p>
     * <p>Default value: {@code 0}</p>
     */
    public static final NubaProperty<Integer> OPAC_WEB_SEARCH_BOX_NUMBER_LENGTH = new NubaProperty.Builder("opac.web.search.boxNumberLength")
            .defaultValue(0)
            .build(); 

    /**
     * <p>Configuration setting: opac.web.search.defaultSearchFields</p>
     * <p>Value type: comma separated values String</p>
     * <p>Default value: ANY_TERM, PERSON, SCHEMA_TABLE and TITLE_CONTENT</p>
     */
    public static final NubaProperty<String> OPAC_WEB_SEARCH_DEFAULT_FIELDS = new NubaProperty.Builder("opac.web.search.defaultSearchFields")
            .defaultValue(SearchTermType.ANY_TERM + "," + SearchTermType.PERSON + "," +
                    SearchTermType.SCHEMA_TABLE + "," + SearchTermType.TITLE_CONTENT).build();

    /**
     * <p>Configuration setting: opac.web.search.fileNumberLength</p>
     * <p>Value type: Integer</p>
     * <p>Default value: {@code 0}</p>
     */
    public static final NubaProperty<Integer> OPAC_WEB_SEARCH_FILE_NUMBER_LENGTH = new NubaProperty.Builder("opac.web.search.fileNumberLength")
            .defaultValue(0)
            .build(); 


   /**
     * <p>Configuration setting: opac.web.search.photo.condition</p>
     * <p>Value type: String (comma separated)</p>
     * <p>Default value: {@code %foto%,foto}</p>
     */
    public static final NubaProperty<String> OPAC_WEB_SEARCH_PHOTO_CONDITION = new NubaProperty.Builder("opac.web.search.photo.condition")
            .defaultValue("%foto%,foto")
            .build(); 

   /**
     * <p>Configuration setting: opac.web.search.searchPhotoConditionRequireAttachment</p>
     * <p>Value type: String (comma separated)</p>
     * <p>Default value: {@code null}</p>
     */
    public static final NubaProperty<String> OPAC_WEB_SEARCH_PHOTO_CONDITION_REQUIRE_ATTACHMENT = new NubaProperty.Builder("opac.web.search.searchPhotoConditionRequireAttachment")
            .defaultValue(null)
            .build(); 


   /**
     * <p>Configuration setting: opac.web.search.plano.condition</p>
     * <p>Value type: String (comma separated)</p>
     * <p>Default value: {@code %mapa%,%plano%,%dibujo%,%grabado%,mapa,plano,dibujo,grabado}</p>
     */
    public static final NubaProperty<String> OPAC_WEB_SEARCH_PLANO_CONDITION = new NubaProperty.Builder("opac.web.search.plano.condition")
            .defaultValue("%mapa%,%plano%,%dibujo%,%grabado%,mapa,plano,dibujo,grabado")
            .build(); 

   /**
     * <p>Configuration setting: opac.web.search.searchPlanoConditionRequireAttachment</p>
     * <p>Value type: String (comma separated)</p>
     * <p>Default value: {@code null}</p>
     */
    public static final NubaProperty<String> OPAC_WEB_SEARCH_PLANO_CONDITION_REQUIRE_ATTACHMENT = new NubaProperty.Builder("opac.web.search.searchPlanoConditionRequireAttachment")
            .defaultValue(null)
            .build(); 


    /**
     * <p>Configuration setting: opac.web.short.desc</p>
     * <p>Value type: String</p>
     * <p>Scope: cluster</p>
     * <p>Default value: {@code NUBA}</p>
     */
    public static final NubaProperty<String> OPAC_WEB_SHORT_DESC = new NubaProperty.Builder("opac.web.short.desc")
            .scope(NubaPropertyScope.CLUSTER)
            .defaultValue("NUBA")
            .build(); 


    /**
     * <p>Configuration setting: opac.web.showSelectionAll</p>
     * <p>Value type: Boolean</p>
     * <p>Default value: {@code false}</p>
     */
    public static final NubaProperty<Boolean> OPAC_WEB_SHOW_SELECTION_ALL = new NubaProperty.Builder("opac.web.showSelectionAll")
            .defaultValue(false)
            .build();

	/**
     * <p>Configuration setting: opac.web.social.enabled</p>
     * <p>Value type: Boolean</p>
     * <p>Default value: {@code false}</p>
     */
    public static final NubaProperty<Boolean> OPAC_WEB_SOCIAL_ENABLE = new NubaProperty.Builder("opac.web.social.enabled")
            .defaultValue(false)
            .build(); 

    /**
     * <p>Configuration setting: opac.web.style</p>
     * <p>Value type: String</p>
     * <p>Scope: Cluster</p>
     */
    public static final NubaProperty<String> OPAC_WEB_STYLE = new NubaProperty.Builder("opac.web.style")
            .scope(NubaPropertyScope.CLUSTER)
            .build(); 

	/**
     * <p>Configuration setting: opac.web.submission.enabled</p>
     * <p>Value type: Boolean</p>
     * <p>Default value: {@code false}</p>
     */
    public static final NubaProperty<Boolean> OPAC_WEB_SUBMISSION_ENABLE = new NubaProperty.Builder("opac.web.submission.enabled")
            .defaultValue(false)
            .build(); 

    /**
     * <p>Configuration setting: opac.web.thumbnailFileType</p>
     * <p>Value type: String</p>
     * <p>Scope: Cluster</p>
     * <p>Default value: {@code .jpg}</p>
     */
    public static final NubaProperty<String> OPAC_WEB_THUMBNAILS_FILE_TYPE = new NubaProperty.Builder("opac.web.thumbnailFileType")
            .scope(NubaPropertyScope.CLUSTER)
            .defaultValue(".jpg")
		.build();

    /**
     * <p>Configuration setting: opac.web.thumbnailsFolder</p>
     * <p>Value type: String</p>
     * <p>Scope: Cluster</p>
     * <p>Default value: {@code null}</p>
     */
    public static final NubaProperty<String> OPAC_WEB_THUMBNAILS_FOLDER = new NubaProperty.Builder("opac.web.thumbnailsFolder")
            .scope(NubaPropertyScope.CLUSTER)
            .defaultValue(null)
            .build();

	/**
	 * <p>Configuration setting: opac.web.thumbnailHigherQuality</p>
	 * <p>value type: Boolean</p>
	 * <p>scope: cluster</p>
	 * <p>default value: {@code false}</p>
	 */
	public static final NubaProperty<Boolean> OPAC_WEB_THUMBNAILS_HIGHER_QUALITY = new NubaProperty.Builder("opac.web.thumbnailHigherQuality")
		.scope(NubaPropertyScope.CLUSTER)
		.defaultValue(false)
		.build();

    /**
     * <p>Configuration setting: opac.web.thumbnailsPerItem</p>
     * <p>Value type: Integer</p>
     * <p>Default value: {@code 4}</p>
     */
    public static final NubaProperty<Integer> OPAC_WEB_THUMBNAILS_PER_ITEM = new NubaProperty.Builder("opac.web.thumbnailsPerItem")
            .defaultValue(4)
            .build();

    /**
     * <p>Configuration setting: opac.web.thumbnailsPreffix</p>
     * <p>Value type: String</p>
     * <p>Scope: Cluster</p>
     * <p>Default value: {@code min}</p>
     */
    public static final NubaProperty<String> OPAC_WEB_THUMBNAILS_PREFFIX = new NubaProperty.Builder("opac.web.thumbnailsPreffix")
            .scope(NubaPropertyScope.CLUSTER)
            .defaultValue("min")
            .build();

    /**
     * <p>Configuration setting: opac.web.thumbnailsURL</p>
     * <p>Value type: String</p>
     * <p>Scope: Cluster</p>
     * <p>Default value: {@code null}</p>
     */
    public static final NubaProperty<String> OPAC_WEB_THUMBNAILS_URL = new NubaProperty.Builder("opac.web.thumbnailsURL")
            .scope(NubaPropertyScope.CLUSTER)
            .defaultValue(null)
            .build();


   /**
     * <p>Configuration setting: opac.web.useSchemaTableNavBrowsePanel</p>
     * <p>Value type: Boolean</p>
     * <p>Default value: {@code false}</p>
     */
	public static final NubaProperty<Boolean> OPAC_WEB_USE_SCHEMA_TABLE_NAV_BROWSE_PANEL = new NubaProperty.Builder("opac.web.useSchemaTableNavBrowsePanel")
    .defaultValue(false)
    .build();

    /**
     * <p>Configuration setting: opac.web.user.anonymous.default.roles</p>
     * <p>Value type: List of String</p>
     * <p>Default value: {@code PUBLIC}</p>
     */
    public static final NubaProperty<List<String>> OPAC_WEB_USER_ANONYMOUS_DEFAULT_ROLES = new NubaProperty.Builder("opac.web.user.anonymous.default.roles")
            .defaultValue(Collections.singletonList("PUBLIC"))
            .build();

    /**
     * <p>Configuration setting: opac.web.user.logged.default.roles</p>
     * <p>Value type: List of String</p>
     * <p>Scope: Cluster</p>
     * <p>Default value: {@code PUBLIC}</p>
     */
    public static final NubaProperty<List<String>> OPAC_WEB_USER_LOGGED_DEFAULT_ROLES = new NubaProperty.Builder("opac.web.user.logged.default.roles")
            .scope(NubaPropertyScope.CLUSTER)
            .defaultValue(Collections.singletonList("PUBLIC"))
            .build();

    /**
     * <p>Configuration setting: opac.web.user.organization.type</p>
     * <p>Value type: {@link OrganizationType}</p>
     * <p>Scope: Cluster</p>
     * <p>Default value: {@code Archive}</p>
     */
    public static final NubaProperty<OrganizationType> OPAC_WEB_USER_ORGANIZATION_TYPE = new NubaProperty.Builder("opac.web.user.organization.type")
            .scope(NubaPropertyScope.CLUSTER)
            .defaultValue(OrganizationType.Archive)
            .build();

    /**
     * <p>Configuration setting: opac.service.schematable.visible.countChildren</p>
     * <p>Value type: Boolean</p>
     * <p>Default value: {@code true}</p>
     */
    public static final NubaProperty<Boolean> OPAC_SCHEMATABLE_VISIBLE_CNT_CHILDREN = new NubaProperty.Builder("opac.service.schematable.visible.countChildren")
            .defaultValue(Boolean.TRUE)
            .build();

    /**
     * Converts the Wicket page store limit from kilobytes to bytes with Bytes.kilobytes, which
     * multiplies by 1024. The declared default of 1024 therefore becomes 1048576 bytes.
     */
    public int getMaxSizePerPagemap() {
        // The long byte count is narrowed to int. The result is correct only while the setting
        // stays at or below 2097151 kilobytes; a larger value wraps to a different number when
        // cast.
        return (int) Bytes.kilobytes(nubaSetting.getValueAsInteger(OPAC_SESSION_STORE_MAXSIZEPERPAGEMAP)).bytes();
    }

    /**
     * Applies the same kilobyte-to-byte conversion and the same int range as getMaxSizePerPagemap,
     * here to the per-session limit. With both defaults at 1024, the two limits come out equal at
     * 1048576 bytes.
     */
    public int getMaxSizePerSession() {
        return (int) Bytes.kilobytes(nubaSetting.getValueAsInteger(OPAC_SESSION_STORE_MAXSIZEPERSESSION)).bytes();
    }

    /**
     * Returned as a plain count with no unit scaling, unlike the two size limits. The declared
     * default is 50, and like them it is declared with CLUSTER_NODE scope.
     */
    public int getFileChannelPoolCapacity() {
        return nubaSetting.getValueAsInteger(OPAC_SESSION_STORE_FILECHANNELPOOLCAPACITY);
    }

    /**
     * Reads a key declared in OpacWebSettingProperty rather than among the constants of this
     * class, so its default is not visible here.
     */
    public String getOpacWebApplicationName() {
        return nubaSetting.getValueAsString(OpacWebSettingProperty.OPAC_WEB_APPLICATION_NAME);
    }

    /**
     * Resolves the filesystem folder for attachments. It uses the configured
     * opac.web.attachmentsFolder when set; otherwise it uses the real path that the servlet
     * container maps the attachments URL to.
     */
    public String getAttachmentsFolder() {
        // The configured value is normalized before the emptiness test, so the test sees the same
        // form that the method returns.
        String attachmentsFolder = Files.normalizePath(nubaSetting.getValueAsString(OPAC_WEB_ATTACHMENTS_FOLDER));
        // The folder property declares no default, so an unconfigured installation always takes
        // the URL-based branch. With the URL default "images/", the result is whatever the
        // container maps "images/" to.
        if (Strings.isEmpty(attachmentsFolder)) {
            // Outside a Wicket request, getContextRealPath returns its argument, so this branch
            // then yields the normalized relative URL and not an absolute folder. The container
            // may also answer null for a path it cannot map.
            attachmentsFolder = Files.normalizePath(getContextRealPath(getAttachmentsURL()));
        }
        // Both branches were already normalized, so callers receive the same normalized form
        // whichever source supplied the folder.
        return attachmentsFolder;
    }

    /**
     * Passes the description through unchanged from an OpacWebSettingProperty key, with no
     * normalization or fallback.
     */
    public String getWebApplicationDescription() {
        return nubaSetting.getValueAsString(OpacWebSettingProperty.OPAC_WEB_APPLICATION_DESCRIPTION);
    }

    public String getWebApplicationCopyright() {
        return nubaSetting.getValueAsString(OpacWebSettingProperty.OPAC_WEB_APPLICATION_COPYRIGHT);
    }

    /**
     * Normalized like the other path getters, but with no fallback. An unset logs folder goes to
     * Files.normalizePath exactly as NubaSetting returns it.
     */
    public String getLogsFolder() {
        return Files.normalizePath(nubaSetting.getValueAsString(OpacWebSettingProperty.OPAC_WEB_LOGS_FOLDER));
    }

    /**
     * Also the input to both the attachments folder fallback and the thumbnails URL fallback.
     * Changing it therefore moves those two locations whenever their own settings are empty. The
     * declared default is "images/".
     */
    public String getAttachmentsURL() {
        return Files.normalizePath(nubaSetting.getValueAsString(OPAC_WEB_ATTACHMENTS_URL));
    }

    /**
     * Normalized the same way as getAttachmentsURL but read from its own key, with declared
     * default "app/rawattachments/". The two URLs are not derived from each other.
     */
    public String getRawAttachmentsURL() {
        return Files.normalizePath(nubaSetting.getValueAsString(OPAC_WEB_RAW_ATTACHMENTS_URL));
    }

    /**
     * The origin value for attachments is returned as configured. This class does no validation or
     * defaulting, so an empty setting reaches callers as is.
     */
    public String getAttachmentsHeaderAccessControlAllowOrigin() {
        return nubaSetting.getValueAsString(OpacWebSettingProperty.OPAC_WEB_ATTACHMENTS_HEADER_ACCESS_CONTROL_ALLOW_ORIGIN);
    }

    /**
     * The declared default is false, so the show-all-facets option stays off unless configured.
     */
    public boolean getEnableShowAllFacets() {
        return  nubaSetting.getValueAsBoolean(OPAC_WEB_ENABLE_SHOW_ALL_FACETS);
    }

    /**
     * The declared default is 5 facet items. The value is unboxed to int, so callers always
     * receive a primitive.
     */
    public int getMaxFacetItems() {
        return  nubaSetting.getValueAsInteger(OPAC_WEB_MAX_FACET_ITEMS);

    }
    /**
     * The declared default is 100 for opac.web.results.maxAuthoritiesSize, returned as an int.
     */
    public int getMaxResultsAuthoritiesSize() {
        return  nubaSetting.getValueAsInteger(OPAC_WEB_MAX_RESULTS_AUTHORITIES_SIZE);
    }

    /**
     * The declared default is 300 for opac.web.results.maxTitleSize, returned as an int.
     */
    public int getMaxResultsTitleSize() {
        return  nubaSetting.getValueAsInteger(OPAC_WEB_MAX_RESULTS_TITLE_SIZE);
    }

    /**
     * The declared default is 5 entries for opac.web.maxSearchHistory.
     */
    public int getMaxSearchHistory() {
        return  nubaSetting.getValueAsInteger(OPAC_WEB_MAX_SEARCH_HISTORY);
    }

    /**
     * Normalized reports location with declared default "reports/". It is also the base that
     * getReportsImagesFolder resolves when no images folder is configured.
     */
    public String getReportsLocation() {
        return Files.normalizePath(nubaSetting.getValueAsString(OPAC_WEB_REPORTS_LOCATION));
    }

    /**
     * Resolves the folder for report images. It uses the configured opac.web.reports.imagesFolder,
     * or, when that is empty, the real path of the reports location inside the web application.
     */
    public String getReportsImagesFolder() {
        // The declared default is the empty string, so without configuration the fallback branch
        // below is the one normally taken.
        String reportsImagesFolder = Files.normalizePath(nubaSetting.getValueAsString(OPAC_WEB_REPORTS_IMAGES));
        if (Strings.isEmpty(reportsImagesFolder)) {
            // Unlike getAttachmentsFolder, the fallback is not normalized here. The single
            // normalization at the return covers whichever branch ran.
            reportsImagesFolder = getContextRealPath(getReportsLocation());
        }
        // The configured branch is normalized a second time here. The resolved reports location is
        // normalized for the first time after getContextRealPath has turned it into a real path or
        // left it relative.
        return Files.normalizePath(reportsImagesFolder);
    }

    /**
     * Returned without path normalization, unlike the folder getters. The declared default is the
     * empty string.
     */
    public String getReportsLeftLogo() {
        return nubaSetting.getValueAsString(OPAC_WEB_REPORTS_LEFT_LOGO);
    }

    /**
     * The right-hand logo setting, also returned unnormalized, with declared default empty string,
     * independent of the left logo.
     */
    public String getReportsRightLogo() {
        return nubaSetting.getValueAsString(OPAC_WEB_REPORTS_RIGHT_LOGO);
    }

    /**
     * The footer text is returned as configured, with declared default empty string.
     */
    public String getReportsFooterMessage() {
        return nubaSetting.getValueAsString(OPAC_WEB_REPORTS_FOOTER_MESSAGE);
    }

    /**
     * Passes through an OpacWebSettingProperty value. No default is declared in this class.
     */
    public String getReportsSchemaTableMarcLabelNote() {
        return nubaSetting.getValueAsString(OpacWebSettingProperty.OPAC_WEB_REPORTS_SCHEMATABLE_MARCLABELNOTE);
    }

    /**
     * The declared default is 10 rows per page, from the key opac.web.results.RowsPerPage with its
     * capital R.
     */
    public int getRowsPerPage() {
        return  nubaSetting.getValueAsInteger(OPAC_WEB_ROWS_PER_PAGE);
    }

    /**
     * The declared default is ".jpg", with the leading dot included in the stored value. The
     * property has CLUSTER scope.
     */
    public String getThumbnailsFileType() {
        return nubaSetting.getValueAsString(OPAC_WEB_THUMBNAILS_FILE_TYPE);
    }

    /**
     * The declared default is 4 thumbnails per item.
     */
    public int getThumbnailsPerItem() {
        return nubaSetting.getValueAsInteger(OPAC_WEB_THUMBNAILS_PER_ITEM);
    }

    /**
     * The declared default is "min". The key is spelled opac.web.thumbnailsPreffix, and
     * configuration must use that exact spelling.
     */
    public String getThumbnailsPreffix() {
        return nubaSetting.getValueAsString(OPAC_WEB_THUMBNAILS_PREFFIX);
    }

    /**
     * Returns the thumbnails URL, falling back to the attachments URL when opac.web.thumbnailsURL
     * is empty. Because the declared default is null, unconfigured thumbnails share the
     * attachments URL, "images/" by default.
     */
    public String getThumbnailsURL() {
        String folder = nubaSetting.getValueAsString(OPAC_WEB_THUMBNAILS_URL);
		// The emptiness test runs on the raw value before normalization, unlike
		// getAttachmentsFolder, which normalizes first.
		if (Strings.isEmpty(folder))
		{
			// getAttachmentsURL already normalizes, so on this branch the return statement
			// normalizes an already normalized path.
			folder =  getAttachmentsURL();
		}
        // A single normalization here covers the configured branch, which was not normalized
        // earlier.
        return Files.normalizePath(folder);
    }

    /**
     * The declared default is false, with CLUSTER scope.
     */
    public boolean isThumbnailsHigherQualityEnabled() {
		return nubaSetting.getValueAsBoolean(OPAC_WEB_THUMBNAILS_HIGHER_QUALITY);
	}

    /**
     * The declared default is 13 for opac.web.results.maxDatesSize.
     */
    public int getMaxDatesSize() {
        return  nubaSetting.getValueAsInteger(OPAC_WEB_MAX_DATES_SIZE);
    }

    /**
     * The declared default is 1 row. It is read independently of getMosaicThumbnailsCols, whose
     * default is 12.
     */
    public int getMosaicThumbnailsRows() {
        return  nubaSetting.getValueAsInteger(OPAC_WEB_MOSAIC_THUMBNAILS_ROWS);
    }

    /**
     * The declared default is true.
     */
    public boolean getMosaicStepwise() {
        return  nubaSetting.getValueAsBoolean(OPAC_WEB_MOSAIC_STEPWISE);
    }

    /**
     * The declared default is true. It is read separately from getMosaicStepwise, so this class
     * does not tie the two flags together.
     */
    public boolean getMosaicStepwiseAutomatic() {
        return  nubaSetting.getValueAsBoolean(OPAC_WEB_MOSAIC_STEPWISE_AUTOMATIC);
    }

    /**
     * The declared default is 12 columns.
     */
    public int getMosaicThumbnailsCols() {
        return  nubaSetting.getValueAsInteger(OPAC_WEB_MOSAIC_THUMBNAILS_COLS);
    }

    /**
     * The declared default is true, so item selection stays allowed unless configured off.
     */
    public boolean allowSelectItem() {
        return  nubaSetting.getValueAsBoolean(OPAC_WEB_ALLOW_SELECT_ITEM);
    }

    /**
     * Returns a boxed Boolean from an OpacWebSettingProperty key. Callers that unbox it need a
     * non-null value.
     */
    public Boolean getAllowRequestBorrow() {
        return  nubaSetting.getValueAsBoolean(OpacWebSettingProperty.OPAC_WEB_ALLOW_REQUEST_BORROW);
    }

    /**
     * Also returns a boxed Boolean, read from a different OpacWebSettingProperty key than the
     * borrow request flag.
     */
    public Boolean getAllowRequestReceived() {
        return nubaSetting.getValueAsBoolean(OpacWebSettingProperty.OPAC_WEB_ALLOW_REQUEST_RECEIVED);
    }

    /**
     * Returns false on every call. No property backs it, so no configuration can change its
     * result.
     */
    public boolean mosaicOnlyShowImages() {
        return false;
    }

    /**
     * The declared default is 5 rows for opac.web.popup.person.rows.
     */
    public int getPopupPersonRows() {
        return  nubaSetting.getValueAsInteger(OPAC_WEB_POPUP_PERSON_ROWS);
    }

    /**
     * Returns a boxed Boolean from OpacWebSettingProperty. No default is visible in this class.
     */
    public Boolean isEnabledMassMods() {
        return nubaSetting.getValueAsBoolean(OpacWebSettingProperty.OPAC_WEB_MASS_MODS_ENABLED);
    }

    /**
     * The download link string is passed through with no normalization, unlike the attachment
     * URLs.
     */
    public String getDjvuDowloadLink()
    {
        return nubaSetting.getValueAsString(OpacWebSettingProperty.OPAC_WEB_DJVU_DOWNLOAD_LINK);
    }

    /**
     * One of several DjVu viewer flags (Java, HTML5, native, native Chrome). Each is read
     * independently, and nothing here prevents several from being enabled together.
     */
    public Boolean isDjvuJavaViewerEnabled() {
        return nubaSetting.getValueAsBoolean(OpacWebSettingProperty.OPAC_WEB_DJVU_JAVA_VIEWER_ENABLED);
    }

    /**
     * The Java viewer URL is returned as configured. It is read separately from its enabling flag.
     */
    public String getDjvuJavaViewerUrl()
    {
        return nubaSetting.getValueAsString(OpacWebSettingProperty.OPAC_WEB_DJVU_JAVA_VIEWER_URL);
    }

    /**
     * The HTML5 viewer URL is returned as configured and is not normalized.
     */
    public String getDjvuHtml5ViewerUrl()
    {
        return nubaSetting.getValueAsString(OpacWebSettingProperty.OPAC_WEB_DJVU_HTML5_VIEWER_URL);
    }

    /**
     * The HTML5 flag is independent of getDjvuHtml5ViewerUrl. An enabled flag with an empty URL is
     * not rejected here.
     */
    public Boolean isDjvuHtml5ViewerEnabled() {
        return nubaSetting.getValueAsBoolean(OpacWebSettingProperty.OPAC_WEB_DJVU_HTML5_VIEWER_ENABLED);
    }

    /**
     * Reads OPAC_WEB_DJVU_HTML5_THUMBNAILS_ENABLED. The key name ties it to the HTML5 viewer,
     * although the method name does not.
     */
    public Boolean isDjvuShowThumbnails() {
        return nubaSetting.getValueAsBoolean(OpacWebSettingProperty.OPAC_WEB_DJVU_HTML5_THUMBNAILS_ENABLED);
    }

    /**
     * The native viewer flag, a separate key from the native Chrome viewer flag below.
     */
    public Boolean isDjvuNativeViewerEnabled() {
        return nubaSetting.getValueAsBoolean(OpacWebSettingProperty.OPAC_WEB_DJVU_NATIVE_VIEWER_ENABLED);
    }

    /**
     * A boxed flag read from OPAC_WEB_CHECK_BROWSER_JAVASCRIPT_CAPABLE. Its method name reverses
     * the word order of the key.
     */
    public Boolean isCheckOfJavascriptBrowserEnabled() {
        return nubaSetting.getValueAsBoolean(OpacWebSettingProperty.OPAC_WEB_CHECK_BROWSER_JAVASCRIPT_CAPABLE);
    }

    /**
     * Read from its own key, so enabling the native viewer does not imply this variant.
     */
    public Boolean isDjvuNativeChromeViewerEnabled() {
        return nubaSetting.getValueAsBoolean(OpacWebSettingProperty.OPAC_WEB_DJVU_NATIVE_CHROME_VIEWER_ENABLED);
    }

    /**
     * A boxed flag for DjVu text download, independent of the download link string.
     */
    public Boolean isDjvuDownloadTextEnabled() {
        return nubaSetting.getValueAsBoolean(OpacWebSettingProperty.OPAC_WEB_DJVU_DOWNLOAD_TEXT_ENABLED);
    }

    /**
     * The CORS proxy URL is passed through as configured, with no default visible here.
     */
    public String getDjvuHtml5CorsProxyUrl()
    {
        return nubaSetting.getValueAsString(OpacWebSettingProperty.OPAC_WEB_DJVU_HTML5_CORS_PROXY_URL);
    }

    /**
     * getValueAsEnum receives the target enum class and its result is cast back to
     * JavascriptImageViewer. How a stored name that matches no constant is handled is left to
     * NubaSetting.
     */
    public OpacWebSettingProperty.JavascriptImageViewer getOpacWebImageJsViewerName()
    {
        return (OpacWebSettingProperty.JavascriptImageViewer) nubaSetting.getValueAsEnum(OpacWebSettingProperty.OPAC_WEB_IMAGE_JS_VIEWER_NAME,
                OpacWebSettingProperty.JavascriptImageViewer.class);
    }

    /**
     * A boxed flag read from OPAC_WEB_LIGHTBOX_USES_OPENSEADRAGON.
     */
    public Boolean getLightboxViewerUsesOpenSeadragon()
    {
        return nubaSetting.getValueAsBoolean(OpacWebSettingProperty.OPAC_WEB_LIGHTBOX_USES_OPENSEADRAGON);
    }

    /**
     * Turns the stored auto-expand levels into a list of strings. An empty setting yields an empty
     * list without calling the parser.
     */
    public List<String> getAutoExpandClassificationTableLevels()
    {
        String valueAsString = nubaSetting.getValueAsString(OpacWebSettingProperty.OPAC_CLASSIFICATION_TABLE_AUTO_EXPAND_LEVELS);
        // The early return keeps Strings.parseListOfValues from receiving an empty value.
        // Collections.emptyList is immutable, so callers must not add to the list returned on this
        // path.
        if (Strings.isEmpty(valueAsString)) {
            return Collections.emptyList();
        }
        // Parsing is delegated to Strings.parseListOfValues, which sets the separator and element
        // rules.
        return Strings.parseListOfValues(valueAsString);
    }

    /**
     * Follows the same empty-check-then-parse pattern as getAutoExpandClassificationTableLevels,
     * reading the key for levels shown in item detail.
     */
    public List<String> getItemDetailShowClassificationTableLevels()
    {
        String valueAsString = nubaSetting.getValueAsString(OpacWebSettingProperty.OPAC_WEB_DETAIL_SHOW_CLASSIFICATION_TABLE_LEVELS);
        if (Strings.isEmpty(valueAsString)) {
            return Collections.emptyList();
        }
        return Strings.parseListOfValues(valueAsString);
    }

    /**
     * Returned as configured from OpacWebSettingProperty, with no fallback.
     */
    public String getOpacWebDefaultMonographportal()
    {
        return nubaSetting.getValueAsString(OpacWebSettingProperty.OPAC_WEB_DEFAULT_MONOGRAPHPORTAL);
    }

    /**
     * Its condition is read from a separate key, so the portal and its condition can be configured
     * independently.
     */
    public String getOpacWebDefaultMonographportalCondition()
    {
        return nubaSetting.getValueAsString(OpacWebSettingProperty.OPAC_WEB_DEFAULT_MONOGRAPHPORTAL_CONDITION);
    }

    /**
     * The declared default is 100 records.
     */
    public int getPrintMaxRecords()
    {
        return nubaSetting.getValueAsInteger(OPAC_PRINT_MAX_RECORDS);
    }

    /**
     * The declared default is 300, three times the ordinary print limit. Choosing between the two
     * limits is left to callers.
     */
    public int getPrintMaxRecordsAdvancedUsers()
    {
        return nubaSetting.getValueAsInteger(OPAC_PRINT_MAX_RECORDS_ADVANCED_USERS);
    }

    /**
     * No default is declared for opac.web.style, which has CLUSTER scope.
     */
    public String getWebStyle() {
        return nubaSetting.getValueAsString(OPAC_WEB_STYLE);
    }

	/**
	 * The declared default is the empty string, which makes isInDesar false.
	 */
	public String getDesarUrl() {
		return  nubaSetting.getValueAsString(OPAC_WEB_DESAR_URL);
	}

    /**
     * The declared default is false.
     */
    public boolean getShowHostItemRelatedInfo()
    {
        return nubaSetting.getValueAsBoolean(OPAC_WEB_RESULTS_SHOW_HOST_ITEM);
    }

    /**
     * The declared default is true.
     */
    public boolean getShowReferenceCode()
    {
        return nubaSetting.getValueAsBoolean(OPAC_WEB_RESULTS_SHOW_REFERENCE_CODE);
    }


    /**
     * The declared default is true.
     */
    public boolean getShowArchiveWebSite()
    {
        return nubaSetting.getValueAsBoolean(OPAC_WEB_RESULTS_SHOW_ARCHIVE_WEB_SITE);
    }

    /**
     * The declared default is false.
     */
    public boolean getUseSchemaTableNavBrowsePanel()
    {
        return nubaSetting.getValueAsBoolean(OPAC_WEB_USE_SCHEMA_TABLE_NAV_BROWSE_PANEL);
    }

    /**
     * True exactly when the desar URL is non-empty. With the declared default "" it returns false,
     * so configuring any URL switches it on.
     */
    public boolean isInDesar() {
        return !Strings.isEmpty( getDesarUrl());
    }

    /**
     * No default is declared. Callers decide what an unset account means.
     */
    public String getGoogleAnalyticsAccount() {
        return  nubaSetting.getValueAsString(OPAC_WEB_GOOGLE_ANALYTICS_ACCOUNT);
    }

	/**
	 * Declared with CLUSTER_NODE scope and a null default. The raw string is returned without
	 * splitting or normalization.
	 */
	public String getCustomResourceFolders() {
        return nubaSetting.getValueAsString(OPAC_WEB_RESOURCE_FOLDERS);
	}

    /**
     * The declared default is false.
     */
    public boolean getIsadAllowHtml() {
        return nubaSetting.getValueAsBoolean(OPAC_WEB_ISAD_ALLOW_HTML);
    }

    /**
     * The declared default is true.
     */
    public boolean getRememberSorting() {
		return nubaSetting.getValueAsBoolean(OPAC_WEB_RESULTS_REMEMBER_SORTING);
	}

    /**
     * The declared default is 0.
     */
    public int getBoxNumberLength() {
		return nubaSetting.getValueAsInteger(OPAC_WEB_SEARCH_BOX_NUMBER_LENGTH);
	}

    /**
     * The declared default is 0, the same as the box number length.
     */
    public int getFileNumberLength() {
		return nubaSetting.getValueAsInteger(OPAC_WEB_SEARCH_FILE_NUMBER_LENGTH);
	}

    /**
     * A primitive boolean read from an OpacWebSettingProperty key.
     */
    public boolean isShowExternalLinkEuropeana()
    {
        return nubaSetting.getValueAsBoolean(OpacWebSettingProperty.OPAC_EXTERNAL_ARCHIVES_EUROPEANA);
    }

    /**
     * The declared default is true.
     */
    public boolean useThumbnailInItemDetail() {
		return nubaSetting.getValueAsBoolean(OPAC_WEB_DETAIL_USE_THUMBNAIL);
	}

    /**
     * Returns the comma-separated list unparsed. By default it joins DATE_FROM, SIGNATURE,
     * TITLE_CONTENT and RELEVANCE, each turned into text by string concatenation of the
     * SearchTermOrderByField constants.
     */
    public String getFastSortFields() {
		return nubaSetting.getValueAsString(OPAC_WEB_RESULTS_FAST_SORT_FIELDS);
	}

    /**
     * The default joins four SearchTermType constants with commas: ANY_TERM, PERSON, SCHEMA_TABLE
     * and TITLE_CONTENT. The string is returned unsplit.
     */
    public String getSearchDefaultFields() {
		return nubaSetting.getValueAsString(OPAC_WEB_SEARCH_DEFAULT_FIELDS);
	}

    /**
     * The declared default is null, and the value is returned unsplit.
     */
    public String getSearchPlanoConditionRequireAttachment() {
		return nubaSetting.getValueAsString(OPAC_WEB_SEARCH_PLANO_CONDITION_REQUIRE_ATTACHMENT);
	}

    /**
     * The declared default is null, the same as the plano counterpart.
     */
    public String getSearchPhotoConditionRequireAttachment() {
		return  nubaSetting.getValueAsString(OPAC_WEB_SEARCH_PHOTO_CONDITION_REQUIRE_ATTACHMENT);
	}

    /**
     * A primitive boolean read from an OpacWebSettingProperty key, separate from the submission
     * enabling flag.
     */
    public boolean getSubmissionFilterByUser() {
        return nubaSetting.getValueAsBoolean(OpacWebSettingProperty.OPAC_WEB_SUBMISSION_FILTER_BY_USER);
	}

    /**
     * The declared default is false.
     */
    public boolean isShowSelectionAll() {
		return nubaSetting.getValueAsBoolean(OPAC_WEB_SHOW_SELECTION_ALL);
	}

    /**
     * The declared default is false.
     */
    public boolean isHighlightWorkingRow() {
		return nubaSetting.getValueAsBoolean(OPAC_WEB_RESULTS_HIGHLIGHT_WORKING_ROW);
	}

    /**
     * The declared default is false.
     */
    public boolean isSocialEnabled() {
		return nubaSetting.getValueAsBoolean(OPAC_WEB_SOCIAL_ENABLE);
	}

    /**
     * Reads opac.web.institution.enabled, so the method name and the key name differ. The default
     * is false, with CLUSTER scope.
     */
    public boolean isAppMultiTenancy()
    {
        return nubaSetting.getValueAsBoolean(OPAC_WEB_INSTITUTION_ENABLE);
    }

    /**
     * The declared default is false.
     */
    public boolean isSubmissionEnabled() {
		return nubaSetting.getValueAsBoolean(OPAC_WEB_SUBMISSION_ENABLE);
	}

    /**
     * The declared default is false. The two required-field flags below default to true and are
     * read independently of this one.
     */
    public boolean isRequestEnabled() {
        return nubaSetting.getValueAsBoolean(OPAC_WEB_REQUEST_ENABLE);
    }

    /**
     * The declared default is true.
     */
    public boolean isRequestFieldDescriptionRequired() {
        return nubaSetting.getValueAsBoolean(OPAC_WEB_FIELD_REQUEST_DESCRIPTION_REQUIRED);
    }
 
    /**
     * The declared default is true.
     */
    public boolean isRequestFieldReasonRequired() {
        return nubaSetting.getValueAsBoolean(OPAC_WEB_FIELD_REQUEST_REASON_REQUIRED);
    }

    /**
     * The declared default is false.
     */
    public boolean isBorrowEnabled() {
        return nubaSetting.getValueAsBoolean(OPAC_WEB_BORROW_ENABLE);
    }

    /**
     * Uses the same enum conversion and cast as the image viewer getter. The declared default is
     * OrganizationType.Archive.
     */
    public OrganizationType getUserOrganizationType()
    {
        return (OrganizationType) nubaSetting.getValueAsEnum(OPAC_WEB_USER_ORGANIZATION_TYPE, OrganizationType.class);
    }

    /**
     * Copies the role list into a new HashSet. Duplicate role names collapse, order is lost, and
     * the caller may change the set without touching the list it came from. The default is the
     * single role PUBLIC.
     */
    public Set<String> getUserAnonymousDefaultRoles()
    {
        // If nubaSetting returned null, the HashSet constructor would throw NullPointerException.
        return new HashSet<>(nubaSetting.getValueAsListOfString(OPAC_WEB_USER_ANONYMOUS_DEFAULT_ROLES));
    }

    /**
     * Copies the roles into a set in the same way for logged-in users. The default is also PUBLIC,
     * but this property has CLUSTER scope, which the anonymous one does not declare.
     */
    public Set<String> getUserLoggedDefaultRoles()
    {
        return new HashSet<>(nubaSetting.getValueAsListOfString(OPAC_WEB_USER_LOGGED_DEFAULT_ROLES));
    }

    /**
     * Returned as configured. A non-empty default is declared, so an unconfigured installation
     * still gets a value.
     */
    public String getContactInfo() {
    return nubaSetting.getValueAsString(OPAC_WEB_CONTACTINFO);
    }

    /**
     * Has a declared non-empty default and CLUSTER scope.
     */
    public String getShortDesc() {
    return nubaSetting.getValueAsString(OPAC_WEB_SHORT_DESC);
    }

    /**
     * Returns the comma-separated photo patterns unsplit. The default holds two entries.
     */
    public String getSearchPhotoCondition() {
    return nubaSetting.getValueAsString(OPAC_WEB_SEARCH_PHOTO_CONDITION);
    }

    /**
     * Returns the plano patterns unsplit. The default holds eight comma-separated entries, four
     * wrapped in percent signs and four bare.
     */
    public String getSearchPlanoCondition() {
    return nubaSetting.getValueAsString(OPAC_WEB_SEARCH_PLANO_CONDITION);
    }

    /**
     * The declared default is true.
     */
    public boolean isAuthoritiesHierarchicalPlacesEnabled() {
    return nubaSetting.getValueAsBoolean(OPAC_WEB_AUTHORITIES_PLACES_HIER);
    }


    /**
     * An OpacWebSettingProperty key, read independently of the hierarchical places flag above.
     */
    public boolean useAuthoritiesUseRelatedPlaces() {
        return nubaSetting.getValueAsBoolean(OpacWebSettingProperty.OPAC_WEB_AUTHORITIES_USE_RELATED_PLACES);
    }
    
    /**
     * The declared default is "images/imageunavailable.jpg". Unlike getAttachmentsURL, it is not
     * normalized.
     */
    public String getDefaultImageAttachment() {
    return nubaSetting.getValueAsString(OPAC_WEB_DEFAULT_IMAGE_ATTACHMENT);
    }

    /**
     * The declared default is true.
     */
    public boolean isResultsRowLinkEnabled() {
    return  nubaSetting.getValueAsBoolean(OPAC_WEB_RESULTS_ROW_LINK_ENABLE);
    }

    /**
     * Returns the report list as one string. Its default is built once, at class initialization,
     * by Lists.concatenateList from eleven report names.
     */
    public String getResultsReports() {
    return nubaSetting.getValueAsString(OPAC_WEB_RESULTS_REPORTS);
    }

    /**
     * The declared default is "impexp/context-export-csv.xml". It is returned with no path
     * normalization.
     */
    public String getDefaultExportContextFile() {
    return nubaSetting.getValueAsString(OPAC_WEB_DEFAULT_EXPORT_CONTEXT_FILE);
    }

    /**
     * The declared default is archive id 1.
     */
    public int getDefaultIdArchive() {
    return  nubaSetting.getValueAsInteger(OPAC_WEB_DEFAULT_IDARCHIVE);
    }

    /**
     * Reads the key opac.web.attachments.secureproxy, with declared default false.
     */
    public boolean isSecurityAccessForAttachmentEnabled() {
        return  nubaSetting.getValueAsBoolean(OPAC_WEB_ATTACHMENT_SECURE_PROXY);
    }

    /**
     * StringUtils.split treats each character of ", " as a separator and merges adjacent
     * separators. So "djvu, djbz" and "djvu,,djbz" both give {djvu, djbz}, and no empty tokens
     * appear. A null setting returns null.
     */
    public String[] getMultiplePagesFileExtension() {
     // the value is a comma separated list, e.g. the default "djvu,djbz"
     return StringUtils.split(nubaSetting.getValueAsString(OPAC_WEB_ATTACHMENT_MULTI_EXT), ", ");
    }

    /**
     * The one-argument StringUtils.split breaks only on whitespace. The default "_index.djvu"
     * becomes a one-element array, and commas stay inside tokens, so "a.djvu,b.djvu" remains a
     * single element.
     */
    public String[] getMultiplePagesIndexFileName() {
    return StringUtils.split(nubaSetting.getValueAsString(OPAC_WEB_ATTACHMENT_MULTI_INDEX));
    }

    /**
     * The default is RELEVANCE in its toString form, and the string is returned unsplit.
     */
    public String getDefaultSortFields() {
        return nubaSetting.getValueAsString(OPAC_WEB_RESULTS_DEFAULT_SORT_FIELDS);
    }

    /**
     * The declared default is Boolean.TRUE. Its key sits under opac.service, not opac.web.
     */
    public boolean classificationTableShowsAllChildrenCount() {
        return nubaSetting.getValueAsBoolean(OPAC_SCHEMATABLE_VISIBLE_CNT_CHILDREN);
    }

    /**
     * Reads a key owned by OPACSharedSettings and returns the list directly from NubaSetting,
     * whereas the role getters copy into a set.
     */
    public List<String> getVisibleLevels() {
        return nubaSetting.getValueAsListOfString(OPACSharedSettings.OPAC_SCHEMATABLE_VISIBLE_DESCLEVEL);
    }
    /**
     * Maps a path relative to the web application onto the filesystem through the servlet context
     * of the current Wicket request. Each lookup that fails logs a warning and returns the input
     * unchanged, so callers receive the relative path instead of an exception.
     */
    private String getContextRealPath(String path) {
        // RequestCycle.get() is bound to the current thread. Calls from startup code or background
        // threads find no cycle and take this first fallback.
        RequestCycle requestCycle = RequestCycle.get();
        if (requestCycle == null) {
            log.warn("Couldn't obtain a valid RequestCycle");
            return path;
        }
        // The cast requires the application to be a WebApplication. Any other Application subclass
        // would raise ClassCastException here.
        WebApplication webApplication = (WebApplication) requestCycle.getApplication();
        if (webApplication == null) {
            log.warn("Couldn't obtain a valid WebApplication");
            return path;
        }
        // The servlet context is reachable only through WebApplication, which is why the cast
        // above comes first.
        ServletContext context = webApplication.getServletContext();
        if (context == null) {
            log.warn("Couldn't obtain a valid ServletContext");
            return path;
        }
        // ServletContext.getRealPath returns null when the container cannot translate the path,
        // for example when the application runs from an unexpanded archive. That null then reaches
        // the caller's normalizePath call.
        return context.getRealPath(path);
    }
}
