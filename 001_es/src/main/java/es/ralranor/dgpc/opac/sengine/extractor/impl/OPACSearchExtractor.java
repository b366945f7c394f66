package es.ralranor.dgpc.opac.sengine.extractor.impl;

import static es.ralranor.dgpc.opac.sengine.extractor.OPACIndexedField.*;

import es.ralranor.dgpc.opac.sengine.IndexedData;
import es.ralranor.dgpc.opac.sengine.extractor.IndexedField;
import es.ralranor.dgpc.opac.sengine.extractor.MarcIndexedField;
import es.ralranor.dgpc.opac.sengine.extractor.SearchExtractor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.elbetor.opac.utils.converter.isad.ISADItem;
import org.elbetor.opac.utils.converter.isad.ISADItemFactory;
import org.elbetor.sengine.type.ArchiveIndex;
import org.elbetor.sengine.type.AttachmentIndex;
import org.elbetor.sengine.type.DescriptionLevelIndex;
import org.elbetor.sengine.type.ItemIndex;
import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.marc.VariableField;

/**
 * Datos de índice de una descripción: its place in the catalogue (parent, path, state, visibility,
 * archive, description level, attachments, last change), the ISAD(G) elements of its MARC record
 * as {@link ISADItemFactory} reads them (title, reference code, dates, creators and access points),
 * the authority codes ($0) of the access points, the signature parts, every subfield of every data
 * field under its own MARC name ("marc245$a") and every subfield value again as ANY_TERM.
 * Single-valued fields get one value at most; the sort fields (_FIRST, _LAST) get the least and
 * the greatest of their field's values.
 */
public class OPACSearchExtractor implements SearchExtractor {

    /** Subfield of an access point with the id of its authority. */
    private static final char AUTHORITY_ID = '0';

    /** Signature: archive ($b), file or document number ($c) and box ($f). */
    private static final String SIGNATURE_TAG = "090";

    /** Dates: exact ($f), range from $a to $b, approximate ($c). */
    private static final String DATES_TAG = "592";

    /** Physical medium: material base ($a). */
    private static final String SUPPORT_TAG = "340";

    /** Genre or form ("fotografía", "mapa", "plano"...). */
    private static final String MAP_PHOTO_TAG = "655";

    /** A date as year, month and day with one separator or none: "1873", "1873-05", "18730521". */
    private static final Pattern YMD = Pattern.compile("(\\d{4})(?:([-/.]?)(\\d{2})(?:\\2(\\d{2}))?)?");

    /** A date as day, month and year: "21/05/1873". */
    private static final Pattern DMY = Pattern.compile("(\\d{1,2})[-/.](\\d{1,2})[-/.](\\d{4})");

