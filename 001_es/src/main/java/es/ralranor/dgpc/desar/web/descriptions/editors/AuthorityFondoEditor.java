/*
 * Label editor that groups five authority lists (places, matters, persons, institutions and
 * meetings) into one panel.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.descriptions.components.lists.InstitutionsAuthorities;
import es.ralranor.dgpc.desar.web.descriptions.components.lists.MattersAuthorities;
import es.ralranor.dgpc.desar.web.descriptions.components.lists.MeetingsAuthorities;
import es.ralranor.dgpc.desar.web.descriptions.components.lists.PersonsAuthorities;
import es.ralranor.dgpc.desar.web.descriptions.components.lists.PlacesAuthorities;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;

public class AuthorityFondoEditor extends AbstractLabelEditor {

	private static final long serialVersionUID = 1L;


	/**
	 * @param id
	 * @param model
	 * @param label
	 * @param required
	 */
	public AuthorityFondoEditor(String id, IModel model, String label, boolean required) {
		// Each list gets a fixed component id that the panel's markup must contain, and all five
		// read and write through the same model given to this editor, so they edit one shared
		// record.
		super(id, model, label, required);
		add(new PlacesAuthorities("placeAuthorityEditor", model));
		add(new MattersAuthorities("matterAuthorityEditor", model));
		add(new PersonsAuthorities("personAuthorityEditor", model));
		add(new InstitutionsAuthorities("institutionsAuthorityEditor", model));
		add(new MeetingsAuthorities("meetingsAuthorityEditor",model));
	}
}
