package org.elbetor.commons.web.widgets;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.Component;
import org.apache.wicket.ajax.AbstractAjaxTimerBehavior;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.util.time.Duration;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressInfo;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

/**
 * Muestra el avance de un trabajo en segundo plano (el {@link WorkInProgressListener} del modelo) y se
 * repinta solo cada pocos segundos mientras el trabajo sigue en curso. Cuando el trabajo termina deja un
 * mensaje (información o error) y llama a {@link #updateFeedbackPanel(AjaxRequestTarget)}, que las
 * subclases redefinen para repintar su panel de mensajes.
 */
public class ProgressInfoPanel extends Panel {

    private static final long serialVersionUID = 1L;

    /**
     * How often the panel repaints while it follows a running work, and how late the end of a work
     * can be noticed.
     */
    private static final Duration UPDATE_INTERVAL = Duration.seconds(2);

    private final WebMarkupContainer progress;

    /**
     * Si el panel vio el trabajo en curso, para avisar sólo una vez de su final.
     */
    private boolean workSeenRunning;

    public ProgressInfoPanel(String id, IModel<?> model) {
        super(id, model);
        setOutputMarkupId(true);

        progress = new WebMarkupContainer("progress");
        progress.setOutputMarkupId(true);
        add(progress);

        progress.add(new Label("workType", new AbstractReadOnlyModel<String>() {
            private static final long serialVersionUID = 1L;

            @Override
            public String getObject() {
                WorkInProgressListener work = getWork();
                return work != null && work.getWorkType() != null
                        ? getString("ProgressInfoPanel.workType." + work.getWorkType().name(), null,
                                work.getWorkType().name())
                        : "";
            }
        }));
        progress.add(new Label("state", new AbstractReadOnlyModel<String>() {
            private static final long serialVersionUID = 1L;

            @Override
            public String getObject() {
                WorkInProgressListener work = getWork();
                // With no work the key uses "NONE". The state name is also the default text when
                // the resource key is missing.
                String state = work != null ? work.getState().name() : "NONE";
                return getString("ProgressInfoPanel.state." + state, null, state);
            }
        }));
        progress.add(new Label("startDate", new AbstractReadOnlyModel<String>() {
            private static final long serialVersionUID = 1L;

            @Override
            public String getObject() {
                WorkInProgressListener work = getWork();
                // A work that has not started yet shows its creation date instead.
                Date date = work == null ? null
                        : work.getStartDate() != null ? work.getStartDate() : work.getCreationDate();
                // A new formatter on each call, because SimpleDateFormat instances are not
                // thread-safe and must not be shared.
                return date != null ? new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(date) : "";
            }
        }));
        progress.add(new Label("message", new AbstractReadOnlyModel<String>() {
            private static final long serialVersionUID = 1L;

            @Override
            public String getObject() {
                WorkInProgressListener work = getWork();
                if (work == null) {
                    return "";
                }
                // An error message takes precedence over the last progress description.
                if (work.getErrorMessage() != null) {
                    return work.getErrorMessage();
                }
                WorkInProgressInfo info = work.getLastProgress();
                return info != null ? info.getDescription() : "";
            }
        }));

        WebMarkupContainer bar = new WebMarkupContainer("bar") {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isVisible() {
                // The bar is hidden while the percentage is unknown, which getPercent reports as
                // -1.
                return getPercent() >= 0;
            }
        };
        bar.add(new AttributeModifier("style", true, new AbstractReadOnlyModel<String>() {
            private static final long serialVersionUID = 1L;

            @Override
            public String getObject() {
                // The -1 for unknown is clamped to 0, so the style never gets a negative width.
                return "background-color: #8ab; white-space: nowrap; width: " + Math.max(getPercent(), 0) + "%;";
            }
        }));
        progress.add(bar);
        bar.add(new Label("percent", new AbstractReadOnlyModel<String>() {
            private static final long serialVersionUID = 1L;

            @Override
            public String getObject() {
                int percent = getPercent();
                return percent >= 0 ? percent + "%" : "";
            }
        }));

        add(new AbstractAjaxTimerBehavior(UPDATE_INTERVAL) {
            private static final long serialVersionUID = 1L;

            @Override
            protected void onTimer(AjaxRequestTarget target) {
                WorkInProgressListener work = getWork();
                // The panel is repainted on every tick, including the last one, so the final state
                // is shown.
                target.addComponent(progress);
                // While the work is still running, the tick only records that it was seen. The end
                // is announced on the first tick that finds it finished or gone.
                if (work != null && !work.isFinished()) {
                    workSeenRunning = true;
                    return;
                }
                if (workSeenRunning) {
                    // The flag is cleared before announcing the end. That disables the timer
                    // through isEnabled, so the end is announced only once.
                    workSeenRunning = false;
                    workEnded(work);
                    updateFeedbackPanel(target);
                }
            }

            /**
             * Sólo mientras se sigue un trabajo: la página lo vio en curso al pintarse (también tras
             * lanzar otro) y aún no se ha avisado de su final.
             */
            @Override
            public boolean isEnabled(Component component) {
                return workSeenRunning;
            }
        });
    }

    @Override
    protected void onBeforeRender() {
        WorkInProgressListener work = getWork();
        // With |= a render never clears the flag. Only the timer clears it, after announcing the
        // end, so a pending end notice survives repaints.
        workSeenRunning |= work != null && !work.isFinished();
        super.onBeforeRender();
    }

    /**
     * Deja el mensaje del final del trabajo.
     */
    protected void workEnded(WorkInProgressListener work) {
        // A missing work counts as finished normally. Any state other than COMPLETED, such as
        // FAILED or REJECTED, leaves an error message.
        if (work != null && work.getState() != WorkInProgressListener.State.COMPLETED) {
            error(getString("ProgressInfoPanel.failed", null, "El trabajo no ha terminado correctamente")
                    + (work.getErrorMessage() != null ? ": " + work.getErrorMessage() : ""));
        } else {
            info(getString("ProgressInfoPanel.finished", null, "El trabajo ha terminado"));
        }
    }

    /**
     * Se llama al terminar el trabajo, con la petición Ajax que repinta el panel; las subclases añaden a
     * ella su panel de mensajes.
     */
    protected void updateFeedbackPanel(AjaxRequestTarget target) {
    }

    /**
     * @return el trabajo que se sigue, o null si no hay ninguno
     */
    protected WorkInProgressListener getWork() {
        Object object = getDefaultModelObject();
        // A model object that is null or of another type means there is no work to follow.
        return object instanceof WorkInProgressListener ? (WorkInProgressListener) object : null;
    }

    private int getPercent() {
        WorkInProgressListener work = getWork();
        if (work == null) {
            // -1 means unknown. It hides the bar and leaves the percent label empty.
            return -1;
        }
        if (work.getState() == WorkInProgressListener.State.COMPLETED) {
            // A completed work always shows 100, even if its last progress was lower or never
            // reported.
            return 100;
        }
        WorkInProgressInfo info = work.getLastProgress();
        return info != null ? info.getPercent() : -1;
    }
}
