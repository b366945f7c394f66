/*
 * Holds the fixed catalogue of printable search-result reports and picks which of them a results
 * page may offer. Each entry pairs an id, a title and an output file name with two factories: one
 * for the report and one for the data provider that feeds it from the current QueryDef. Providers
 * come from one of three sources: a per-item provider, an attachments iterator, or an authorities
 * iterator grouped by a SearchTermType. getAvailableReports filters the catalogue by the ids
 * listed in the OPAC settings and by each entry's advanced flag.
 */
package es.ralranor.dgpc.opac.web.results.print;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.dgpc.opac.service.dto.GroupedSearchResultDTO;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.web.Services;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.reports.report.IReport;
import es.ralranor.dgpc.opac.web.reports.report.RptCatdocMini;
import es.ralranor.dgpc.opac.web.reports.report.RptColumnasCompletas;
import es.ralranor.dgpc.opac.web.reports.report.RptISADCompleto;
import es.ralranor.dgpc.opac.web.reports.report.RptIndiceCongresos;
import es.ralranor.dgpc.opac.web.reports.report.RptIndiceInstituciones;
import es.ralranor.dgpc.opac.web.reports.report.RptIndiceLugares;
import es.ralranor.dgpc.opac.web.reports.report.RptIndiceMaterias;
import es.ralranor.dgpc.opac.web.reports.report.RptIndicePersonas;
import es.ralranor.dgpc.opac.web.reports.report.RptListadoSignaturas;
import es.ralranor.dgpc.opac.web.reports.report.RptPhotographic;
import es.ralranor.dgpc.opac.web.reports.report.dataprovider.ReportItemDataProvider;
import es.ralranor.dgpc.opac.web.reports.report.dataprovider.ReportIteratorDataProvider;
import es.ralranor.dgpc.opac.web.reports.report.dosierprensa.RptDosierPrensa;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.wicket.markup.repeater.data.IDataProvider;

public class ResultsAvailableReports {

	/**
	 * Flag values passed as the fourth ResultsAvailableReport argument; they name the two report
	 * groups that getAvailableReports separates with isAdvancedReport.
	 */
	private static final boolean PUBLIC_REPORT = false;
	private static final boolean ADVANCED_REPORT = true;

	/**
	 * The list is filled once, in an instance initializer of an anonymous ArrayList subclass, and
	 * the order of the add calls is the order getAvailableReports returns. The nested
	 * serialVersionUID is there because ArrayList, and so this subclass, is Serializable.
	 */
	private static final List<ResultsAvailableReport> availableReports = new ArrayList<ResultsAvailableReport>() {
		private static final long serialVersionUID = 1L;
		{
			// Per-item reports like this one get a ReportItemDataProvider built straight from the
			// QueryDef, with no service call here.
			add(new ResultsAvailableReport(
					"RptCatdocMini",
					"Catálogo de Documentos",
					"Catalogo_Documentos.pdf",
					PUBLIC_REPORT) {
				private static final long serialVersionUID = 1L;

				@Override
				public IReport<SearchResultDTO> newInstance() {
					return new RptCatdocMini();
				}

				@Override
				public IDataProvider<SearchResultDTO> getDataProvider(
						QueryDef queryDef) {
					return new ReportItemDataProvider(queryDef);
				}

			});

			add(new ResultsAvailableReport(
					"RptISADCompleto",
					"Informe ISAD",
					"Informe_ISAD.pdf",
					PUBLIC_REPORT) {
				private static final long serialVersionUID = 1L;

				@Override
				public IReport<SearchResultDTO> newInstance() {
					return new RptISADCompleto();
				}

				@Override
				public IDataProvider<SearchResultDTO> getDataProvider(
						QueryDef queryDef) {
					return new ReportItemDataProvider(queryDef);
				}
			});

			add(new ResultsAvailableReport(
					"RptPhotographic",
					"Informe Fotográfico",
					"Informe_Fotografico.pdf",
					PUBLIC_REPORT) {
				private static final long serialVersionUID = 1L;

				@Override
				public IReport<SearchResultDTO> newInstance() {
					return new RptPhotographic();
				}

				@Override
				public IDataProvider<SearchResultDTO> getDataProvider(
						QueryDef queryDef) {
					// The photographic and press dossier reports read results through the
					// attachments iterator, so the item service is called as soon as this provider
					// is requested.
					return newReportIteratorSearchDataProvider(queryDef);
				}
			});

			add(new ResultsAvailableReport(
					"RptDosierPrensa",
					"Dosier Prensa",
					"Dosier_Prensa.pdf",
					PUBLIC_REPORT) {
				private static final long serialVersionUID = 1L;

				@Override
				public IReport<SearchResultDTO> newInstance() {
					return new RptDosierPrensa();
				}

				@Override
				public IDataProvider<SearchResultDTO> getDataProvider(
						QueryDef queryDef) {
					return newReportIteratorSearchDataProvider(queryDef);
				}
			});

			// Informes avanzados

			add(new ResultsAvailableReport(
					"RptColumnasCompletas",
					"Columnas Completas",
					"columnas_completas.pdf",
					ADVANCED_REPORT) {
				private static final long serialVersionUID = 1L;

				@Override
				public IReport<SearchResultDTO> newInstance() {
					return new RptColumnasCompletas();
				}

				@Override
				public IDataProvider<SearchResultDTO> getDataProvider(
						QueryDef queryDef) {
					return new ReportItemDataProvider(queryDef);
				}
			});

			
			add(new ResultsAvailableReport(
					"RptIndicePersonas",
					"Índice Personas",
					"indice_personas.pdf",
					ADVANCED_REPORT) {
				private static final long serialVersionUID = 1L;

				@Override
				public IReport<GroupedSearchResultDTO> newInstance() {
					return new RptIndicePersonas();
				}

				@Override
				public IDataProvider<GroupedSearchResultDTO> getDataProvider(
						QueryDef queryDef) {
					// Index reports switch to GroupedSearchResultDTO. Among them only the
					// SearchTermType differs: PERSON here, then PLACE, DESCRIPTOR, INSTITUTION and
					// MEETING below.
					return newReportIteratorGroupedSearchDataProvider(queryDef,
							SearchTermType.PERSON);
				}
			});
			
			add(new ResultsAvailableReport(
					"RptIndiceLugares",
					"Índice Lugares",
					"indice_lugares.pdf",
					ADVANCED_REPORT) {
				private static final long serialVersionUID = 1L;

				@Override
				public IReport<GroupedSearchResultDTO> newInstance() {
					return new RptIndiceLugares();
				}

				@Override
				public IDataProvider<GroupedSearchResultDTO> getDataProvider(
						QueryDef queryDef) {
					return newReportIteratorGroupedSearchDataProvider(queryDef,
							SearchTermType.PLACE);
				}
			});
			
			add(new ResultsAvailableReport(
					"RptIndiceMaterias",
					"Índice Materias",
					"indice_materias.pdf",
					ADVANCED_REPORT) {
				private static final long serialVersionUID = 1L;

				@Override
				public IReport<GroupedSearchResultDTO> newInstance() {
					return new RptIndiceMaterias();
				}

				@Override
				public IDataProvider<GroupedSearchResultDTO> getDataProvider(
						QueryDef queryDef) {
					return newReportIteratorGroupedSearchDataProvider(queryDef,
							SearchTermType.DESCRIPTOR);
				}
			});
			
			add(new ResultsAvailableReport(
					"RptIndiceInstituciones",
					"Índice Instituciones",
					"indice_instituciones.pdf",
					ADVANCED_REPORT) {
				private static final long serialVersionUID = 1L;

				@Override
				public IReport<GroupedSearchResultDTO> newInstance() {
					return new RptIndiceInstituciones();
				}

				@Override
				public IDataProvider<GroupedSearchResultDTO> getDataProvider(
						QueryDef queryDef) {
					return newReportIteratorGroupedSearchDataProvider(queryDef,
							SearchTermType.INSTITUTION);
				}
			});
			
			add(new ResultsAvailableReport(
					"RptIndiceCongresos",
					"Índice Congresos",
					"indice_congresos.pdf",
					ADVANCED_REPORT) {
				private static final long serialVersionUID = 1L;

				@Override
				public IReport<GroupedSearchResultDTO> newInstance() {
					return new RptIndiceCongresos();
				}

				@Override
				public IDataProvider<GroupedSearchResultDTO> getDataProvider(
						QueryDef queryDef) {
					return newReportIteratorGroupedSearchDataProvider(queryDef,
							SearchTermType.MEETING);
				}
			});
			
			add(new ResultsAvailableReport(
					"RptListadoSignaturas",
					"Listado Signaturas",
					"listado_signaturas.xls",
					ADVANCED_REPORT) {
				private static final long serialVersionUID = 1L;

				@Override
				public IReport<SearchResultDTO> newInstance() {
					return new RptListadoSignaturas();
				}

				@Override
				public IDataProvider<SearchResultDTO> getDataProvider(
						QueryDef queryDef) {
					return new ReportItemDataProvider(queryDef);
				}
			});

		}
	};

