package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcListModel;
import es.ralranor.dgpc.desar.web.model.MarcModel;
import es.ralranor.dgpc.opac.sengine.MarcSearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.web.results.CurrentQueryDefSearcher;
import es.ralranor.web.wicket.components.AutoCompleteTextField;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.string.Strings;

/**
 * TextField basado en un modelo MARC que generará las opciones de autocompletado en base a los datos MARC almacenados en su mismo campo
 *
 */
public class AutoCompleteMarcTextField extends AutoCompleteTextField<String> {

	private static final long serialVersionUID = -1L;

	private boolean autocomplete = true;
	
	private String marcAutoCompleteTag = null;

	@SpringBean
    private SearchService svc;

    @Override
    protected Iterator getChoices(String input) {
        // Null or empty input, or autocomplete switched off, gives no choices and no search.
        if(autocomplete && !Strings.isEmpty(input)) {
			// reconocemos la consulta actual para evitar volver a mostrar
			// términos que estén contenidos en la búsqueda.
			List<SearchTerm> autocompleteTerms = new CurrentQueryDefSearcher().search(this); 
			if (autocompleteTerms == null) {
				// A null result from the current-query search is treated as no terms to exclude.
				autocompleteTerms = Collections.emptyList();
			}

			//definimos el filtro del término introducido por el usuario con formato MARC:
			MarcSearchTerm autoCompleteTerm = SearchTermFactory.createMarcSearchTerm(getMarcAutoCompleteTag(), input);

			//realizamos la consulta de términos y obtenemos la lista de manera iterable
			return svc.getTermAutoComplete(autoCompleteTerm, autocompleteTerms).iterator();
        }
        return Collections.EMPTY_LIST.iterator();
    }

	// hay que calcular el tag que se va a utilizar para extraer el posible dato para autocompletado
	private String getMarcAutoCompleteTag() {
		// An explicitly set tag wins; otherwise it comes from a MarcModel or MarcListModel, and
		// any other model gives "", leaving the search with an empty tag.
		if(es.ralranor.utils.Strings.isEmpty(marcAutoCompleteTag)) {
			if (this.getDefaultModel() instanceof MarcModel) {
				MarcModel marcModel = (MarcModel)this.getDefaultModel();
				return marcModel.getTag() + "$" + marcModel.getCode();
			} else if (this.getDefaultModel() instanceof MarcListModel) {
				MarcListModel marcModel = (MarcListModel)this.getDefaultModel();
				return marcModel.getTag() + "$" + marcModel.getCode();
			} else {
				return "";
			}
		}
		return marcAutoCompleteTag;
	}

    public AutoCompleteMarcTextField(String id, IModel<String> model) {
        // The model type is fixed to String so conversion yields strings.
        this(id, model, String.class);
    }

    public AutoCompleteMarcTextField(String id, IModel<String> model, Class<String> clazz) {
        super(id, model);
        setType(clazz);
    }

	public boolean isAutocomplete() {
		return autocomplete;
	}

	public void setAutocomplete(boolean autocomplete) {
		this.autocomplete = autocomplete;
	}

 

}
