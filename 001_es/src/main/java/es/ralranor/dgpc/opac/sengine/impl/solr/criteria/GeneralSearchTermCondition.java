package es.ralranor.dgpc.opac.sengine.impl.solr.criteria;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.impl.solr.SolrFieldResolver;

import java.util.ArrayList;
import java.util.Objects;
import java.util.StringTokenizer;

import org.apache.commons.lang3.ArrayUtils;
import org.elbetor.core.settings.NUBASettingProperty;
import org.elbetor.core.settings.NubaSetting;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Search in multiples fields condition
 *
 */
public class GeneralSearchTermCondition implements ISearchTermCondition, ISearchTermBoostCondition {

	@Autowired
	private SolrFieldResolver solrFieldResolver;

	@Autowired
	private NubaSetting nubaSetting;

	private String[] fields;

	private String[] exactFields = new String[0];

	private String valueDelimiter;

	@Override
	public void append(StringBuilder qb, SearchTerm searchTerm) {
		if (valueDelimiter == null) {
			String value = searchTerm.getValue();
			String[] finalFields = appendExactFieldsIfNeeded(isExactSearchTermValue(value));
			qb.append(SolrConditionBuilder.solrCondition(solrFieldResolver.fields(finalFields), searchTerm.getCondition(), value));
		} else {
			String[] values = buildArrayOfValues(searchTerm);
			String[] finalFields = appendExactFieldsIfNeeded(isExactSearchTermValues(values));
			qb.append(SolrConditionBuilder.solrCondition(solrFieldResolver.fields(finalFields), searchTerm.getCondition(), values));
		}
	}

	@Override
	public void appendBoostFields(StringBuilder qb, SearchTerm searchTerm, String boostValue) {
		if (nubaSetting.getValueAsBoolean(NUBASettingProperty.IS_SEARCH_EXACT_TERMS)) {
			boostValue = "^".concat(boostValue);
			for (String exactField : exactFields) {
				if (qb.length() > 0) {
					qb.append(" ");
				}
				qb.append(exactField.concat(boostValue));
			}
		}
	}

	/**
	 * Retorna según la configuración activar campos exactos cuando la
	 * configuración está activada y además hay definidos campos exactos <br>
	 * Hay un modo de retornar sólo los campos exactos, pero será cuando el
	 * término se considere 'exacto'
	 */
	private String[] appendExactFieldsIfNeeded(boolean queryHasExactTerm) {
		if (nubaSetting.getValueAsBoolean(NUBASettingProperty.IS_SEARCH_EXACT_TERMS) && hasDefinedExactFields()) {
			if (nubaSetting.getValueAsBoolean(NUBASettingProperty.IS_SEARCH_EXACT_TERMS_ONLY) && queryHasExactTerm) {
				return exactFields;
			}
			return (String[]) ArrayUtils.addAll(fields, exactFields);
		}
		return fields;
	}

	private boolean hasDefinedExactFields() {
		return exactFields.length > 0;
	}

	private String[] buildArrayOfValues(SearchTerm searchTerm) {
		ArrayList<String> listValues = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(searchTerm.getValue(), valueDelimiter);
		while (st.hasMoreElements())
			listValues.add(st.nextToken());

		String[] values = listValues.toArray(new String[listValues.size()]);
		return values;
	}

	private static boolean isExactSearchTermValue(String value) {
		return SolrConditionBuilder.isAllQuotedValues(value);
	}

	private static boolean isExactSearchTermValues(String[] values) {
		for (String value : values) {
			if (isExactSearchTermValue(value))
				return true;
		}
		return false;
	}

	/**
	 * Fields used with SolrConditionBuilder.solrCondition.
	 */
	public void setFields(String... fields) {
		this.fields = Objects.requireNonNull(fields);
	}

	/**
	 * Campos que aplican cuando el término a buscar (value) se encuentra entre
	 * comillas
	 *
	 * @param exactFields
	 */
	public void setExactFields(String... exactFields) {
		this.exactFields = Objects.requireNonNull(exactFields);
	}

	/**
	 * Use this when the serchTerm value has various values in same field as
	 * comma-separated list. IExample: searchTerm.value = "value1,value2,..."
	 *
	 */
	public void setValueDelimiter(String valueDelimiter) {
		this.valueDelimiter = valueDelimiter;
	}

	public void setSolrFieldResolver(SolrFieldResolver solrFieldResolver) {
		this.solrFieldResolver = solrFieldResolver;
	}

}
