/*
 * Builds the Wicket detail view of one archival item, together with navigation among the results
 * of the query that led to it. The item's MARC record is loaded lazily, turned into an ISADItem,
 * and used as the panel's compound default model. Archive info, attachments and the item's path
 * come from ItemService. The navigation bar reruns the query over a small window of rows around
 * the current page to find the previous and next items, their pages and the item's position, then
 * links each neighbour back to SHOW_ITEM. The constructor also adds role-guarded extended panels,
 * social sharing data and a link listing the item's descendants, and onBeforeRender can switch
 * every label to unescaped HTML.
 */
package es.ralranor.dgpc.opac.web.item;

import es.ralranor.auth.utils.RoleUtils;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.QueryDefActionRequest;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.dgpc.opac.web.auth.OPACAuthorizations;
import es.ralranor.dgpc.opac.web.extended.components.RelatedComponentResolver;
import es.ralranor.dgpc.opac.web.query.QueryBuilder;
import es.ralranor.dgpc.opac.web.results.views.detail.SelectedItemModel;
import es.ralranor.dgpc.opac.web.session.SearchHistory;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.utils.Args;
import es.ralranor.utils.Lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.apache.wicket.Component;
import org.apache.wicket.Request;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.form.AjaxCheckBox;
import org.apache.wicket.authorization.strategies.role.metadata.MetaDataRoleAuthorizationStrategy;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.panel.EmptyPanel;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.RepeatingView;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.protocol.http.WebRequest;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.AutoHiddenWebMarkupContainer;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.core.resources.store.ResourcesStore;
import org.elbetor.opac.utils.converter.isad.ISADItem;
import org.elbetor.opac.utils.converter.isad.ISADItemFactory;
import org.elbetor.opac.web.widgets.ArchiveInfoPanel;
import org.elbetor.opac.web.widgets.SocialNetworksPanel;
import org.elbetor.opac.web.widgets.socialNetworks.SocialNetworksInfo;

public class ItemDetailPanel extends Panel {

    private static final long serialVersionUID = 1L;

    @SpringBean(name = "resourcesStore")
    private ResourcesStore resourcesStore;

    @SpringBean
    private SearchHistory searchHistory;

    @SpringBean(name = "searchService")
    private SearchService searchService;

    @SpringBean(name = "itemService")
    private ItemService itemService;

    @SpringBean
    private ISADItemFactory isadItemFactory;

    @SpringBean
    private RelatedComponentResolver relatedComponentResolver;

    @SpringBean
    private OPACSettings opacSettings;

    @SpringBean
    private OPACAuthorizations opacAuthorizations;


    /**
     * Uses the default GenericNavigationPanelCreatorImpl for the embedded item viewer.
     */
    public ItemDetailPanel(String id, Integer idItem, QueryDef terms, int page, String viewMode, ItemDetailPanelSettings settings) {
        this(id, idItem, terms, page, viewMode, settings, new GenericNavigationPanelCreatorImpl());
    }

