/*
 * Lets callers read and replace a list of ItemModification objects through a getter and setter
 * pair.
 */
package es.ralranor.dgpc.desar.web;

import es.ralranor.dgpc.desar.web.modifications.ItemModification;

import java.util.List;

public interface IItemModificationsLocator {

	public List<ItemModification> getItemModifications();
	
	public void setItemModifications(List<ItemModification> itemModifications);
	
}
