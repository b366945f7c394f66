package es.ralranor.dgpc.opac.web.admin;

import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.web.wicket.components.panel.FormHeadPanel;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

/**
 * Base for admin pages. Every page built on it gets a head panel with the id "head", added right
 * after the base page is built.
 */
public abstract class AdminBasePage extends NubaBasePage {

    public AdminBasePage(String pageTitle, PageParameters params) {
        super(pageTitle, params);
        add(buildHeadPanel());
    }

    /**
     * Devuelve el panel que contiene el título de la página.
     *
     * @return El panel que contiene el título de la página
     */
    protected Component buildHeadPanel() {
        // Help is turned off for admin pages. The title is read from the "title" resource key, not
        // from the pageTitle argument.
        FormHeadPanel.FormHeadSettings headSettings = new FormHeadPanel.FormHeadSettings();
        headSettings.setHelp(false);
        IModel<String> titleModel = new ResourceModel("title");
        return new FormHeadPanel("head", titleModel, headSettings);
    }
}
