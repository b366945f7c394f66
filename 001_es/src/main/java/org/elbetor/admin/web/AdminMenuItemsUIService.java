package org.elbetor.admin.web;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Reúne las entradas adicionales del menú de administración ({@link AdminMenuItem}) que los
 * módulos declaran como beans, y las entrega por grupo en el orden en que se registraron.
 */
@Component
public class AdminMenuItemsUIService {

	private final List<AdminMenuItem> menuItems = new ArrayList<AdminMenuItem>();

	/**
	 * Sin beans de tipo {@link AdminMenuItem} la lista queda vacía.
	 */
	@Autowired(required = false)
	public void setMenuItems(List<AdminMenuItem> menuItems) {
		// The list is cleared first, so a second injection replaces the entries instead of
		// appending to them.
		this.menuItems.clear();
		if (menuItems != null) {
			this.menuItems.addAll(menuItems);
		}
	}

	/**
	 * @param group el grupo del menú
	 * @return las entradas del grupo; nunca null
	 */
	public List<AdminMenuItem> getItemsByGroup(AdminMenuItem.MenuGroup group) {
		List<AdminMenuItem> items = new ArrayList<AdminMenuItem>();
		for (AdminMenuItem item : menuItems) {
			if (item.getGroup() == group) {
				items.add(item);
			}
		}
		// Each call builds a new read-only list, so callers cannot change the registered entries.
		// Entries keep their registration order.
		return Collections.unmodifiableList(items);
	}
}
