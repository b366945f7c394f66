/*
 * Names index fields after a MARC tag and subfield code. getField builds the base name and the
 * Solr variants add suffixes for the text, facet and exact fields. Equality, hashing and toString
 * all delegate to the wrapped MarcFieldRef.
 */
package es.ralranor.dgpc.opac.sengine.extractor;

import org.marc4j.utils.MarcFieldRef;

public class MarcIndexedField implements IndexedField {

    private final MarcFieldRef marcFieldRef;

    /**
     * No null check here; a null reference fails later in getField, equals or hashCode.
     */
    public MarcIndexedField(MarcFieldRef marcFieldRef) {
        this.marcFieldRef = marcFieldRef;
    }

    public MarcIndexedField(String tag, char code) {
        this.marcFieldRef = new MarcFieldRef(tag, code);
    }

    public MarcIndexedField(String tag_code) {
        this.marcFieldRef = new MarcFieldRef(tag_code);
    }

    /**
     * The copy shares the same MarcFieldRef instance rather than creating a new one.
     */
    public MarcIndexedField(MarcIndexedField marcIndexedField) {
        this.marcFieldRef = marcIndexedField.marcFieldRef;
    }

    @Override
    public String getField() {
        // For tag "245" and code 'a' this gives "marc245$a", so getSolrField gives "marc245$a_tim"
        // and getSolrFacetField gives "marc245$a_f".
        return "marc" + marcFieldRef.getTag() + "$" + marcFieldRef.getCode();
    }

    public String getSolrField() {
        return getField() + "_tim";
    }

    public String getSolrFacetField() {
        return getField() + "_f";
    }

    public String getSolrExactField() {
        return getField() + "_tim_exact";
    }

    public MarcFieldRef getMarcFieldRef() {
        return marcFieldRef;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof MarcIndexedField))
            return false;

        MarcIndexedField that = (MarcIndexedField) o;

        return marcFieldRef.equals(that.marcFieldRef);

    }

    @Override
    public int hashCode() {
        return marcFieldRef.hashCode();
    }

    @Override
    public String toString() {
        return marcFieldRef.toString();
    }
}
