package org.elbetor.commons.web.extension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registro de las implementaciones de los puntos de extensión de la web que hay en el contexto de Spring.
 */
@Component
public class WebExtensionPointRegistry {

	/**
	 * Stays empty when Spring finds no extension beans, since the setter is optional.
	 */
	private List<WebExtensionPoint<?>> extensionPoints = Collections.emptyList();

	@Autowired(required = false)
	public void setExtensionPoints(List<WebExtensionPoint<?>> extensionPoints) {
		this.extensionPoints = extensionPoints;
	}

	/**
	 * @return Las implementaciones registradas bajo el punto de extensión, en su orden natural.
	 */
	@SuppressWarnings("unchecked")
	public <T extends WebExtensionPoint<T>> List<T> getExtensionPointsFor(Class<T> extensionPoint) {
		List<T> found = new ArrayList<>();
		for (WebExtensionPoint<?> candidate : extensionPoints) {
			// Matches by the declared id, not by instanceof, so an implementation is listed only
			// under the interface it names.
			if (extensionPoint.equals(candidate.id())) {
				found.add((T) candidate);
			}
		}
		// Stable sort: implementations that compare equal keep registry order.
		Collections.sort(found);
		return found;
	}
}
