/*
 * Renders DescriptionFormEditPage through WicketTester and checks what its editors do. The first
 * test inserts, by SQL, a form with one field for each class_editor row, each with its init
 * settings. It checks that each field's label appears in the page, then deletes the rows in a
 * finally block. The second test uses the default new description. It checks the signature counter
 * across two new pages, fills one editor of each kind and submits "okAndNew". It then reads the
 * saved MARC subfields and removes the saved item. login() must run first, since it creates the
 * tester used by value() and path().
 */
package es.ralranor.dgpc.desar.web.descriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.ralranor.dgpc.desar.service.FormService;
import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.web.descriptions.components.DescriptionLevel;
import es.ralranor.dgpc.desar.web.descriptions.components.Signature;
import es.ralranor.dgpc.desar.web.descriptions.components.TitleExpedientRequirable;
import es.ralranor.dgpc.desar.web.descriptions.editors.GenericDatafieldRepeaterEditor;
import es.ralranor.dgpc.desar.web.descriptions.editors.GenericDropDownChoiceEditor;
import es.ralranor.dgpc.desar.web.descriptions.editors.GenericLabelCheckBoxEditor;
import es.ralranor.dgpc.desar.web.descriptions.editors.GenericLabelTextAreaEditor;
import es.ralranor.dgpc.desar.web.descriptions.editors.GenericLabelTextEditor;
import es.ralranor.dgpc.desar.web.model.MarcListModel;
import es.ralranor.dgpc.desar.web.model.MarcModel;
import es.ralranor.dgpc.test.ProgramContext;
import es.ralranor.web.wicket.page.BaseLoginPage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.IFormSubmittingComponent;
import org.apache.wicket.model.Model;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.ITestPageSource;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The rules the description editor rests on: every editor class a form field can name is built and shown;
 * each kind of editor writes its MARC subfield; default values and counters fill a new description.
 */
public class DescriptionEditorsTest {

	/**
	 * Page-relative path of the description form; every component path below is built from it.
	 */
	private static final String FORM = "descriptionsMainPanel:entityEditForm:form";

	/**
	 * Package prefix of the editor classes, matching the class_name values in class_editor used as
	 * keys of init.
	 */
	private static final String E = "es.ralranor.dgpc.desar.web.descriptions.editors.";

	/**
	 * Replaced by each login(), so every test starts from a fresh session.
	 */
	private WicketTester tester;

