/*
 * Shows one page of audit log entries for the query held in the panel's default model, with a
 * search form and links to the first and next pages. The service is called through a detachable
 * results model at most once per request, and the entry list, both visibility checks and the page
 * links all read that same model. The form edits the panel's own date and user fields, and only on
 * submit do they become a new query, with the dates widened to whole days. Navigation either swaps
 * the model in place when a user name is set or redirects to the page the Director resolves for
 * the search action.
 */
package org.elbetor.commons.auditlog.web.panel.search;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.extensions.markup.html.form.DateTextField;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.auditlog.service.AuditLogService;
import org.elbetor.commons.auditlog.service.dto.AuditLogEntryDTO;
import org.elbetor.commons.auditlog.service.dto.AuditLogResultsDTO;
import org.elbetor.commons.auditlog.web.action.AuditLogAction;
import org.elbetor.commons.auditlog.web.action.request.AuditLogPageRequest;
import org.elbetor.commons.auditlog.web.action.request.AuditLogQueryDef;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;

/**
 * Tabla del registro de auditoría con los criterios del modelo (un {@link AuditLogQueryDef}): un
 * formulario de fechas y usuario, las entradas de la página de la más reciente a la más antigua y los
 * enlaces a la primera página y a la siguiente. Las fechas viajan en la URL de la página de la acción
 * {@link AuditLogAction#SEARCH_AUDIT_LOG}; el usuario no, así que una consulta con usuario se queda en
 * esta página y pasa de página con enlaces de la propia página.
 */
public class AuditLogTablePanel extends Panel {

    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(AuditLogTablePanel.class);

    /**
     * Passed to the service as the number of entries per page.
     */
    static final int PAGE_SIZE = 50;

    private static final String DATE_PATTERN = "dd/MM/yyyy";

    @SpringBean
    private AuditLogService auditLogService;

    private final IModel<AuditLogResultsDTO> resultsModel;

    /**
     * Form state, seeded from the query in the constructor; edits reach the query only when the
     * form is submitted.
     */
    private Date fromDate;

    private Date toDate;

    private String userName;

    public AuditLogTablePanel(String id, IModel<AuditLogQueryDef> queryModel) {
        super(id, queryModel);

        AuditLogQueryDef query = getQuery();
        fromDate = query.getFromDate() != null ? new Date(query.getFromDate()) : null;
        // The query stores the end of the day, and this turns it back into the start of that day
        // so a resubmit gives the same bound: 31/01 23:59:59.999 becomes 31/01 00:00, and endOfDay
        // returns 31/01 23:59:59.999 again.
        toDate = query.getToDate() != null ? startOfDay(new Date(query.getToDate())) : null;
        userName = query.getUserName();

        // Loads once and caches until detached, so the list, the visibility checks and
        // onBeforeRender share a single service call per request.
        resultsModel = new LoadableDetachableModel<AuditLogResultsDTO>() {
            private static final long serialVersionUID = 1L;

            @Override
            protected AuditLogResultsDTO load() {
                try {
                    return auditLogService.search(getQuery(), PAGE_SIZE);
                } catch (DataAccessException e) {
                    log.error("Audit log cannot be read", e);
                    // Queues the message for the feedback panel, using the default text when the
                    // resource key is missing. The empty result lets the panel show its no-entries
                    // block instead of failing the request.
                    AuditLogTablePanel.this.error(getString("AuditLogTablePanel.readError", null,
                            "No se puede leer el registro de auditoría"));
                    return new AuditLogResultsDTO(Collections.<AuditLogEntryDTO>emptyList(), null);
                }
            }
        };

        add(new FeedbackPanel("feedback").setOutputMarkupId(true));

        Form<Void> searchForm = new Form<Void>("searchForm") {
            private static final long serialVersionUID = 1L;

            @Override
            protected void onSubmit() {
                // The from date starts at 00:00:00.000 and the to date ends at 23:59:59.999, which
                // fits the inclusive bounds. The next key stays null, so every new search starts
                // on the first page.
                AuditLogQueryDef newQuery = new AuditLogQueryDef()
                        .withFromDate(fromDate != null ? startOfDay(fromDate).getTime() : null)
                        .withToDate(toDate != null ? endOfDay(toDate).getTime() : null)
                        .withUserName(userName);
                goTo(newQuery);
            }
        };
        add(searchForm);
        searchForm.add(new DateTextField("fromDate", new PropertyModel<Date>(this, "fromDate"), DATE_PATTERN));
        searchForm.add(new DateTextField("toDate", new PropertyModel<Date>(this, "toDate"), DATE_PATTERN));
        searchForm.add(new TextField<String>("userName", new PropertyModel<String>(this, "userName")));

        final ListView<AuditLogEntryDTO> entries = new ListView<AuditLogEntryDTO>("entries",
                new LoadableDetachableModel<List<AuditLogEntryDTO>>() {
                    private static final long serialVersionUID = 1L;

                    @Override
                    protected List<AuditLogEntryDTO> load() {
                        return resultsModel.getObject().getEntries();
                    }
                }) {
            private static final long serialVersionUID = 1L;

            @Override
            protected void populateItem(ListItem<AuditLogEntryDTO> item) {
                AuditLogEntryDTO entry = item.getModelObject();
                item.add(new Label("key", String.valueOf(entry.getKey())));
                // A null date shows as empty text.
                item.add(new Label("date", entry.getDate() != null
                        ? new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(entry.getDate()) : ""));
                item.add(new Label("user", entry.getUserName()));
                item.add(new Label("operation", entry.getOperation()));
                item.add(new Label("entityType", entry.getEntityType()));
                item.add(new Label("entityId", entry.getEntityId()));
                item.add(new Label("differences", entry.getDifferences()));
            }
        };
        WebMarkupContainer table = new WebMarkupContainer("table") {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isVisible() {
                // Exactly one of this table and the noEntries block is visible, because both test
                // the same list.
                return !resultsModel.getObject().getEntries().isEmpty();
            }
        };
        table.add(entries);
        add(table);

        add(new WebMarkupContainer("noEntries") {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isVisible() {
                return resultsModel.getObject().getEntries().isEmpty();
            }
        });
    }

