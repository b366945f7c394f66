package es.ralranor.dgpc.desar.importer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import org.marc4j.marc.Record;

/**
 * Un registro leido desde un origen de datos.
 * 
 */

public class ImportItem {
	// Normalmente, los datos del item estarán en el formato convencional: MARC
	private Record marc;
	/**
	 * The list keeps insertion order and allows duplicate keys. Every lookup walks it in order, so
	 * the first attribute added for a key is the one returned.
	 */
	private final List<Attribute> attributes = new LinkedList<Attribute>();

	public Record getMarc() {
		return marc;
	}

	public ImportItem setMarc(Record marc) {
		this.marc = marc;
		return this;
	}

	/**
	 * Retorna inmutable la lista de atributos del item. Para aniadir un atributo
	 * use el metodo addAttribute
	 * 
	 * @return la lista de atributos del item
	 */
	public List<Attribute> getAttributes() {
		// This is a read-only view, not a copy. Later addAttribute or remove calls show through
		// it.
		return Collections.unmodifiableList(attributes);
	}

	/**
	 * Colecciona en una lista todos los atributos con clave {@code idAttribute} que
	 * pueda contener el item. Pueden existir mas de uno.
	 * 
	 * @param idAttribute clave del atributo
	 * @return lista de atributos con clave <code>idAttribute</code>
	 */
	public List<Attribute> getAttributes(String idAttribute) {
		// idAttribute must not be null. It is the receiver of equals here and in the other key
		// lookups.
		List<Attribute> attributes = new LinkedList<Attribute>();
		for (Attribute attribute : getAttributes()) {
			if (idAttribute.equals(attribute.getKey())) {
				attributes.add(attribute);
			}
		}
		return attributes;
	}

	/**
	 * El id original y el origen concatenados para que sean entendibles por el
	 * usuario (son para ser usados en log de info o errores)
	 * 
	 * @return el id mas el origen
	 */
	public String getImportIdInfo() {
		// ID_ITEM comes first. When it is absent the text falls back to origin/idOriginal, for
		// example "X/42". When there is no original id it uses "no-importId".
		String idItem = getAttributeValue(Attribute.ID_ITEM);
		if (idItem != null) {
			return idItem;
		}
		String idOriginal = Optional.ofNullable(getAttributeValue(Attribute.ID_ORIGINAL)).orElse("no-importId");
		String origin = getAttributeValue(Attribute.ORIGIN);
		if (origin == null) {
			return idOriginal;
		}
		return origin + '/' + idOriginal;
	}

	/**
	 * Obtiene el identificador de import interno a desar.idItem que puede ser la id
	 * del componente en la aplicacion orgien (como el ID_ORIGINAL). Puede que no
	 * exista en el registro fuente, en tal caso retorna vacio.
	 * <p>
	 * A falta del id de desar.idItem se considera el id original en el sistema de
	 * oirgen como imported id. <strong>No utilizar este id para recuperar
	 * metadatos, pues puede contener el id del sistema origien en vez del id de
	 * desar.idItem</strong>
	 * 
	 * @return el id interno al item o por defecto su origen.
	 */
	public Optional<Integer> getOptionalImportId() {
		// ID_ITEM is preferred over ID_ORIGINAL, so the returned value may be an id from either
		// system. Both lookups return null when the key is absent.
		Integer attributeValueAsInt = getAttributeValueAsInt(Attribute.ID_ITEM);
		if (attributeValueAsInt != null) {
			return Optional.of(attributeValueAsInt);
		}
		return Optional.ofNullable(getAttributeValueAsInt(Attribute.ID_ORIGINAL));
	}

	/**
	 * Recupera el id de import, que puede ser un id de desar.item o el id del
	 * sistema origen (original). Se lanza una excepcion si no hay ningun id
	 * 
	 * @return el import id
	 */
	public Integer getImportId() {
		// This throws when neither ID_ITEM nor ID_ORIGINAL is present, and the message lists every
		// attribute.
		return getOptionalImportId()
				.orElseThrow(() -> new RuntimeException("Import id not found in " + attributes));
	}

	/**
	 * Obtiene el valor de un atributo simple, el primero que encuentre de los
	 * atributos disponibles con la clave. Si el atributo no existe retorna
	 * <code>null</code>
	 * 
	 * @param idAttribute id del atributo de busqueda
	 * 
	 * @return el valor del atributo o <code>null</code> si el atributo no existe
	 */
	public String getAttributeValue(String idAttribute) {
		return getAttributeValue(idAttribute, null);
	}

	/**
	 * Obtiene el valor de un atributo simple, el primero que encuentre de los
	 * atributos disponibles con la clave. Si el atributo no existe retorna
	 * <code>defaultValue</code>
	 * 
	 * @param idAttribute  id del atributo de busqueda
	 * @param defaultValue valor por defecto si el atributo no existe
	 * @return el valor del atributo o <code>defaultValue</code> si el atributo no existe
	 */
	public String getAttributeValue(String idAttribute, String defaultValue) {
		Attribute attribute = getAttribute(idAttribute);
		return attribute == null ? defaultValue : attribute.getValue();
	}

	/**
	 * Obtiene como entero el valor de un atributo simple, el primero que encuentre
	 * de los atributos disponibles con la clave. Si el atributo no existe retorna
	 * <code>null</code>
	 * 
	 * @param idAttribute id del atributo de busqueda
	 * @return el valor del atributo como entero o <code>null</code> si el atributo
	 *         no existe
	 */

	public Integer getAttributeValueAsInt(String idAttribute) {
		Attribute attribute = getAttribute(idAttribute);
		// A missing attribute gives null. Converting the value of an attribute that does exist is
		// left to Attribute.intValue.
		return attribute == null ? null : attribute.intValue();
	}

