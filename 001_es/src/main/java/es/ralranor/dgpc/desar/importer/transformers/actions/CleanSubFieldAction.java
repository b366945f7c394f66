/*
 * Removes subfields from a datafield when they are blank or contain any configured word. The
 * subfield code comes from the tagDest reference. onBeforeOpen must run first, because it parses
 * tagDest into the field reference.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.utils.Strings;

import java.util.List;

import org.marc4j.marc.DataField;
import org.marc4j.marc.Subfield;
import org.marc4j.utils.MarcFieldRef;

public class CleanSubFieldAction implements IImportItemTransformAction<DataField> {
    private List<String> words; // ej. "DOCUMENTO ELECTRONICO"
    private String tagDest;
    private MarcFieldRef marcFieldRef;

    @Override
    public void onBeforeOpen() {
        // A null or unset tagDest gives a field reference that transform then relies on.
        this.marcFieldRef = new MarcFieldRef(tagDest);
    }

    public void transform(DataField datafield, ImportItem importItem) {
        List<Subfield> subfields = datafield.getSubfields(marcFieldRef.getCode());
        boolean subfieldContainsAnyWordOrISEmpty = false;
        // Each subfield is judged on its own, so every match is removed, not only the first.
        for (Subfield subfield : subfields) {
            subfieldContainsAnyWordOrISEmpty = subfieldContainsAnyWordOrIsEmpty(subfield);
            if(subfieldContainsAnyWordOrISEmpty)
                datafield.removeSubfield(subfield);
        }
    }

    private boolean subfieldContainsAnyWordOrIsEmpty(Subfield subfield) {
        // Whitespace-only data counts as empty. Otherwise the test is a case-sensitive substring
        // match. Example: "Recurso DOCUMENTO ELECTRONICO" matches and is removed; "documento
        // electronico" does not match.
        return Strings.isEmpty(subfield.getData().trim()) ? true : subfieldContainsAnyWord(subfield, words);
    }

    private boolean subfieldContainsAnyWord(Subfield subfield, List<String> words) {
        // With no words configured, only blank subfields are removed.
        if(words == null)
            return false;
        for (String word : words) {
            if(subfield.getData().contains(word))
                return true;
        }
        return false;
    }

    public void onAfterClose() {}

    /**
     * The setters return this so configuration calls can be chained.
     */
    public CleanSubFieldAction setWords(List<String> words) {
        this.words = words;
        return this;
    }

    public CleanSubFieldAction setTagDest(String tagDest) {
        this.tagDest = tagDest;
        return this;
    }
}
