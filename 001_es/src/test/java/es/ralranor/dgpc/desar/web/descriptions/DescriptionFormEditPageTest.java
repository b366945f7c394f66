package es.ralranor.dgpc.desar.web.descriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.web.descriptions.components.DescriptionLevel;
import es.ralranor.dgpc.desar.web.descriptions.components.SuperiorLevel;
import es.ralranor.dgpc.desar.web.descriptions.components.lists.PersonsAuthorities;
import es.ralranor.dgpc.desar.web.descriptions.components.lists.PlacesAuthorities;
import es.ralranor.dgpc.desar.web.descriptions.components.lists.Resources;
import es.ralranor.dgpc.desar.web.descriptions.editors.DateEditor;
import es.ralranor.dgpc.desar.web.descriptions.editors.TitleEditor;
import es.ralranor.dgpc.desar.web.model.MarcModel;
import es.ralranor.dgpc.opac.service.SchemaTableService;
import es.ralranor.dgpc.opac.service.dto.AttachmentDTO;
import es.ralranor.dgpc.test.ProgramContext;
import es.ralranor.web.wicket.page.BaseLoginPage;

import java.nio.file.Files;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.PageParameters;
import org.apache.wicket.ajax.form.AjaxFormChoiceComponentUpdatingBehavior;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.Model;
import org.apache.wicket.util.file.File;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.Test;

/**
 * Job 59: a description is created with the seeded form (title, date, level, persons, places, an uploaded
 * attachment and one by URL), "OK and new" opens a copy of it, the copy is saved under the first one, the
 * first is reopened and edited; a required field left empty is refused with its message.
 */
public class DescriptionFormEditPageTest {

	private static final String FORM = "descriptionsMainPanel:entityEditForm:form";

	private WicketTester tester;

	@Test
	public void createCopyUnderParentAndEdit() throws Exception {
		ItemService itemService = ProgramContext.bean("desar.itemService", ItemService.class);
		String title = "Expediente de obras " + System.nanoTime();
		newDescriptionPage();

		addToList(PersonsAuthorities.class, "Cervantes, Miguel de");
		addToList(PlacesAuthorities.class, "Alcalá de Henares");
		java.io.File upload = java.io.File.createTempFile("plano", ".txt");
		Files.writeString(upload.toPath(), "plano de la obra");
		FormTester files = tester.newFormTester(FORM, false);
		files.setFile(path(Resources.class) + ":child:formAdd:fileUploadOrURLFieldPanel:fileUploadOrURLPanel:uri",
				new File(upload), "text/plain");
		files.submit(path(Resources.class) + ":child:formAdd:add");
		chooseUrlAttachment();
		FormTester url = tester.newFormTester(FORM, false);
		url.setValue(path(Resources.class) + ":child:formAdd:fileUploadOrURLFieldPanel:fileUploadOrURLPanel:uri",
				"https://example.org/plano.pdf");
		url.submit(path(Resources.class) + ":child:formAdd:add");

		FormTester form = tester.newFormTester(FORM, false);
		form.setValue(path(TitleEditor.class) + ":tituloTA", title);
		form.select(path(DescriptionLevel.class) + ":form:dropDownChoice", 1);
		form.setValue(path(DateEditor.class) + ":exactDateContainer:exactDateBorder:exactDateTF", "5/20/1995");
		form.select("fields:ddcVisibility", 0);
		tester.executeAjaxEvent(FORM + ":okAndNew", "onclick");

		// "OK and new": a new description with the values of the saved one
		tester.assertRenderedPage(DescriptionFormEditPage.class);
		Integer id = Integer.valueOf(tester.getLastRenderedPage().getPageParameters().getString("copiedFrom"));
		ItemDTO saved = itemService.getItem(id);
		assertEquals(title, new MarcModel(Model.of(saved), "245", 'a').getObject());
		assertEquals("Fondo", saved.getDescriptionLevel().getDescriptionLevel());
		assertEquals("5/20/1995", new MarcModel(Model.of(saved), "592", 'f').getObject());
		assertEquals("Cervantes, Miguel de", new MarcModel(Model.of(saved), "600", 'a').getObject());
		assertEquals("Alcalá de Henares", new MarcModel(Model.of(saved), "651", 'a').getObject());
		List<AttachmentDTO> attachments = saved.getAttachments();
		assertEquals(2, attachments.size());
		assertTrue(attachments.get(0).isManaged());
		assertEquals("https://example.org/plano.pdf", attachments.get(1).getSource());
		assertEquals(title, component(TitleEditor.class, ":tituloTA").getDefaultModelObject());

		// the copy goes under the saved description
		SchemaTableService schemaTables = ProgramContext.bean("schemaTableService", SchemaTableService.class);
		component(SuperiorLevel.class, ":form:component").setDefaultModelObject(schemaTables.getById(id));
		FormTester copy = tester.newFormTester(FORM, false);
		copy.setValue(path(TitleEditor.class) + ":tituloTA", title + " (copia)");
		copy.select(path(DescriptionLevel.class) + ":form:dropDownChoice", 3);
		tester.executeAjaxEvent(FORM + ":ok", "onclick");
		tester.assertNoErrorMessage();

		// reopened and edited
		PageParameters params = new PageParameters();
		params.put(DescriptionFormEditPage.PARAM_ITEM, id.toString());
		tester.startPage(DescriptionFormEditPage.class, params);
		assertEquals(title, component(TitleEditor.class, ":tituloTA").getDefaultModelObject());
		FormTester edit = tester.newFormTester(FORM, false);
		edit.setValue(path(TitleEditor.class) + ":tituloTA", title + " (revisado)");
		tester.executeAjaxEvent(FORM + ":ok", "onclick");
		tester.assertNoErrorMessage();
		assertEquals(title + " (revisado)", new MarcModel(Model.of(itemService.getItem(id)), "245", 'a').getObject());
		List<ItemDTO> children = itemService.getChildren(id, 0, 10);
		assertEquals(1, children.size());
		assertEquals(title + " (copia)", new MarcModel(Model.of(children.get(0)), "245", 'a').getObject());
		assertTrue(children.get(0).getPath().startsWith(itemService.getItem(id).getPath()));
	}

