package org.elbetor.opac.utils.converter.isad;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.marc4j.marc.ControlField;
import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.marc.VariableField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Construye la vista ISAD(G) ({@link ISADItem}) de un registro MARC, with the fields the
 * description forms write:
 * <ul>
 * <li>3.1 Identificación: reference code from 090 ({@link ReferenceCodeBuilder}); title 245 $a, $b,
 * numbers $n and parts $p; dates 592 (one per field; 260 $c and 245 $f when there is no 592);
 * level 351 $c; extent and medium 300 (its conservation state $i goes to the preservation
 * state); scale 255 $a.</li>
 * <li>3.2 Contexto: creators 100, 110 and 111 $a; creators without authority 720 $a; history
 * 545; archival history 561; acquisition or transfer 541.</li>
 * <li>3.3 Contenido y estructura: scope and content 520; appraisal and scheduling 593; accruals
 * 594; arrangement 351 $a $b.</li>
 * <li>3.4 Acceso y uso: access 506; reproduction 540 $a $c (licence URL 540 $u); language 546;
 * physical characteristics 340; preservation state 599 and 300 $i; finding aids 555.</li>
 * <li>3.5 Documentación asociada: originals 535 (first indicator other than 2); copies 532 and
 * 535 with first indicator 2; related units 544; publications 581 $a.</li>
 * <li>3.6 Notas: 500 $a. 3.7 Control de la descripción: archivist's note, the revisions 091 $z;
 * rules 040 $d; date of the description from 005.</li>
 * <li>Puntos de acceso: persons 600, places 651, subjects 650 and 653, institutions 610,
 * meetings 611, subfield $a.</li>
 * </ul>
 * Values are trimmed and blank ones dropped; the values of several fields of one element are
 * joined with a line break.
 */
@Component
public class ISADItemFactory {

    private static final Logger log = LoggerFactory.getLogger(ISADItemFactory.class);

    private static final String LINE_SEPARATOR = "\n";

    private static final String SUBFIELD_SEPARATOR = ", ";

    private final ReferenceCodeBuilder referenceCodeBuilder;

    /**
     * For the proxies that Wicket injects (@SpringBean) in place of a class.
     */
    protected ISADItemFactory() {
        // This leaves the ReferenceCodeBuilder unset; build on a non-null record needs the
        // instance made by the other constructor.
        this.referenceCodeBuilder = null;
    }

    @Autowired
    public ISADItemFactory(ReferenceCodeBuilder referenceCodeBuilder) {
        this.referenceCodeBuilder = referenceCodeBuilder;
    }