	/**
	 * Retorna el primer atributo que encuentra con la clave {@code idAttribute} hay
	 * que tener en cuenta que un item puede contener dos atributos con la misma
	 * clave.
	 * 
	 * @param idAttribute id del atributo de busqueda
	 * @return el primer atributo con la clave o <code>null</code> si no existe
	 */
	public Attribute getAttribute(String idAttribute) {
		for (Attribute attribute : getAttributes()) {
			if (idAttribute.equals(attribute.getKey())) {
				return attribute;
			}
		}
		return null;
	}

	/**
	 * Obtiene la coleccion de valores de los atributos con clave
	 * <code>idAttribute</code>
	 * 
	 * @param idAttribute id del atributo de busqueda
	 * @return lista de valores de atributos con clave <code>idAttribute</code>
	 */
	public List<String> getAttributeValues(String idAttribute) {
		List<String> values = new LinkedList<String>();
		for (Attribute attribute : getAttributes()) {
			if (idAttribute.equals(attribute.getKey())) {
				values.add(attribute.getValue());
			}
		}
		return values;
	}

	/**
	 * Comprueba si el item contiene un atributo con la clave
	 * <code>idAttribute</code>
	 * 
	 * @param idAttribute id del atributo de busqueda
	 * @return verdadero si contiene un atributo con la clave y falso en otro caso
	 */
	public boolean hasAttribute(String idAttribute) {
		for (Attribute attribute : getAttributes()) {
			if (idAttribute.equals(attribute.getKey())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Elimina todos los atributos con clave y valor igual al atributo
	 * entregado. Se hace uso del equals de attribute
	 * 
	 * @param toRemove el atributo a eliminar
	 * @return si se ha eliminado algun valor
	 */
	public boolean removeAllAttributesByKeyValue(Attribute toRemove) {
		boolean atLeastOne = false;
		// Removal goes through the iterator so the list is not changed during a for-each, which
		// would throw ConcurrentModificationException.
		for (Iterator<Attribute> it = attributes.iterator(); it.hasNext();) {
			Attribute attribute = it.next();
			if (attribute.equals(toRemove)) {
				it.remove();
				atLeastOne = true;
			}
		}
		return atLeastOne;
	}

	/**
	 * Elimina todos los atributos con la clave pasada como parametro
	 * 
	 * @param key la clave
	 * @return si se ha eliminado algun valor
	 */
	public boolean removeAllAttributesByKey(String key) {
		boolean atLeastOne = false;
		for (Iterator<Attribute> it = attributes.iterator(); it.hasNext();) {
			Attribute attribute = it.next();
			if (key.equals(attribute.getKey())) {
				it.remove();
				atLeastOne = true;
			}
		}
		return atLeastOne;
	}

	/**
	 * @see ImportItem#addAttribute(String, String)
	 * @param key   el nombre del atributo
	 * @param value el valor del atributo
	 * @return el item import item
	 */
	public ImportItem addAttribute(String key, Date value) {
		addAttribute(new Attribute(key, value));
		return this;
	}

	/**
	 * @see ImportItem#addAttribute(String, String)
	 * @param key   el nombre del atributo
	 * @param value el valor del atributo
	 * @return el item import item
	 */
	public ImportItem addAttribute(String key, Integer value) {
		addAttribute(new Attribute(key, value));
		return this;
	}

	/**
	 * Anade un atributo con el nombre <code>key</code> y valor
	 * <code>value</code>
	 * 
	 * @param key   el nombre del atributo
	 * @param value el valor del atributo
	 * @return el item import item
	 */
	public ImportItem addAttribute(String key, String value) {
		addAttribute(new Attribute(key, value));
		return this;
	}

	/**
	 * Anade un atributo al item.
	 * 
	 * @param attribute a aniadir
	 * @return el item
	 */
	public ImportItem addAttribute(Attribute attribute) {
		attributes.add(attribute);
		return this;
	}

	/**
	 * El estado del item. Se configura sobre el atributo STATE.
	 * 
	 * @return el estado del item, Pendiente por defecto
	 */
	public String getState() {
		// When no STATE attribute exists the state is "P". If there are several, the first one
		// wins.
		return getAttributeValue(Attribute.STATE, "P");
	}

	/**
	 * Calcula un hashcode. El calculo es costoso. No es optimo.
	 */
	@Override
	public int hashCode() {
		// This sorts a copy of the attributes on every call, so the cost is O(n log n) per hash.
		// It must agree with equals, which compares the same sorted lists.
		final int prime = 31;
		int result = 1;
		result = prime * result + getSortedAttributes().hashCode();
		result = prime * result + ((marc == null) ? 0 : marc.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ImportItem))
			return false;
		ImportItem other = (ImportItem) obj;
		// Sorting makes equality ignore the order attributes were added in. It still counts
		// duplicates, so [a, a] is not equal to [a].
		if (!getSortedAttributes().equals(other.getSortedAttributes()))
			return false;
		if (marc == null) {
			return other.marc == null ? true : false;
		} else {
			return marc.equals(other.marc);
		}
	}

	/**
	 * Ordena los atributos, por eso no se ven afectados por el orden a la hora de la
	 * comparacion.
	 */
	private List<Attribute> getSortedAttributes() {
		// Attribute must be Comparable, and its compareTo must be consistent with its equals for
		// equals and hashCode here to stay consistent with each other.
		List<Attribute> sortedAttributes = new ArrayList<Attribute>(attributes);
		Collections.sort(sortedAttributes);
		return sortedAttributes;
	}
	
	@Override
	public String toString() {
		return "ImportItem [marc=" + marc + ", attributes=" + attributes + "]";
	}
}
