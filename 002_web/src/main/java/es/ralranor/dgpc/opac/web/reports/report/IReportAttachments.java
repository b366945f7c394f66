package es.ralranor.dgpc.opac.web.reports.report;

/**
 * Tells whether a report can travel with attachments and whether the attachment must be the report
 * output itself.
 */
public interface IReportAttachments 
{
	/**
	 * Indica si informe admite o no adjuntos
	 */
	boolean reportUseAttachments();
	
	/**
	 * Indica si el informe (si admite adjuntos) lo que admite es adjuntos de forma adicional a la propia salida como fichero 
	 * o necesita que el adjunto sea exactamente el propio informe. Es el caso de los SENDFILE que solo admite un fichero
	 */
	boolean reportMustHavePrintableAttachments();
}
