package org.elbetor.opac.utils.converter.isad;

import java.util.ArrayList;
import java.util.List;

import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Construye el código de referencia (ISAD(G) 3.1.1) de una descripción a partir de su signatura, el
 * campo MARC 090: the country code ($a) and the archive code ($b) joined by a dot form the
 * identifier of the holding archive, followed by the local code, the parts section or division
 * ($g), installation unit or box ($f), order or document number ($c), series or classification
 * code ($e), simple documentary unit ($d) and container or additional information ($j), each
 * after a slash. E.g. $a ES $b AHN $g Consejos $f 12 $c 3 gives "ES.AHN/Consejos/12/3". The
 * deposit ($h) is where the unit is kept, not part of its code.
 */
@Component
public class ReferenceCodeBuilder {

    private static final Logger log = LoggerFactory.getLogger(ReferenceCodeBuilder.class);

    static final String SIGNATURE_TAG = "090";

    private static final char[] ARCHIVE_CODES = {'a', 'b'};

    private static final char[] LOCAL_CODES = {'g', 'f', 'c', 'e', 'd', 'j'};

    private static final String ARCHIVE_SEPARATOR = ".";

    private static final String LOCAL_SEPARATOR = "/";

    /**
     * @return the reference code of the record's first 090 field, or null when the record is null
     *         or has no signature values
     */
    public String getReferenceCode(Record marcRecord) {
        if (marcRecord == null) {
            return null;
        }
        // Only the first 090 field is read; any later 090 fields are ignored.
        DataField signature = firstDataField(marcRecord);
        if (signature == null) {
            log.trace("getReferenceCode() - no {} field", SIGNATURE_TAG);
            return null;
        }
        List<String> parts = new ArrayList<String>();
        // With neither $a nor $b the archive identifier is left out and the code starts at the
        // first local part. With only $b it is that value alone, e.g. "AHN/12".
        String archiveCode = join(values(signature, ARCHIVE_CODES), ARCHIVE_SEPARATOR);
        if (archiveCode != null) {
            parts.add(archiveCode);
        }
        // Parts follow the order of LOCAL_CODES, not their order in the field. A repeated subfield
        // adds one part per value.
        parts.addAll(values(signature, LOCAL_CODES));
        // Null when no subfield had a value, so a field with only blank subfields or only $h
        // counts as a missing signature.
        String referenceCode = join(parts, LOCAL_SEPARATOR);
        log.trace("getReferenceCode() - {}", referenceCode);
        return referenceCode;
    }

    private DataField firstDataField(Record marcRecord) {
        for (DataField field : marcRecord.getDataFields()) {
            if (SIGNATURE_TAG.equals(field.getTag())) {
                return field;
            }
        }
        return null;
    }

    /**
     * The non blank values of the given subfields, trimmed, in the order of the codes.
     */
    private List<String> values(DataField field, char[] codes) {
        List<String> values = new ArrayList<String>();
        for (char code : codes) {
            for (Subfield subfield : field.getSubfields(code)) {
                String data = subfield.getData();
                // Blank values are skipped so no empty segment such as "ES.AHN//3" is produced.
                if (data != null && !data.trim().isEmpty()) {
                    values.add(data.trim());
                }
            }
        }
        return values;
    }

    private String join(List<String> values, String separator) {
        return values.isEmpty() ? null : String.join(separator, values);
    }

}
