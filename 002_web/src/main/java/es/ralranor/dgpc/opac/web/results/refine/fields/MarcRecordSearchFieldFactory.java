/*
 * Builds the refine-search row for a MARC search term. newSearchField wraps the term in a
 * MarcFieldContainer whose anonymous subclass does three things: it labels the row with a
 * human-readable name, picks an input converter from the MARC field configuration, and hands row
 * removal back to this factory. The two Spring beans are injected into that container by bean
 * name, not into the factory.
 */
package es.ralranor.dgpc.opac.web.results.refine.fields;

import es.ralranor.dgpc.opac.sengine.MarcSearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.web.human.IHumanNameResolver;
import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermsSpecializedForm;
import es.ralranor.dgpc.opac.web.results.refine.RefineSearchFieldFactory;
import es.ralranor.dgpc.opac.web.search.MarcSearchFieldsConfiguration;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.web.wicket.components.textfield.PaddingConverter;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.convert.IConverter;

public class MarcRecordSearchFieldFactory extends AbstractSearchFieldFactory
				implements RefineSearchFieldFactory {

  private static final long serialVersionUID = 5953726393932233252L;

  @Override
  public Component newSearchField(String id, IModel<SearchTerm> model,
      Component[] ajaxComponentsToUpdate,
      IModel<AddSearchTermsSpecializedForm> generalModel,
      final OPACSettings opacSettings) {
    // The term is cast to MarcSearchTerm, so any other SearchTerm type fails here with a
    // ClassCastException. The new Model holds the term object read at this moment, so replacing
    // the outer model's object later is not seen by the container.
    return new MarcFieldContainer(id, new Model<MarcSearchTerm>((MarcSearchTerm) model.getObject()), ajaxComponentsToUpdate,
        generalModel) {

      private static final long serialVersionUID = 1L;

      @SpringBean(name="marcHumanNameResolver")
      public IHumanNameResolver marcHumanNameResolver;

      @SpringBean(name="marcSearchFieldConfiguration")
      private MarcSearchFieldsConfiguration marcSearchFieldsConfiguration;

      @Override
      public void onRemoveSearchFieldPanel(AjaxRequestTarget target,
          Component[] ajaxComponentsToUpdate,
          IModel<AddSearchTermsSpecializedForm> genericModel) {
        // Removal is delegated to the enclosing factory's inherited removeRefineSearchField, along
        // with the Ajax target and the components to refresh.
        MarcRecordSearchFieldFactory.this.removeRefineSearchField(model, target, genericModel, ajaxComponentsToUpdate);
      }

      /* (non-Javadoc)
       * @see es.ralranor.dgpc.opac.web.results.refine.fields.MarcFieldContainer#getSearchField(java.lang.String, org.apache.wicket.model.IModel, org.apache.wicket.util.convert.IConverter)
       */
      @Override
      public Component getSearchField(String id, IModel<MarcSearchTerm> model,
          IConverter converter) {
        Component searchField = super.getSearchField(id, model, converter);

        return searchField;
      }

      /* (non-Javadoc)
       * @see es.ralranor.dgpc.opac.web.results.refine.fields.MarcFieldContainer#getLabelString()
       */
      @Override
      public String getLabelString() {
        return marcHumanNameResolver.getHumanName(model.getObject());
      }


      // Pads the input when the configured field has a fixed length
      @Override
      protected IConverter getComponentConverter() {
        // The term's tag is mapped to a configured field name. A configured length of 0 means no
        // fixed length, and the container's default converter is kept. For example, a field
        // configured with length 8 gets a PaddingConverter built from that field's padding
        // character and 8.
        String fieldName = marcSearchFieldsConfiguration.getFieldName(((MarcSearchTerm) model.getObject()).getTag());
        if (marcSearchFieldsConfiguration.getLength(fieldName) != 0) {
          return new PaddingConverter(marcSearchFieldsConfiguration.getPaddingChar(fieldName), 
              marcSearchFieldsConfiguration.getLength(fieldName));
        }
        return super.getComponentConverter();
      }

    };
  }

}
