package es.ralranor.dgpc.opac.sengine.impl.solr;

import static es.ralranor.dgpc.opac.sengine.impl.solr.SolrField.*;

import es.ralranor.dgpc.opac.sengine.IndexedData;
import es.ralranor.dgpc.opac.sengine.SearchResult;
import es.ralranor.dgpc.opac.sengine.SuperiorLevel;
import es.ralranor.dgpc.opac.sengine.extractor.IndexedField;
import es.ralranor.dgpc.opac.sengine.extractor.MarcIndexedField;
import es.ralranor.dgpc.opac.sengine.extractor.RoleIndexedField;
import es.ralranor.dgpc.opac.sengine.extractor.SearchExtractor;
import es.ralranor.utils.Lists;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrInputDocument;
import org.elbetor.sengine.type.ItemIndex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 *
 * Class for assembling between object classes (for external universe) and solr
 * doc.
 *
 */
public class SolrAssembler {

    private static final Logger log = LoggerFactory.getLogger(SolrAssembler.class);

    /**
     * Filled by autowiring or by the setter; every Solr field name read or written by this class
     * passes through it.
     */
    @Autowired
    private SolrFieldResolver solrFieldResolver;

    private SearchExtractor indexedDataExtractor;

    private Map<IndexedField, String> opacIndexedField2SolrField;

    /**
     * Builds an object of the class {@link SolrInputDocument SolrDocument}.
     *
     * @param itemIndex indexable object
     * @return an object of the class {@link SolrInputDocument SolrDocument}
     */
    protected SolrInputDocument toDocument(ItemIndex itemIndex) {
        SolrInputDocument doc = new SolrInputDocument();

        if (log.isDebugEnabled()) {
            log.debug("toDocument() #{}", itemIndex.getIdItem());
        }

        // The id is added first, whatever the extractor returns; SolrInputDocument.addField
        // appends, so an extracted datum mapped to the same name becomes a further value.
        doc.addField(solrFieldResolver.field(ID), itemIndex.getIdItem());

        List<IndexedData> extractedDataForIndex = indexedDataExtractor.extractDataForIndex(itemIndex);

        for (IndexedData indexedData : extractedDataForIndex) {
            String solrField = solrFieldFrom(indexedData.getField());
            // A null name means the field has no Solr mapping; the datum is dropped and only
            // logged at debug level.
            if (null != solrField) {
                log.debug("toDocument() #{} indexedData: {} -> solr field '{}'", itemIndex.getIdItem(), indexedData, solrField);
                doc.addField(solrField, indexedData.getValue());
            } else {
                log.debug("toDocument() #{} - IndexedData not added to Solr document. {})", itemIndex.getIdItem(), indexedData);
            }
        }

        return doc;
    }

    private String solrFieldFrom(IndexedField indexedField) {
        String solrField;
        // The role check comes first, so a RoleIndexedField is named from its wrapped field
        // through a recursive call.
        if (indexedField instanceof RoleIndexedField) {
            solrField = solrFieldFromRole((RoleIndexedField)indexedField);
        } else if (indexedField instanceof MarcIndexedField) {
            // Example: a MARC field whose getField() returns "245" is written to "245_tim".
            solrField = indexedField.getField() + "_tim";
        } else {
            solrField = opacIndexedField2SolrField.get(indexedField);
        }

        return solrField;
    }

    private String solrFieldFromRole(RoleIndexedField roleIndexedField) {
        String role = roleIndexedField.getRole();
        IndexedField indexedField = roleIndexedField.getIndexedField();
        // Example: role "creator" wrapping a MARC field "100" gives "creator_" + "100_tim" =
        // "creator_100_tim".
        return role + "_" + solrFieldFrom(indexedField);
    }

