/*
 * Builds the detail view of one archival item as a Wicket panel made of nested containers, most of
 * them AutoHiddenWebMarkupContainer and AutoHiddenLabel children created with only an id.
 * addPanelComponents assembles the page in a fixed order: classification box, the ISAD view with
 * its eight areas, attachments, the attachments header and the metadata download links. The item
 * id reaches the builders in two ways: as a parameter, and through the idItem field that
 * assignDefaultModel sets and that addArea1 and showIsadView read. Spring-injected services supply
 * the item state, the classification tree, license explanations, the attachment list and the full
 * record, which four converters turn into downloadable XML formats.
 */
package es.ralranor.dgpc.opac.web.item;

import es.ralranor.dgpc.desar.service.UserListValueService;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.service.dto.UserListValueDTO;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.ItemOpacService;
import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.dgpc.opac.service.SchemaTableService;
import es.ralranor.dgpc.opac.service.dto.ItemOpacDTO;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.classificationtable.ClassificationTableTreeTable;
import es.ralranor.dgpc.opac.web.classificationtable.ClassificationTableVisibility;
import es.ralranor.dgpc.opac.web.classificationtable.SchemaTreeMutableTreeNode;
import es.ralranor.dgpc.opac.web.components.DatesPanel;
import es.ralranor.dgpc.opac.web.components.browse.AbstractResourceXmlStreamWriter;
import es.ralranor.dgpc.opac.web.query.QueryBuilder;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.utils.converters.DocumentConverter;
import es.ralranor.web.wicket.components.CollapseLink;
import es.ralranor.web.wicket.components.ExpandOnceLink;
import es.ralranor.web.wicket.components.FileNamedWebResource;
import es.ralranor.web.wicket.components.panel.AjaxFallbackLazyLoadPanel;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.swing.tree.TreeModel;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.Resource;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.link.ResourceLink;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.panel.EmptyPanel;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.resource.IResourceStream;
import org.elbetor.commons.web.AutoHiddenLabel;
import org.elbetor.commons.web.AutoHiddenListView;
import org.elbetor.commons.web.AutoHiddenWebMarkupContainer;
import org.elbetor.opac.utils.converter.IArchivalRecordFormatConverter;
import org.elbetor.opac.web.widgets.IItemViewerPanel;
import org.elbetor.opac.web.widgets.ItemStateTypeFlagPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemViewerPanel extends AbstractItemViewerPanel implements IItemViewerPanel {

    private static final Logger log = LoggerFactory.getLogger(ItemViewerPanel.class);

    private static final long serialVersionUID = 1L;

    /**
     * Set only by assignDefaultModel; addArea1 and showIsadView read it instead of taking a
     * parameter, so it must be assigned before addPanelComponents builds the areas, or those calls
     * receive null.
     */
    private Integer idItem;

    @SpringBean
    private ClassificationTableVisibility classificationTableVisibility;

    @SpringBean
    private OPACSettings settings;

    @SpringBean
    private UserListValueService userListValueService;

    @SpringBean
    private ItemService itemService;

    @SpringBean
    private ItemOpacService itemOpacService;

    @SpringBean
    private es.ralranor.dgpc.desar.service.ItemService itemEditService;

    /**
     * First of four injected converters, each paired with a link id and a file suffix in
     * createFormatDownLoadArea; each converts the same ItemDTO to a different XML format.
     */
    @SpringBean(name = "recordConverterToDc")
    private IArchivalRecordFormatConverter converterDc;

    @SpringBean(name = "recordConverterToEse")
    private IArchivalRecordFormatConverter converterEse;

    @SpringBean(name = "recordConverterToEdm")
    private IArchivalRecordFormatConverter converterEdm;

    @SpringBean(name = "recordConverterToMarcXml")
    private IArchivalRecordFormatConverter converterMarcXml;
    @SpringBean
    private SchemaTableService schemaTableService;

    public ItemViewerPanel(String id, Integer idItem, QueryDef terms, int page, String viewMode,
            GenericNavigationPanelCreator genericNavigationPanelCreator,
            ItemDetailPanelSettings itemDetailPanelSettings) {

        super(id, idItem, terms, page, viewMode, genericNavigationPanelCreator, itemDetailPanelSettings);
    }

    @Override
    protected void assignDefaultModel(Integer idItem) {
        // The parent's model assignment runs first, then the id is kept locally for the builders
        // that read the field.
        super.assignDefaultModel(idItem);
        this.idItem = idItem;
    }

    /**
     * Header for the attachments part, reusing the title, dates and referenceCode ids that also
     * appear in area1; it sits in its own container, so the ids do not clash.
     */
    protected void addAttachmentsTitle() {
        AutoHiddenWebMarkupContainer attachmentsDescription = new AutoHiddenWebMarkupContainer("attachmentsDescription");
        attachmentsDescription.add(new AutoHiddenLabel("title"));
        attachmentsDescription.add(new DatesPanel("dates", getDefaultModel()));
        attachmentsDescription.add(new AutoHiddenLabel("referenceCode"));
        add(attachmentsDescription);
    }

    private WebMarkupContainer addArea1() {

        AutoHiddenWebMarkupContainer area1 = new AutoHiddenWebMarkupContainer("area1");

        area1.add(new AutoHiddenLabel("referenceCode"));

        area1.add(new AutoHiddenLabel("title"));

        area1.add(new DatesPanel("dates", getDefaultModel()));

        area1.add(new AutoHiddenLabel("descriptionLevel"));

        // Nested group for extent and scale, added to area1 before its own children are attached.
        AutoHiddenWebMarkupContainer area15 = new AutoHiddenWebMarkupContainer("area15");
        area1.add(area15);

        area15.add(new AutoHiddenLabel("extentMedium"));
        area15.add(new AutoHiddenLabel("scale"));

        // The item state comes from a separate OPAC service call and is wrapped in a static Model,
        // so the flag shows the state read when the panel is built, not at each render.
        ItemOpacDTO itemDto = itemOpacService.getItem(idItem);
        area1.add(new ItemStateTypeFlagPanel("itemStatePanel", new Model(itemDto.getState())));

        return area1;
    }

    /**
     * The three creator panels differ only in id and SearchTermType; all receive the same search
     * terms, default model and item id.
     */
    private WebMarkupContainer addArea2(QueryDef terms) {
        AutoHiddenWebMarkupContainer area2 = new AutoHiddenWebMarkupContainer("area2");

        AutoHiddenWebMarkupContainer area21 = new AutoHiddenWebMarkupContainer("area21");
        area2.add(area21);

        area21.add(genericNavigationPanelCreator.createGenericNavigationPanel("creatorPersons", SearchTermType.PERSON,
                terms, getDefaultModel(), idItem));

        area21.add(genericNavigationPanelCreator.createGenericNavigationPanel("creatorInstitutions",
                SearchTermType.INSTITUTION, terms, getDefaultModel(), idItem));

        area21.add(genericNavigationPanelCreator.createGenericNavigationPanel("creatorMeetings", SearchTermType.MEETING,
                terms, getDefaultModel(), idItem));

        area21.add(new AutoHiddenLabel("personalCorporate"));

        area2.add(new AutoHiddenLabel("biographicalHistory"));

        area2.add(new AutoHiddenLabel("archivalHistory"));

        area2.add(new AutoHiddenLabel("transfer"));

        return area2;
    }

    private WebMarkupContainer addArea3(QueryDef terms, Integer idItem) {

        AutoHiddenWebMarkupContainer area3 = new AutoHiddenWebMarkupContainer("area3");

        area3.add(new AutoHiddenLabel("scopeContent"));

        area3.add(new AutoHiddenLabel("schedulingInformation"));

        area3.add(new AutoHiddenLabel("accruals"));

        // The classification table goes inside area3, so area3 also carries the arrangement system
        // label and the tree.
        addClassificationTable(terms, idItem, area3);

        return area3;
    }

    /**
     * The table is shown only when three checks all pass: the search terms allow it, the root
     * node's short description level is in the configured list, and at least one descendant exists
     * at a visible level. For example, a root node whose descendants are all at hidden levels
     * gives countDescendants 0, so both the table and its show link stay hidden.
     */
    private void addClassificationTable(final QueryDef terms, Integer idItem, AutoHiddenWebMarkupContainer area3) {
        log.debug("addClassificationTable() - start");

        final List<String> visibleLevels = settings.getVisibleLevels();
        final SchemaTableDTO rootNode = schemaTableService.getById(idItem);
        log.debug("addClassificationTable() - rootNode: {}", rootNode);
        // Counts only descendants under the root node's path whose short description level is in
        // visibleLevels, the same levels later passed to the tree model.
        final int countDescendants =
                schemaTableService.countDescendants(rootNode.getPath(), SchemaTableService.Filter.by()
                        .includeShortDescription(visibleLevels));

        final boolean showClassificationTable =
                classificationTableVisibility.isVisible(terms.getSearchTerms())
                        && settings.getItemDetailShowClassificationTableLevels().contains(
                                rootNode.getShortDescriptionLevel()) && countDescendants > 0;

        final Component tableTree;

        if (showClassificationTable) {
            // The lazy panel delays building the tree model and table until its lazy component is
            // requested, so the descendant tree is not loaded while the page is first built.
            tableTree = new AjaxFallbackLazyLoadPanel("treeTable") {

                @Override
                protected Component getLazyLoadComponent(String markupId, Object... lazyComponentParams) {
                    TreeModel treeModel = SchemaTreeMutableTreeNode.model(Model.of(rootNode), schemaTableService, visibleLevels);

                    // The tree table gets the query returned by extractFixedTermQuery for the
                    // search terms, not the terms themselves.
                    QueryDef classificationTableQuery = QueryBuilder.extractFixedTermQuery(terms);
                    return new ClassificationTableTreeTable(markupId, treeModel, classificationTableQuery);
                }
            };

        } else {
            // A hidden placeholder keeps the "treeTable" id present, since the enclosure and the
            // collapse link below always need a component with that id.
            tableTree = new EmptyPanel("treeTable").setVisible(false);
        }

        // The same tableTree instance is both the CollapseLink target and a child of the
        // enclosure; the enclosure shows if any one of the label, link or table is visible.
        area3.add(new MultipleEnclosureContainer("arragementSystemEnclosure",
                new AutoHiddenLabel("arragementSystem"),
                new CollapseLink("classificationTableShow", tableTree, false).setVisible(showClassificationTable),
                tableTree));
        log.debug("addClassificationTable() - end - showClassificationTable:{}", showClassificationTable);
    }

    private WebMarkupContainer addArea4() {

        AutoHiddenWebMarkupContainer area4 = new AutoHiddenWebMarkupContainer("area4");

        area4.add(new AutoHiddenLabel("governingConditionsAcces"));

        area4.add(new AutoHiddenLabel("language"));

        AutoHiddenWebMarkupContainer area42 = new AutoHiddenWebMarkupContainer("area42");

        area4.add(area42);

        area42.add(new AutoHiddenLabel("governingConditionsReproduction"));

        area42.add(buildGoverningConditionsReproductionExplanation("governingConditionsReproductionUrl.explanation"));

        AutoHiddenWebMarkupContainer area44 = new AutoHiddenWebMarkupContainer("area44");

        area4.add(area44);

        area44.add(new AutoHiddenLabel("technicalRequiriments"));

        area44.add(new AutoHiddenLabel("preservationState"));

        area4.add(new AutoHiddenLabel("findingAids"));

        return area4;
    }

    /**
     * The model is evaluated on each render: it reads the license URL from the panel's default
     * model and looks it up in the "opac.licenseTermsExplanation" user list. With no matching
     * entry the raw URL is shown instead, so an unmatched URL appears as itself.
     */
    private Component buildGoverningConditionsReproductionExplanation(String id) {
        IModel<String> label = new AbstractReadOnlyModel<String>() {

            @Override
            public String getObject() {
                String licenseUrl =
                        (String) (new PropertyModel(ItemViewerPanel.this.getDefaultModel(), "governingConditionsReproductionUrl"))
                                .getObject();

                UserListValueDTO licenseExplanation =
                        userListValueService.findByUserListValueKey("opac.licenseTermsExplanation", licenseUrl);

                if (null == licenseExplanation) {
                    return licenseUrl;
                }
                return licenseExplanation.getValue();
            }
        };

        return new AutoHiddenLabel(id, label);
    }

    private WebMarkupContainer addArea5() {

        AutoHiddenWebMarkupContainer area5 = new AutoHiddenWebMarkupContainer("area5");

        area5.add(new AutoHiddenLabel("originalsLocation"));

        area5.add(new AutoHiddenLabel("copiesLocation"));

        area5.add(new AutoHiddenLabel("relatedUnitsDescription"));

        // Each list entry must be a String, since populateItem casts it, and is rendered with
        // escaping turned off, so any markup in the note text is output as HTML.
        final AutoHiddenListView publicationsNoteLv = new AutoHiddenListView("publicationsNote") {
			private static final long serialVersionUID = 1L;

            protected void populateItem(final ListItem item) {
                final String object = (String) item.getDefaultModelObject();
                item.add(new Label("publicationsNoteLabel", object).setEscapeModelStrings(false));
            }

        };
        publicationsNoteLv.setEscapeModelStrings(false);
        area5.add(publicationsNoteLv);

        return area5;
    }

    private WebMarkupContainer addArea6() {

        AutoHiddenWebMarkupContainer area6 = new AutoHiddenWebMarkupContainer("area6");

        // Same pattern as publicationsNote: each String note is inserted unescaped into its own
        // label.
        final AutoHiddenListView noteLv = new AutoHiddenListView("note") {
			private static final long serialVersionUID = 1L;

            protected void populateItem(final ListItem item) {
                final String object = (String) item.getDefaultModelObject();
                item.add(new Label("noteLabel", object).setEscapeModelStrings(false));
            }
        };
        noteLv.setEscapeModelStrings(false);
        area6.add(noteLv);

        return area6;
    }

    private WebMarkupContainer addArea7() {

        AutoHiddenWebMarkupContainer area7 = new AutoHiddenWebMarkupContainer("area7");
        area7.add(new AutoHiddenLabel("archivistNote"));

        area7.add(new AutoHiddenLabel("rules"));

        area7.add(new AutoHiddenLabel("descriptionDate"));

        return area7;
    }

    private void addDownloadArea(ItemDetailPanelSettings itemDetailPanelSettings, Integer idItem) {
        // The download area is always built; the setting only toggles its visibility.
        add(createFormatDownLoadArea(idItem).setVisible(itemDetailPanelSettings.isShowDownloadMetadataFormatArea()));
    }

    private MarkupContainer createFormatDownLoadArea(final Integer idItem) {

        // Four links share one container, which the CollapseLink in the outer area shows or hides.
        MarkupContainer downloadLinks =
                new WebMarkupContainer("areaDownloadLinks")
                        .add(createDownloadFormatLink("exportLinkDc", idItem, "_dublincore.xml", converterDc))
                        .add(createDownloadFormatLink("exportLinkMarcXml", idItem, "_marcxml.xml", converterMarcXml))
                        .add(createDownloadFormatLink("exportLinkEse", idItem, "_ese.xml", converterEse))
                        .add(createDownloadFormatLink("exportLinkEdm", idItem, "_edm.xml", converterEdm));

        return new AutoHiddenWebMarkupContainer("areaDownload")
                .add(new CollapseLink("areaDownloadShow", downloadLinks, false))
                .add(downloadLinks);
    }

    private Link<?> createDownloadFormatLink(String idLink, final Integer idItem, final String endingFileName,
            final IArchivalRecordFormatConverter converter) {

        // The download file name is the item id plus the suffix, e.g. item 42 with "_marcxml.xml"
        // gives "42_marcxml.xml".
        Resource resource = new FileNamedWebResource(idItem + endingFileName) {
			private static final long serialVersionUID = 4987986804830786845L;

            @Override
            public IResourceStream getResourceStream() {
                // The stream is created when the resource is requested, so each download reads the
                // record fresh from the edit service and converts it then, not when the page was
                // built.
                return new AbstractResourceXmlStreamWriter() {
					private static final long serialVersionUID = 7688436135347998954L;

                    @Override
                    public void write(OutputStream output) {
                        ItemDTO itemDto =
                                itemEditService.getItem(idItem);

                        // The writer encodes as UTF-8, and closing it also closes
                        // the response stream.
                        try (OutputStreamWriter writer = new OutputStreamWriter(output, StandardCharsets.UTF_8)) {
                            DocumentConverter.writeTo(converter.convert(itemDto), writer);

                        } catch (IOException e) {
                            // write does not declare IOException, so a failure while writing is
                            // rethrown unchecked.
                            throw new RuntimeException(e);
                        }

                    }
                };

            }
        };

        return new ResourceLink<Void>(idLink, resource);
    }

    @Override
    protected void addPanelComponents(QueryDef terms, int page, String viewMode,
            ItemDetailPanelSettings itemDetailPanelSettings, Integer idItem) {

        // Order of addition: classification box, ISAD areas, attachments, attachments header,
        // download area.
        addClassificationBoxPanel(idItem, terms, page, viewMode);

        addIsadView(terms, page, idItem);

        addAttachments(terms, idItem);

        addAttachmentsTitle();

        addDownloadArea(itemDetailPanelSettings, idItem);
    }

    private void addIsadView(QueryDef terms, int page, Integer idItem) {
        WebMarkupContainer isadView = new WebMarkupContainer("isad");

        isadView.add(addArea1());

        isadView.add(addArea2(terms));

        isadView.add(addArea3(terms, idItem));

        isadView.add(addArea4());

        isadView.add(addArea5());

        isadView.add(addArea6());

        isadView.add(addArea7());

        // Area 8 is the only area builder given the page number.
        isadView.add(addArea8(terms, page, idItem));

        add(isadView);

        // The toggle link's initial state comes from showIsadView, so it depends on whether the
        // item has attachments.
        add(new ExpandOnceLink("isadViewShow", isadView, showIsadView()));
    }

    /**
     * If not has attachments.
     */
    private boolean showIsadView() {
        // Reads the idItem field, so assignDefaultModel must have run; returns true only when the
        // attachment list is empty.
        return itemService.getAttachments(idItem).isEmpty();
    }

}
