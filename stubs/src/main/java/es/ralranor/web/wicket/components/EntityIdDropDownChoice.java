/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components;

import es.ralranor.service.dto.IEntityDTO;
import es.ralranor.service.dto.IEntityNamedDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;

/**
 * Desplegable de entidades cuyo modelo es el id de la entidad elegida. Las opciones son los ids
 * de las entidades de {@link #getEntitiesList()} (pedidas de nuevo en cada petición); para
 * mostrar un id se busca su entidad con {@link #getEntity(Integer)} y se enseña su nombre
 * ({@link IEntityNamedDTO#getEntityName()}, o su texto si no lo tiene).
 */
public abstract class EntityIdDropDownChoice<T extends IEntityDTO> extends DropDownChoice<Integer> {

	private static final long serialVersionUID = 1L;

	public EntityIdDropDownChoice(String id) {
		super(id);
		init();
	}

	public EntityIdDropDownChoice(String id, IModel<Integer> model) {
		super(id);
		setDefaultModel(model);
		init();
	}

	private void init() {
		setChoices(new LoadableDetachableModel<List<? extends Integer>>() {
			private static final long serialVersionUID = 1L;

			@Override
			protected List<? extends Integer> load() {
				List<T> entities = getEntitiesList();
				List<Integer> ids = new ArrayList<Integer>(entities.size());
				for (T entity : entities) {
					ids.add(entity.getIdEntity());
				}
				return ids;
			}
		});
		setChoiceRenderer(new EntityIdChoiceRenderer());
	}

	/**
	 * @return las entidades que se ofrecen
	 */
	protected abstract List<T> getEntitiesList();

	/**
	 * @return la entidad del id dado, o null si no existe
	 */
	protected abstract T getEntity(Integer idEntity);

	/**
	 * @return el texto con el que se muestra una entidad en la lista
	 */
	protected String getEntityDisplayValue(T entity) {
		if (entity instanceof IEntityNamedDTO) {
			return ((IEntityNamedDTO) entity).getEntityName();
		}
		return String.valueOf(entity);
	}

	/**
	 * Muestra cada id con el nombre de su entidad; el id es también el valor de la opción.
	 */
	private class EntityIdChoiceRenderer implements IChoiceRenderer<Integer> {

		private static final long serialVersionUID = 1L;

		public Object getDisplayValue(Integer idEntity) {
			T entity = getEntity(idEntity);
			return entity == null ? String.valueOf(idEntity) : getEntityDisplayValue(entity);
		}

		public String getIdValue(Integer idEntity, int index) {
			return String.valueOf(idEntity);
		}
	}
}