    /**
     * idItem, terms and settings must be non-null or Args rejects them before any component is
     * built; page is zero-based (page 0 is handled as having no preceding row) and viewMode
     * decides how many items a page holds.
     */
    public ItemDetailPanel(String id, Integer idItem, QueryDef terms, int page, String viewMode, ItemDetailPanelSettings settings,
                           GenericNavigationPanelCreator genericNavigationPanelCreator) {
        super(id);
        Args.requireNonNull(idItem, "idItem");
        Args.requireNonNull(terms, "terms");
        Args.requireNonNull(settings, "settings");


        // Loads the MARC record and converts it on first access in a request; being detachable,
        // the converted item is dropped at detach instead of being kept with the page.
        final IModel<ISADItem> itemModel = new LoadableDetachableModel<ISADItem>() {
            private static final long serialVersionUID = 1L;

            @Override
            protected ISADItem load() {
                return isadItemFactory.build(itemService.getMarcRecord(idItem));
            }
        };
        // The CompoundPropertyModel lets child components whose ids match ISADItem properties read
        // those properties without models of their own.
        setDefaultModel(new CompoundPropertyModel<>(itemModel));

        // Overrides getSearchHistory to hand the selection model the injected SearchHistory.
        IModel<Boolean> selectedMode = new SelectedItemModel(idItem, terms) {

            @Override
            public SearchHistory getSearchHistory() {
                return searchHistory;
            }
        };


        WebMarkupContainer boxRoundedBorders = new WebMarkupContainer("navigationBorder");
        boxRoundedBorders.setVisible(settings.isNavigationBarVisible());

        // Caja de selección del elemento
        AjaxCheckBox checkSelectItem = new AjaxCheckBox("selectedItem", selectedMode) {

            private static final long serialVersionUID = 1L;

            // Left empty because AjaxCheckBox has already pushed the new value into selectedMode
            // before onUpdate runs, and nothing else needs repainting.
            @Override
            protected void onUpdate(AjaxRequestTarget target) {
            }
        };
        checkSelectItem.setLabel(new ResourceModel("selectedItem"));
        // Se añade en esta capa superior la accion de Añadir seleccion..
        checkSelectItem.setVisible(opacSettings.allowSelectItem());
        boxRoundedBorders.add(new SimpleFormComponentLabel("selectedItemLabel", checkSelectItem));
        boxRoundedBorders.add(checkSelectItem);

        // /// PAGINACION

        final NavigateItems navItems = obtainPrevAndNextItems(idItem, terms, page, viewMode);
        // The counter and both links read navItems, so the row window must be read before any of
        // them is built.
        boxRoundedBorders.add(newItemCounter("itemCounter", terms, navItems, viewMode));

        // The previous item can be the extra row read before the page start, in which case
        // getPagePrevItem returns the preceding page.
        Component prevLink = buildNavigationLink("backItem", terms, navItems.getPagePrevItem(), viewMode, navItems.getPrevItem());
        boxRoundedBorders.add(prevLink);

        // The next item can be the extra row read after the page end, in which case
        // getPageNextItem returns the following page.
        Component nextLink = buildNavigationLink("nextItem", terms, navItems.getPageNextItem(viewMode), viewMode, navItems.getNextItem());
        boxRoundedBorders.add(nextLink);


        add(boxRoundedBorders);
        // Without search terms there is no result list to step through, so the bar is hidden after
        // being built; its children still exist so the markup resolves.
        if (!terms.hasSearchTerms()) {
            boxRoundedBorders.setVisible(false);
        }

        ItemViewerFactory itemViewerFactory = new ItemViewerFactory();
        Panel itemViewerPanel = itemViewerFactory.createItemViewerPanel("itemViewer", idItem, terms, page, viewMode,
                                                                        genericNavigationPanelCreator, false, settings);
        add(itemViewerPanel);

        // Reading the default model here triggers the MARC load; the ISADItem feeds the social
        // data below.
        ISADItem isadItem = (ISADItem) getDefaultModelObject();

        // Se añaden los paneles extendidos correspondientes al Detalle (préstamos, fechas)
        addItemDetailExtendedPanel(idItem, settings);


        IModel<ArchiveDTO> archiveModel = new LoadableDetachableModel<ArchiveDTO>() {
            private static final long serialVersionUID = 1L;

            @Override
            protected ArchiveDTO load() {
                return itemService.getArchiveInfo(idItem);
            }

            // Detaching the archive model also detaches the item model, so both lazily loaded
            // values are released together.
            @Override
            public void detach() {
                super.detach();
                itemModel.detach();
            }
        };

        add(new ArchiveInfoPanel("archiveInfo", archiveModel));

        if (opacSettings.isSocialEnabled()) {
            IModel<List<String>> attachmentsModel = new LoadableDetachableModel<List<String>>() {
                private static final long serialVersionUID = 1L;


                @Override
                protected List<String> load() {
                    return itemService.getAttachments(idItem);
                }
            };

            String resourceURI = "";
            // Attachments are loaded eagerly, and only the first one supplies the shared resource
            // URI.
            List<String> attachments = attachmentsModel.getObject();
            if (attachments != null && !attachments.isEmpty()) {
                String resourceIdentifier = attachments.get(0);
                // resourceURI stays empty when there are no attachments but becomes null when the
                // store returns no URI for the first one.
                resourceURI = Optional.ofNullable(resourcesStore.getResourceURI(resourceIdentifier))
                        .map(Object::toString).orElse(null);
            }

            // Passes the item id, title, current request URL, resource URI, the creator persons
            // and institutions run through Lists.concatenateLists with ".", and the archive name,
            // which is empty when no archive info exists.
            SocialNetworksInfo socialNetworksInfo = new SocialNetworksInfo(idItem, isadItem.getTitle(), getRequestUrl(), resourceURI,
                    Lists.concatenateLists(".", isadItem.getCreatorPersons(), isadItem.getCreatorInstitutions()), getArchiveName(idItem));
            Model<SocialNetworksInfo> socialModel = new Model<>(socialNetworksInfo);
            add(new SocialNetworksPanel("socialNetworks", socialModel));
        } else {
            // An EmptyPanel keeps the socialNetworks markup id filled when social features are
            // off.
            add(new EmptyPanel("socialNetworks"));
        }

        // Elementos obtenidos desde ISAD(G) para búsquedas
        AutoHiddenWebMarkupContainer area9 = new AutoHiddenWebMarkupContainer("area9");

        IModel<String> pathModel = new LoadableDetachableModel<String>() {
            private static final long serialVersionUID = 1L;


            @Override
            protected String load() {
                return itemService.getPath(idItem);
            }
        };

        // The path is read eagerly to build the descendants query: a single SCHEMA_TABLE term
        // equal to this item's path.
        String path = pathModel.getObject();
        QueryDef childrenQueryDef = QueryBuilder.build().add(SearchTermType.SCHEMA_TABLE, path);
        ResultsActionRequest queryRequest = new ResultsActionRequest(childrenQueryDef);
        // The link opens SHOW_RESULTS with that query under the markup id path.
        Link<?> lnk = Director.get().buildLink(OPACAction.SHOW_RESULTS, queryRequest, "path");
        area9.add(lnk);
        add(area9);

        // Si no tiene childs se debe ocultar el enlace a (Ver los descendientes)
        if (!hasChildren(idItem)) {
            // hasChildren counts matches for the same kind of term; with zero matches the link is
            // hidden but stays attached.
            lnk.setVisible(false);
        }

    }

