package org.elbetor.admin.web.action.request;

import es.ralranor.dgpc.desar.importer.services.ImportExportWorkType;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;

import java.util.Optional;

import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.impl.BackTo;

/**
 * Petición de las páginas de importación y exportación: tipo de trabajo, ruta del fichero XML de
 * Spring que define la tarea, si la tarea arranca al entrar en la página, la consulta de las
 * descripciones afectadas y, opcionalmente, a dónde volver.
 */
public class AdminImportExportPageRequest implements IActionRequest {

	private static final long serialVersionUID = 1L;

	private final ImportExportWorkType workType;
	private final String springXMLConfigFilePath;
	private final boolean automaticStart;
	private final QueryDef queryDef;
	private final BackTo backTo;

	/**
	 * Values are read from the builder at build time. Later builder calls don't affect a request
	 * already built, and one builder can produce several requests.
	 */
	private AdminImportExportPageRequest(Builder builder) {
		this.workType = builder.workType;
		this.springXMLConfigFilePath = builder.springXMLConfigFilePath;
		this.automaticStart = builder.automaticStart;
		// Sin consulta se usa una vacía, que se convierte en parámetros sin términos.
		this.queryDef = builder.queryDef != null ? builder.queryDef : new QueryDef();
		this.backTo = builder.backTo;
	}

	public static Builder newInstance() {
		return new Builder();
	}

	/**
	 * @return el tipo de trabajo, o null si no se ha indicado
	 */
	public ImportExportWorkType getWorkType() {
		return workType;
	}

	/**
	 * @return la ruta del XML de Spring de la tarea, o null si no se ha indicado
	 */
	public String getSpringXMLConfigFilePath() {
		return springXMLConfigFilePath;
	}

	public boolean getAutomaticStart() {
		return automaticStart;
	}

	/**
	 * @return la consulta de las descripciones afectadas; nunca null
	 */
	public QueryDef getQueryDef() {
		return queryDef;
	}

	/**
	 * With no back target set, this returns an empty Optional, never null.
	 */
	public Optional<BackTo> backTo() {
		return Optional.ofNullable(backTo);
	}

	@Override
	public String toString() {
		return "AdminImportExportPageRequest [workType=" + workType + ", springXMLConfigFilePath="
				+ springXMLConfigFilePath + ", automaticStart=" + automaticStart + ", queryDef=" + queryDef
				+ ", backTo=" + backTo + "]";
	}

	public static class Builder {

		private ImportExportWorkType workType;
		private String springXMLConfigFilePath;
		/**
		 * Defaults to false when automaticStart is never called.
		 */
		private boolean automaticStart;
		private QueryDef queryDef;
		private BackTo backTo;

		public Builder workType(ImportExportWorkType workType) {
			this.workType = workType;
			return this;
		}

		public Builder springXMLConfigFilePath(String springXMLConfigFilePath) {
			this.springXMLConfigFilePath = springXMLConfigFilePath;
			return this;
		}

		public Builder automaticStart(boolean automaticStart) {
			this.automaticStart = automaticStart;
			return this;
		}

		public Builder queryDef(QueryDef queryDef) {
			this.queryDef = queryDef;
			return this;
		}

		public Builder back(BackTo backTo) {
			this.backTo = backTo;
			return this;
		}

		/**
		 * No value is required: an untouched builder yields null work type and path,
		 * automaticStart false and an empty query.
		 */
		public AdminImportExportPageRequest build() {
			return new AdminImportExportPageRequest(this);
		}
	}
}
