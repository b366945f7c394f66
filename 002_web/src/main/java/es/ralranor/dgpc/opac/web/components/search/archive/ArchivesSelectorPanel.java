/*
 * Form component panel where the user ticks archives in a checkbox list, with icons if the
 * settings ask for them. It offers select-all and clear links when there are more than three
 * archives, and the whole panel is hidden when there is at most one. The checkbox list is bound to
 * the selectedArchives field, which is loaded from the panel's model before the first render and
 * returned by convertInput. Both links edit that same collection in place and repaint the list
 * through Ajax.
 */
package es.ralranor.dgpc.opac.web.components.search.archive;

import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.dgpc.opac.web.components.ArchiveIconMultipleChoice;

import java.util.Collection;
import java.util.List;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxFallbackLink;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.FormComponentPanel;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArchivesSelectorPanel extends FormComponentPanel<List<ArchiveDTO>> {
    private static final Logger log = LoggerFactory.getLogger(ArchivesSelectorPanel.class);
    private static final long serialVersionUID = 1L;
    /**
     * The choice list is also the source of "all archives": its choices set the link and panel
     * visibility.
     */
    private final ArchiveIconMultipleChoice checkBoxMultipleChoice;
    /**
     * Working selection shared by the checkbox model and convertInput.
     */
    private List<ArchiveDTO> selectedArchives;

    public ArchivesSelectorPanel(String id) {
        this(id, new ArchivesSelectorPanelSettings());
    }

    public ArchivesSelectorPanel(String id, ArchivesSelectorPanelSettings settings) {
        super(id);
        boolean showIcons = settings.isShowArchiveIcons();
        // The prefix markup comes from resource keys, picked by whether icons are shown. Each
        // option is then closed by the "</div>" suffix.
        String prefix = showIcons ? getString("cellStyleWithIcon") : getString("cellStyle");

        checkBoxMultipleChoice = new ArchiveIconMultipleChoice("archivesComponent", showIcons);
        checkBoxMultipleChoice.setPrefix(prefix);
        checkBoxMultipleChoice.setSuffix("</div>");
        // Not required, so a submit with nothing ticked is accepted.
        checkBoxMultipleChoice.setRequired(false);
        checkBoxMultipleChoice.setOutputMarkupId(true);

        // Bound by field name through a raw-typed PropertyModel; renaming the field breaks this
        // only at runtime.
        IModel<Collection<ArchiveDTO>> model = new PropertyModel(this, "selectedArchives");
        checkBoxMultipleChoice.setModel(model);

        add(checkBoxMultipleChoice);

        MarkupContainer selectAllAndAnyArchivesContainer = new WebMarkupContainer("selectAllAndAnyArchivesContainer");
        add(selectAllAndAnyArchivesContainer);


        Link<String> selectAll = new AjaxFallbackLink<String>("selectAllLink") {
            private static final long serialVersionUID = 1L;

            @Override
            public void onClick(AjaxRequestTarget target) {
                // Clearing input first drops any raw submitted checkbox state, so the list renders
                // from the model changed below.
                checkBoxMultipleChoice.clearInput();
                Collection<ArchiveDTO> selectedArchives = checkBoxMultipleChoice.getModel().getObject();
                // Changes the model's collection in place. That collection is the selectedArchives
                // field, so convertInput sees the change, but it has to be mutable.
                selectedArchives.clear();
                selectedArchives.addAll(getAllArchives());

                if (target != null) {
                    target.addComponent(checkBoxMultipleChoice);
                    log.debug("selectAllLink.onClick() {}", target);
                }

            }
        };
        // Set once at construction from the choice count.
        selectAll.setVisible(isSelectAllAndAnyLinks());
        selectAllAndAnyArchivesContainer.add(selectAll);


        Link<String> selectAny = new AjaxFallbackLink<String>("selectAnyLink") {
            private static final long serialVersionUID = 1L;

            @Override
            public void onClick(AjaxRequestTarget target) {
                // Same pattern as select-all, but it leaves the collection empty, which means no
                // archive is ticked.
                checkBoxMultipleChoice.clearInput();
                Collection<ArchiveDTO> selectedArchives = checkBoxMultipleChoice.getModel().getObject();
                selectedArchives.clear();

                if (target != null) {
                    target.addComponent(checkBoxMultipleChoice);
                    log.debug("selectAnyLink.onClick() {}", target);
                }
            }
        };
        selectAny.setVisible(isSelectAllAndAnyLinks());
        selectAllAndAnyArchivesContainer.add(selectAny);

        // Decided once here: with zero or one archive the panel never shows.
        setVisible(isArchivesComponentVisible());
    }

    @Override
    protected void onBeforeRender() {
        // Only the first render loads the model, so later renders keep the user's edits.
        if (!hasBeenRendered()) {
            this.selectedArchives = getModelObject();
        }
        super.onBeforeRender();
    }

    @Override
    protected void convertInput() {
        setConvertedInput(selectedArchives);
    }

    /**
     * Returns the inner checkbox list rather than this panel.
     */
    public FormComponent<?> getFormComponent() {
        return checkBoxMultipleChoice;
    }


    private boolean isSelectAllAndAnyLinks() {
        // For example, four archives show both links, while three hide them.
        return getAllArchives().size() > 3;
    }

    protected boolean isArchivesComponentVisible() {
        // Overridable; by default the panel shows only with two or more archives.
        return getAllArchives().size() > 1;
    }

    private List<? extends ArchiveDTO> getAllArchives() {
        return checkBoxMultipleChoice.getChoices();
    }


    /**
     * Holds only the icon flag, and the no-argument constructor leaves icons off.
     */
    public static class ArchivesSelectorPanelSettings {
        private boolean showArchiveIcons;

        public ArchivesSelectorPanelSettings() {
            this.showArchiveIcons = false;
        }

        public ArchivesSelectorPanelSettings(boolean showArchiveIcons) {
            this.showArchiveIcons = showArchiveIcons;
        }

        public boolean isShowArchiveIcons() {
            return showArchiveIcons;
        }

        public void setShowArchiveIcons(boolean showArchiveIcons) {
            this.showArchiveIcons = showArchiveIcons;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("ArchivesSelectorPanelSettings [showArchiveIcons=");
            builder.append(showArchiveIcons);
            builder.append("]");
            return builder.toString();
        }
    }
}
