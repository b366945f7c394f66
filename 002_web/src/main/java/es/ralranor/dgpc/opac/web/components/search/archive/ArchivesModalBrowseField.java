/*
 * Form field that shows the chosen archives as text and opens a modal selector to change them.
 * Before the first render the panel's model object is read into the selectedArchives field. The
 * modal link and its selector work on that field through a PropertyModel, the label reads it on
 * every render, and convertInput hands it to form processing as the converted value. After an Ajax
 * selection only the summary label is repainted.
 */
package es.ralranor.dgpc.opac.web.components.search.archive;

import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.web.wicket.components.modal.ModalBrowseLink;
import es.ralranor.web.wicket.components.modal.ModalSelectContentPanel;

import java.util.List;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.FormComponentPanel;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class ArchivesModalBrowseField extends FormComponentPanel<List<ArchiveDTO>> {

    private static final long serialVersionUID = 3451563771419511807L;

    /**
     * Looked up by the bean name archiveService and used only to count all archives when building
     * the label text.
     */
    @SpringBean(name = "archiveService")
    private ArchiveService archiveService;

    /**
     * Built as a field initializer so that the modal's onSelect can repaint this exact label
     * instance.
     */
    private final Label browseLabel = buildSelectedArchivesLabel();

    /**
     * Working selection shared by the modal link, the label and convertInput. It starts as the
     * model object and changes as the modal writes into it.
     */
    private List<ArchiveDTO> selectedArchives;

    public ArchivesModalBrowseField(String id, ModalBrowseLink.ModalBrowseLinkSettings settings) {
        super(id);
        add(browseLabel);
        add(buildArchivesModalBrowseLink(settings));
    }

    @Override
    protected void onBeforeRender() {
        // Only the first render loads the model. Later renders keep what the modal chose instead
        // of resetting it.
        if (!hasBeenRendered()) {
            this.selectedArchives = getModelObject();
        }
        super.onBeforeRender();
    }

    /**
     * Submits the working selection as it stands; no raw request input is parsed here.
     */
    protected void convertInput() {
        setConvertedInput(selectedArchives);
    }

    private ModalBrowseLink<List<ArchiveDTO>> buildArchivesModalBrowseLink(final ModalBrowseLink.ModalBrowseLinkSettings settings) {
        // Bound by field name, so renaming selectedArchives breaks this binding only at runtime.
        IModel<List<ArchiveDTO>> model = new PropertyModel(this, "selectedArchives");
        return new ModalBrowseLink<List<ArchiveDTO>>("browseLink", model, settings) {
            private static final long serialVersionUID = 1L;

            @Override
            protected ModalSelectContentPanel<List<ArchiveDTO>> getContentPanel(String id,
            IModel<List<ArchiveDTO>> resultModel) {

                // A null model is rejected here, before the selector panel is built.
                if (null == resultModel) {
                    throw new IllegalArgumentException("resultModel parameter can't be null");
                }

                return new ArchivesModalSelectorPanel(id, resultModel) {
                    private static final long serialVersionUID = 1L;

                    @Override
                    protected void onSelect(AjaxRequestTarget target) {
                        super.onSelect(target);
                        if (target != null) {
                            // Repaints only the summary label. Without this the text would keep
                            // showing the old selection until the page is fully redrawn.
                            target.addComponent(browseLabel);
                        }
                    }
                };
            }
        };
    }

    private Label buildSelectedArchivesLabel() {
        Label label = new Label("browseLinkLabel", new AbstractReadOnlyModel<String>() {
            private static final long serialVersionUID = 1L;

            @Override
            public String getObject() {
                // This reads the working selection, not this panel's model object, so the text
                // follows what the modal selected.
                List<ArchiveDTO> archivesInModel = selectedArchives;
                return getArchiveListAsString(archivesInModel);
            }
        });
        label.setOutputMarkupId(true);
        return label;
    }

    private String getArchiveListAsString(List<ArchiveDTO> archiveList) {
        StringBuilder archives = new StringBuilder();
        // An empty list or a list the size of all archives shows the single "all archives" text.
        // Otherwise the names are joined with commas: for example, archives A and B out of five
        // give "A, B".
        if (allArchiveSelected(archiveList)) {
            archives.append("Todos los archivos");
        } else {
            for (ArchiveDTO archiveDTO : archiveList) {
                if (archives.length() > 0) {
                    archives.append(", ");
                }
                archives.append(archiveDTO.getArchive());
            }
        }
        return archives.toString();
    }

    private boolean allArchiveSelected(List<ArchiveDTO> archiveList) {
        int numberOfTotalArchives = getNumberOfTotalArchives();
        // Compares counts only, not which archives are in the list.
        return (archiveList.size() == 0) || (numberOfTotalArchives == archiveList.size());
    }

    private int getNumberOfTotalArchives() {
        // Asks the service for the full archive list each time the label text is computed.
        return archiveService.getArchives().size();
    }
}
