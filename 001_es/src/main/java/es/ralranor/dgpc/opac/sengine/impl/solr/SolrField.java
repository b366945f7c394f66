/*
 * Holds the logical names of the fields used in Solr documents and queries; SolrAssembler resolves
 * each one through SolrFieldResolver before reading or writing. Many names are derived by
 * appending a suffix such as "_first", "_last", "_exact", "_f" or "_s" to a base name. Renaming a
 * base constant therefore renames its derived names too.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr;

/**
 * 
 * Solr fields used in SolrJ queries.
 *
 */
public class SolrField {

    public static final String ID = "id";
    public static final String ID_PARENT = "idParent";
    public static final String PATH = "path";
    public static final String ANY_TERM = "anyTerm";
    public static final String ARCHIVE_ID = "archiveId";
    public static final String ARCHIVE_NAME = "archiveName";
    public static final String ARCHIVE_NUMBER = "archiveNumber";
    public static final String BOX_NUMBER = "boxNumber";

    public static final String DATE_LITERAL = "dateLiteral";
    public static final String DATE_FROM = "dateFrom";
    /**
     * Evaluates to "dateFrom_first"; the three constants below follow the same pattern, e.g.
     * DATE_TO_LAST is "dateTo_last".
     */
    public static final String DATE_FROM_FIRST = DATE_FROM + "_first";
    public static final String DATE_FROM_LAST = DATE_FROM + "_last";
    public static final String DATE_TO = "dateTo";
    public static final String DATE_TO_FIRST = DATE_TO + "_first";
    public static final String DATE_TO_LAST = DATE_TO + "_last";
    public static final String DATE_SINGLE = "dateSingle";

    public static final String DESC_LEVEL_ID = "descriptionLevelId";
    public static final String DESC_LEVEL_HIERARCHY = "descriptionLevelHierarchy";
    public static final String DESC_LEVEL_SHORT_DESC = "descriptionLevelShortDesc";
    public static final String DESC_LEVEL_NAME = "descriptionLevelName";

    public static final String DESCRIPTOR = "descriptor";
    /**
     * Evaluates to "descriptor_f"; INSTITUTION_FACET, MEETING_FACET, PERSON_FACET and PLACE_FACET
     * are built the same way.
     */
    public static final String DESCRIPTOR_FACET = DESCRIPTOR + "_f";

    public static final String FILE_NUMBER = "fileNumber";

    public static final String MEETING = "meeting";
    /**
     * Evaluates to "meeting_exact"; each *_EXACT constant in this class except PARENT_TITLES_EXACT
     * is its base name plus "_exact".
     */
    public static final String MEETING_EXACT = MEETING + "_exact";
    public static final String INSTITUTION = "institution";
    public static final String INSTITUTION_EXACT = INSTITUTION + "_exact";
    public static final String CREATOR_INSTITUTION = "creatorInstitution";
    public static final String CREATOR_INSTITUTION_EXACT = CREATOR_INSTITUTION + "_exact";
    public static final String INSTITUTION_FACET = INSTITUTION + "_f";
    public static final String CREATOR_MEETING = "creatorMeeting";
    public static final String CREATOR_MEETING_EXACT = CREATOR_MEETING + "_exact";
    public static final String MEETING_FACET = MEETING + "_f";

    public static final String PERSON = "person";
    public static final String PERSON_FACET = PERSON + "_f";
    public static final String CREATOR_PERSON = "creatorPerson";
    public static final String CREATOR_PERSON_EXACT = CREATOR_PERSON + "_exact";
    public static final String ANTHROPONYM = "anthroponym";
    public static final String ANTHROPONYM_EXACT = ANTHROPONYM + "_exact";
    public static final String PERSON_FIRST = PERSON + "_first";
    public static final String PERSON_LAST = PERSON + "_last";

    public static final String PLACE = "place";
    public static final String PLACE_EXACT = PLACE + "_exact";
    public static final String PLACE_FACET = PLACE + "_f";
    public static final String PLACE_FIRST = PLACE + "_first";
    public static final String PLACE_LAST = PLACE + "_last";

    public static final String REFERENCE_CODE = "referenceCode";
    /**
     * Evaluates to "referenceCode_s", the same suffix TITLE_SORT adds to "title".
     */
    public static final String REFERENCE_CODE_SORT = REFERENCE_CODE + "_s";
    public static final String ATTACHMENT = "attachment";
    public static final String ATTACHMENTS_COUNT = "attachmentsCount";

    public static final String MAP_PHOTO = "mapPhoto";
    public static final String SUPPORT = "support";

    public static final String TITLE = "title";
    public static final String TITLE_SORT = TITLE + "_s";
    public static final String TITLE_EXACT = TITLE + "_exact";
    /**
     * The parent-title names are written out in full rather than derived, so changing TITLE does
     * not change them.
     */
    public static final String PARENT_TITLES = "parentTitles_ti";
    public static final String PARENT_TITLES_SORT = "parentTitles_si";
    public static final String PARENT_TITLES_EXACT = "parentTitles_exact";

    public static final String PERSON_CODE = "personCode";
    public static final String INSTITUTION_CODE = "institutionCode";
    public static final String MEETING_CODE = "meetingCode";
    public static final String PLACE_CODE = "placeCode";
    public static final String DESCRIPTOR_CODE = "descriptorCode";

    /**
     * All lowercase, unlike the camel-case names elsewhere; Solr field names are case-sensitive,
     * so lookups must match this spelling exactly.
     */
    public static final String LAST_MODIFIED = "lastmodified";
    public static final String STATE = "state";
    /**
     * The constant is named VISIBILITY_TYPE but its value is "visibility".
     */
    public static final String VISIBILITY_TYPE = "visibility";

}