    /**
     * @param marcRecord the description's record; null gives an item with no values
     */
    public ISADItem build(Record marcRecord) {
        ISADItem isad = new ISADItem();
        // With a null record the item keeps its defaults: null texts and empty lists.
        if (marcRecord == null) {
            log.debug("build() - null record");
            return isad;
        }

        // 3.1 Área de identificación
        isad.setReferenceCode(referenceCodeBuilder.getReferenceCode(marcRecord));
        isad.setTitle(title(marcRecord));
        isad.setDates(dates(marcRecord));
        // first keeps only the first 351 $c value across all 351 fields.
        isad.setDescriptionLevel(first(subfieldValues(marcRecord, "351", 'c')));
        // $i is left out here because it is read into the preservation state below.
        isad.setExtentMedium(lines(fieldTexts(marcRecord, "300", "abcefh", SUBFIELD_SEPARATOR)));
        isad.setScale(lines(subfieldValues(marcRecord, "255", 'a')));

        // 3.2 Área de contexto
        isad.setCreatorPersons(subfieldValues(marcRecord, "100", 'a'));
        isad.setCreatorInstitutions(subfieldValues(marcRecord, "110", 'a'));
        isad.setCreatorMeetings(subfieldValues(marcRecord, "111", 'a'));
        // The values are joined by line breaks; the Dublin Core converters split the text back
        // into single creators.
        isad.setPersonalCorporate(lines(subfieldValues(marcRecord, "720", 'a')));
        isad.setBiographicalHistory(lines(fieldTexts(marcRecord, "545", "ab", " ")));
        isad.setArchivalHistory(lines(fieldTexts(marcRecord, "561", "a", " ")));
        // Null codes take every subfield of the field.
        isad.setTransfer(lines(fieldTexts(marcRecord, "541", null, SUBFIELD_SEPARATOR)));

        // 3.3 Área de contenido y estructura
        isad.setScopeContent(lines(fieldTexts(marcRecord, "520", "ab", " ")));
        isad.setSchedulingInformation(lines(fieldTexts(marcRecord, "593", null, SUBFIELD_SEPARATOR)));
        isad.setAccruals(lines(fieldTexts(marcRecord, "594", null, SUBFIELD_SEPARATOR)));
        isad.setArragementSystem(lines(fieldTexts(marcRecord, "351", "ab", " ")));

        // 3.4 Área de condiciones de acceso y uso
        isad.setGoverningConditionsAcces(lines(fieldTexts(marcRecord, "506", "abd", SUBFIELD_SEPARATOR)));
        isad.setGoverningConditionsReproduction(lines(fieldTexts(marcRecord, "540", "ac", SUBFIELD_SEPARATOR)));
        // Only the first $u of all 540 fields is kept, while the text above joins every 540 field.
        isad.setGoverningConditionsReproductionUrl(first(subfieldValues(marcRecord, "540", 'u')));
        isad.setLanguage(lines(fieldTexts(marcRecord, "546", "ab", " ")));
        isad.setTechnicalRequiriments(lines(fieldTexts(marcRecord, "340", null, SUBFIELD_SEPARATOR)));
        // The 599 $a values come before 300 $i in the joined text.
        List<String> preservation = new ArrayList<String>(subfieldValues(marcRecord, "599", 'a'));
        preservation.addAll(subfieldValues(marcRecord, "300", 'i'));
        isad.setPreservationState(lines(preservation));
        isad.setFindingAids(lines(fieldTexts(marcRecord, "555", null, SUBFIELD_SEPARATOR)));

        // 3.5 Área de documentación asociada
        isad.setOriginalsLocation(lines(locations(marcRecord, false)));
        // The 532 $a texts come first, then the 535 fields with first indicator 2.
        List<String> copies = new ArrayList<String>(fieldTexts(marcRecord, "532", "a", " "));
        copies.addAll(locations(marcRecord, true));
        isad.setCopiesLocation(lines(copies));
        isad.setRelatedUnitsDescription(lines(fieldTexts(marcRecord, "544", null, SUBFIELD_SEPARATOR)));
        isad.setPublicationsNote(subfieldValues(marcRecord, "581", 'a'));

        // 3.6 Área de notas
        isad.setNote(subfieldValues(marcRecord, "500", 'a'));

        // 3.7 Área de control de la descripción
        isad.setArchivistNote(lines(subfieldValues(marcRecord, "091", 'z')));
        isad.setRules(lines(subfieldValues(marcRecord, "040", 'd')));
        isad.setDescriptionDate(descriptionDate(marcRecord));

        // Puntos de acceso
        isad.setAnthroponyms(subfieldValues(marcRecord, "600", 'a'));
        isad.setToponyms(subfieldValues(marcRecord, "651", 'a'));
        List<String> descriptors = new ArrayList<String>(subfieldValues(marcRecord, "650", 'a'));
        descriptors.addAll(subfieldValues(marcRecord, "653", 'a'));
        // Duplicates across 650 and 653 are kept once; the other access point lists keep repeats.
        isad.setDescriptors(distinct(descriptors));
        isad.setInstitutions(subfieldValues(marcRecord, "610", 'a'));
        isad.setMeetings(subfieldValues(marcRecord, "611", 'a'));

        if (log.isTraceEnabled()) {
            log.trace("build() - {}", isad);
        }
        return isad;
    }

    /**
     * 245 $a, then the remainder of the title ($b) after " : ", then numbers ($n) and names of
     * parts ($p) after ". ".
     */
    private String title(Record marcRecord) {
        DataField field = firstField(marcRecord, "245");
        if (field == null) {
            return null;
        }
        StringBuilder title = new StringBuilder();
        // The empty separator of $a becomes a space between repeated $a values, and no text ever
        // starts with a separator. With $a "A", $b "B", $n "1" and $p "P" the title is "A : B. 1.
        // P".
        append(title, values(field, 'a'), "");
        append(title, values(field, 'b'), " : ");
        append(title, values(field, 'n'), ". ");
        append(title, values(field, 'p'), ". ");
        // A 245 field with no $a, $b, $n or $p gives null rather than an empty title.
        return title.length() == 0 ? null : title.toString();
    }

    private void append(StringBuilder sb, List<String> values, String separator) {
        for (String value : values) {
            if (sb.length() > 0) {
                sb.append(separator.isEmpty() ? " " : separator);
            }
            sb.append(value);
        }
    }

    /**
     * One date per 592 field: the exact date ($f, after its qualifier $i), else the range from $a
     * (qualifier $o) to $b (qualifier $p), else the approximate date ($c); a gap ($d) is added in
     * brackets. Without 592, the dates of 260 $c or 245 $f.
     */
    private List<String> dates(Record marcRecord) {
        List<String> dates = new ArrayList<String>();
        for (DataField field : dataFields(marcRecord, "592")) {
            String date;
            // For each 592 field the exact date $f is tried first, else the $a to $b range, else
            // $c. With $o "from" $a "X" and $p "to" $b "Y" the date is "from X - to Y"; with only
            // one end, that end alone is used.
            String exact = qualified(field, 'i', 'f');
            if (exact != null) {
                date = exact;
            } else {
                String from = qualified(field, 'o', 'a');
                String to = qualified(field, 'p', 'b');
                if (from != null && to != null) {
                    date = from + " - " + to;
                } else if (from != null || to != null) {
                    date = from != null ? from : to;
                } else {
                    date = firstValue(field, 'c');
                }
            }
            // A gap $d is appended in brackets, as in "X (G)", or stands alone when the field had
            // no date.
            String gap = firstValue(field, 'd');
            if (gap != null) {
                date = date == null ? gap : date + " (" + gap + ")";
            }
            if (date != null) {
                dates.add(date);
            }
        }
        // 260 $c is read only when no 592 field yielded a date, and 245 $f only when 260 gave none
        // either.
        if (dates.isEmpty()) {
            dates.addAll(subfieldValues(marcRecord, "260", 'c'));
        }
        if (dates.isEmpty()) {
            dates.addAll(subfieldValues(marcRecord, "245", 'f'));
        }
        return dates;
    }

