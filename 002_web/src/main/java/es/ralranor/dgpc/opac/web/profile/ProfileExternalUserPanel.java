/*
 * Shows a read-only summary of a User: name, login, department and a list of roles, each with its
 * role, description and organization. All labels read from a CompoundPropertyModel, so each label
 * id names the property it displays. The department is bound only for a NubaUser, and any other
 * user gets a fixed empty label. The roles are copied once, when the panel is built.
 */
package es.ralranor.dgpc.opac.web.profile;

import es.ralranor.auth.Role;
import es.ralranor.auth.User;
import es.ralranor.web.wicket.entity.components.edit.BaseEntityEditPanel;

import java.util.LinkedList;

import org.apache.wicket.markup.html.CSSPackageResource;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.PropertyListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.elbetor.commons.auth.NubaUser;

public class ProfileExternalUserPanel extends Panel {

	private static final long serialVersionUID = 1L;

	public ProfileExternalUserPanel(String id, IModel<? extends User> model) {

		super(id, new CompoundPropertyModel(model));

		// The stylesheet is taken from the BaseEntityEditPanel package, so this panel shares the
		// edit form's styling.
		add(CSSPackageResource.getHeaderContribution(BaseEntityEditPanel.class, "form.css"));

		add(new Label("name"));

		add(new Label("login"));

		// Only a NubaUser gets a department label bound to the model, and other User types show an
		// empty string in its place.
		if (model.getObject() instanceof NubaUser)
			add(new Label("department"));

		else
			add(new Label("department", ""));

		// The roles are copied into a LinkedList when the panel is constructed, so later changes
		// to the user's roles are not shown until the panel is rebuilt.
		PropertyListView<Role> listView = new PropertyListView<Role>("roles", new LinkedList<Role>(
				model.getObject().getRoles())) {
			protected void populateItem(ListItem<Role> listItem) {
				// PropertyListView gives each item a compound model over its Role, so these ids
				// resolve to that role's properties.
				listItem.add(new Label("role"));
				listItem.add(new Label("description"));
				listItem.add(new Label("organization"));
			}
		};

		add(listView);
	}
}
