/*
 * Starts the purge of unused authorities through AdminTaskService and shows the current authority
 * count and the progress of that work. The progress panel reads the status of the purge work type
 * from WorkStatusService, and the start button is enabled only while no such work is recorded or
 * the last one has finished, so a new purge cannot be launched from here while one is running.
 */
package org.elbetor.admin.web.actions;

import es.ralranor.web.wicket.components.panel.MessageLevelFeedbackPanels;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.service.AdminTaskService;
import org.elbetor.admin.service.AdminWorkType;
import org.elbetor.authorities.service.IAuthorityService;
import org.elbetor.commons.web.widgets.ProgressInfoPanel;
import org.elbetor.commons.web.widgets.WorkStatusModel;
import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

/**
 * Lanza la eliminación de las autoridades que no usa ninguna descripción y muestra su progreso.
 *
 * @see AdminTaskService#purgeAuthorities()
 */
public class PurgeAuthoritiesPanel extends Panel {

	private static final long serialVersionUID = 1L;

	@SpringBean
	private AdminTaskService adminTaskService;

	@SpringBean
	private IAuthorityService authorityService;

	@SpringBean
	private WorkStatusService workStatusService;

	public PurgeAuthoritiesPanel(String id) {
		super(id);

		final MessageLevelFeedbackPanels feedback = new MessageLevelFeedbackPanels("feedback");
		// The markup id lets the progress panel re-render the feedback over Ajax in
		// updateFeedbackPanel.
		feedback.setOutputMarkupId(true);
		add(feedback);

		add(new Label("authoritiesCount", new LoadableDetachableModel<Integer>() {
			private static final long serialVersionUID = 1L;

			@Override
			protected Integer load() {
				// Reloaded on every request, so the count follows the purge as the page is
				// refreshed.
				return authorityService.getEntitiesCount();
			}
		}));

		final WorkStatusModel workStatusModel = new WorkStatusModel(AdminWorkType.PURGE_AUTHORITIES,
				workStatusService);
		add(new ProgressInfoPanel("progressWorkInfo", workStatusModel) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void updateFeedbackPanel(AjaxRequestTarget target) {
				target.addComponent(feedback);
			}
		});

		Form<Void> form = new Form<Void>("form");
		form.add(new Button("start") {
			private static final long serialVersionUID = 1L;

			@Override
			public void onSubmit() {
				WorkInProgressListener work = adminTaskService.purgeAuthorities();
				// The started message takes the returned work as its model, so its text can refer
				// to that work's properties.
				info(getString("started", Model.of(work)));
			}

			@Override
			public boolean isEnabled() {
				WorkInProgressListener work = workStatusModel.getObject();
				// Null means no purge is recorded for this work type; once the running one
				// finishes the button becomes active again.
				return work == null || work.isFinished();
			}
		});
		add(form);
	}
}