    /**
     * Exactly four digits that are not part of a longer number. "ca. 1873" matches "1873", but
     * "12345" does not match.
     */
    private static final Pattern YEAR = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)");

    /**
     * Must be set before extraction; extractDataForIndex uses it without a null check.
     */
    private ISADItemFactory isadItemFactory;

    @Override
    public List<IndexedData> extractDataForIndex(ItemIndex item) {
        List<IndexedData> data = new ArrayList<IndexedData>();
        Record record = item.getMarcRecord();
        ISADItem isad = isadItemFactory.build(record);

        ItemIndex parent = item.getParent();
        // A parent without an id adds nothing.
        if (parent != null && parent.getIdItem() != null) {
            add(data, ID_PARENT, parent.getIdItem().toString());
        }
        add(data, PATH, item.getPath());
        add(data, STATE, item.getState() == null ? null : item.getState().name());
        add(data, VISIBILITY_TYPE, item.getVisibility() == null ? null : item.getVisibility().name());
        add(data, LAST_MODIFIED, item.getTimestamp());

        ArchiveIndex archive = item.getArchive();
        if (archive != null) {
            add(data, ARCHIVE_ID, archive.getIdArchive());
            add(data, ARCHIVE_NAME, archive.getArchive());
        }
        DescriptionLevelIndex level = item.getDescriptionLevel();
        if (level != null) {
            add(data, DESC_LEVEL_ID, level.getIdDescriptionLevel());
            add(data, DESC_LEVEL_HIERARCHY, level.getHierarchy());
            add(data, DESC_LEVEL_NAME, level.getDescriptionLevel());
            add(data, DESC_LEVEL_SHORT_DESC, level.getShortDesc());
        }

        // The item's signature wins over the ISAD reference code, and a blank one counts as
        // missing. The value is also added as ANY_TERM so that general searches find it.
        String referenceCode = firstNonBlank(item.getSignature(), isad.getReferenceCode());
        add(data, REFERENCE_CODE, referenceCode);
        add(data, ANY_TERM, referenceCode);
        add(data, TITLE, firstNonBlank(item.getTitle(), isad.getTitle()));

        addAll(data, CREATOR_PERSON, isad.getCreatorPersons());
        addAll(data, ANTHROPONYM, isad.getAnthroponyms());
        // Creators and anthroponyms are merged with exact-text duplicates removed, in first-seen
        // order. Both PERSON and the sort fields use this merged list.
        List<String> persons = distinct(isad.getCreatorPersons(), isad.getAnthroponyms());
        addAll(data, PERSON, persons);
        addFirstLast(data, PERSON_FIRST, PERSON_LAST, persons);
        addAll(data, CREATOR_INSTITUTION, isad.getCreatorInstitutions());
        addAll(data, INSTITUTION, isad.getInstitutions());
        addAll(data, CREATOR_MEETING, isad.getCreatorMeetings());
        addAll(data, MEETING, isad.getMeetings());
        addAll(data, PLACE, isad.getToponyms());
        addFirstLast(data, PLACE_FIRST, PLACE_LAST, isad.getToponyms());
        addAll(data, DESCRIPTOR, isad.getDescriptors());

        // Authority codes come from $0 of the main-entry and subject tags of each kind.
        addAll(data, PERSON_CODE, subfieldValues(record, AUTHORITY_ID, "100", "600"));
        addAll(data, INSTITUTION_CODE, subfieldValues(record, AUTHORITY_ID, "110", "610"));
        addAll(data, MEETING_CODE, subfieldValues(record, AUTHORITY_ID, "111", "611"));
        addAll(data, PLACE_CODE, subfieldValues(record, AUTHORITY_ID, "651"));
        addAll(data, DESCRIPTOR_CODE, subfieldValues(record, AUTHORITY_ID, "650"));

        addAll(data, ARCHIVE_NUMBER, subfieldValues(record, 'b', SIGNATURE_TAG));
        addAll(data, BOX_NUMBER, subfieldValues(record, 'f', SIGNATURE_TAG));
        addAll(data, FILE_NUMBER, subfieldValues(record, 'c', SIGNATURE_TAG));
        addAll(data, SUPPORT, subfieldValues(record, 'a', SUPPORT_TAG));
        addAll(data, MAP_PHOTO, subfieldValues(record, 'a', MAP_PHOTO_TAG));

        addDates(data, record, isad);

        for (AttachmentIndex attachment : item.getAttachments()) {
            add(data, ATTACHMENT, attachment.getSource());
        }
        // Always indexed, even for 0, because add drops only null and blank strings.
        add(data, ATTACHMENTS_COUNT, item.getAttachments().size());

        // Every non-blank subfield is indexed as "tag$code" and again as ANY_TERM. This repeats
        // values already added above under their specific fields.
        for (DataField field : dataFields(record)) {
            for (Subfield subfield : field.getSubfields()) {
                String value = clean(subfield.getData());
                add(data, new MarcIndexedField(field.getTag(), subfield.getCode()), value);
                add(data, ANY_TERM, value);
            }
        }
        return data;
    }

    /**
     * DATE_LITERAL: the dates as ISAD shows them. DATE_FROM and DATE_TO: start and end of each date
     * of 592 (without 592, of each literal date) as yyyymmdd text, a missing month or day being
     * "00" in a start and "99" in an end, so "1873" runs from "18730000" to "18739999". DATE_SINGLE:
     * the exact dates.
     */
    private void addDates(List<IndexedData> data, Record record, ISADItem isad) {
        addAll(data, DATE_LITERAL, isad.getDates());

        List<String[]> ranges = new ArrayList<String[]>();
        for (DataField field : dataFields(record)) {
            if (!DATES_TAG.equals(field.getTag())) {
                continue;
            }
            String exact = value(field, 'f');
            String from = value(field, 'a');
            String to = value(field, 'b');
            // Per 592 field, $f wins over $a/$b, which win over $c, and each field gives one range
            // at most.
            if (exact != null) {
                ranges.add(new String[] { exact, exact });
                // Uses the start fill, so an exact "1873" is indexed as "18730000".
                add(data, DATE_SINGLE, yyyymmdd(exact, true));
            } else if (from != null || to != null) {
                // A half-open range reuses the known end for both sides. $a "1873" alone gives
                // 18730000 to 18739999.
                ranges.add(new String[] { from != null ? from : to, to != null ? to : from });
            } else if (value(field, 'c') != null) {
                ranges.add(new String[] { value(field, 'c'), value(field, 'c') });
            }
        }
        // The ISAD literal dates are used only when no 592 field gave any range.
        if (ranges.isEmpty()) {
            for (String date : isad.getDates()) {
                ranges.add(new String[] { date, date });
            }
        }

        List<String> starts = new ArrayList<String>();
        List<String> ends = new ArrayList<String>();
        for (String[] range : ranges) {
            String start = yyyymmdd(range[0], true);
            String end = yyyymmdd(range[1], false);
            // Starts and ends are filtered independently, so one side of a range can be dropped
            // while the other is kept.
            if (start != null) {
                starts.add(start);
            }
            if (end != null) {
                ends.add(end);
            }
        }
        // The values are fixed-width digit strings, so text order is chronological, and first/last
        // give the earliest and latest dates.
        addAll(data, DATE_FROM, starts);
        addFirstLast(data, DATE_FROM_FIRST, DATE_FROM_LAST, starts);
        addAll(data, DATE_TO, ends);
        addFirstLast(data, DATE_TO_FIRST, DATE_TO_LAST, ends);
    }

    /**
     * A date as yyyymmdd text; any other text ("ca. 1873", "1873-1875") by its first year when it
     * starts a range and by its last year when it ends one; null without a year.
     */
    static String yyyymmdd(String date, boolean start) {
        String fill = start ? "00" : "99";
        // The date must not be null.
        String value = date.trim();
        Matcher m = YMD.matcher(value);
        if (m.matches()) {
            // "1873-05" gives "18730500" as a start and "18730599" as an end. The separator must
            // repeat, so "1873-05/21" fails here and falls through to the year search.
            return m.group(1) + (m.group(3) == null ? fill : m.group(3)) + (m.group(4) == null ? fill : m.group(4));
        }
        m = DMY.matcher(value);
        if (m.matches()) {
            // Day first, unless the second number cannot be a month.
            boolean monthFirst = Integer.parseInt(m.group(2)) > 12;
            String day = monthFirst ? m.group(2) : m.group(1);
            String month = monthFirst ? m.group(1) : m.group(2);
            // Both "21/05/1873" and "05/21/1873" give "18730521". A full date ignores start, so
            // the same value is used on both sides.
            return m.group(3) + twoDigits(month) + twoDigits(day);
        }
        String year = null;
        m = YEAR.matcher(value);
        // A start stops at the first year and an end keeps the last one. "1873-1875" gives
        // 18730000 and 18759999.
        while (m.find() && (year == null || !start)) {
            year = m.group();
        }
        return year == null ? null : year + fill + fill;
    }

    private static String twoDigits(String number) {
        // "5" becomes "05"; two-digit input is returned unchanged.
        return number.length() == 1 ? "0" + number : number;
    }

    private static void add(List<IndexedData> data, IndexedField field, Object value) {
        // Null values and blank strings are dropped. Non-string values such as counts are kept.
        if (value != null && !(value instanceof String && ((String) value).trim().isEmpty())) {
            data.add(new IndexedData(field, value));
        }
    }

    private static void addAll(List<IndexedData> data, IndexedField field, Collection<String> values) {
        for (String value : values) {
            add(data, field, value);
        }
    }

    private static void addFirstLast(List<IndexedData> data, IndexedField first, IndexedField last, List<String> values) {
        if (!values.isEmpty()) {
            // Compared case-insensitively, so ["b", "A"] gives first "A" and last "b".
            add(data, first, Collections.min(values, String.CASE_INSENSITIVE_ORDER));
            add(data, last, Collections.max(values, String.CASE_INSENSITIVE_ORDER));
        }
    }

    private static List<String> distinct(List<String> values, List<String> moreValues) {
        // LinkedHashSet keeps first-seen order and removes only exact-case duplicates.
        LinkedHashSet<String> set = new LinkedHashSet<String>(values);
        set.addAll(moreValues);
        return new ArrayList<String>(set);
    }

    private static String firstNonBlank(String value, String otherValue) {
        // Returns the trimmed value, or null when both values are blank.
        return clean(value) != null ? clean(value) : clean(otherValue);
    }

    private static String clean(String value) {
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    private static List<DataField> dataFields(Record record) {
        List<DataField> fields = new ArrayList<DataField>();
        // A null record gives no fields, so every MARC-based part of the extraction adds nothing.
        if (record != null) {
            for (VariableField field : record.getVariableFields()) {
                if (field instanceof DataField) {
                    fields.add((DataField) field);
                }
            }
        }
        return fields;
    }

    private static String value(DataField field, char code) {
        // Returns the first non-blank occurrence of the subfield, trimmed.
        for (Subfield subfield : field.getSubfields(code)) {
            if (clean(subfield.getData()) != null) {
                return clean(subfield.getData());
            }
        }
        return null;
    }

    /**
     * The non blank values of the subfield in the fields with one of the tags, in record order.
     */
    private static List<String> subfieldValues(Record record, char code, String... tags) {
        List<String> values = new ArrayList<String>();
        for (DataField field : dataFields(record)) {
            // Results follow record order, not the order in which the tags are listed.
            for (String tag : tags) {
                if (tag.equals(field.getTag())) {
                    for (Subfield subfield : field.getSubfields(code)) {
                        if (clean(subfield.getData()) != null) {
                            values.add(clean(subfield.getData()));
                        }
                    }
                }
            }
        }
        return values;
    }

    public void setIsadItemFactory(ISADItemFactory isadItemFactory) {
        this.isadItemFactory = isadItemFactory;
    }
}
