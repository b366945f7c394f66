/*
 * Supplies the authority table's filter fields, both bound to the query held in the form's model.
 * A checkbox group stores the ticked AuthorityType values as a list under the TYPE search term
 * through SearchTermTypesModel, and a text field stores the name under the TITLE term through
 * QueryDefSearchTermModel. The base panel calls buildTitleFilterAndAddFilterFields with its form,
 * and the markup must provide "types", "typesLabel", "title" and "titleLabel".
 */
package org.elbetor.authorities.web.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.wicket.markup.html.form.CheckBoxMultipleChoice;
import org.apache.wicket.markup.html.form.EnumChoiceRenderer;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.validation.validator.StringValidator;
import org.elbetor.authorities.type.AuthoritySearchTermType;
import org.elbetor.authorities.type.AuthoritySortTermType;
import org.elbetor.authorities.type.AuthorityType;
import org.elbetor.commons.type.QueryDef;
import org.elbetor.commons.web.filter.entity.EntityTableFilterPanel;
import org.elbetor.commons.web.filter.model.QueryDefSearchTermModel;

/**
 * Filtro de la tabla de autoridades por tipos y por nombre.
 */
public class AuthoritiesEntityTableFilterPanel extends
		EntityTableFilterPanel<QueryDef<AuthoritySearchTermType, AuthoritySortTermType>> {

	private static final long serialVersionUID = 1L;

	public AuthoritiesEntityTableFilterPanel(String id,
			IModel<QueryDef<AuthoritySearchTermType, AuthoritySortTermType>> model) {
		super(id, model);
	}

	@Override
	protected void buildTitleFilterAndAddFilterFields(
			Form<QueryDef<AuthoritySearchTermType, AuthoritySortTermType>> form) {

		// Tipos: el término TYPE guarda la lista de tipos marcados; ninguno marcado quita el término.
		CheckBoxMultipleChoice<AuthorityType> types = new CheckBoxMultipleChoice<AuthorityType>("types",
				new SearchTermTypesModel(form.getModel()), Arrays.asList(AuthorityType.values()),
				new EnumChoiceRenderer<AuthorityType>(this));
		// Puts a plain space after each choice.
		types.setSuffix(" ");
		types.setLabel(new ResourceModel("authorities.refine.types.label"));
		form.add(types);
		form.add(new SimpleFormComponentLabel("typesLabel", types));

		// Nombre
		FormComponent<String> title = new TextField<String>("title",
				new QueryDefSearchTermModel<AuthoritySearchTermType, AuthoritySortTermType>(form.getModel(),
						AuthoritySearchTermType.TITLE));
		// Names longer than 255 characters fail validation and are not written into the query.
		title.add(new StringValidator.MaximumLengthValidator(255));
		title.setLabel(new ResourceModel("authorities.refine.title.label"));
		form.add(title);
		form.add(new SimpleFormComponentLabel("titleLabel", title));
	}

	/**
	 * Lee y escribe la lista de tipos del término TYPE de la consulta.
	 */
	private static final class SearchTermTypesModel implements IModel<Collection<AuthorityType>> {

		private static final long serialVersionUID = 1L;

		private final IModel<QueryDef<AuthoritySearchTermType, AuthoritySortTermType>> queryDefModel;

		SearchTermTypesModel(IModel<QueryDef<AuthoritySearchTermType, AuthoritySortTermType>> queryDefModel) {
			this.queryDefModel = queryDefModel;
		}

		/**
		 * La lista guardada en la consulta, la misma en cada llamada (la casilla la modifica en su
		 * sitio), o null si no se filtra por tipo.
		 */
		@SuppressWarnings("unchecked")
		public Collection<AuthorityType> getObject() {
			// Any value that is not a Collection, including an absent term, reads as no types
			// ticked.
			Object value = queryDefModel.getObject().getSearchTerm(AuthoritySearchTermType.TYPE);
			return value instanceof Collection ? (Collection<AuthorityType>) value : null;
		}

		public void setObject(Collection<AuthorityType> object) {
			// Copies the selection into a new ArrayList so the query keeps a list of its own; a
			// null and an empty selection both store null.
			List<AuthorityType> value = object == null || object.isEmpty() ? null
					: new ArrayList<AuthorityType>(object);
			queryDefModel.getObject().setSearchTerm(AuthoritySearchTermType.TYPE, value);
		}

		/**
		 * Only passes the detach on to the query model, since this model keeps no state of its
		 * own.
		 */
		public void detach() {
			queryDefModel.detach();
		}
	}
}
