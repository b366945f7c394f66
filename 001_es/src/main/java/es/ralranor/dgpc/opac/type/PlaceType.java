/*
 * Fixed set of place categories, built as a class with constant instances and a private
 * constructor; each pairs a short key with a Spanish description. parse turns a key back into its
 * constant through a lookup map that getPlaces builds on first use. Because toString returns the
 * key, parse(p.toString()) returns the same constant for each of the nine. equals and hashCode use
 * only the key.
 */
package es.ralranor.dgpc.opac.type;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PlaceType implements Serializable {

    private static final long serialVersionUID = 1817721310155013671L;

    /**
     * A new category needs a constant here and a matching put in getPlaces; otherwise parse
     * rejects its key.
     */
    public final static PlaceType PAIS = new PlaceType("PAIS", "País");
    public final static PlaceType COM_AUTONOMA = new PlaceType("AUT", "Comunidad autónoma");
    public final static PlaceType PROVINCIA = new PlaceType("PROV", "Provincia");
    public final static PlaceType COMARCA = new PlaceType("COM", "Comarca");
    public final static PlaceType MUNICIPIO = new PlaceType("MUNI", "Municipio");
    public final static PlaceType ENT_SINGULAR = new PlaceType("SING", "Entidad singular");
    public final static PlaceType NUCLEO_URBANO = new PlaceType("NUC", "Núcleo urbano");
    public final static PlaceType DISEMINADO = new PlaceType("DISE", "Diseminado");
    public final static PlaceType NUCLEO_SIN_ADSCRIPCION = new PlaceType("NUPO",
	    "Núcleo de Población sin adscripción administrativa especificada");

    private String key;
    private String description;

    /**
     * Declared volatile so that a thread reading a non-null reference also sees the entries
     * written into the map before it was assigned.
     */
    private static volatile Map<String, PlaceType> placeTypes;

    // Mapa de tipos por clave, creado de forma perezosa
    private final static Map<String, PlaceType> getPlaces() {
	// Double-checked locking. The unlocked check skips the lock once the map exists, and the
	// second check inside the lock stops two threads from both building it.
	if (null == placeTypes) {
	    synchronized (PlaceType.class) {
		if (null == placeTypes) {
		    // The map is filled as a local variable and assigned to the field only when complete,
		    // so no reader sees a partly filled map.
		    Map<String, PlaceType> placeTypes = new HashMap<String, PlaceType>(0);
		    placeTypes.put(PAIS.getKey(), PAIS);
		    placeTypes.put(COM_AUTONOMA.getKey(), COM_AUTONOMA);
		    placeTypes.put(PROVINCIA.getKey(), PROVINCIA);
		    placeTypes.put(COMARCA.getKey(), COMARCA);
		    placeTypes.put(MUNICIPIO.getKey(), MUNICIPIO);
		    placeTypes.put(ENT_SINGULAR.getKey(), ENT_SINGULAR);
		    placeTypes.put(NUCLEO_URBANO.getKey(), NUCLEO_URBANO);
		    placeTypes.put(DISEMINADO.getKey(), DISEMINADO);
		    placeTypes.put(NUCLEO_SIN_ADSCRIPCION.getKey(), NUCLEO_SIN_ADSCRIPCION);
		    PlaceType.placeTypes = placeTypes;
		}
	    }
	}
	return placeTypes;
    }

    /**
     * Crea un objeto PlaceType a partir de un String
     * 
     * @param place
     */
    public static PlaceType parse(final String place) {
	// The lookup is exact and case-sensitive. "PROV" yields PROVINCIA, while "prov", an unknown
	// key or null finds nothing and falls through to the exception.
	final PlaceType obj = getPlaces().get(place);

	if (obj != null) {
	    return obj;
	}

	throw new IllegalArgumentException("No es posible obtener un objeto de tipo PlaceType desde la cadena: '"
		+ place + "'");
    }

    private PlaceType(final String key, final String description) {
	this.key = key;
	this.description = description;

    }

    /**
     * Obtiene el key asociado al tipo
     * 
     * @return Key
     */
    private String getKey() {
	return key;
    }

    public String getDescription() {
	return description;
    }

    /**
     * Obtiene una representación en cadena. En este caso el código del tipo.
     * 
     * @return Representación en cadena
     */
    @Override
    public String toString() {
	return this.key;
    }

    @Override
    public int hashCode() {
	final int prime = 31;
	int result = 1;
	result = prime * result + ((key == null) ? 0 : key.hashCode());
	return result;
    }

    @Override
    public boolean equals(final Object obj) {
	if (this == obj) {
	    return true;
	}
	if (obj == null) {
	    return false;
	}
	if (getClass() != obj.getClass()) {
	    return false;
	}
	final PlaceType other = (PlaceType) obj;
	if (key == null) {
	    if (other.key != null) {
		return false;
	    }
	} else if (!key.equals(other.key)) {
	    return false;
	}
	return true;
    }

}
