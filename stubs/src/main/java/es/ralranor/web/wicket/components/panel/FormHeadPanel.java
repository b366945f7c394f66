/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.panel;

import es.ralranor.web.analytics.GoogleAnalytics;
import es.ralranor.web.analytics.WebAnalyticEvent;

import java.io.Serializable;

import org.apache.wicket.Application;
import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.IAjaxCallDecorator;
import org.apache.wicket.ajax.calldecorator.AjaxPreprocessingCallDecorator;
import org.apache.wicket.ajax.markup.html.AjaxFallbackLink;
import org.apache.wicket.behavior.SimpleAttributeModifier;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cabecera de una página: su título y los enlaces de ayuda, inicio e imprimir, que se muestran
 * según {@link FormHeadSettings}. Ayuda llama a {@link #onHelpClick()} e imprimir a
 * {@link #onPrintClick(AjaxRequestTarget)} (o imprime la página en el navegador si los ajustes
 * lo piden). Las subclases añaden sus propios enlaces en su marcado ({@code <wicket:extend>}).
 */
public class FormHeadPanel extends Panel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(FormHeadPanel.class);

	private final FormHeadSettings settings;

	private final Component helpLink;

	private final Component homeLink;

	private final Component printLink;

	public FormHeadPanel(String id, String title, FormHeadSettings settings) {
		this(id, new Model<String>(title), settings);
	}

	public FormHeadPanel(String id, IModel<String> titleModel, FormHeadSettings settings) {
		super(id);
		this.settings = settings;
		setOutputMarkupId(true);

		add(new Label("title", titleModel));

		helpLink = new Link<Void>("help") {
			private static final long serialVersionUID = 1L;

			@Override
			public void onClick() {
				onHelpClick();
			}

			@Override
			public boolean isVisible() {
				return FormHeadPanel.this.settings.isHelp();
			}
		};
		helpLink.setOutputMarkupPlaceholderTag(true);
		add(helpLink);

		PageParameters homePageParameters = settings.getHomePageParameters();
		homeLink = new BookmarkablePageLink<Void>("home", Application.get().getHomePage(),
				homePageParameters == null ? new PageParameters() : homePageParameters) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isVisible() {
				return FormHeadPanel.this.settings.isHome();
			}
		};
		homeLink.setOutputMarkupPlaceholderTag(true);
		add(homeLink);

		printLink = settings.isPrintDirect() ? newDirectPrintLink("print") : newPrintLink("print");
		printLink.setOutputMarkupPlaceholderTag(true);
		add(printLink);
	}

	/**
	 * Enlace que avisa al servidor ({@link #onPrintClick(AjaxRequestTarget)}).
	 */
	private Component newPrintLink(String id) {
		return new AjaxFallbackLink<Void>(id) {
			private static final long serialVersionUID = 1L;

			@Override
			public void onClick(AjaxRequestTarget target) {
				log.debug("onPrintClick - ajax={}", target != null);
				onPrintClick(target);
			}

			@Override
			protected IAjaxCallDecorator getAjaxCallDecorator() {
				final String trackScript = getPrintTrackScript();
				if (trackScript == null) {
					return super.getAjaxCallDecorator();
				}
				// El evento de analítica sale del navegador antes de la llamada Ajax.
				return new AjaxPreprocessingCallDecorator(super.getAjaxCallDecorator()) {
					private static final long serialVersionUID = 1L;

					@Override
					public CharSequence preDecorateScript(CharSequence script) {
						return trackScript + script;
					}
				};
			}

			@Override
			public boolean isVisible() {
				return isPrintLinkVisible();
			}
		};
	}

	/**
	 * Enlace que imprime la página en el navegador, sin ir al servidor.
	 */
	private Component newDirectPrintLink(String id) {
		WebMarkupContainer link = new WebMarkupContainer(id) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isVisible() {
				return isPrintLinkVisible();
			}
		};
		String trackScript = getPrintTrackScript();
		link.add(new SimpleAttributeModifier("onclick", (trackScript == null ? "" : trackScript)
				+ "window.print();return false;"));
		return link;
	}

	/**
	 * @return el JavaScript que envía el evento de analítica de imprimir, o null si no hay
	 */
	private String getPrintTrackScript() {
		WebAnalyticEvent.EventName waEvent = settings.getWAEvent();
		if (waEvent == null) {
			return null;
		}
		return GoogleAnalytics.trackGA4Event(WebAnalyticEvent.webAnalyticEvent(waEvent).build());
	}

	private boolean isPrintLinkVisible() {
		return settings.isPrintButton() && !hidePrintLink();
	}

	/**
	 * Repinta por Ajax los enlaces de la cabecera, por ejemplo después de cambiar lo que decide
	 * {@link #hidePrintLink()}.
	 */
	protected void updateHeadPanelLinks(AjaxRequestTarget target) {
		target.addComponent(helpLink);
		target.addComponent(homeLink);
		target.addComponent(printLink);
	}

	/**
	 * Se ha pulsado el enlace de ayuda. Las páginas con ayuda lo sobrescriben para ir a ella; si no,
	 * el enlace no hace nada.
	 */
	protected void onHelpClick() {
		log.debug("onHelpClick() - no help page for {}", getPage().getClass().getName());
	}

	/**
	 * Se ha pulsado el enlace de imprimir. Sin Ajax, target es null. Si no se sobrescribe, el
	 * enlace no hace nada.
	 */
	protected void onPrintClick(AjaxRequestTarget target) {
		log.debug("onPrintClick() - nothing to print for {}", getPage().getClass().getName());
	}

	/**
	 * @return true para ocultar el enlace de imprimir aunque los ajustes lo pidan (se mira en cada
	 *         pintado)
	 */
	protected boolean hidePrintLink() {
		return false;
	}

	/**
	 * Qué enlaces muestra la cabecera. Por omisión sólo el de ayuda.
	 */
	public static class FormHeadSettings implements Serializable {

		private static final long serialVersionUID = 1L;

		private boolean help = true;

		private boolean home;

		private boolean printButton;

		private boolean printDirect;

		private PageParameters homePageParameters;

		private WebAnalyticEvent.EventName waEvent;

		public boolean isHelp() {
			return help;
		}

		public void setHelp(boolean help) {
			this.help = help;
		}

		public boolean isHome() {
			return home;
		}

		public void setHome(boolean home) {
			this.home = home;
		}

		public boolean isPrintButton() {
			return printButton;
		}

		public void setPrintButton(boolean printButton) {
			this.printButton = printButton;
		}

		public boolean isPrintDirect() {
			return printDirect;
		}

		/**
		 * @param printDirect
		 *            true para que el enlace de imprimir imprima la página en el navegador en vez de
		 *            llamar a {@link FormHeadPanel#onPrintClick(AjaxRequestTarget)}
		 */
		public void setPrintDirect(boolean printDirect) {
			this.printDirect = printDirect;
		}

		public PageParameters getHomePageParameters() {
			return homePageParameters;
		}

		/**
		 * @param homePageParameters
		 *            parámetros con los que el enlace de inicio abre la página de inicio
		 */
		public void setHomePageParameters(PageParameters homePageParameters) {
			this.homePageParameters = homePageParameters;
		}

		public WebAnalyticEvent.EventName getWAEvent() {
			return waEvent;
		}

		/**
		 * @param waEvent
		 *            evento de analítica web que se envía al pulsar imprimir
		 */
		public void setWAEvent(WebAnalyticEvent.EventName waEvent) {
			this.waEvent = waEvent;
		}

		@Override
		public String toString() {
			return "FormHeadSettings [help=" + help + ", home=" + home + ", printButton=" + printButton + ", printDirect="
					+ printDirect + ", homePageParameters=" + homePageParameters + ", waEvent=" + waEvent + "]";
		}
	}
}
