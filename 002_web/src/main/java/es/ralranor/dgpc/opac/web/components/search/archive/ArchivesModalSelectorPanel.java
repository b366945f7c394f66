/*
 * Modal content that holds an ArchivesSelectorPanel with icons turned on, bound to the model the
 * modal passes in, plus a feedback panel for messages. Both go into the select container provided
 * by ModalSelectContentPanel. When a validation error is reported, only the feedback panel is
 * repainted through Ajax.
 */
package es.ralranor.dgpc.opac.web.components.search.archive;

import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.web.wicket.components.modal.ModalSelectContentPanel;
import es.ralranor.web.wicket.components.modal.SelectContentPanel;
import es.ralranor.web.wicket.components.panel.MessageLevelFeedbackPanels;

import java.util.List;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.model.IModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArchivesModalSelectorPanel extends ModalSelectContentPanel<List<ArchiveDTO>> {
    private static final Logger log = LoggerFactory.getLogger(ArchivesModalSelectorPanel.class);
    private static final long serialVersionUID = 1272553503099716651L;
    private MessageLevelFeedbackPanels filterFeedbackPanel;

    public ArchivesModalSelectorPanel(String id, IModel<List<ArchiveDTO>> model) {
        super(id, model, new SelectContentPanel.SelectContentPanelSettings(true, false));

        boolean showArchiveIcons = true;
        ArchivesSelectorPanel archivesSelectorPanel = new ArchivesSelectorPanel("archivesPanel", new ArchivesSelectorPanel.ArchivesSelectorPanelSettings(
        showArchiveIcons));
        // The inner panel takes the modal's result model, so the list it loads before its first
        // render is the modal's current value.
        archivesSelectorPanel.setModel(model);
        if (log.isDebugEnabled()) {
            log.debug("ArchivesModalSelectorPanel() - IModel<List<ArchiveDTO>> model={}", model);
        }
        getSelectPanelContainer().add(archivesSelectorPanel);

        filterFeedbackPanel = new MessageLevelFeedbackPanels("filterFeedBack");
        filterFeedbackPanel.setOutputMarkupId(true);
        // The placeholder tag keeps the feedback panel addressable by Ajax even while it renders
        // hidden.
        filterFeedbackPanel.setOutputMarkupPlaceholderTag(true);
        getSelectPanelContainer().add(filterFeedbackPanel);
    }

    @Override
    protected void onValidationError(AjaxRequestTarget target) {
        // Repaints just the messages, leaving the selector as the user left it.
        target.addComponent(filterFeedbackPanel);
    }
}
