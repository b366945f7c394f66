/*
 * Shows the background works known to the work status service, newest first, in a table that
 * refreshes itself. A timer on the "tasks" container re-renders it by Ajax every five seconds, and
 * that reloads the list's detachable model from the service. Each row shows the work type and
 * state as localized texts, falling back to the enum names, along with user and dates. When
 * extendedInfo is true, an extra header column and a per-row container show the id, the
 * description of the last progress and the error message. A "noWorks" placeholder appears when the
 * list is empty.
 */
package org.elbetor.admin.web.actions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.wicket.ajax.AjaxSelfUpdatingTimerBehavior;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.time.Duration;
import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressInfo;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

/**
 * Lista los trabajos en segundo plano (importaciones, exportaciones, reindexaciones, ...) que
 * conoce el servicio de estado de trabajos, del más reciente al más antiguo, y se refresca sola.
 * Con información extendida muestra además el identificador de cada trabajo, su último progreso y
 * su error.
 */
public class ExtendedTasksPanel extends Panel {

	private static final long serialVersionUID = 1L;

	private static final Duration UPDATE_INTERVAL = Duration.seconds(5);

	private static final String DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";

	@SpringBean
	private WorkStatusService workStatusService;

	public ExtendedTasksPanel(String id, final boolean extendedInfo) {
		super(id);

		WebMarkupContainer tasks = new WebMarkupContainer("tasks");
		// The Ajax timer replaces this element by its markup id, so the id must be written out.
		tasks.setOutputMarkupId(true);
		tasks.add(new AjaxSelfUpdatingTimerBehavior(UPDATE_INTERVAL));
		add(tasks);

		tasks.add(new WebMarkupContainer("extendedHeader").setVisible(extendedInfo));

		final ListView<WorkInProgressListener> works = new ListView<WorkInProgressListener>("works",
				new LoadableDetachableModel<List<WorkInProgressListener>>() {
					private static final long serialVersionUID = 1L;

					@Override
					protected List<WorkInProgressListener> load() {
						// Copying first keeps the service's own list untouched before the order is
						// reversed, so the last work the service lists comes first.
						List<WorkInProgressListener> works = new ArrayList<WorkInProgressListener>(
								workStatusService.getWorks());
						Collections.reverse(works);
						return works;
					}
				}) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void populateItem(ListItem<WorkInProgressListener> item) {
				WorkInProgressListener work = item.getModelObject();
				// A work with no type gets the key "workType." and an empty default text.
				String workType = work.getWorkType() != null ? work.getWorkType().name() : "";
				item.add(new Label("workType", getString("workType." + workType, null, workType)));
				item.add(new Label("state", getString("state." + work.getState().name(), null,
						work.getState().name())));
				item.add(new Label("userName", work.getUserName()));
				item.add(new Label("creationDate", format(work.getCreationDate())));
				item.add(new Label("startDate", format(work.getStartDate())));
				item.add(new Label("endDate", format(work.getEndDate())));

				WebMarkupContainer extended = new WebMarkupContainer("extended");
				extended.setVisible(extendedInfo);
				// A work with no progress yet shows an empty progress cell.
				WorkInProgressInfo progress = work.getLastProgress();
				extended.add(new Label("id", work.getId()));
				extended.add(new Label("progress", progress != null ? progress.getDescription() : ""));
				extended.add(new Label("errorMessage", work.getErrorMessage()));
				item.add(extended);
			}
		};
		tasks.add(works);

		tasks.add(new WebMarkupContainer("noWorks") {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isVisible() {
				// This reads the same model as the rows, so after each refresh the placeholder
				// shows exactly when the reloaded list is empty.
				return works.getList().isEmpty();
			}
		});
	}

	/**
	 * A new formatter is built on each call because SimpleDateFormat is not thread-safe. A missing
	 * date, such as the end of a work still running, is shown as an empty cell.
	 */
	private static String format(Date date) {
		return date != null ? new SimpleDateFormat(DATE_FORMAT).format(date) : "";
	}
}