	@Test
	public void requiredFieldLeftEmptyIsRefused() {
		newDescriptionPage();
		FormTester form = tester.newFormTester(FORM, false);
		form.setValue(path(TitleEditor.class) + ":tituloTA", "Sin nivel");
		tester.executeAjaxEvent(FORM + ":ok", "onclick");
		tester.assertErrorMessages(new String[] { "El campo 'Nivel de descripción' es obligatorio." });
	}

	private void newDescriptionPage() {
		tester = ProgramContext.tester("desarApplication");
		tester.startPage(BaseLoginPage.class);
		FormTester login = tester.newFormTester("loginForm");
		login.setValue("login", "admin");
		login.setValue("password", "admin");
		login.submit();
		// the description form is multipart (attachments), as the browser sends it also by Ajax
		tester.getServletRequest().setUseMultiPartContentType(true);
		tester.startPage(DescriptionFormEditPage.class);
		tester.assertRenderedPage(DescriptionFormEditPage.class);
	}

	private void addToList(Class<?> list, String value) {
		FormTester form = tester.newFormTester(FORM, false);
		form.setValue(path(list) + ":child:formAdd:textField", value);
		tester.executeAjaxEvent(FORM + ":" + path(list) + ":child:formAdd:add", "onclick");
		tester.assertNoErrorMessage();
	}

	private void chooseUrlAttachment() {
		FormComponent<?> choice = (FormComponent<?>) tester.getComponentFromLastRenderedPage(FORM + ":"
				+ path(Resources.class) + ":child:formAdd:fileUploadOrURLFieldPanel:fileUploadOrURL");
		AjaxFormChoiceComponentUpdatingBehavior behavior = null;
		for (Object b : choice.getBehaviors()) {
			if (b instanceof AjaxFormChoiceComponentUpdatingBehavior) {
				behavior = (AjaxFormChoiceComponentUpdatingBehavior) b;
			}
		}
		tester.setupRequestAndResponse(true);
		tester.getServletRequest().setRequestToRedirectString(
				behavior.getCallbackUrl(false).toString() + "&" + choice.getInputName() + "=1");
		tester.processRequestCycle();
	}

	private Component component(Class<?> editor, String subpath) {
		return tester.getComponentFromLastRenderedPage(FORM + ":" + path(editor) + subpath);
	}

	/** Path in the form of the field whose editor (or its child) is of the given class. */
	private String path(final Class<?> editor) {
		MarkupContainer form = (MarkupContainer) tester.getComponentFromLastRenderedPage(FORM);
		final String[] found = new String[1];
		form.visitChildren(editor, new Component.IVisitor<Component>() {
			public Object component(Component component) {
				found[0] = component.getPageRelativePath();
				return STOP_TRAVERSAL;
			}
		});
		assertNotNull(editor.getName(), found[0]);
		String path = found[0].substring(FORM.length() + 1);
		// components wrapped by the factory's label editor ("child", "form:component") are reached through it
		return path.replaceAll(":(child|form:component)$", "");
	}
}
