/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.model;

import es.ralranor.service.IEntityService;

import org.apache.wicket.model.LoadableDetachableModel;

/**
 * Modelo desligable de una entidad: guarda sólo su identificador y la vuelve a cargar del servicio
 * en cada petición.
 */
public abstract class LoadableEntityModel<T> extends LoadableDetachableModel<T> {

	private static final long serialVersionUID = 1L;

	private final Integer idEntity;

	public LoadableEntityModel(Integer idEntity) {
		this.idEntity = idEntity;
	}

	@Override
	protected T load() {
		return idEntity == null ? null : getService().getEntity(idEntity);
	}

	public Integer getIdEntity() {
		return idEntity;
	}

	/**
	 * @return el servicio que carga la entidad
	 */
	protected abstract IEntityService<T> getService();
}
