package es.ralranor.dgpc.desar.web.descriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.web.descriptions.components.DescriptionLevel;
import es.ralranor.dgpc.desar.web.descriptions.components.Signature;
import es.ralranor.dgpc.desar.web.descriptions.components.SuperiorLevel;
import es.ralranor.dgpc.desar.web.descriptions.components.TitleExpedientRequirable;
import es.ralranor.dgpc.desar.web.descriptions.components.lists.PersonsAuthorities;
import es.ralranor.dgpc.desar.web.descriptions.components.lists.PlacesAuthorities;
import es.ralranor.dgpc.desar.web.descriptions.components.lists.Resources;
import es.ralranor.dgpc.desar.web.descriptions.editors.DateEditor;
import es.ralranor.dgpc.desar.web.descriptions.help.DescriptionEditHelpPage;
import es.ralranor.dgpc.desar.web.model.MarcModel;
import es.ralranor.dgpc.opac.sengine.SearchIndexer;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.service.dto.AttachmentDTO;
import es.ralranor.dgpc.opac.web.reports.report.ISADCompletoReportModel;
import es.ralranor.dgpc.opac.web.reports.report.dosierprensa.DosierPrensaReportModel;
import es.ralranor.dgpc.opac.web.results.ResultsTestData;
import es.ralranor.dgpc.test.ProgramContext;
import es.ralranor.web.wicket.page.BaseLoginPage;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.PageParameters;
import org.apache.wicket.ajax.form.AjaxFormChoiceComponentUpdatingBehavior;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.IFormSubmittingComponent;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.model.Model;
import org.apache.wicket.protocol.http.WebRequestCycle;
import org.apache.wicket.util.file.File;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.Test;
import org.marc4j.utils.MarcBuilder;

/**
 * A description is created with the seeded form (title, date, level, persons, places, an uploaded
 * attachment and one by URL), "OK and new" opens a copy of it, the copy gets the first one as its superior level
 * and a person through their index windows and is saved under it, the first is reopened (with two related
 * documents' fields of two titles each) and edited, and both
 * are found by the search; a required field (level, title) left empty is refused with its message; the setting
 * that hides the visibility choice hides it and not the state's; the head
 * offers the reports (full ISAD, press file) and the help.
 */
public class DescriptionFormEditPageTest {

	private static final String FORM = "descriptionsMainPanel:entityEditForm:form";

	private WicketTester tester;

	@Test
	public void createCopyUnderParentAndEdit() throws Exception {
		ItemService itemService = ProgramContext.bean("desar.itemService", ItemService.class);
		String token = "obra" + System.nanoTime();
		String title = "Expediente de " + token;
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
		form.setValue(path(TitleExpedientRequirable.class) + ":titleTA", title);
		form.select(path(DescriptionLevel.class) + ":form:dropDownChoice", 1);
		form.setValue(path(DateEditor.class) + ":exactDateContainer:exactDateBorder:exactDateTF", "5/20/1995");
		form.select("fields:ddcVisibility", 0);
		// the signature is not copied (a copy with the same signature asks before saving)
		form.setValue(path(Signature.class).replaceAll(":component$", ":selectedComponent"), "false");
		submit("okAndNew");

		// "OK and new": a new description with the values of the saved one
		tester.assertRenderedPage(DescriptionFormEditPage.class);
		Integer id = Integer.valueOf(tester.getLastRenderedPage().getPageParameters().getString("copiedFrom"));
		try {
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
		assertEquals(title, component(TitleExpedientRequirable.class, ":titleTA").getDefaultModelObject());

		// the copy goes under the saved description, and gets a person, through their index windows
		pickInWindow(path(SuperiorLevel.class) + ":form:component:browseLink", token);
		pickInWindow(path(PersonsAuthorities.class) + ":child:formAdd:browseLink", "Cervantes");
		tester.newFormTester(FORM, false);
		tester.executeAjaxEvent(FORM + ":" + path(PersonsAuthorities.class) + ":child:formAdd:add", "onclick");
		FormTester copy = tester.newFormTester(FORM, false);
		copy.setValue(path(TitleExpedientRequirable.class) + ":titleTA", title + " (copia)");
		copy.select(path(DescriptionLevel.class) + ":form:dropDownChoice", 3);
		submit("okAndNew");
		tester.assertNoErrorMessage();
		assertEquals(title + " (copia)", component(TitleExpedientRequirable.class, ":titleTA").getDefaultModelObject());

		// reopened and edited, with two related documents' fields of two titles each
		ItemDTO related = itemService.getItem(id);
		for (String entry : Arrays.asList("Actas", "Cuentas")) {
			related.getMarcRecord().addVariableField(MarcBuilder.get().newDataField("544")
					.addSubfield('d', entry + " de 1890").addSubfield('d', entry + " de 1891").buildDatafield());
		}
		itemService.saveEntity(related);
		PageParameters params = new PageParameters();
		params.put(DescriptionFormEditPage.PARAM_ITEM, id.toString());
		tester.startPage(DescriptionFormEditPage.class, params);
		assertEquals(title, component(TitleExpedientRequirable.class, ":titleTA").getDefaultModelObject());
		FormTester edit = tester.newFormTester(FORM, false);
		edit.setValue(path(TitleExpedientRequirable.class) + ":titleTA", title + " (revisado)");
		submit("ok");
		tester.assertNoErrorMessage();
		assertEquals(title + " (revisado)", new MarcModel(Model.of(itemService.getItem(id)), "245", 'a').getObject());
		assertEquals(2, itemService.getItem(id).getMarcRecord().getVariableFields("544").size());
		List<ItemDTO> children = itemService.getChildren(id, 0, 10);
		assertEquals(1, children.size());
		assertEquals(title + " (copia)", new MarcModel(Model.of(children.get(0)), "245", 'a').getObject());
		assertTrue(children.get(0).getPath().startsWith(itemService.getItem(id).getPath()));
		// the person copied from the first one and the one picked in the window
		assertEquals(2, children.get(0).getMarcRecord().getVariableFields("600").size());

		// both are found by the catalogue's search
		SearchService search = ProgramContext.bean("searchService", SearchService.class);
		assertEquals(2, search.countSearchItems(Arrays.asList(SearchTermFactory.createSearchTerm(SearchTermType.ANY_TERM, token))));
		} finally {
			for (ItemDTO child : itemService.getChildren(id, 0, 10)) {
				remove(child.getIdEntity());
			}
			remove(id);
		}
	}