    /**
     * The links are rebuilt on each render because they depend on the current query and results,
     * and goTo can replace the query without leaving the page; addOrReplace avoids a duplicate id
     * on the second render.
     */
    @Override
    protected void onBeforeRender() {
        AuditLogQueryDef query = getQuery();
        AuditLogResultsDTO results = resultsModel.getObject();

        Component firstPage = newPageLink("firstPage", query.copy().withNextKey(null));
        // A null next key means this is already the first page, so the link is hidden there.
        firstPage.setVisible(query.getNextKey() != null);
        addOrReplace(firstPage);

        // When there are no more pages, a hidden placeholder keeps the nextPage id present for the
        // markup.
        Component nextPage = results.hasNext()
                ? newPageLink("nextPage", query.copy().withNextKey(results.getNextKey()))
                : new WebMarkupContainer("nextPage").setVisible(false);
        addOrReplace(nextPage);

        super.onBeforeRender();
    }

    @Override
    protected void onDetach() {
        // The results model is a plain field and no component holds it, so it must be detached
        // here; otherwise the cached page would be kept and the next request would show stale
        // entries.
        resultsModel.detach();
        super.onDetach();
    }

    /**
     * Enlace a otra página de la consulta: a la URL de la acción o, si hay usuario, en esta página.
     */
    private Component newPageLink(String id, final AuditLogQueryDef query) {
        // Without a user, every criterion fits in the action's URL, so this returns a link built
        // by the Director; with a user, the link stays on this page and calls goTo.
        if (query.getUserName() == null) {
            return Director.get().buildLink(AuditLogAction.SEARCH_AUDIT_LOG, new AuditLogPageRequest(query), id);
        }
        return new Link<Void>(id) {
            private static final long serialVersionUID = 1L;

            @Override
            public void onClick() {
                goTo(query);
            }
        };
    }

    private void goTo(AuditLogQueryDef query) {
        // Uses the same test as newPageLink: a query with a user replaces the model here, and the
        // next render reloads the results for it.
        if (query.getUserName() != null) {
            setDefaultModelObject(query);
            return;
        }
        ResponsePageRef ref = Director.get().getResponsePageClassAndSettings(AuditLogAction.SEARCH_AUDIT_LOG,
                new AuditLogPageRequest(query));
        setResponsePage(ref.getResponsePageClass(), ref.getResponseParameters());
    }

    private AuditLogQueryDef getQuery() {
        Object query = getDefaultModelObject();
        // A null or foreign model object counts as a query with no criteria.
        return query instanceof AuditLogQueryDef ? (AuditLogQueryDef) query : new AuditLogQueryDef();
    }

    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Adding one calendar day and then subtracting one millisecond handles days of any length;
     * 05/03 14:20 becomes 05/03 00:00, then 06/03 00:00, then 05/03 23:59:59.999, all in the
     * default time zone.
     */
    private static Date endOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startOfDay(date));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    /**
     * Para el modelo del campo de fecha.
     */
    public Date getFromDate() {
        return fromDate;
    }

    /**
     * The form fields' property models call these accessors by name, and on submit they write the
     * converted values before onSubmit runs.
     */
    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }
}
