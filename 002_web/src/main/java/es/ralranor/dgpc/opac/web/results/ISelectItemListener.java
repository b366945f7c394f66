package es.ralranor.dgpc.opac.web.results;

import org.apache.wicket.ajax.AjaxRequestTarget;

/**
 * Interfaz que cumplen los receptores del eventos Select Item
 */
public interface ISelectItemListener {
	/**
	 * The selected item is boxed, so listeners may receive null.
	 */
	void onChangeSelectedItem(Integer selectedItem, AjaxRequestTarget target);
}
