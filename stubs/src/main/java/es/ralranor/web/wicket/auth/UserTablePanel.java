/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.auth;

import es.ralranor.auth.impl.spring.AuthorityDTO;
import es.ralranor.auth.impl.spring.UserDetailsDTO;
import es.ralranor.auth.utils.CRUD;
import es.ralranor.service.IEntityService;
import es.ralranor.web.wicket.components.table.util.DefaultEntitiesProvider;
import es.ralranor.web.wicket.entity.components.table.EntityTablePanel;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.wicket.extensions.markup.html.repeater.data.grid.ICellPopulator;
import org.apache.wicket.extensions.markup.html.repeater.data.table.AbstractColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

/**
 * Listado de los usuarios guardados: login, nombre, si está activo y las organizaciones de sus
 * permisos (con los nombres que da {@link #getOrganizationsRender()} para las de
 * {@link #getOrganizations()}). Alta, consulta, modificación, borrado y exportación.
 */
public abstract class UserTablePanel extends EntityTablePanel<UserDetailsDTO> {

	private static final long serialVersionUID = 1L;

	public UserTablePanel(String id, EntityTablePanelSettings settings) {
		super(id, null, settings);
	}

	/** Organizaciones en las que los usuarios tienen permisos. */
	protected abstract Collection<?> getOrganizations();

	/** Cómo se muestran las organizaciones y cuál es su identificador (el que se guarda). */
	@SuppressWarnings("rawtypes")
	protected abstract ChoiceRenderer getOrganizationsRender();

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public IColumn[] getColumns() {
		return new IColumn[] {
				new PropertyColumn<UserDetailsDTO>(new ResourceModel("UserEditPanel.username"), "username", "username"),
				new PropertyColumn<UserDetailsDTO>(new ResourceModel("UserEditPanel.fullname"), "fullname", "fullname"),
				new AbstractColumn<UserDetailsDTO>(new ResourceModel("UserEditPanel.enabled")) {
					private static final long serialVersionUID = 1L;

					public void populateItem(Item<ICellPopulator<UserDetailsDTO>> cellItem, String componentId,
							final IModel<UserDetailsDTO> rowModel) {
						cellItem.add(new Label(componentId, new ResourceModel(
								rowModel.getObject().isEnabled() ? "UserTablePanel.yes" : "UserTablePanel.no")));
					}
				},
				new AbstractColumn<UserDetailsDTO>(new ResourceModel("UserEditPanel.organization")) {
					private static final long serialVersionUID = 1L;

					public void populateItem(Item<ICellPopulator<UserDetailsDTO>> cellItem, String componentId,
							final IModel<UserDetailsDTO> rowModel) {
						cellItem.add(new Label(componentId, new AbstractReadOnlyModel<String>() {
							private static final long serialVersionUID = 1L;

							@Override
							public String getObject() {
								return organizationsOf(rowModel.getObject());
							}
						}));
					}
				} };
	}

	/**
	 * @return los nombres de las organizaciones de los permisos del usuario, separados por comas
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected String organizationsOf(UserDetailsDTO user) {
		Set<String> names = new LinkedHashSet<String>();
		IChoiceRenderer renderer = getOrganizationsRender();
		Collection<?> organizations = getOrganizations();
		for (AuthorityDTO authority : user.getAuthorities()) {
			String organizationId = authority.getOrganization();
			if (organizationId == null) {
				continue;
			}
			String name = organizationId;
			int index = 0;
			for (Object organization : organizations) {
				if (organizationId.equals(renderer.getIdValue(organization, index++))) {
					name = String.valueOf(renderer.getDisplayValue(organization));
					break;
				}
			}
			names.add(name);
		}
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(name);
		}
		return sb.toString();
	}

	@Override
	public String[] getExportProperties() {
		return new String[] { "username", "fullname", "enabled" };
	}

	@Override
	public String getPluralHumanEntityName() {
		return getString("UserTablePanel.pluralName");
	}

	@Override
	public int getCRUDFunctionsImplemented() {
		return CRUD.READ | CRUD.CREATE | CRUD.UPDATE | CRUD.DELETE | EXPORT;
	}

	@Override
	public ISortableDataProvider<UserDetailsDTO> getDataProvider() {
		return new DefaultEntitiesProvider<UserDetailsDTO>("username") {
			private static final long serialVersionUID = 1L;

			@Override
			protected IEntityService<UserDetailsDTO> getService() {
				return getEntityService();
			}
		};
	}
}