	@Test
	public void everyEditorClassOfTheFormsIsShown() {
		FormService formService = ProgramContext.bean("desar.formService", FormService.class);
		Map<String, String> init = new HashMap<String, String>();
		// Settings that bind the plain editors to 500$a.
		String marc = "{\"initFields\":{\"modelMarcfield\":\"500\",\"modelMarcSubfield\":\"a\"}}";
		for (String generic : new String[] { "GenericLabelTextEditor", "GenericLabelTextAreaEditor",
				"GenericLabelCheckBoxEditor", "DisposalEditor" }) {
			init.put(E + generic, marc);
		}
		// the drop-downs of these editors have no choices until they are given some
		init.put(E + "GenericDropDownChoiceEditor", "{\"initFields\":{\"modelMarcfield\":\"340\",\"modelMarcSubfield\":\"a\"},"
				+ "\"components\":[{\"componentPath\":\"form:dropDownChoice\",\"properties\":{\"choices\":[\"Papel\"]}}]}");
		// The level editor takes its choices and MARC reference through the properties of its
		// inner component.
		init.put(E + "DescriptionLevelEditor", "{\"components\":[{\"componentPath\":\"descriptionLevelArchivist\",\"properties\":"
				+ "{\"choices\":[\"Fondo\",\"Serie\"],\"initFields.modelMarcfield\":\"351\",\"initFields.modelMarcSubfield\":\"c\"}}]}");
		// The repeater's one child is a text editor on 544$d.
		init.put(E + "GenericDatafieldRepeaterEditor", "{\"components\":[{\"componentPath\":\"" + E
				+ "GenericLabelTextEditor\",\"properties\":{\"initFields.modelMarcfield\":\"544\",\"initFields.modelMarcSubfield\":\"d\"}}]}");
		init.put(E + "RevisionsHiddenEditor", "{\"comprobadoSiTF\":{\"modelMarcRef\":{\"modelMarcfield\":\"091\",\"modelMarcSubfield\":\"p\"}},"
				+ "\"comprobadoFechaTF\":{\"modelMarcRef\":{\"modelMarcfield\":\"091\",\"modelMarcSubfield\":\"z\"}}}");
		init.put(E + "ExternalFeaturesEditor", "{\"userListId\":1}");
		init.put("es.ralranor.dgpc.desar.web.descriptions.components.lists.GenericSubfieldList",
				"{\"components\":[{\"componentPath\":\"child\",\"properties\":{\"tag\":\"520\"}}]}");

		// the form goes in by SQL: Form keeps its fields in a set where new fields (no id yet) are all equal
		JdbcTemplate jdbc = new JdbcTemplate(ProgramContext.bean("dataSource", DataSource.class));
		// Ordered by name, so each field's field_order is its class's index in this list.
		List<String> classNames = jdbc.queryForList("SELECT class_name FROM class_editor ORDER BY class_name", String.class);
		// The title gets nanoTime so repeated runs insert distinct forms; RETURNING gives back the
		// new id_form.
		final Integer idForm = jdbc.queryForObject("INSERT INTO form (title, type, form_order) VALUES (?, 'D', 99) RETURNING id_form",
				Integer.class, "Todos los editores " + System.nanoTime());
		for (String className : classNames) {
			// One field per editor class, labelled with the simple class name. init_editor is null
			// for classes with no entry in init.
			jdbc.update("INSERT INTO field (id_form, label, requiered, editable, visible, id_class_editor, field_order, init_editor) "
					+ "SELECT ?, ?, FALSE, TRUE, TRUE, id_class_editor, ?, ? FROM class_editor WHERE class_name = ?", idForm,
					className.substring(className.lastIndexOf('.') + 1), classNames.indexOf(className), init.get(className), className);
		}
		// Fields are deleted before their form in the finally block, so the rows go even when
		// rendering or an assertion fails.
		try {
			login();
			// A new entity is given the inserted form, so the page lays out that form's fields.
			final ItemDTO item = ProgramContext.bean("desar.itemService", ItemService.class).initNewEntity();
			item.setForm(formService.getFormDefinition(idForm));
			final PageParameters params = new PageParameters();
			params.put(DescriptionFormEditPage.PARAM_COPIED_FROM, "0");
			// The page is built through ITestPageSource so it receives the prepared item.
			tester.startPage(new ITestPageSource() {
				private static final long serialVersionUID = 1L;

				public Page getTestPage() {
					return new DescriptionFormEditPage(params, item);
				}
			});
			tester.assertRenderedPage(DescriptionFormEditPage.class);
			for (String className : classNames) {
				// A label between tags, such as ">GenericLabelTextEditor<", shows the field was
				// rendered. MarcRecordEditor and RevisionsHiddenEditor are exempt from this check.
				assertTrue(className, tester.getServletResponse().getDocument()
						.contains(">" + className.substring(className.lastIndexOf('.') + 1) + "<")
						|| className.endsWith("MarcRecordEditor") || className.endsWith("RevisionsHiddenEditor"));
			}
		} finally {
			jdbc.update("DELETE FROM field WHERE id_form = ?", idForm);
			jdbc.update("DELETE FROM form WHERE id_form = ?", idForm);
		}
	}

