/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket;

import es.ralranor.auth.Role;
import es.ralranor.auth.User;

import java.util.Arrays;

import org.apache.wicket.IClusterable;
import org.apache.wicket.Page;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.link.Link;

/**
 * Una opción del menú principal: el texto, la página a la que lleva y los roles que la ven (basta
 * con uno; sin roles la ve cualquiera).
 */
public class LinkInfo implements IClusterable {

	private static final long serialVersionUID = 1L;

	private final Class<? extends Page> pageClass;

	private final String linkText;

	private final Role[] roles;

	public LinkInfo(Class<? extends Page> pageClass, String linkText, Role[] roles) {
		this.pageClass = pageClass;
		this.linkText = linkText;
		this.roles = roles == null ? new Role[0] : roles.clone();
	}

	/**
	 * Opción sin página fija: la subclase construye el enlace en {@link #buildMenuLink(String)}.
	 */
	public LinkInfo(String linkText, Role[] roles) {
		this(null, linkText, roles);
	}

	/**
	 * @param id identificador Wicket del enlace
	 * @return el enlace de la opción; por defecto, a la página de la opción
	 */
	public Link<?> buildMenuLink(String id) {
		if (pageClass == null) {
			throw new IllegalStateException("LinkInfo '" + linkText + "' sin página: debe redefinir buildMenuLink");
		}
		return new BookmarkablePageLink<Void>(id, pageClass);
	}

	/**
	 * @return true si el usuario tiene alguno de los roles de la opción, o la opción no pide roles
	 */
	public boolean isVisibleFor(User user) {
		if (roles.length == 0) {
			return true;
		}
		if (user == null || user.getRoles() == null) {
			return false;
		}
		for (Role userRole : user.getRoles()) {
			for (Role role : roles) {
				if (role != null && role.getRole() != null && role.getRole().equals(userRole.getRole())) {
					return true;
				}
			}
		}
		return false;
	}

	public Class<? extends Page> getPageClass() {
		return pageClass;
	}

	public String getLinkText() {
		return linkText;
	}

	public Role[] getRoles() {
		return roles.clone();
	}

	@Override
	public String toString() {
		return "LinkInfo[" + linkText + " -> " + (pageClass == null ? "-" : pageClass.getSimpleName())
				+ ", roles=" + Arrays.toString(roles) + "]";
	}
}
