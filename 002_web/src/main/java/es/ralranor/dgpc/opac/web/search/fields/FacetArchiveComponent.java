/*
 * Adds a lazily loading facet panel over the ARCHIVE term type, driven by a query built from the
 * current search definition. It offers no form component and is skipped in form validation.
 */
package es.ralranor.dgpc.opac.web.search.fields;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.query.QueryBuilder;
import es.ralranor.dgpc.opac.web.results.LazyLoadFacetsPanel;
import es.ralranor.dgpc.opac.web.results.ValidSearchType;
import es.ralranor.dgpc.opac.web.search.SearchComponentsFactory;

import java.util.Map;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;

public final class FacetArchiveComponent implements SearchComponentsFactory.ISearchComponentBuilder {

	@Override
	public void buildAndAdd(MarkupContainer parent, IModel<QueryDef> queryDefModel, Map<String, String> settings, boolean visible) {
		// The model is read once here, so the panel receives the QueryDef that QueryBuilder
		// produces at construction time rather than the model itself.
		QueryDef queryDef = QueryBuilder.build(queryDefModel.getObject());
		parent.add(new LazyLoadFacetsPanel("archiveFacet", queryDef, ValidSearchType.VALID, SearchTermType.ARCHIVE).setVisible(visible));
	}

	@Override
	public FormComponent getFormComponent(MarkupContainer parent) {
		return null;
	}

	@Override
	public boolean useThisFieldInFormValidation() {
		return false;
	}

}