    /**
     * Fetches the path again and counts search hits for a SCHEMA_TABLE term on it; true only when
     * the count is above zero.
     */
    private boolean hasChildren(Integer idItem) {
        // Existen elementos descendientes hacia abajo
        List<SearchTerm> searchTerms = new ArrayList<>();
        String path = itemService.getPath(idItem);

        searchTerms.add(SearchTermFactory.createSearchTerm(SearchTermType.SCHEMA_TABLE, path));

        int countChildren = searchService.countSearchItems(searchTerms);
        return countChildren > 0;
    }

    private void addItemDetailExtendedPanel(Integer idItem, ItemDetailPanelSettings settings) {
        RepeatingView repeatingView = new RepeatingView("itemDetailExtendedPanelContainer");
        // The two flags act only together: the repeater is hidden when both are false, otherwise
        // every panel the resolver returns is added whichever flag is set.
        if (!settings.isBorrowVisible() && !settings.isItemDatesVisible()) {
            repeatingView.setVisible(false);
        } else {
            addExtendedPanelIfExistsElseBlank(repeatingView, idItem);
        }
        add(repeatingView);
    }

    /**
     * For each resolved panel adds an unescaped h2 header label followed by the panel, applying
     * the same render authorization to both.
     */
    private void addExtendedPanelIfExistsElseBlank(RepeatingView repeatingView, Integer idItem) {
        List<Panel> itemDetailExtendedPanels = relatedComponentResolver.getPanels(idItem);

        for (Panel itemDetailPanel : itemDetailExtendedPanels) {
            String header;
            // The header key follows the panel type: ItemAdditionalDetailPanel gets the item-date
            // header, any other panel the borrow header.
            if (itemDetailPanel instanceof ItemAdditionalDetailPanel) {
                header = getString("itemDetailExtendedItemDatePanel.header");
            } else {
                header = getString("itemDetailExtendedBorrowPanel.header");
            }

            // A null entry gets a header string computed, but nothing is added for it.
            if (itemDetailPanel != null) {
                // newChildId gives each header a unique id within the repeater; escaping is off so
                // the h2 tags render as markup.
                Label label = (Label) new Label("header" + repeatingView.newChildId(), "<h2>" + header + "</h2>").setEscapeModelStrings(false);
                visibilityExtendedPanels(itemDetailPanel, label);
                repeatingView.add(label);
                addExtendedPanel(repeatingView, itemDetailPanel);
            }
        }
    }

    private void visibilityExtendedPanels(Panel itemDetailPanel, Label label) {
        // When isInDesar is set, panel and header render only for users holding the roles needed
        // to update archival descriptions; otherwise rendering is denied to everyone, so these
        // sections never show.
        if (opacSettings.isInDesar()) {
            MetaDataRoleAuthorizationStrategy.authorize(itemDetailPanel, RENDER,
                    RoleUtils.concatenateRoles(opacAuthorizations.getArchivalDescriptionsCRUD().getNeededForUpdate()));
            MetaDataRoleAuthorizationStrategy.authorize(label, RENDER,
                    RoleUtils.concatenateRoles(opacAuthorizations.getArchivalDescriptionsCRUD().getNeededForUpdate()));
        } else {
            MetaDataRoleAuthorizationStrategy.unauthorizeAll(itemDetailPanel, RENDER);
            MetaDataRoleAuthorizationStrategy.unauthorizeAll(label, RENDER);
        }
    }