	/** Deletes a description saved by a test, from the database and the index. */
	static void remove(Integer id) {
		ItemService items = ProgramContext.bean("desar.itemService", ItemService.class);
		items.deleteEntity(items.getItem(id));
		ProgramContext.bean("searchIndexer", SearchIndexer.class).indexRemoveItem(id);
	}

	@Test
	public void requiredFieldLeftEmptyIsRefused() {
		newDescriptionPage();
		FormTester form = tester.newFormTester(FORM, false);
		form.setValue(path(TitleExpedientRequirable.class) + ":titleTA", "Sin nivel");
		submit("ok");
		tester.assertErrorMessages(new String[] { "El campo 'Nivel de descripción' es obligatorio." });
		newDescriptionPage();
		tester.newFormTester(FORM, false).select(path(DescriptionLevel.class) + ":form:dropDownChoice", 1);
		submit("ok");
		tester.assertErrorMessages(new String[] { "El campo 'Título' es obligatorio." });
	}

	@Test
	public void theHideVisibilitySettingHidesTheVisibilityChoiceAndNotTheState() {
		ResultsTestData.setting("desar.web.forms.hidevisibility", "true");
		try {
			newDescriptionPage();
			tester.assertInvisible(FORM + ":fields:ddcVisibility");
			tester.assertVisible(FORM + ":fields:ddcState");
		} finally {
			ResultsTestData.setting("desar.web.forms.hidevisibility", null);
		}
	}

	@Test
	public void headOffersTheIsadAndPressFileReportsAndTheHelp() {
		newDescriptionPage();
		tester.executeAjaxEvent("head:print", "onclick");
		tester.assertVisible("descriptionsMainPanel:reportsContainer:reports");
		ListView<?> reports = (ListView<?>) tester.getComponentFromLastRenderedPage("descriptionsMainPanel:reportsContainer:reports:reports");
		assertEquals(2, reports.getList().size());
		assertTrue(reports.getList().get(0) instanceof ISADCompletoReportModel);
		assertTrue(reports.getList().get(1) instanceof DosierPrensaReportModel);
		tester.clickLink("head:help");
		tester.assertRenderedPage(DescriptionEditHelpPage.class);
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

	/**
	 * Ajax submit of the description form by one of its buttons. Form components with no input of their own
	 * (a panel such as the superior level) post nothing, and the button its label, as in the browser.
	 */
	private void submit(String button) {
		tester.getComponentFromLastRenderedPage(FORM + ":" + button).setDefaultModel(Model.of(button));
		Form<?> form = (Form<?>) tester.getComponentFromLastRenderedPage(FORM);
		form.visitFormComponents(new FormComponent.AbstractVisitor() {
			public void onFormComponent(FormComponent<?> component) {
				if (!(component instanceof IFormSubmittingComponent) && component.getValue() == null) {
					tester.getServletRequest().setParameter(component.getInputName(), "");
				}
			}
		});
		tester.executeAjaxEvent(FORM + ":" + button, "onclick");
	}

	/**
	 * Picks, in the index window of the browse link given, the first row that its filter finds; the window's
	 * filter and select buttons post the window's own form, which is not multipart.
	 */
	private void pickInWindow(String browseLink, String filter) {
		String window = FORM + ":" + browseLink + ":modalWindow:content:form";
		String filters = "content:filter-form:radioGroup:table:topToolbars:3:toolbar:filters:";
		tester.clickLink(FORM + ":" + browseLink + ":link", true);
		tester.getServletRequest().setUseMultiPartContentType(false);
		tester.newFormTester(window, false).setValue(filters + "2:filter:filter", filter);
		tester.executeAjaxEvent(window + ":" + filters + "3:filter:go", "onclick");
		tester.newFormTester(window, false).select("content:filter-form:radioGroup", 0);
		tester.executeAjaxEvent(window + ":select", "onclick");
		tester.getServletRequest().setUseMultiPartContentType(true);
		tester.assertNoErrorMessage();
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
		String url = behavior.getCallbackUrl(false) + "&" + choice.getInputName() + "=1";
		WebRequestCycle cycle = tester.setupRequestAndResponse(true);
		tester.getServletRequest().setRequestToRedirectString(url);
		tester.processRequestCycle(cycle);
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