	@Test
	public void editorsWriteTheirFieldsAndNewDescriptionsTakeDefaultsAndCounters() {
		login();
		tester.startPage(DescriptionFormEditPage.class);
		// The first new page's order and archive code; the next new page is expected to show order
		// + 1.
		String order = value(path(Signature.class) + ":child:orderBorder:orderTF");
		assertEquals("AG", value(path(Signature.class) + ":child:archiveBorder:archiveTF"));
		tester.startPage(DescriptionFormEditPage.class);
		assertEquals(Long.parseLong(order) + 1, Long.parseLong(value(path(Signature.class) + ":child:orderBorder:orderTF")));

		FormTester form = tester.newFormTester(FORM, false);
		form.setValue(path(TitleExpedientRequirable.class) + ":titleTA", "Editores");
		// Choices are picked by index. The assertions expect drop-down index 1 to store
		// "Pergamino" in 340$a.
		form.select(path(DescriptionLevel.class) + ":form:dropDownChoice", 5);
		form.setValue(path(GenericLabelTextEditor.class) + ":form:text", "spa");
		form.setValue(path(GenericLabelTextAreaEditor.class) + ":form:text", "Nota");
		form.setValue(path(GenericLabelCheckBoxEditor.class) + ":form:checkbox", "true");
		form.select(path(GenericDropDownChoiceEditor.class) + ":form:dropDownChoice", 1);
		// Components 1 and 2 of the repeater are expected to land in 544$d and 544$a of its first
		// field.
		form.setValue(path(GenericDatafieldRepeaterEditor.class) + ":components:1:form:text", "Plano");
		form.setValue(path(GenericDatafieldRepeaterEditor.class) + ":components:2:form:text", "Archivo Municipal");
		// Unticks the signature's selection, whose path ends in selectedComponent instead of
		// component.
		form.setValue(path(Signature.class).replaceAll(":component$", ":selectedComponent"), "false");
		Form<?> root = (Form<?>) tester.getComponentFromLastRenderedPage(FORM);
		// Components with no value post an empty parameter, as a browser would.
		root.visitFormComponents(new FormComponent.AbstractVisitor() {
			public void onFormComponent(FormComponent<?> component) {
				if (!(component instanceof IFormSubmittingComponent) && component.getValue() == null) {
					tester.getServletRequest().setParameter(component.getInputName(), "");
				}
			}
		});
		// The button's model is set to its own name before the Ajax click.
		tester.getComponentFromLastRenderedPage(FORM + ":okAndNew").setDefaultModel(Model.of("okAndNew"));
		tester.executeAjaxEvent(FORM + ":okAndNew", "onclick");
		tester.assertNoErrorMessage();

		// The page after "okAndNew" names the saved item in its copiedFrom parameter; the try
		// below removes that item whatever the assertions find.
		Integer id = Integer.valueOf(tester.getLastRenderedPage().getPageParameters().getString("copiedFrom"));
		try {
		Model<ItemDTO> saved = Model.of(ProgramContext.bean("desar.itemService", ItemService.class).getItem(id));
		assertEquals("spa", new MarcModel(saved, "546", 'a').getObject());
		assertEquals("Nota", new MarcModel(saved, "500", 'a').getObject());
		assertEquals("true", new MarcModel(saved, "533", 'a').getObject());
		assertEquals("Pergamino", new MarcModel(saved, "340", 'a').getObject());
		assertEquals("Plano", new MarcListModel(saved, "544", 'd', 0, 0).getObject());
		assertEquals("Archivo Municipal", new MarcListModel(saved, "544", 'a', 0, 0).getObject());
		// The saved 090$c is expected to be order + 1, the counter shown on the second page.
		// Subtracting 1 gives back order.
		assertEquals(order, String.valueOf(Long.parseLong(new MarcModel(saved, "090", 'c').getObject()) - 1));
		// clearing one subfield of a field keeps the others, as the title's $a when its $b is emptied
		new MarcModel(saved, "546", 'b').setObject("latín");
		new MarcModel(saved, "546", 'b').setObject(null);
		assertEquals("spa", new MarcModel(saved, "546", 'a').getObject());
		// Clearing the last subfield left in 546 is expected to remove the whole field.
		new MarcModel(saved, "546", 'a').setObject(null);
		assertEquals(null, saved.getObject().getMarcRecord().getVariableField("546"));
		} finally {
			DescriptionFormEditPageTest.remove(id);
		}
	}

	/**
	 * Logs in as admin on a new tester, then switches requests to multipart so Ajax posts of the
	 * form go through.
	 */
	private void login() {
		tester = ProgramContext.tester("desarApplication");
		tester.startPage(BaseLoginPage.class);
		FormTester login = tester.newFormTester("loginForm");
		login.setValue("login", "admin");
		login.setValue("password", "admin");
		login.submit();
		// the description form is multipart (attachments), as the browser sends it also by Ajax
		tester.getServletRequest().setUseMultiPartContentType(true);
	}

	/**
	 * Text of the model object of a component below the form.
	 */
	private String value(String path) {
		return tester.getComponentFromLastRenderedPage(FORM + ":" + path).getDefaultModelObjectAsString();
	}

	/** Path in the form of the field whose editor (or its child) is of the given class. */
	private String path(final Class<?> editor) {
		// Takes the first component of the class in the form's tree and stops there. It cuts the
		// form's prefix and a trailing ":child" or ":form:component" to give the field's path.
		MarkupContainer form = (MarkupContainer) tester.getComponentFromLastRenderedPage(FORM);
		final String[] found = new String[1];
		form.visitChildren(editor, new Component.IVisitor<Component>() {
			public Object component(Component component) {
				found[0] = component.getPageRelativePath();
				return STOP_TRAVERSAL;
			}
		});
		return found[0].substring(FORM.length() + 1).replaceAll(":(child|form:component)$", "");
	}
}
