/*
 * Offers a report wizard for one item, with the report models it lists chosen by an
 * ItemDetailReportPanelSettings. The full ISAD report is added whenever it is enabled. The
 * photographic report is added only if it is enabled and its conditional check says it can print
 * for this item. The resulting list, which may be empty, goes to a ReportWizardPanel titled
 * "Informes" along with link settings from the parent class.
 */
package es.ralranor.dgpc.opac.web.item;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.reports.report.ISADCompletoReportModel;
import es.ralranor.dgpc.opac.web.reports.report.RptPhotographicReportModel;
import es.ralranor.dgpc.opac.web.reports.report.condtional.IConditionalReport;
import es.ralranor.web.wicket.reports.ReportModel;
import es.ralranor.web.wicket.reports.components.ReportWizardPanel;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.model.Model;

public class ItemDetailReportPanel extends AbstractItemDetailReportPanel {

    private static final long serialVersionUID = 1L;

    /**
     * idItem and queryDef are passed unchanged to each report model.
     */
    public ItemDetailReportPanel(String id, Integer idItem, QueryDef queryDef, ItemDetailReportPanelSettings settings) {
        super(id);
        

        List<ReportModel<?>> reports = new LinkedList<>();
        if (settings.isShowFullISADReport()){
            reports.add(new ISADCompletoReportModel(idItem, queryDef));
        }
        
        if (settings.isShowPhotographicReport()){
            RptPhotographicReportModel report = new RptPhotographicReportModel(idItem, queryDef);
            // The photographic model is checked through IConditionalReport, so reportCanPrint
            // decides per item whether it appears at all.
            if (((IConditionalReport) report).reportCanPrint(idItem)){
                reports.add(report);
            }
        }
        

        // Supplies an empty list and null for the wizard's remaining inputs; the link settings
        // come from buildReportLinkSettings in AbstractItemDetailReportPanel.
        ReportWizardPanel reportWizard = new ReportWizardPanel("reports", new Model<>("Informes"), reports, 
                Collections.emptyList(), null, buildReportLinkSettings());
        
        add(reportWizard);

    }
    
    
    /**
     * The no-argument constructor enables both reports, while the two-argument one sets each flag
     * explicitly.
     */
    public static class ItemDetailReportPanelSettings {
        private boolean showFullISADReport;
        private boolean showPhotographicReport;
        
        
        
        public ItemDetailReportPanelSettings() {
            super();
            showFullISADReport = true;
            showPhotographicReport = true;
        }



        public ItemDetailReportPanelSettings(boolean showFullISADReport, boolean showPhotographicReport) {
            super();
            this.showFullISADReport = showFullISADReport;
            this.showPhotographicReport = showPhotographicReport;
        }
        
        
        
        /**
         * @return the showFullISADReport
         */
        public boolean isShowFullISADReport() {
            return showFullISADReport;
        }
        /**
         * @param showFullISADReport the showFullISADReport to set
         */
        public void setShowFullISADReport(boolean showFullISADReport) {
            this.showFullISADReport = showFullISADReport;
        }
        /**
         * @return the showPhotographicReport
         */
        public boolean isShowPhotographicReport() {
            return showPhotographicReport;
        }
        /**
         * @param showPhotographicReport the showPhotographicReport to set
         */
        public void setShowPhotographicReport(boolean showPhotographicReport) {
            this.showPhotographicReport = showPhotographicReport;
        }
        
        @Override
        public String toString() {
            return "ItemDetailReportPanelSettings [showFullISADReport=" + showFullISADReport + ", showPhotographicReport="
                    + showPhotographicReport + "]";
        }
        
        
        
    };

}
