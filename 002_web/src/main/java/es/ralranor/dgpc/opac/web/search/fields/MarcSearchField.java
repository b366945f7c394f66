/*
 * Builds one MARC search input: a text field bound to one entry of the "marcSearchFields" map of
 * the parent's model object, keyed by the MARC field name, plus its label. Length, padding
 * character and label key come from the injected MarcSearchFieldsConfiguration. When the length is
 * non-zero, input passes through a padding converter. The field is found again by its Wicket id
 * and is validated with the form.
 */
package es.ralranor.dgpc.opac.web.search.fields;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.search.MarcSearchFieldsConfiguration;
import es.ralranor.dgpc.opac.web.search.SearchComponentsFactory;
import es.ralranor.utils.Strings;
import es.ralranor.web.wicket.components.textfield.PaddingConverter;

import java.util.Map;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.util.convert.IConverter;
import org.apache.wicket.validation.validator.StringValidator;
import org.springframework.beans.factory.annotation.Autowired;

public final class MarcSearchField implements SearchComponentsFactory.ISearchComponentBuilder {
	@Autowired
	private transient MarcSearchFieldsConfiguration marcSearchFieldsConfiguration;
	
	/**
	 * Wicket id of the field; the label gets the same id with ".label" appended.
	 */
	private final String marcFieldWicketId;
	

	public MarcSearchField(String marcFieldWicketId) {
		this.marcFieldWicketId = marcFieldWicketId;
	}

	@Override
	public void buildAndAdd(MarkupContainer parent, IModel<QueryDef> queryDefModel, Map<String, String> settings, boolean visible) {
		String marcFieldName = getMarcFieldName(settings);
		int length = marcSearchFieldsConfiguration.getLength(marcFieldName);
		char paddingChar = marcSearchFieldsConfiguration.getPaddingChar(marcFieldName);
		IModel<String> labelModel = new ResourceModel(marcSearchFieldsConfiguration.getLabelProperty(marcFieldName));

		@SuppressWarnings("unchecked")
		final IModel<? extends Map<String, String>> mapModel = new PropertyModel<Map<String, String>>(parent.getDefaultModel(), "marcSearchFields");
		TextField marcContentField = new MarcSearchTextField(marcFieldWicketId, mapModel, marcFieldName, length, paddingChar, labelModel);
		parent.add(new SimpleFormComponentLabel(marcFieldWicketId + ".label", marcContentField).setVisible(visible));
		parent.add(marcContentField.setVisible(visible));
	}

	private String getMarcFieldName(Map<String, String> settings) {
		String marcFieldName = settings.get("name");
		if (!Strings.isEmpty(marcFieldName)) {
			return marcFieldName;
		}
		// Without a non-empty "name" setting, the name comes from the id with its first "marc."
		// removed, e.g. "marc.245a" gives "245a".
		return marcFieldWicketId.replaceFirst("marc\\.", "");
	}

	@Override
	public FormComponent getFormComponent(MarkupContainer parent) {
		return (FormComponent) parent.get(marcFieldWicketId);
	}

	@Override
	public boolean useThisFieldInFormValidation() {
		return true;
	}

	
	/**
	 * Reads and writes one key of a map obtained from another model on every access, so it always
	 * follows the map that model currently holds; a null map makes both calls throw
	 * NullPointerException.
	 */
	private static final class MapEntryModel<K, T> implements IModel<T> {
		private static final long serialVersionUID = -7567012391419665877L;
		
		private final IModel< ? extends Map<K, T>> map;
		private final K key;

		public MapEntryModel(IModel< ? extends Map<K, T>> map, K key) {
			this.map = map;
			this.key = key;
		}

		@Override
		public T getObject() {
			return map.getObject().get(key);
		}

		@Override
		public void setObject(T object) {
			map.getObject().put(key, object);
		}

		@Override
		public void detach() {
			
		}
	}

	private static class MarcSearchTextField extends TextField {
		private static final long serialVersionUID = 7105425804722794233L;
		
		private final int length;
		private final char paddingChar;
		
		
		public MarcSearchTextField(final String id, final IModel< ? extends Map> mapModel, final String marcFieldName, int length, char paddingChar, final IModel<String> labelModel) {
			super(id, new MapEntryModel(mapModel, marcFieldName));
			this.length = length;
			if (this.length != 0) {
				// Setting a type makes Wicket convert input through getConverter, which then
				// returns the padding converter; with length zero no type is set and default
				// conversion stays.
				setType(Strings.class);
			}
			this.paddingChar = paddingChar;
			// Input longer than 2048 characters fails validation.
			add(new StringValidator.MaximumLengthValidator(2048));
			setLabel(labelModel);
		}

		@Override
		public IConverter getConverter(Class<?> type) {
			if (length != 0) {
				return new PaddingConverter(paddingChar, length);
			}
			return super.getConverter(type);
		}
	}

}
