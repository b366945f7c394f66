/*
 * Adds two hidden text fields whose MarcModels point at a tag and subfield read from a JSON
 * initialisation string, not fixed in code. The constructor only stores the model. init must then
 * be called with the raw JSON. JsonResolver parses it into an EditorComprobadoPOJO, and each of
 * its two MarcPOJO references yields one invisible TextField. Missing JSON or an empty field tag
 * stops initialisation with a logged error and a RuntimeException.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.EditorComprobadoPOJO;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.JsonResolver;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.MarcPOJO;
import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.util.string.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RevisionsHiddenEditor extends AbstractLabelEditor {
	private static final Logger log=LoggerFactory.getLogger(RevisionsHiddenEditor.class);
	private static final long serialVersionUID = 1L;
	
	/**
	 * Kept so that createComponent can build MarcModels after construction, when init runs.
	 */
	private IModel model;
	
	public RevisionsHiddenEditor(String id, IModel model, String label, boolean required) {
		super(id, model, label, required);
		this.model=model;
	}

	@Override
	public void init(String rawInitEditorValues) {
		super.init(rawInitEditorValues);
		EditorComprobadoPOJO pojo=getInitEditorValues(rawInitEditorValues);
		if(null!=pojo){
			createComponentsWithDefaultValue(pojo);
		}else{
			log.error("Este editor generico RevisionsHiddenEditor deberia tener valor de inicializacion, pero no se han encontrado");
			throw new RuntimeException("El editor generico RevisionsHiddenEditor deberia tener valor de inicializacion, pero no se han encontrado");
		}
		
	}
	
	private void createComponentsWithDefaultValue(EditorComprobadoPOJO pojo){
		if(null!=pojo){
			//componentes ocultos que almacenan el valor
			addFieldComprobadoSiTF(pojo);
			addFieldComprobadoFechaTF(pojo);
		}
	}
	
	
	private void addFieldComprobadoFechaTF(EditorComprobadoPOJO pojo){
		MarcPOJO marcComprobadoFechaTF=pojo.getComprobadoFechaTF().getModelMarcRef();
		String path="comprobadoFechaTF";
		String field = marcComprobadoFechaTF.getModelMarcfield();
		// Only the tag is checked; the subfield char is used exactly as returned.
		if(Strings.isEmpty(field)){
			log.error("Este editor generico RevisionsHiddenEditor deberia tener valor de inicializacion, pero no se han encontrado");
			throw new RuntimeException("El editor generico RevisionsHiddenEditor deberia tener valor de inicializacion, pero no se han encontrado");
		}
		char subfield = marcComprobadoFechaTF.getModelMarcSubfield();
		Component c=createComponent(field, subfield, path);
		add(c);
	}
	
	private void addFieldComprobadoSiTF(EditorComprobadoPOJO pojo){
		MarcPOJO marcComprobadoSiTF=pojo.getComprobadoSiTF().getModelMarcRef();
		String path="comprobadoSiTF";
		String field = marcComprobadoSiTF.getModelMarcfield();
		if(Strings.isEmpty(field)){
			log.error("Este editor generico RevisionsHiddenEditor deberia tener valor de inicializacion, pero no se han encontrado");
			throw new RuntimeException("El editor generico RevisionsHiddenEditor deberia tener valor de inicializacion, pero no se han encontrado");
		}
		char subfield = marcComprobadoSiTF.getModelMarcSubfield();
		Component c=createComponent(field, subfield, path);
		add(c);
	}
	
	
	/**
	 * Parses the raw value as JSON into an EditorComprobadoPOJO; init handles a null result.
	 */
	private EditorComprobadoPOJO getInitEditorValues(Object rawInitEditorValues) {
		@SuppressWarnings("unchecked")
		JsonResolver<EditorComprobadoPOJO> resolver=new JsonResolver<EditorComprobadoPOJO>();
		EditorComprobadoPOJO jsonMarc=resolver.getPOJO(rawInitEditorValues, EditorComprobadoPOJO.class);
		return jsonMarc;
	}
	
	private Component createComponent(String field, char subfield, String path){
		Component c = new TextField(path, new MarcModel(model, field, subfield));
		// Invisible, so Wicket neither renders it nor takes input for it; its value lives only in
		// the MarcModel.
		c.setVisible(false);
		return c; 
	}
	
}
