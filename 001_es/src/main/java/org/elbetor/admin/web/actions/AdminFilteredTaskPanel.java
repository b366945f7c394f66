package org.elbetor.admin.web.actions;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.web.wicket.components.panel.MessageLevelFeedbackPanels;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.service.AdminWorkType;
import org.elbetor.commons.web.widgets.ProgressInfoPanel;
import org.elbetor.commons.web.widgets.WorkStatusModel;
import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

/**
 * Base de los paneles de administración que lanzan una tarea sobre las descripciones de una
 * consulta: muestra cuántas descripciones cumplen la consulta y las primeras a partir de la
 * posición indicada, el botón que lanza la tarea y el progreso del último trabajo de su tipo.
 */
public abstract class AdminFilteredTaskPanel extends Panel {

	private static final long serialVersionUID = 1L;

	/**
	 * Descripciones que se muestran como muestra de las afectadas.
	 */
	private static final int PREVIEW_SIZE = 20;

	@SpringBean
	private SearchService searchService;

	@SpringBean
	private WorkStatusService workStatusService;

	private final List<SearchTerm> query;

	private final int firstResult;

	public AdminFilteredTaskPanel(String id, List<SearchTerm> query, int firstResult, AdminWorkType workType) {
		super(id);
		// The list is copied, so later changes by the caller do not reach the panel. A null query
		// becomes empty, which selects all descriptions.
		this.query = query == null ? new ArrayList<SearchTerm>() : new ArrayList<SearchTerm>(query);
		// A negative start position is treated as 0.
		this.firstResult = Math.max(firstResult, 0);

		final MessageLevelFeedbackPanels feedback = new MessageLevelFeedbackPanels("feedback");
		feedback.setOutputMarkupId(true);
		add(feedback);

		add(new Label("itemsCount", new LoadableDetachableModel<Integer>() {
			private static final long serialVersionUID = 1L;

			@Override
			protected Integer load() {
				// The count covers only what lies from firstResult on. With 120 matches and
				// firstResult 100 it shows 20; with firstResult 150 it shows 0, not -30.
				return Math.max(searchService.countSearchItems(getSearchTerms()) - getFirstResult(), 0);
			}
		}));
		// Positions are shown counting from 1, so firstResult 0 appears as 1.
		add(new Label("firstResult", Model.of(this.firstResult + 1)));

		add(new ListView<SearchResultDTO>("items", new LoadableDetachableModel<List<SearchResultDTO>>() {
			private static final long serialVersionUID = 1L;

			@Override
			protected List<SearchResultDTO> load() {
				// No ordering is given. At most PREVIEW_SIZE descriptions are fetched, starting at
				// firstResult.
				return searchService.searchItems(getSearchTerms(), new ArrayList<SearchTermOrderBy>(), getFirstResult(),
						PREVIEW_SIZE);
			}
		}) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void populateItem(ListItem<SearchResultDTO> item) {
				item.add(new Label("idItem", String.valueOf(item.getModelObject().getIdItem())));
				item.add(new Label("title", item.getModelObject().getTitle()));
			}
		});

		final WorkStatusModel workStatusModel = new WorkStatusModel(workType, workStatusService);
		final ProgressInfoPanel progressInfoPanel = new ProgressInfoPanel("progressWorkInfo", workStatusModel) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void updateFeedbackPanel(AjaxRequestTarget target) {
				// Only the feedback panel is repainted when the job's progress changes.
				target.addComponent(feedback);
			}
		};
		add(progressInfoPanel);

		Form<Void> form = new Form<Void>("form");
		form.add(new Button("start") {
			private static final long serialVersionUID = 1L;

			@Override
			public void onSubmit() {
				// The task receives the query as given, possibly empty, not the any-term list used
				// for the preview.
				WorkInProgressListener work = startTask(getQuery(), getFirstResult());
				info(getString("started", Model.of(work)));
			}

			@Override
			public boolean isEnabled() {
				// Mientras haya un trabajo de este tipo en marcha no se lanza otro.
				WorkInProgressListener work = workStatusModel.getObject();
				return work == null || work.isFinished();
			}
		});
		add(form);
	}

	/**
	 * Lanza la tarea sobre las descripciones de la consulta.
	 *
	 * @return el trabajo lanzado
	 */
	protected abstract WorkInProgressListener startTask(List<SearchTerm> query, int firstResult);

	protected List<SearchTerm> getQuery() {
		return query;
	}

	/**
	 * Las descripciones que se muestran. Sin consulta se buscan todas, con el término que vale por
	 * cualquiera.
	 */
	protected List<SearchTerm> getSearchTerms() {
		// "%" is given with the term type that matches any description.
		return query.isEmpty() ? SearchTermFactory.listOf(SearchTermType.ANY_TERM, "%") : query;
	}

	protected int getFirstResult() {
		return firstResult;
	}
}
