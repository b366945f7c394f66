package es.ralranor.dgpc.opac.type;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Configuration of one field of a search page: the field id and its settings (filter, prefix,
 * suffix, MARC fields...) as name and value pairs.
 */
public class SearchFieldConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    /**
     * Starts empty, so getSettings returns null only after setSettings(null).
     */
    private Map<String, String> settings = new HashMap<String, String>();

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public Map<String, String> getSettings() {
        return settings;
    }

    /**
     * The editors pass an empty map of any value type; the values put in it are strings.
     */
    @SuppressWarnings("unchecked")
    public void setSettings(final Map<String, ?> settings) {
        // The map is stored as passed, not copied, so entries the caller adds later show up here.
        // The cast is not checked at run time, so the values are assumed to be strings.
        this.settings = (Map<String, String>) settings;
    }

    @Override
    public String toString() {
        return "SearchFieldConfiguration[id=" + id + ", settings=" + settings + "]";
    }
}
