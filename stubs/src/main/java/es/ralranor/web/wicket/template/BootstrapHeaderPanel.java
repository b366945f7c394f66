/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.template;

import es.ralranor.web.wicket.AbstractBaseApplication;
import es.ralranor.web.wicket.IAuthBaseApplication;
import es.ralranor.web.wicket.LinkInfo;
import es.ralranor.web.wicket.SessionModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.Application;
import org.apache.wicket.Session;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.EmptyPanel;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;

/**
 * Cabecera Bootstrap: enlace a la portada con el nombre corto y la descripción de la aplicación,
 * el menú principal (sólo las opciones que ve el usuario de la sesión) y el panel del usuario.
 * Componentes: "homeLink" (con "shortDescription"), "description", "menuContainer" (con "menu",
 * cada opción "link" con "linkText") y "userInfo".
 */
public class BootstrapHeaderPanel extends Panel {

	private static final long serialVersionUID = 1L;

	private final List<LinkInfo> menuInfo;

	private final WebMarkupContainer menuContainer;

	private final Panel userInfo;

	public BootstrapHeaderPanel(String id, List<LinkInfo> menuInfo) {
		super(id);
		this.menuInfo = menuInfo == null ? new ArrayList<LinkInfo>() : new ArrayList<LinkInfo>(menuInfo);

		BookmarkablePageLink<Void> homeLink = new BookmarkablePageLink<Void>("homeLink", Application.get().getHomePage());
		homeLink.add(new Label("shortDescription", new AbstractReadOnlyModel<String>() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getObject() {
				return getBaseApplication().getShortDescription();
			}
		}));
		add(homeLink);

		add(new Label("description", new AbstractReadOnlyModel<String>() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getObject() {
				AbstractBasePage page = findParent(AbstractBasePage.class);
				return page != null ? page.getApplicationDescription() : getBaseApplication().getDescription();
			}
		}));

		menuContainer = new WebMarkupContainer("menuContainer");
		IModel<List<LinkInfo>> visibleOptions = new AbstractReadOnlyModel<List<LinkInfo>>() {
			private static final long serialVersionUID = 1L;

			@Override
			public List<LinkInfo> getObject() {
				return getVisibleMenuOptions();
			}
		};
		menuContainer.add(new ListView<LinkInfo>("menu", visibleOptions) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void populateItem(ListItem<LinkInfo> item) {
				LinkInfo linkInfo = item.getModelObject();
				Link<?> link = linkInfo.buildMenuLink("link");
				link.add(new Label("linkText", linkInfo.getLinkText()));
				item.add(link);
			}
		});
		add(menuContainer);

		userInfo = newUserInfoPanel("userInfo");
		add(userInfo);
	}

	/**
	 * @param id identificador Wicket del panel
	 * @return el panel del usuario: el de Bootstrap si la aplicación tiene usuarios, vacío si no
	 */
	protected Panel newUserInfoPanel(String id) {
		if (Application.get() instanceof IAuthBaseApplication) {
			return new BootstrapUserInfoPanel(id, ((IAuthBaseApplication) Application.get()).getLogoutPage());
		}
		return new EmptyPanel(id);
	}

	/**
	 * @return las opciones del menú que ve el usuario de la sesión
	 */
	public List<LinkInfo> getVisibleMenuOptions() {
		List<LinkInfo> visible = new ArrayList<LinkInfo>();
		Session session = Session.get();
		for (LinkInfo linkInfo : menuInfo) {
			if (!(session instanceof SessionModel) || linkInfo.isVisibleFor(((SessionModel) session).getUser())) {
				visible.add(linkInfo);
			}
		}
		return visible;
	}

	public int getVisibleMenuOptionsCount() {
		return getVisibleMenuOptions().size();
	}

	public void showMenu() {
		menuContainer.setVisible(true);
	}

	public void hideMenu() {
		menuContainer.setVisible(false);
	}

	public void showUserInfo() {
		userInfo.setVisible(true);
	}

	public void hideUserInfo() {
		userInfo.setVisible(false);
	}

	private AbstractBaseApplication getBaseApplication() {
		return (AbstractBaseApplication) Application.get();
	}
}
