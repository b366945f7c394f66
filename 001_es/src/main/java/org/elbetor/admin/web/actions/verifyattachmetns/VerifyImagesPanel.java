/*
 * Starts the attachment verification as a background admin task and shows its progress. The
 * progress panel reads the VERIFY_ATTACHMENTS work status through a shared model and re-renders
 * the feedback panel on its Ajax updates. The verify button reads the same model and stays
 * disabled while a run is unfinished.
 */
package org.elbetor.admin.web.actions.verifyattachmetns;

import es.ralranor.web.wicket.components.panel.MessageLevelFeedbackPanels;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.service.AdminTaskService;
import org.elbetor.admin.service.AdminWorkType;
import org.elbetor.commons.web.widgets.ProgressInfoPanel;
import org.elbetor.commons.web.widgets.WorkStatusModel;
import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

/**
 * Lanza la verificación de los documentos asociados a las descripciones (que cada uno sigue
 * siendo accesible) y muestra su progreso. El resultado se descarga con
 * {@link DownloadReportPanel}.
 */
public class VerifyImagesPanel extends Panel {

	private static final long serialVersionUID = 1L;

	@SpringBean
	private AdminTaskService adminTaskService;

	@SpringBean
	private WorkStatusService workStatusService;

	public VerifyImagesPanel(String id) {
		super(id);

		final MessageLevelFeedbackPanels feedback = new MessageLevelFeedbackPanels("feedback");
		// Needed so the progress panel's Ajax updates can re-render this component by its markup
		// id.
		feedback.setOutputMarkupId(true);
		add(feedback);

		final WorkStatusModel workStatusModel = new WorkStatusModel(AdminWorkType.VERIFY_ATTACHMENTS,
				workStatusService);
		add(new ProgressInfoPanel("progressWorkInfo", workStatusModel) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void updateFeedbackPanel(AjaxRequestTarget target) {
				target.addComponent(feedback);
			}
		});

		Form<Void> form = new Form<Void>("form");
		form.add(new Button("verify") {
			private static final long serialVersionUID = 1L;

			@Override
			public void onSubmit() {
				WorkInProgressListener work = adminTaskService.verifyAttachments();
				// Feedback message built from the "started" resource key, with the returned work
				// as its model for interpolation.
				info(getString("started", Model.of(work)));
			}

			@Override
			public boolean isEnabled() {
				WorkInProgressListener work = workStatusModel.getObject();
				// Enabled only when there has been no run yet or the last one has finished, so
				// this button can't start a second verification while one is in progress.
				return work == null || work.isFinished();
			}
		});
		add(form);
	}
}