    private void addExtendedPanel(WebMarkupContainer webMarkupContainer, Panel itemDetailExtendedPanel) {
        webMarkupContainer.add(itemDetailExtendedPanel);
        // Makes the repeater visible again once the panel is added.
        webMarkupContainer.setVisible(true);
    }

    /**
     * Uses a fresh getArchiveInfo call, separate from archiveModel, and yields an empty string
     * when no archive info is found.
     */
    private String getArchiveName(Integer idItem) {
        String archiveName = "";
        ArchiveDTO archive = itemService.getArchiveInfo(idItem);
        if (archive != null) {
            archiveName = archive.getArchive();
        }
        return archiveName;
    }

    /**
     * When ISAD HTML is allowed, every Label in the panel's subtree, including labels of nested
     * panels, is switched to unescaped output before each render.
     */
    @Override
    protected void onBeforeRender() {
        super.onBeforeRender();
        if (opacSettings.getIsadAllowHtml()) {
            this.visitChildren(Label.class, component -> {
                ((Label) component).setEscapeModelStrings(false);
                return Component.IVisitor.CONTINUE_TRAVERSAL;
            });

        }
    }

    /**
     * With an item id, builds a SHOW_ITEM link carrying terms, target page, view mode and item;
     * without one, returns a hidden SIMPLE_SEARCH link so the markup id still has a component.
     */
    private Component buildNavigationLink(String id, QueryDef terms, int page, String viewMode, Integer idItem) {
        if (null != idItem && null != terms) {
            ResultsActionRequest itemRequest = (ResultsActionRequest) ResultsActionRequest.builder(terms)
                    .page(page).viewMode(viewMode).idItem(idItem).build();
            return Director.get().buildLink(OPACAction.SHOW_ITEM, itemRequest, id);
        }

        QueryDefActionRequest queryRequest = new QueryDefActionRequest(terms);
        BookmarkablePageLink<?> lnk = Director.get().buildLink(OPACAction.SIMPLE_SEARCH, queryRequest, id);
        lnk.setVisible(false);
        return lnk;
    }


    /**
     * Rows in the window are numbered relative to the page: 0 is the last item of the previous
     * page, 1 to itemsPerPage the page itself, and itemsPerPage+1 the first item of the next page.
     */
    private NavigateItems obtainPrevAndNextItems(Integer searchedItem, QueryDef terms, int page, String viewMode) {
        NavigateItems navigateItems = new NavigateItems(page);

        if (null == terms) {
            return navigateItems;
        }
        int itemsPerPage = getItemsPerPage(viewMode);

        // Example with 10 items per page on page 2: reading starts at 19, one row before 2*10, and
        // takes 12 rows, ending at 30, the first row of page 3.
        int readFromRowNum = (page * itemsPerPage) - 1;
        int count = itemsPerPage + 2;
        int rowNum = 0;

        // Page 0 has no preceding row, so reading starts at 0 with one row fewer, and numbering
        // starts at 1 to keep the page's rows at 1 to itemsPerPage.
        if (0 == page) {
            readFromRowNum = 0;
            count--;
            rowNum = 1;
        }

        Iterator<SearchResultDTO> it = searchService
                .searchItems(terms.getSearchTerms(), terms.getOrderBy(), readFromRowNum, count).iterator();
        SearchResultDTO sr;
        boolean foundIt = false;

        // Each row before the match overwrites prevItem, so the last one kept is the immediate
        // predecessor; at the break, rowNum holds the current item's row number.
        while (it.hasNext()) {
            sr = it.next();
            Integer currentItem = sr.getIdItem();
            if (searchedItem.equals(currentItem)) {
                foundIt = true;
                break;
            }
            navigateItems.setPrevItem(currentItem);
            navigateItems.setPrevItemRowNum(rowNum);
            rowNum++;
        }

        // If the item is not in the window, no neighbours are reported: prevItemRowNum keeps its
        // last value and nextItemRowNum stays 0.
        if (!foundIt) {
            navigateItems.setPrevItem(null);
        } else if (it.hasNext()) {
            rowNum++;
            sr = it.next();
            navigateItems.setNextItem(sr.getIdItem());
            navigateItems.setNextItemRowNum(rowNum);
        }

        return navigateItems;
    }


