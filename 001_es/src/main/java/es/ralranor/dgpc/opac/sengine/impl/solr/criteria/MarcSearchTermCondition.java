/*
 * Turns a MARC search term into a Solr query clause: the term's tag is parsed into MARC field
 * references, each reference is mapped to a Solr field name through the resolver, and the value is
 * matched against those fields. When the exact-terms setting is on, each reference also adds its
 * exact-match field, and appendBoostFields repeats this derivation to write only those exact
 * fields with a boost. Both methods read the injected setting and resolver.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr.criteria;

import es.ralranor.dgpc.opac.sengine.MarcSearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.extractor.MarcIndexedField;
import es.ralranor.dgpc.opac.sengine.impl.solr.SolrFieldResolver;
import es.ralranor.utils.Assert;

import java.util.ArrayList;
import java.util.List;

import org.marc4j.utils.MarcFieldRef;
import org.marc4j.utils.MarcFieldsRefsParser;
import org.elbetor.core.settings.NUBASettingProperty;
import org.elbetor.core.settings.NubaSetting;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Caso particular para el tipo de búsqueda MARC (tag y subcampo).<br>
 * Los campos solr se obtienen de las referencias MARC del término mediante el
 * solrFieldResolver
 *
 */
public class MarcSearchTermCondition implements ISearchTermCondition, ISearchTermBoostCondition {

    private static final Logger log = LoggerFactory.getLogger(MarcSearchTermCondition.class);

    @Autowired
    private NubaSetting nubaSetting;
    @Autowired
    private SolrFieldResolver solrFieldResolver;

    @Override
    public void append(StringBuilder qb, SearchTerm searchTerm) {

        // The cast below depends on this check; the tag, not the generic value, decides which Solr
        // fields are searched.
        Assert.require(searchTerm instanceof MarcSearchTerm, "SearchTerm must be a MarcSearchTerm instance: " + searchTerm);
        String value = searchTerm.getValue();
        List<MarcFieldRef> marcFieldsRefs = MarcFieldsRefsParser.parseMarcFieldsRefs(((MarcSearchTerm) searchTerm).getTag());

        // An unparseable tag only logs a warning; the condition is still appended, built over an
        // empty field array.
        if (marcFieldsRefs.isEmpty()) {
            log.warn("Invalid MARC_SUBFIELD '{}' There must be tag and subfield values.", ((MarcSearchTerm) searchTerm).getTag());
        }
        String[] fields = extractSolrFields(marcFieldsRefs);
        qb.append(SolrConditionBuilder.solrCondition(fields, searchTerm.getCondition(), value));

    }

    protected String[] extractSolrFields(List<MarcFieldRef> extractMarcFields) {
        List<String> marcFields = new ArrayList<>();
        for (MarcFieldRef marcFieldRef : extractMarcFields) {
            MarcIndexedField marcIndexedField = new MarcIndexedField(marcFieldRef);
            marcFields.add(solrFieldResolver.field(marcIndexedField.getSolrField()));
            // Plain and exact fields are added in pairs for each reference, so two references
            // yield plain1, exact1, plain2, exact2.
            if (nubaSetting.getValueAsBoolean(NUBASettingProperty.IS_SEARCH_EXACT_TERMS)) {
                marcFields.add(solrFieldResolver.field(marcIndexedField.getSolrExactField()));
            }
        }
        return marcFields.toArray(new String[0]);
    }


    @Override
    public void appendBoostFields(StringBuilder qb, SearchTerm searchTerm, String boostValue) {
        if (nubaSetting.getValueAsBoolean(NUBASettingProperty.IS_SEARCH_EXACT_TERMS)) {
            // A boost value of "2" becomes "^2", so each matching field is written as "name^2",
            // separated by a space from any text already in the builder.
            boostValue = "^".concat(boostValue);
            // Each term's own fields, built again from its tag: the condition is shared by every
            // term and request.
            for (String field : extractSolrFields(MarcFieldsRefsParser.parseMarcFieldsRefs(((MarcSearchTerm) searchTerm).getTag()))) {
                // Only exact-match names pass, recognised by the "_exact" substring; they are in
                // the list because the setting was checked above.
                if (field.contains("_exact")) {
                    if (qb.length() > 0) {
                        qb.append(" ");
                    }
                    qb.append(field.concat(boostValue));
                }
            }
        }
    }

    public void setSolrFieldResolver(SolrFieldResolver solrFieldResolver) {
        this.solrFieldResolver = solrFieldResolver;
    }

}
