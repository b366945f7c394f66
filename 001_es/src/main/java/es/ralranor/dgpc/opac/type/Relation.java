/*
 * Fixed set of thesaurus term relations (broader, narrower, related, used for, use), built as
 * constant instances with a private constructor; each holds a key and a description. parse maps a
 * key back to its constant through a map that getRelations builds lazily. Because toString returns
 * the key, the two round-trip. equals and hashCode use only the key.
 */
package es.ralranor.dgpc.opac.type;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Relation implements Serializable {

    private static final long serialVersionUID = 1817721310155013671L;

    public final static Relation BT = new Relation("BT", "Relación de ente superior jerárquicamente (Broaded)");
    public final static Relation NT = new Relation("NT", "Relación de ente inferior jerárquicamente (Narrowed)");
    public final static Relation RT = new Relation("RT", "Termino relacionado (Related Term)");
    public final static Relation UF = new Relation("UF", "Termino no oficial que es usado en algún caso.(Used For)");
    public final static Relation USE = new Relation("USE", "Termino oficial que debe ser utilizado");

    private String key;
    private String description;

    /**
     * Declared volatile and assigned only once fully filled, so readers never see a partly built
     * map.
     */
    private static volatile Map<String, Relation> relations;

    // Mapa de relaciones por clave, creado de forma perezosa
    private final static Map<String, Relation> getRelations() {
	// The second null check inside the lock keeps two racing threads from each building and
	// assigning a map.
	if (null == relations) {
	    synchronized (Relation.class) {
		if (null == relations) {
		    Map<String, Relation> relations = new HashMap<String, Relation>(0);
		    relations.put(BT.getKey(), BT);
		    relations.put(NT.getKey(), NT);
		    relations.put(RT.getKey(), RT);
		    relations.put(UF.getKey(), UF);
		    relations.put(USE.getKey(), USE);
		    Relation.relations = relations;
		}
	    }
	}
	return relations;
    }

    /**
     * Crea un objeto Relation a partir de un String
     * 
     * @param relation
     */
    public static Relation parse(final String relation) {
	// Matches the key exactly. "NT" yields NT, while "nt", an unknown code or null finds nothing
	// and throws IllegalArgumentException.
	final Relation obj = getRelations().get(relation);

	if (obj != null) {
	    return obj;
	}

	throw new IllegalArgumentException("No es posible obtener un objeto de tipo PlaceRelation desde la cadena: '"
		+ relation + "'");
    }

    /**
     * Private, so no other class can create instances with new.
     */
    private Relation(final String key, final String description) {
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
	final Relation other = (Relation) obj;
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