    private String qualified(DataField field, char qualifierCode, char valueCode) {
        String value = firstValue(field, valueCode);
        if (value == null) {
            return null;
        }
        String qualifier = firstValue(field, qualifierCode);
        // A qualifier without its value gives null, so $i alone does not make an exact date.
        return qualifier == null ? value : qualifier + " " + value;
    }

    /**
     * 535: custodian ($a) and signature ($f) of the originals (first indicator other than 2) or of
     * the copies (first indicator 2).
     */
    private List<String> locations(Record marcRecord, boolean copies) {
        List<String> locations = new ArrayList<String>();
        for (DataField field : dataFields(marcRecord, "535")) {
            // Any first indicator other than '2', blank included, counts as originals.
            if ((field.getIndicator1() == '2') == copies) {
                String text = fieldText(field, "af", SUBFIELD_SEPARATOR);
                if (text != null) {
                    locations.add(text);
                }
            }
        }
        return locations;
    }

    /**
     * The date of the last change of the record (005, yyyyMMddHHmmss.f) as dd/MM/yyyy; the value as
     * is when it is not such a date.
     */
    private String descriptionDate(Record marcRecord) {
        for (ControlField field : marcRecord.getControlFields()) {
            // Only the first 005 with non blank data is used.
            if ("005".equals(field.getTag()) && field.getData() != null && !field.getData().trim().isEmpty()) {
                String data = field.getData().trim();
                // Eight leading digits are read as yyyyMMdd and reordered, e.g. "12345678..."
                // gives "78/56/1234". Anything shorter or not numeric is returned trimmed, as it
                // is.
                if (data.length() >= 8 && data.substring(0, 8).chars().allMatch(Character::isDigit)) {
                    return data.substring(6, 8) + "/" + data.substring(4, 6) + "/" + data.substring(0, 4);
                }
                return data;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- lectura del registro

    private List<DataField> dataFields(Record marcRecord, String tag) {
        List<DataField> fields = new ArrayList<DataField>();
        for (VariableField field : marcRecord.getVariableFields(tag)) {
            // Control fields with the tag are skipped, because only data fields have subfields.
            if (field instanceof DataField) {
                fields.add((DataField) field);
            }
        }
        return fields;
    }

    private DataField firstField(Record marcRecord, String tag) {
        List<DataField> fields = dataFields(marcRecord, tag);
        return fields.isEmpty() ? null : fields.get(0);
    }

    /**
     * Every non blank value of the subfield in every field with the tag, trimmed, in record order.
     */
    private List<String> subfieldValues(Record marcRecord, String tag, char code) {
        List<String> values = new ArrayList<String>();
        for (DataField field : dataFields(marcRecord, tag)) {
            values.addAll(values(field, code));
        }
        return values;
    }

    /**
     * One text per field with the tag: its subfields with one of the codes (every subfield when
     * codes is null), in field order, joined by the separator; fields with no such values give
     * none.
     */
    private List<String> fieldTexts(Record marcRecord, String tag, String codes, String separator) {
        List<String> texts = new ArrayList<String>();
        for (DataField field : dataFields(marcRecord, tag)) {
            String text = fieldText(field, codes, separator);
            if (text != null) {
                texts.add(text);
            }
        }
        return texts;
    }

    private String fieldText(DataField field, String codes, String separator) {
        List<String> values = new ArrayList<String>();
        for (Subfield subfield : field.getSubfields()) {
            // A subfield is taken when its code is among the characters of codes, e.g. "ab" takes
            // $a and $b, in the order they appear in the field.
            if (codes == null || codes.indexOf(subfield.getCode()) >= 0) {
                String value = clean(subfield.getData());
                if (value != null) {
                    values.add(value);
                }
            }
        }
        // This returns null rather than an empty string when no value is kept, so the field adds
        // no text.
        return values.isEmpty() ? null : String.join(separator, values);
    }

    private List<String> values(DataField field, char code) {
        List<String> values = new ArrayList<String>();
        for (Subfield subfield : field.getSubfields(code)) {
            String value = clean(subfield.getData());
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }

    private String firstValue(DataField field, char code) {
        return first(values(field, code));
    }

    private static String clean(String value) {
        // Null and blank data both become null, which every caller reads as no value.
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }

    private static String first(List<String> values) {
        return values.isEmpty() ? null : values.get(0);
    }

    private static String lines(List<String> values) {
        return values.isEmpty() ? null : String.join(LINE_SEPARATOR, values);
    }

    private static List<String> distinct(List<String> values) {
        // LinkedHashSet keeps the first occurrence of each value, in its original order.
        Set<String> set = new LinkedHashSet<String>(values);
        return new ArrayList<String>(set);
    }

}