    /**
     *
     * @param doc instance of {@link SolrDocument SolrDocument} class
     * @return the search result built from the document
     */
    public SearchResult toSearchResult(SolrDocument doc) {
        log.debug("toSearchResult(): {}", doc);
        SearchResult searchResult = new SearchResult();
        // The stored id is cast straight to Integer; any other stored type throws
        // ClassCastException here.
        searchResult.setIdItem((Integer) doc.getFieldValue(solrFieldResolver.field(ID)));

        String idParent = (String) doc.getFieldValue(solrFieldResolver.field(ID_PARENT));
        if (idParent != null) {
            // idParent is read as text and parsed, e.g. "17" becomes 17; non-numeric text throws
            // NumberFormatException.
            searchResult.setIdParent(new Integer(idParent));
        }

        String path = (String) doc.getFieldValue(solrFieldResolver.field(PATH));
        if (path != null) {
            searchResult.setPath(path);
        }

        String archiveName = (String) doc.getFieldValue(solrFieldResolver.field(ARCHIVE_NAME));
        if (archiveName != null) {
            searchResult.setArchive(archiveName);
        }

        String descriptionLevelShortDesc = (String) doc
                .getFieldValue(solrFieldResolver.field(DESC_LEVEL_SHORT_DESC));
        if (descriptionLevelShortDesc != null) {
            searchResult.setDescriptionLevel(descriptionLevelShortDesc);
        }

        String title = (String) doc.getFieldValue(solrFieldResolver.field(TITLE));
        if (title != null) {
            searchResult.setTitle(title);
        }

        List dateLiterals = getListFieldValue(doc, solrFieldResolver.field(DATE_LITERAL));
        if (dateLiterals != null) {
            // All date literals are combined by Lists.concatenateList into one value before being
            // stored in the result.
            searchResult.setDates(Lists.concatenateList(dateLiterals));
        }
        List creatorPersons = getListFieldValue(doc, solrFieldResolver.field(CREATOR_PERSON));
        if (creatorPersons != null) {
            searchResult.setCreatorPersons(creatorPersons);
        }
        List creatorInstitutions = getListFieldValue(doc, solrFieldResolver.field(CREATOR_INSTITUTION));
        if (creatorInstitutions != null) {
            searchResult.setCreatorInstitutions(creatorInstitutions);
        }
        List creatorMeetings = getListFieldValue(doc, solrFieldResolver.field(CREATOR_MEETING));
        if (creatorMeetings != null) {
            searchResult.setCreatorMeetings(creatorMeetings);
        }
        List anthroponyms = getListFieldValue(doc, solrFieldResolver.field(ANTHROPONYM));
        if (anthroponyms != null) {
            searchResult.setAnthroponyms(anthroponyms);
        }
        List institutions = getListFieldValue(doc, solrFieldResolver.field(INSTITUTION));
        if (institutions != null) {
            searchResult.setInstitutions(institutions);
        }
        List meetings = getListFieldValue(doc, solrFieldResolver.field(MEETING));
        if (meetings != null) {
            searchResult.setMeetings(meetings);
        }
        List<String> places = getListFieldValue(doc, solrFieldResolver.field(PLACE));
        if (places != null) {
            searchResult.setToponyms(places);
        }
        List descriptors = getListFieldValue(doc, solrFieldResolver.field(DESCRIPTOR));
        if (descriptors != null) {
            searchResult.setDescriptors(descriptors);
        }

        // Unlike the fields above, reference code and last-modified date are set with no null
        // check, so an absent field sets null.
        searchResult.setReferenceCode((String)doc.getFieldValue(solrFieldResolver.field(REFERENCE_CODE)));

        List attachments = getListFieldValue(doc, solrFieldResolver.field(ATTACHMENT));
        if (attachments != null) {
            searchResult.setAttachments(attachments);
        }
        searchResult.setLastModified((Date) doc.getFieldValue(solrFieldResolver.field(LAST_MODIFIED)));

        return searchResult;
    }

    /**
     * Returns null when the field is absent, the stored list when the field holds several values,
     * or a new one-element list for a single value, e.g. "Madrid" becomes ["Madrid"]. Callers test
     * for null so an absent field leaves the result untouched.
     */
    protected List getListFieldValue(SolrDocument doc, String name) {
        Object fieldValue = doc.getFieldValue(name);

        if (fieldValue == null) {
            return null;
        }

        if (fieldValue instanceof List) {
            return (List) fieldValue;
        } else {
            List list = new ArrayList();
            list.add(fieldValue);
            return list;
        }
    }

    /**
     *
     * @param doc instance of {@link SolrDocument SolrDocument} class
     * @return the superior level built from the document
     */
    public SuperiorLevel toSuperiorLevel(SolrDocument doc) {
        // Fills only the id, title, path and short description level, a subset of what
        // toSearchResult reads.
        SuperiorLevel superiorLevel = new SuperiorLevel();

        superiorLevel.setIdItem((Integer) doc.getFieldValue(solrFieldResolver.field(ID)));

        String title = (String) doc.getFieldValue(solrFieldResolver.field(TITLE));
        if (title != null) {
            superiorLevel.setTitle(title);
        }

        String path = (String) doc.getFieldValue(solrFieldResolver.field(PATH));
        if (path != null) {
            superiorLevel.setPath(path);
        }

        String descriptionLevelShortDesc = (String) doc
                .getFieldValue(solrFieldResolver.field(DESC_LEVEL_SHORT_DESC));
        if (descriptionLevelShortDesc != null) {
            superiorLevel.setShortDescriptionLevel(descriptionLevelShortDesc);
        }

        return superiorLevel;
    }

    public void setIndexedDataExtractor(SearchExtractor indexedDataExtractor) {
        this.indexedDataExtractor = indexedDataExtractor;
    }

    /**
     * Keys are matched by IndexedField's equals and hashCode when solrFieldFrom looks up a field.
     */
    public void setOpacIndexedField2SolrField(Map<IndexedField, String> opacIndexedField2SolrField) {
        this.opacIndexedField2SolrField = opacIndexedField2SolrField;
    }

    public void setSolrFieldResolver(SolrFieldResolver solrFieldResolver) {
        this.solrFieldResolver = solrFieldResolver;
    }
}
