/*
 * Body of the list page, holding a filter form and the disposal table, which share one query
 * model. The constructor copies the TITLE and ID terms into the filter fields and the saved page
 * number into the table. Submitting the filter builds fresh terms and redirects to the
 * bookmarkable list page, so the next request rebuilds this panel from URL parameters.
 */
package org.elbetor.disposal.web.panel;

import es.ralranor.dgpc.desar.web.disposal.DisposalListPage;
import es.ralranor.dgpc.desar.web.navigation.DisposalQueryPageParameters;
import es.ralranor.web.wicket.BaseSession;
import es.ralranor.web.wicket.entity.components.table.EntityTablePanel;

import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.validation.validator.StringValidator;
import org.elbetor.disposal.service.dto.DisposalDTO;
import org.elbetor.disposal.web.action.request.DisposalQueryDef;
import org.elbetor.disposal.web.action.request.DisposalSearchTermType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lista de estudios de tipo: un filtro por título e identificador y la tabla paginada de los
 * estudios que lo cumplen, con sus acciones según los roles de estudios del usuario. Filtrar lleva a
 * la dirección de la lista con la nueva búsqueda, de modo que se puede guardar.
 */
public class DisposalTablePanel extends Panel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(DisposalTablePanel.class);

	/**
	 * The filter fields are bound by PropertyModel to the text boxes and hold the user's input
	 * only until the filter button redirects.
	 */
	private String titleFilter;

	private Integer idFilter;

	public DisposalTablePanel(String id, final IModel<DisposalQueryDef> model) {
		super(id, model);

		// getQueryDef stores an empty definition in the model when it is null, so the table built
		// below sees the same non-null object.
		DisposalQueryDef terms = getQueryDef();
		log.debug("DisposalTablePanel() - terms={}", terms);
		titleFilter = terms.getSearchTermValue(DisposalSearchTermType.TITLE);
		String idValue = terms.getSearchTermValue(DisposalSearchTermType.ID);
		// An ID term that is not a number, such as "abc", becomes null, and the id box starts
		// empty.
		idFilter = parseId(idValue);

		add(buildFilterForm());

		EntityTablePanel.EntityTablePanelSettings settings =
				new EntityTablePanel.EntityTablePanelSettings(BaseSession.get().getUser());
		settings.setTableTitleHeaderVisible(false);
		DisposalEntityTablePanel table = new DisposalEntityTablePanel("table", model, settings);
		// This restores the page the user was on, for example when coming back from a detail page
		// whose terms carried the current page.
		table.setCurrentPage(terms.getPage());
		add(table);
	}

	private Form<Void> buildFilterForm() {
		Form<Void> form = new Form<Void>("filterForm");
		form.add(new FeedbackPanel("feedback"));

		TextField<String> title = new TextField<String>("title", new PropertyModel<String>(this, "titleFilter"));
		title.add(new StringValidator.MaximumLengthValidator(255));
		title.setLabel(new ResourceModel("DisposalTablePanel.title"));
		form.add(title);
		form.add(new SimpleFormComponentLabel("titleLabel", title));

		// The field is typed as Integer, so Wicket's converter rejects non-numeric input with a
		// feedback message before onSubmit runs.
		TextField<Integer> idField = new TextField<Integer>("id", new PropertyModel<Integer>(this, "idFilter"),
				Integer.class);
		idField.setLabel(new ResourceModel("DisposalTablePanel.id"));
		form.add(idField);
		form.add(new SimpleFormComponentLabel("idLabel", idField));

		form.add(new Button("filterButton") {
			private static final long serialVersionUID = 1L;

			@Override
			public void onSubmit() {
				// Nueva búsqueda desde la primera página.
				DisposalQueryDef newTerms = new DisposalQueryDef();
				newTerms.createSearchTermAndAddToList(DisposalSearchTermType.TITLE, titleFilter);
				// An empty id is passed as null, and a number is passed as its decimal text, so 42
				// becomes "42".
				newTerms.createSearchTermAndAddToList(DisposalSearchTermType.ID,
						idFilter == null ? null : idFilter.toString());
				// Redirecting to the page class with parameters gives a bookmarkable address
				// instead of updating this page instance.
				setResponsePage(DisposalListPage.class, DisposalQueryPageParameters.toPageParameters(newTerms));
			}
		});
		return form;
	}

	private DisposalQueryDef getQueryDef() {
		DisposalQueryDef terms = (DisposalQueryDef) getDefaultModelObject();
		if (terms == null) {
			terms = new DisposalQueryDef();
			setDefaultModelObject(terms);
		}
		return terms;
	}

	/**
	 * @return El identificador del texto, o null si no es un número.
	 */
	static Integer parseId(String value) {
		// Null in gives null out. Surrounding spaces are trimmed, so " 7 " gives 7.
		if (value == null) {
			return null;
		}
		try {
			return Integer.valueOf(value.trim());
		} catch (NumberFormatException e) {
			// Bad input is logged and dropped rather than failing the list. This method is also
			// called from DisposalEntityTablePanel.
			log.warn("Invalid disposal id filter: {}", value);
			return null;
		}
	}

}