	/**
	 * Asks the item service for an authorities iterator over the QueryDef's search terms and
	 * order, restricted to one SearchTermType, and wraps it. The service call happens at the
	 * moment the provider is created.
	 */
	private static ReportIteratorDataProvider<GroupedSearchResultDTO> newReportIteratorGroupedSearchDataProvider(
			QueryDef queryDef, SearchTermType searchTermType) {
		ItemService itemService = Services.get().getItemService();
		Iterator<GroupedSearchResultDTO> authoritiesIterator = itemService
				.getAuthoritiesIterator(queryDef.getSearchTerms(),
						queryDef.getOrderBy(), searchTermType);
		return new ReportIteratorDataProvider<GroupedSearchResultDTO>(
				authoritiesIterator);
	}

	/**
	 * Same as above, but over the attachments iterator with no term type, so the rows are plain
	 * SearchResultDTO.
	 */
	private static ReportIteratorDataProvider<SearchResultDTO> newReportIteratorSearchDataProvider(
			QueryDef queryDef) {
		ItemService itemService = Services.get().getItemService();
		Iterator<SearchResultDTO> attachmentsIterator = itemService
				.getAttachmentsIterator(queryDef.getSearchTerms(),
						queryDef.getOrderBy());
		return new ReportIteratorDataProvider<SearchResultDTO>(
				attachmentsIterator);
	}

	/**
	 * Returns a new list on each call, in catalogue order rather than in the order the ids appear
	 * in the settings. The entries it holds are the shared static instances.
	 */
	@SuppressWarnings("all")
	public static List<ResultsAvailableReport> getAvailableReports(boolean includeAdvancedReports, OPACSettings settings) {
		List<ResultsAvailableReport> reports = new LinkedList<ResultsAvailableReport>();

		String showedReports = settings.getResultsReports();
		for (ResultsAvailableReport report : availableReports) {
			// The settings value is a single string, and each id is matched as a substring, so any
			// separator works. For example, with "RptCatdocMini,RptIndiceLugares" and
			// includeAdvancedReports false, only RptCatdocMini is returned, because
			// RptIndiceLugares is built with ADVANCED_REPORT.
			if (showedReports.contains(report.getIdReport())) {
				if (includeAdvancedReports || !report.isAdvancedReport()) {
					reports.add(report);
				}
			}
		}
		
		return reports;
	}

}
