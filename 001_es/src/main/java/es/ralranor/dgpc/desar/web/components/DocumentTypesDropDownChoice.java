/*
 * Drop-down of single-character document type codes, each labelled with localized text found
 * through a resource key. The code-to-key map is built lazily once per class, by double-checked
 * locking on a volatile static field, and all instances share it. The choices model copies the
 * map's keys into a new list on each load, and the renderer turns a code into its text.
 */
package es.ralranor.dgpc.desar.web.components;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.ResourceModel;

public class DocumentTypesDropDownChoice extends DropDownChoice<Character> {
	
	/**
	 * Shared by all instances and null until getDocumentTypesList first runs; volatile, so a
	 * thread that sees it non-null also sees the fully built map.
	 */
	private static volatile Map<Character, String> documentTypes;

	private static final long serialVersionUID = 1L;
	
	public DocumentTypesDropDownChoice(String id) {
		super(id);
		init();
	}

	public DocumentTypesDropDownChoice(String id, IModel<Character> model) {
		super(id);
		setModel(model);
		init();
	}
	
	/**
	 * Initializes the component, setting its choices model and the choices renderer
	 */
	private void init() {
		// Choices come from a detachable model, so the list is rebuilt from the map keys on each
		// load rather than kept between requests.
		setChoices(new LoadableDetachableModel<List<Character>>() {

			private static final long serialVersionUID = 1L;

			@Override
			protected List<Character> load() {
				// LinkedHashMap keys keep insertion order, so options appear in the order they are
				// put below, with 'a' first and 'r' last.
				return new ArrayList<Character>(getDocumentTypesList().keySet());
			}
		});
		
		setChoiceRenderer(new IChoiceRenderer<Character>() {
			
			private static final long serialVersionUID = 1L;
			
			@Override
			public String getIdValue(Character object, int index) {
				// The submitted id is the character itself, so 'c' is sent as the string "c".
				return object.toString();
			}
			
			@Override
			public String getDisplayValue(Character object) {
				String resourceKey = documentTypes.get(object);
				// If there is no mapping between the document type and a resourceKey
				// just return an empty string.
				if (null == resourceKey) {
					return "";
				}
				// Resolves the key against the application's resource bundles at render time, so
				// the label follows the current locale.
				return new ResourceModel(resourceKey).getObject();
			}
		});
		
	}
	
	private Map<Character, String> getDocumentTypesList() {
		// The outer check skips the lock once the map exists; the inner check stops two threads
		// that both saw null from building the map twice.
		if (null == documentTypes) {
			synchronized (DocumentTypesDropDownChoice.class) {
				if (null == documentTypes) {
					// The map is filled in a local variable (shadowing the field) and only assigned to
					// the shared field once complete, so no thread can see it only partly filled.
					Map<Character, String> documentTypes = new LinkedHashMap<Character, String>();
					documentTypes.put(new Character('a'), "DescriptionFormEditPage.handwrittenDocuments");
					documentTypes.put(new Character('b'), "DescriptionFormEditPage.printedDocuments");
					documentTypes.put(new Character('c'), "DescriptionFormEditPage.printedMusic");
					documentTypes.put(new Character('d'), "DescriptionFormEditPage.handwrittenMusic");
					documentTypes.put(new Character('e'), "DescriptionFormEditPage.cartographicMaterial");
					documentTypes.put(new Character('f'), "DescriptionFormEditPage.cartographicHandwrittenMaterial");
					documentTypes.put(new Character('g'), "DescriptionFormEditPage.projectedArtwork");
					documentTypes.put(new Character('i'), "DescriptionFormEditPage.nonMusicalSoundRecording");
					documentTypes.put(new Character('j'), "DescriptionFormEditPage.musicalSoundRecording");
					documentTypes.put(new Character('k'), "DescriptionFormEditPage.projectedNonDimensionalArtwork");
					documentTypes.put(new Character('l'), "DescriptionFormEditPage.computerFile");
					documentTypes.put(new Character('o'), "DescriptionFormEditPage.kit");
					documentTypes.put(new Character('p'), "DescriptionFormEditPage.mixedMaterial");
					documentTypes.put(new Character('r'), "DescriptionFormEditPage.ArtificialOrNaturalTridimensionalObject");
					DocumentTypesDropDownChoice.documentTypes = documentTypes;
				}
			}
		}
		return documentTypes;
	}

}
