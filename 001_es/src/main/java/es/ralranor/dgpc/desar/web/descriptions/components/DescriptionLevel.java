/*
 * Drop-down editor for the description level of a record, bound to the model's "descriptionLevel"
 * property. Its choices leave out any level whose short description is in a comma-separated
 * exclude list. Default values come in one of two forms. A value with no '=' after its first
 * character is read directly as a level id. Any other value is read as JSON whose path/value pairs
 * can set the exclude list ("excludeDescriptionLevel") or load a level by id through the service
 * ("idDescriptionLevel"). newFormComponent must run before default values are assigned, because it
 * creates the model they write to.
 */
package es.ralranor.dgpc.desar.web.descriptions.components;

import es.ralranor.dgpc.desar.web.components.DescriptionLevelDropDownChoice;
import es.ralranor.dgpc.desar.web.descriptions.DESARCopyEditor;
import es.ralranor.dgpc.desar.web.descriptions.editors.AbstractDropDownChoiceEditor;
import es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues.DefaultValues;
import es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues.DefaultValuesResolver;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.JsonResolver;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.PathValuePOJO;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.StandardDefaultValuePOJO;
import es.ralranor.dgpc.opac.service.DescriptionLevelService;
import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Nivel de descripción
 *
 */
public class DescriptionLevel extends AbstractDropDownChoiceEditor {

	private static final Logger log = LoggerFactory.getLogger(DescriptionLevel.class);
	
	/**
	 * One property name is used both to bind the drop-down and to copy the value between objects.
	 */
	private static final String DESCRIPTION_LEVEL = "descriptionLevel";
	
	@SpringBean
	private DescriptionLevelService descriptionLevelService;
	
	@SpringBean
	private DefaultValuesResolver defaultValuesResolver;
	
	/**
	 * Stays null until newFormComponent runs, so obtainDescriptionLevelId must not be called
	 * before that.
	 */
	private PropertyModel<DescriptionLevelDTO> descriptionLevelModel;

	private String excludeDescriptionLevel = "";
	
	private static final long serialVersionUID = 1L;

	public DescriptionLevel(String id, IModel model, String label, boolean required) {
		super(id, model, label, required);
	}

	@Override
	protected Component newFormComponent(String id, IModel model) {
		descriptionLevelModel = new PropertyModel<DescriptionLevelDTO>(model, DESCRIPTION_LEVEL);
		DescriptionLevelDropDownChoice descriptionLevelDropDownChoice = new DescriptionLevelDropDownChoice(id, descriptionLevelModel){
			@Override
			protected List<DescriptionLevelDTO> getChoicesList() {
				// split always returns at least one element, so with the default "" the list is
				// [""] and only levels with an empty short description are dropped.
				List<String> excludeLevels = Arrays.asList(getExcludeDescriptionLevel().split(","));
				/*
				 * Añado condicion para que se puedan excluir en el editor
				 * los niveles especificados en la propiedad "excludeDescriptionLevel"
				 * de la interfaz.
				 */
				if (excludeLevels.size() > 0) {
					List<DescriptionLevelDTO> choicesFilter = new ArrayList<DescriptionLevelDTO>();
					// Matching is exact, with spaces kept: an exclude value of "A,B" drops levels
					// "A" and "B", but "A, B" drops "A" and " B".
					for (DescriptionLevelDTO descriptionLevel : super.getChoicesList()) {	
						if (!excludeLevels.contains(descriptionLevel.getShortDesc())) {
							choicesFilter.add(descriptionLevel);
						}
					}
					return choicesFilter;
				} else {					
					return super.getChoicesList();
				}
			}
		}; 
		descriptionLevelDropDownChoice.setRequired(isRequired());

		return descriptionLevelDropDownChoice;
	}

	@Override
	public void copyValue(Serializable src, Serializable dst) {
		// The value is copied from src to dst by the same property path that the drop-down is
		// bound to.
		DESARCopyEditor.copyPropertyModel(DESCRIPTION_LEVEL, src, dst);
	}

	@Override
	public boolean assignDefaultValuesToEmptyFields(Object rawValuesForEmptyFields) {
		// No default is assigned here; it reports false for every input.
		return false;
	}
	
	@Override
	public void assignDefaultValues(Object defaultValue) {
		
		log.debug("assignDefaultValues('{}')", defaultValue);
		
		// defaultValue must not be null, because isOldFormat calls toString on it.
		if (isOldFormat(defaultValue)) {
			obtainDescriptionLevelId(defaultValue);
		} else {
			StandardDefaultValuePOJO standardDefaultValuePOJO = new JsonResolver<StandardDefaultValuePOJO>().getPOJO(defaultValue, StandardDefaultValuePOJO.class);
			
			for (PathValuePOJO pathValuePOJO : standardDefaultValuePOJO.getDefaultValues()) {
				// Each value string is parsed into a path-to-value map, and every pair is applied
				// in the map's iteration order.
				Map<String, String> defaultValues = defaultValuesResolver.parse(pathValuePOJO.getValue());
	
				for (Map.Entry<String, String> entry : defaultValues.entrySet()) {
					String path = entry.getKey();
					String value = entry.getValue();
					
					setDefaultValues(path, value);
				}
			}
		}
	}

	private void setDefaultValues(String path, String value) {
		// With both set, only the two known paths act and any other path is ignored without a
		// message. With a null path but a value, the value is read as a level id.
		if (path != null && value != null) {
			if (path.equals("excludeDescriptionLevel")) {
				setExcludeDescriptionLevel(value);
			} else if (path.equals("idDescriptionLevel")) {
				obtainDescriptionLevelId(value);
			}
		} else if (value != null) {
			obtainDescriptionLevelId(value);
		} else {
			if (log.isWarnEnabled()) {
				log.warn("No component with path ({}) can be found. Value null won't be applied.", path);
			}
		}
	}

	private void obtainDescriptionLevelId(Object defaultValue) {
		// When the conversion gives null, the selection is cleared instead of being left at its
		// old value.
		Integer idEntity = DefaultValues.obtainDefaultIntegerValue(defaultValue);
	
		if (idEntity != null) {
			DescriptionLevelDTO descriptionLevel = descriptionLevelService.getDescriptionLevelById(idEntity);
			
			descriptionLevelModel.setObject(descriptionLevel);
		} else {
			descriptionLevelModel.setObject(null);
		}
	}

	private boolean isOldFormat(Object defaultValue) {
		// "12" has no '=' (indexOf is -1), so it is old format, and so is a value starting with
		// '='. A value with '=' at index 3 takes the JSON path.
		return defaultValue.toString().indexOf("=") <= 0;
	}

	public String getExcludeDescriptionLevel() {
		return excludeDescriptionLevel;
	}

	public void setExcludeDescriptionLevel(String excludeDescriptionLevel) {
		this.excludeDescriptionLevel = excludeDescriptionLevel;
	}

}
