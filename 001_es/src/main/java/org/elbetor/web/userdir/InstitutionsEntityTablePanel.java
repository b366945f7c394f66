/*
 * Lists institutions in a sortable, paged table backed by InstitutionService. The panel's default
 * model holds the QueryDef, which the filter panel shares and edits. The data provider pages and
 * counts through that QueryDef, and its sort state writes into the same model through an enum
 * converter. Opening a row builds a details request that carries the current query and page, so
 * the edit flow can restore the listing. CRUD roles come from DESARAuthorizations.
 */
package org.elbetor.web.userdir;

import es.ralranor.auth.utils.CRUDRoles;
import es.ralranor.dgpc.desar.web.auth.DESARAuthorizations;
import es.ralranor.web.wicket.entity.components.table.EntityTablePanel;
import es.ralranor.web.wicket.template.FormMode;

import java.util.Iterator;

import org.apache.wicket.Page;
import org.apache.wicket.extensions.markup.html.repeater.data.sort.ISortState;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.model.StringResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.service.ext.IEntityServiceExt;
import org.elbetor.commons.type.QueryDef;
import org.elbetor.commons.web.filter.model.QueryDefSingleSortState;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.userdir.service.InstitutionService;
import org.elbetor.userdir.service.impl.service.dto.InstitutionDTO;
import org.elbetor.userdir.type.InstitutionSearchTermType;
import org.elbetor.userdir.type.InstitutionSortTermType;
import org.elbetor.userdir.web.actions.InstitutionAction;
import org.elbetor.userdir.web.actions.request.InstitutionDetailsPageRequest;
import org.elbetor.userdir.web.actions.request.InstitutionSearchPageRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InstitutionsEntityTablePanel extends EntityTablePanel<InstitutionDTO> {

    private static final Logger log = LoggerFactory
            .getLogger(InstitutionsEntityTablePanel.class);
    private static final long serialVersionUID = -3701387672690637466L;

    @SpringBean
    InstitutionService institutionService;

    @SpringBean
    DESARAuthorizations desarAuthorizations;

    public InstitutionsEntityTablePanel(String id,
            IModel<QueryDef<InstitutionSearchTermType, InstitutionSortTermType>> model,
            EntityTablePanel.EntityTablePanelSettings entityTablePanelSettings) {
        super(id, model, entityTablePanelSettings);
        // The title is resolved to a fixed string when the panel is built, so a later locale
        // change does not update it.
        setTableTitle(new StringResourceModel("title", this, new Model())
                .getString());
    }

    @Override
    public Page newEditPage(Integer idEntity, FormMode mode) {
        // The current QueryDef and page number are saved in the search request, so the details
        // page can send the user back to the same filtered page.
        InstitutionSearchPageRequest searchPageRequest = new InstitutionSearchPageRequest(
                getCurrentQueryDefModel().getObject(),
                getCurrentPage());
        IActionRequest request = new InstitutionDetailsPageRequest(idEntity,
                mode, searchPageRequest);

        Page resp = Director.get().getResponsePage(
                InstitutionAction.EDIT_INSTITUTIONS, request);
        return resp;
    }


    @Override
    public IColumn[] getColumns() {
        // Each column's sort property is the enum constant's string, and the converter from
        // getSortPropertyConverter turns it back into the enum. The third argument is the DTO
        // property shown in the cell.
        return new IColumn[] {
                new PropertyColumn(new ResourceModel("code"),
                        InstitutionSortTermType.CODE.toString(), "code"),
                new PropertyColumn(new ResourceModel("name"),
                        InstitutionSortTermType.NAME.toString(), "name")

        };
    }

    @Override
    public String[] getExportProperties() {
        return new String[] { "code", "name" };
    }

    @Override
    public String getPluralHumanEntityName() {
        return getString("humanEntityName");
    }

    @Override
    public int getCRUDFunctionsImplemented() {
        return 7936;
    }

    @Override
    public CRUDRoles getRolesNeededforCRUD() {
        // The CRUD actions the table offers are governed by the roles returned by
        // DESARAuthorizations.
        return desarAuthorizations.getInstitutionCRUD();
    }

    @Override
    public ISortableDataProvider<InstitutionDTO> getDataProvider() {
        // A new provider is built on each call, and its initializer sets the sort to name
        // ascending at that moment.
        return new ISortableDataProvider<InstitutionDTO>() {

            // --- Miembros

            private static final long serialVersionUID = 1L;
            // The sort state is backed by the shared QueryDef model, so a column click changes the
            // query the service runs.
            private ISortState sortState = new QueryDefSingleSortState<InstitutionSortTermType>(
                    getCurrentQueryDefModel(), getSortPropertyConverter());

            {
                sortState.setPropertySortOrder(
                        InstitutionSortTermType.NAME.toString(),
                        ISortState.ASCENDING);
            }

            // --- Métodos

            protected IEntityServiceExt<InstitutionDTO> getService() {
                return InstitutionsEntityTablePanel.this.getService();
            }

            // Paging is left to the service, for example first=20 and count=10 asks for the
            // eleventh page-worth of rows 21 to 30 of the current query.
            public Iterator<? extends InstitutionDTO> iterator(int first,
                                                                    int count) {
                if (log.isDebugEnabled()) {
                    log.debug("iterator() - Refreshing entity table.  qrydef={}",
                            getDefaultModelObject());
                }
                return getService().findByQueryDef(getCurrentQueryDefModel().getObject(),
                        first, count).iterator();
            }

            public int size() {
                if (log.isDebugEnabled()) {
                    log.debug("size() - Refreshing entity table.  qrydef={}",
                            getDefaultModelObject());
                }
                // The count uses the same QueryDef as iterator(), so the page count matches the
                // rows returned.
                return getService()
                        .countByQueryDef(getCurrentQueryDefModel().getObject());
            }

            public IModel<InstitutionDTO> model(InstitutionDTO object) {
                // A plain Model keeps the DTO itself rather than reloading it by id, so the row
                // holds whatever the service returned.
                return new Model<InstitutionDTO>(object);
            }

            // There is nothing to detach, because the provider caches no loaded rows.
            public void detach() {
                // NOOP
            }

            public ISortState getSortState() {
                return sortState;
            }

            public void setSortState(ISortState state) {
                sortState = state;
            }

        };
    }

    /**
     * Devuelve el convertidor de nombres de campo de ordenación a enumerados.
     */
    private QueryDefSingleSortState.ISortPropertyEnumConverter<?> getSortPropertyConverter() {
        return new QueryDefSingleSortState.ISortPropertyEnumConverter<InstitutionSortTermType>() {

            private static final long serialVersionUID = 1L;

            public InstitutionSortTermType asEnum(String sortProperty) {
                // valueOf throws IllegalArgumentException for a string that is not a constant
                // name.
                return InstitutionSortTermType.valueOf(sortProperty);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private IModel<QueryDef<InstitutionSearchTermType, InstitutionSortTermType>> getCurrentQueryDefModel() {
        // The cast assumes the default model is the QueryDef model handed to the constructor.
        return (IModel<QueryDef<InstitutionSearchTermType, InstitutionSortTermType>>) getDefaultModel();
    }

    @SuppressWarnings("unchecked")
    private IEntityServiceExt<InstitutionDTO> getService() {
        return (IEntityServiceExt) institutionService;
    }
}
