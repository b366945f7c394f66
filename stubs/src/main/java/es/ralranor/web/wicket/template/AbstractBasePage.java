/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.template;

import es.ralranor.web.analytics.GoogleAnalytics;
import es.ralranor.web.wicket.AbstractBaseApplication;
import es.ralranor.web.wicket.BaseSession;
import es.ralranor.web.wicket.components.modal.IModalWindowContainer;

import org.apache.wicket.Application;
import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.IHeaderContributor;
import org.apache.wicket.markup.html.IHeaderResponse;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.AbstractReadOnlyModel;

/**
 * Página base de las aplicaciones: título, cabecera (la da la subclase con
 * {@link #createHeaderPanel(String)}), encabezado de la página, contenido de la subclase y pie con
 * copyright y contacto. Componentes: "pageTitle", "header", "additionalHeaderContents" (con
 * "pageHeading"), "copyright", "contactInfo" y el hueco de las ventanas modales "modalWindow"; la subclase se
 * pinta en {@code <wicket:child/>}.
 * También sirve de ancla de los recursos comunes (logos de los informes).
 */
public abstract class AbstractBasePage extends WebPage implements IHeaderContributor, IModalWindowContainer {

	private static final String MODAL_WINDOW_ID = "modalWindow";

	private String pageTitle;

	private String applicationDescription;

	public AbstractBasePage(String pageTitle) {
		this(pageTitle, null);
	}

	public AbstractBasePage(String pageTitle, PageParameters params) {
		super(params == null ? new PageParameters() : params);
		this.pageTitle = pageTitle;
		// Cada página empieza con la descripción de la aplicación; la cambia si es de una
		// institución o portal (setApplicationDescription).
		getBaseSession().setApplicationDescription(null);

		add(new Label("pageTitle", new AbstractReadOnlyModel<String>() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getObject() {
				return getTitle();
			}
		}));

		add(createHeaderPanel("header"));

		WebMarkupContainer additionalHeaderContents = new WebMarkupContainer("additionalHeaderContents");
		additionalHeaderContents.add(new Label("pageHeading", new AbstractReadOnlyModel<String>() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getObject() {
				return getPageTitle();
			}
		}));
		add(additionalHeaderContents);

		add(new Label("copyright", new AbstractReadOnlyModel<String>() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getObject() {
				return getBaseApplication().getCopyright();
			}
		}));
		add(getBaseApplication().getContactInfo("contactInfo"));
		add(new WebMarkupContainer(MODAL_WINDOW_ID).setOutputMarkupPlaceholderTag(true).setVisible(false));
	}

	@Override
	public String getModalWindowContainerId() {
		return MODAL_WINDOW_ID;
	}

	@Override
	public Component getModalWindowContainer() {
		return get(MODAL_WINDOW_ID);
	}

	/**
	 * @param id identificador Wicket de la cabecera
	 * @return el panel de cabecera de la página
	 */
	protected abstract Panel createHeaderPanel(String id);

	/**
	 * @return el título que lleva la ventana: el de la página y la descripción de la aplicación
	 */
	public String getTitle() {
		String pageTitle = getPageTitle();
		String description = getApplicationDescription();
		if (description == null || description.length() == 0) {
			return pageTitle;
		}
		return pageTitle == null || pageTitle.length() == 0 ? description : pageTitle + " - " + description;
	}

	/**
	 * @return el título de la página: el texto que tiene como clave en los recursos de la página, si lo tiene
	 */
	public String getPageTitle() {
		return pageTitle == null || pageTitle.length() == 0 ? pageTitle : getString(pageTitle, null, pageTitle);
	}

	public void setTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	/**
	 * @return la descripción de la aplicación en esta página: la que se haya puesto (institución,
	 *         portal) o la de la aplicación
	 */
	public String getApplicationDescription() {
		return applicationDescription != null ? applicationDescription : getBaseApplication().getDescription();
	}

	/**
	 * Cambia la descripción de la aplicación que muestra esta página; la sesión la guarda para lo
	 * que se genere después a partir de la página (p.ej. informes).
	 */
	public void setApplicationDescription(String applicationDescription) {
		this.applicationDescription = applicationDescription;
		getBaseSession().setApplicationDescription(applicationDescription);
	}

	public AbstractBaseApplication getBaseApplication() {
		return (AbstractBaseApplication) Application.get();
	}

	public BaseSession getBaseSession() {
		return (BaseSession) getSession();
	}

	/**
	 * @return la cuenta de Google Analytics de la página, o null si no se mide
	 */
	protected String getGoogleAnalyticsAccount() {
		return null;
	}

	public void renderHead(IHeaderResponse response) {
		String account = getGoogleAnalyticsAccount();
		if (account != null && account.trim().length() > 0) {
			GoogleAnalytics.renderTracker(response, account.trim());
		}
	}
}
