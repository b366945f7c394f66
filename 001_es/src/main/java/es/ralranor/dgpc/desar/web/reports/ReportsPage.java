/*
 * Builds the reports page: a report wizard offering one report model, plus two factories that turn
 * report parameters tagged "ARCHIVE_ID" and "VISIBILITY_TYPE" into form fields and read the chosen
 * values back for the report. The archive factory renders an archive drop-down and hands the
 * report the chosen archive's id. The visibility factory lists every visibility type and hands
 * over the chosen type object itself. A nested resolver interface and its MARC implementation pull
 * text out of an item's record by joining the data of matching subfields.
 */
package es.ralranor.dgpc.desar.web.reports;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.web.components.ArchiveDropDownChoice;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.dgpc.opac.web.reports.report.ISADCompletoReportModel;
import es.ralranor.web.wicket.reports.components.ReportParamsPanel;
import es.ralranor.web.wicket.reports.components.ReportWizardPanel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;

import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.ComponentTag;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.marc4j.marc.DataField;
import org.marc4j.marc.Subfield;
import org.elbetor.commons.domain.VisibilityType;

/**
 * Página de informes.
 */
public class ReportsPage extends NubaBasePage {

	public ReportsPage() {
		super("Informes", new PageParameters());

		// The report list is raw, holding report model objects passed straight to the wizard.
		List reportsList = new LinkedList();
		reportsList.add(new ISADCompletoReportModel());

		List<ReportParamsPanel.ReportParameterFormComponentFactory> formComponentFactories = new LinkedList<ReportParamsPanel.ReportParameterFormComponentFactory>();
		formComponentFactories.add(new ArchiveIdFormComponentFactory());
		formComponentFactories.add(new VisibilityTypeFormComponentFactory());

		this.add(new ReportWizardPanel("reports", new Model<String>("Informes"),
				reportsList, formComponentFactories, null));

	}

	/**
	 * Computes one value from an item; implementations may raise JRException.
	 */
	public interface ValueOfItemDTOResolver {
		public Object getValue(ItemDTO itemDTO) throws JRException;
	}
	
	

	static class ArchiveIdFormComponentFactory implements
			ReportParamsPanel.ReportParameterFormComponentFactory {

		private static final long serialVersionUID = -8078648325910987208L;

		/**
		 * Type tag this factory is registered under.
		 */
		public String getManagedType() {
			return "ARCHIVE_ID";
		}

		public void setDefaultValue(IModel parameterModel, String value) {
			// No se le puede establecer valor inicial.
		}

		public FormComponent createFormComponent(String componentId,
				IModel parameterModel) {
			// The anonymous subclass renames the tag to "select" before the default handling, so
			// it renders as a select element whatever tag the markup used.
			return new ArchiveDropDownChoice(componentId, parameterModel) {
				private static final long serialVersionUID = -4533792616027168435L;

				@Override
				protected void onComponentTag(ComponentTag tag) {
					tag.setName("select");
					super.onComponentTag(tag);
				}
			};
		}

		public void onBeforeRender(Map formComponents) {

		}

		/**
		 * Turns the selected ArchiveDTO into its id; when nothing is selected the report gets
		 * null.
		 */
		public Object getValueForReport(IModel parameterModel) {
			ArchiveDTO archiveDTO = (ArchiveDTO) parameterModel.getObject();
			if(archiveDTO == null) {
				return null;
			} else {
				return archiveDTO.getIdArchive();
			}
		}

	};

	static class VisibilityTypeFormComponentFactory extends
			ReportParamsPanel.DropDownChoiceParameterFormComponentFactory {

		
		private static final long serialVersionUID = -5253849216300300506L;

		public String getManagedType() {
			return "VISIBILITY_TYPE";
		}

		public FormComponent createFormComponent(String componentId,
				IModel parameterModel) {
			// The map values are copied into a list so the drop-down gets its choices in the map's
			// iteration order.
			List values = new ArrayList(VisibilityType.getVisibilities()
					.values());
			return super.createFormComponent(componentId, parameterModel,
					values, new IChoiceRenderer() {

						
						private static final long serialVersionUID = 6710406331340967327L;

						// Each option uses the type's key as its submitted id and its description
						// as its visible label.
						public String getIdValue(Object object, int index) {
							return ((VisibilityType) object).getKey();
						}

						public Object getDisplayValue(Object object) {
							return ((VisibilityType) object).getDescription();
						}
					});
		}

		/**
		 * The selected VisibilityType is passed on unchanged, unlike the archive factory, which
		 * converts to an id.
		 */
		public Object getValueForReport(IModel parameterModel) {
			return parameterModel.getObject();
		}
	}
	
 /**
  * Collects the data of every subfield with the given code in every data field with the given tag,
  * joined by single spaces. For example, tag "245" holding subfields a="X" and a="Y" gives "X Y".
  */
 public static class SubFieldDataOfItemDTOResolver implements ValueOfItemDTOResolver {

	 	
		private String tag;
		
		
		private char code;


		/**
		 * Leaves tag null and code '\0'; with a null tag no field's tag equals it, so getValue
		 * returns "".
		 */
		public SubFieldDataOfItemDTOResolver() {
			
		}
		
		public SubFieldDataOfItemDTOResolver(String tag, char code) {
			this.tag = tag;
			this.code = code;
		}

		public Object getValue(ItemDTO itemDTO) throws JRException {
			StringBuffer sb = new StringBuffer();
			// The item's MARC record must not be null, since it is dereferenced directly.
			List <DataField> dataFields = itemDTO.getMarcRecord().getDataFields();
			if (dataFields != null) {
				Iterator <DataField>itDatafields = dataFields.iterator();
				while (itDatafields.hasNext()) {
					DataField dataField = itDatafields.next();
					if (dataField.getTag().equals(tag)) {
						List <Subfield> subFields =dataField.getSubfields();
						if (subFields != null) {
							Iterator <Subfield>itSubFields = subFields.iterator();
							while (itSubFields.hasNext()) {
								Subfield subField = itSubFields.next();
								if (subField.getCode() == this.code) {
									String data = subField.getData();
									if (data != null) {
										// A space is added only between pieces, so the result has
										// no leading or trailing separator; subfields with null
										// data are skipped.
										if (sb.length() != 0) {
											sb.append(' ');
										}
										sb.append(data);
									}
								}
							}
						}
					}
				}
			}
			// Returns "" when nothing matches, never null.
			return sb.toString();
		}
		
	}

	
	
}
