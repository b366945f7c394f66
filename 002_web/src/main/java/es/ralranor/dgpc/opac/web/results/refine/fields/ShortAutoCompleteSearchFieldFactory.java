/*
 * Builds autocomplete refine-search rows whose value type, converter and enabled state are fixed
 * per factory instance. newSearchField wraps the term's value in a
 * ShortAutoCompleteSearchFieldContainer, and the anonymous subclass reads those three settings
 * back from the enclosing factory each time it builds its input. The label resource id comes from
 * an injected RefineSearchFieldsConfiguration, and removal is delegated to the factory.
 */
package es.ralranor.dgpc.opac.web.results.refine.fields;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermsSpecializedForm;
import es.ralranor.dgpc.opac.web.results.refine.RefineSearchFieldFactory;
import es.ralranor.dgpc.opac.web.results.refine.RefineSearchFieldsConfiguration;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.convert.IConverter;

public class ShortAutoCompleteSearchFieldFactory extends AbstractSearchFieldFactory implements
				RefineSearchFieldFactory {

  private static final long serialVersionUID = 2747131921405249426L;
  /**
   * This field and converter stay null unless the three-argument constructor is used, so rows from
   * the other constructors get a null type and a null converter.
   */
  private Class classType;
  private IConverter converter;
  /**
   * When false, every field this factory builds is rendered disabled. The no-argument constructor
   * sets it to true.
   */
  private final boolean componentEnabled;

  public ShortAutoCompleteSearchFieldFactory() {
    this(true);
  }

  public ShortAutoCompleteSearchFieldFactory(boolean componentEnabled) {
    super();
    this.componentEnabled = componentEnabled;
  }

  public ShortAutoCompleteSearchFieldFactory(boolean componentEnabled, Class classType, IConverter converter) {
    this(componentEnabled);
    this.classType = classType;
    this.converter = converter;
  }

  @Override
  public Component newSearchField(String id, final IModel<SearchTerm> model,
      Component[] ajaxComponentsToUpdate,
      IModel<AddSearchTermsSpecializedForm> generalModel,
      final OPACSettings opacSettings) {

    // The term's key is read once, when the row is built. getSearchTermType keeps returning this
    // key even if the model later holds a term with another key.
    final SearchTermType currentSearchTerm = model.getObject().getKey();

    IModel<String> valueModel = new PropertyModel<String>(model, "value");
    return new ShortAutoCompleteSearchFieldContainer(id, valueModel, ajaxComponentsToUpdate,
        generalModel) {
      private static final long serialVersionUID = 1L;

      @SpringBean
      public RefineSearchFieldsConfiguration searchFieldsConfiguration;

      @Override
      public void onRemoveSearchFieldPanel(AjaxRequestTarget target,
          Component[] ajaxComponentsToUpdate,
          IModel<AddSearchTermsSpecializedForm> genericModel) {
        ShortAutoCompleteSearchFieldFactory.this.removeRefineSearchField(model, target, genericModel,
            ajaxComponentsToUpdate);
      }

      @Override
      public SearchTermType getSearchTermType() {
        return currentSearchTerm;
      }

      @Override
      public String getLabelResourceModelId() {
        return searchFieldsConfiguration.getLabelResourceId(model.getObject());
      }

      @Override
      public Component getSearchField(String id, IModel<String> model,
          IConverter converter) {
        // The field built by the parent must be a FormComponent for the cast below to succeed. Its
        // type and enabled state are then taken from the enclosing factory.
        Component searchField = super.getSearchField(id, model, converter);
        ((FormComponent) searchField).setType(ShortAutoCompleteSearchFieldFactory.this.classType);
        searchField.setEnabled(ShortAutoCompleteSearchFieldFactory.this.componentEnabled);
        return searchField;
      }

      @Override
      protected IConverter getComponentConverter() {
        return ShortAutoCompleteSearchFieldFactory.this.converter;
      }
    };
  }

}