    /**
     * Rebuilds the full request URL including the query string; returns null outside a servlet web
     * request or when no URL is available.
     */
    private String getRequestUrl() {
        Request request = getRequest();
        if (request instanceof WebRequest) {
            WebRequest wr = (WebRequest) request;
            HttpServletRequest hsr = wr.getHttpServletRequest();
            StringBuffer requestURL = hsr.getRequestURL();
            if (requestURL != null) {
                String reqUrl = requestURL.toString();
                String queryString = hsr.getQueryString();
                if (queryString != null) {
                    reqUrl = reqUrl + "?" + queryString;
                }
                return reqUrl;
            }
        }
        return null;
    }

    /**
     * In mosaic view ("mv") a page holds rows times columns thumbnails, e.g. 3 × 4 = 12; any other
     * mode uses the configured rows per page.
     */
    private int getItemsPerPage(String viewMode) {
        int itemsPerPage;

        if ("mv".equals(viewMode)) {
            itemsPerPage = opacSettings.getMosaicThumbnailsRows() * opacSettings.getMosaicThumbnailsCols();
        } else {
            itemsPerPage = opacSettings.getRowsPerPage();
        }
        return itemsPerPage;
    }

    /**
     * Builds the "position separator total" text, where total counts all results for the terms.
     */
    private Label newItemCounter(String wicketId, QueryDef terms, NavigateItems nav, String viewMode) {
        int rowsPerPage = getItemsPerPage(viewMode);
        int amountOfItems = searchService.countSearchItems(terms.getSearchTerms());
        int activeItem;

        // With no next item the current item is taken to be the last, so its position equals the
        // total.
        if (nav.getNextItemRowNum() == 0) {
            activeItem = amountOfItems;
        } else if (nav.getCurrentPage() == 0) {
            activeItem = nav.getNextItemRowNum() - 1;
        } else {
            // Later pages add the rows of earlier pages: page 2, 10 per page, next at row 4 gives
            // 3 + 20 = 23.
            activeItem = (nav.getNextItemRowNum() - 1) + (nav.getCurrentPage() * rowsPerPage);
        }

        String itemCounterValue = activeItem + " " + getString("separatorForItemCounter") + " " + amountOfItems;
        IModel<String> modelOfLbl = Model.of(itemCounterValue);
        return new Label(wicketId, modelOfLbl);
    }

    /**
     * Holds the neighbours found by obtainPrevAndNextItems with their relative row numbers; it is
     * non-static so getPageNextItem can call getItemsPerPage.
     */
    private class NavigateItems {
        private Integer prevItem;
        private int prevItemRowNum;
        private Integer nextItem;
        private int nextItemRowNum;

        private final int currentPage;

        NavigateItems(int currentPage) {
            this.currentPage = currentPage;
        }

        public Integer getPrevItem() {
            return prevItem;
        }

        /**
         * Row 0 is the extra row read before the page, so a predecessor found there lives on the
         * previous page; page 0 has no such row and stays on 0.
         */
        public int getPagePrevItem() {
            // Si el elemento va a ser el primero y no 0 se resta una página
            if (0 == prevItemRowNum && 0 != currentPage) {
                return currentPage - 1;
            }
            return currentPage;
        }

        /**
         * A next row number above the page size means the extra row after the page, e.g. row 11
         * with 10 per page, so the link targets the following page.
         */
        public int getPageNextItem(String viewMode) {
            int rowsPerPage = getItemsPerPage(viewMode);

            if (nextItemRowNum > rowsPerPage) {
                return currentPage + 1;
            }
            return currentPage;
        }


        public void setPrevItem(Integer prevItem) {
            this.prevItem = prevItem;
        }

        public void setPrevItemRowNum(int prevItemRowNum) {
            this.prevItemRowNum = prevItemRowNum;
        }

        public Integer getNextItem() {
            return nextItem;
        }

        public void setNextItem(Integer nextItem) {
            this.nextItem = nextItem;
        }

        public void setNextItemRowNum(int nextItemRowNum) {
            this.nextItemRowNum = nextItemRowNum;
        }

        public int getNextItemRowNum() {
            return nextItemRowNum;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        @Override
        public String toString() {
            return "NavigateItems [prevItem=" + prevItem + ", prevItemRowNum=" + prevItemRowNum + ", nextItem=" + nextItem
                    + ", nextItemRowNum=" + nextItemRowNum + ", currentPage=" + currentPage + "]";
        }
    }
}
