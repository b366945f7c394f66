/*
 * Converts an AdminImportExportPageRequest into Wicket page parameters and back, so the import
 * page can carry its work type, configuration path, auto-start flag, back target and query in the
 * URL. toPageParameters writes each optional field through a small helper only when that field has
 * a value, then appends the query entries. fromPageParameters reads the same keys, so any field
 * left out on writing comes back as its default. The injected query converter is used in both
 * directions.
 */
package es.ralranor.dgpc.opac.web.admin;

import es.ralranor.dgpc.desar.importer.services.ImportExportWorkType;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;
import es.ralranor.utils.Args;
import es.ralranor.utils.Strings;
import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;
import es.ralranor.web.wicket.pageparameters.impl.PageParametersConverter;

import org.apache.wicket.PageParameters;
import org.elbetor.admin.web.action.request.AdminImportExportPageRequest;
import org.elbetor.commons.web.wicket.director.impl.BackTo;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Clase de utilidad para convertir página y sus parámetros en {@linkplain AdminImportExportPageRequest} y viceversa.
 */
public class ImportExportPageParameters implements IPageParametersConverter<AdminImportExportPageRequest> {
	/**
	 * Ruta del archivo de configuración XML de Spring de la tarea de importación.
	 */
	private static final String PARAM_SPRING_XML_CONFIG_FILE_PATH = "springXMLConfigFilePath";
	
	/**
	 * Indica si debe arrancar automáticamente la importación al entrar en la página.
	 */
	private static final String PARAM_AUTOMATIC_START = "start";
	
	/**
	 * Define el tipo de trabajo.
	 * <p>
	 * Uno de los valores de {@linkplain ImportExportWorkType}. 
	 */
	private static final String PARAM_WORK_TYPE = "workType";
	
	
	
	/**
	 * Encodes and decodes the QueryDef part; both directions must use it so that the query keys
	 * match.
	 */
	@Autowired
	private QueryPageParameters queryPageParameters;
	
	@Override
	public PageParameters toPageParameters(AdminImportExportPageRequest request) {
		Args.requireNonNull(request, "request");
		
		PageParameters params = new PageParameters();
		
		addWorkType(params, request);
		
		addSpringXmlConfig(request, params);

		addAutomaticStart(request, params);
		
		addBackToActionRequest(request, params);
		
		// Added last, so a query key that matches an earlier key replaces that entry.
		params.putAll(queryPageParameters.toPageParameters(request.getQueryDef()));
		
		return params;
	}




	private void addWorkType(PageParameters params, AdminImportExportPageRequest request) {
		if (request.getWorkType() != null) {
			// Stored by enum name, the form that getAsEnum reads back under the same key.
			params.put(PARAM_WORK_TYPE, request.getWorkType().name());
		}
	}




	private void addBackToActionRequest(AdminImportExportPageRequest request, PageParameters params) {
		if (request.backTo().isPresent()) {
			BackTo backTo = (BackTo) request.backTo().get();
			params.putAll(PageParametersConverter.forClass(BackTo.class).toPageParameters(backTo));
		}
	}




	private void addAutomaticStart(AdminImportExportPageRequest request, PageParameters params) {
		// A false flag writes no key, and on reading a missing start key yields false, so false
		// round-trips unchanged.
		if (request.getAutomaticStart()) {
			params.put(PARAM_AUTOMATIC_START, "1");
		}
	}




	private void addSpringXmlConfig(AdminImportExportPageRequest request, PageParameters params) {
		String springXMLConfigFilePath = request.getSpringXMLConfigFilePath(); 
		// Paths that Strings.isEmpty accepts are not written at all.
		if (!Strings.isEmpty(springXMLConfigFilePath)) {
			params.put(PARAM_SPRING_XML_CONFIG_FILE_PATH, springXMLConfigFilePath);
		}
	}
	
	
	@Override
	public AdminImportExportPageRequest fromPageParameters(PageParameters params) {
		Args.requireNonNull(params, "pageParameters");
		
		String springXMLConfigFilePath = params.getString(PARAM_SPRING_XML_CONFIG_FILE_PATH);
		boolean automaticStart = params.getAsBoolean(PARAM_AUTOMATIC_START, false);
		
		QueryDef queryDef = queryPageParameters.fromPageParameters(params);
		
		// Converted even when no back-target keys are present; the result goes to the builder as
		// it is.
		BackTo backTo = (BackTo) PageParametersConverter.forClass(BackTo.class).fromPageParameters(params);
		
		ImportExportWorkType workType = params.getAsEnum(PARAM_WORK_TYPE, ImportExportWorkType.class);
		
		return AdminImportExportPageRequest.newInstance()
				.workType(workType)
				.springXMLConfigFilePath(springXMLConfigFilePath)
				.automaticStart(automaticStart)
				.queryDef(queryDef)
				.back(backTo)
				.build();
	}
}
