/*
 * Enumerates the fixed, non-MARC fields of the search index. getField returns each constant's
 * name, so renaming a constant changes the field name it reports.
 */
package es.ralranor.dgpc.opac.sengine.extractor;

public enum OPACIndexedField implements IndexedField {

    ID,
    ID_PARENT,
    PATH,
    STATE,
    VISIBILITY_TYPE,
    ARCHIVE_ID,
    ARCHIVE_NAME,
    HIERARCHY,
    DESC_LEVEL_ID,
    DESC_LEVEL_HIERARCHY,
    DESC_LEVEL_NAME,
    DESC_LEVEL_SHORT_DESC,
    REFERENCE_CODE,
    TITLE,
    UNIFORM_TITLE,
    TITLE_STATEMENT,
    PARENT_TITLES,
    PERSON,
    CREATOR_PERSON,
    ANTHROPONYM,
    CREATOR_INSTITUTION,
    INSTITUTION,
    PERSON_FIRST,
    PERSON_LAST,
    PLACE,
    PLACE_FIRST,
    PLACE_LAST,
    CREATOR_MEETING,
    MEETING,
    DESCRIPTOR,
    DATE_LITERAL,
    DATE_FROM,
    DATE_FROM_FIRST,
    DATE_FROM_LAST,
    DATE_TO,
    DATE_TO_FIRST,
    DATE_TO_LAST,
    DATE_SINGLE,
    ARCHIVE_NUMBER,
    BOX_NUMBER,
    FILE_NUMBER,
    MAP_PHOTO,
    SUPPORT,
    ATTACHMENT,
    ATTACHMENTS_COUNT,
    ANY_TERM,
    PERSON_CODE,
    INSTITUTION_CODE,
    MEETING_CODE,
    PLACE_CODE,
    DESCRIPTOR_CODE,
    LAST_MODIFIED
    ;

    /**
     * name() is the exact declared spelling, for example DATE_FROM_FIRST yields "DATE_FROM_FIRST".
     */
    @Override
    public String getField() {
        return name();
    }
}
