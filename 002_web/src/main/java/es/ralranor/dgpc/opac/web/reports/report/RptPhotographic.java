/*
 * Builds an illustrated report over search results, with images taken from stored attachments. Two
 * paths fill fields. getReportDataSource yields one row per attachment name of a single document,
 * while customGetFieldValue handles rows passed in by the base class and derives a hierarchy path
 * string and a first-attachment image. On both paths, "imagen" can fall back to the configured
 * default image, and other fields are read through the tag$subfield mapping from
 * getReportFieldsMapper. The injected settings and resource store are shared by both paths.
 */
package es.ralranor.dgpc.opac.web.reports.report;

import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.web.reports.field.JRFieldValueResolverMapFromMarcXML.Field2MarcXML;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.utils.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.core.resources.store.ResourcesStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RptPhotographic.
 * Informe fotográfico (con imágenes).
 */
public class RptPhotographic extends RptBaseMarcXML<SearchResultDTO> {

  private static final Logger log = LoggerFactory.getLogger(RptPhotographic.class);
  public static final String ID = "RptPhotographic";

  /**
   * Injected through Wicket's Spring support; supplies the default image path used when a row has
   * no usable attachment.
   */
  @SpringBean
  private OPACSettings opacSettings;

  /**
   * Checked for each attachment name before rendering, so a missing file gives a null image
   * instead of a failed load.
   */
  @SpringBean(name = "resourcesStore")
  private ResourcesStore resourcesStore;

  @Override
  protected String getReportFileName() {
    return "InformeFotografico.jasper";
  }

  @Override
  protected String getReportTitle() {
    return "Informe Fotografico";
  }

  protected JRDataSource getReportDataSource(final RptPhotographicDataObjectReport dataObjectReport) {
    // Built once and captured by the anonymous data source, so every attachment row reads through
    // the same mapping.
    final Map<String,Field2MarcXML> mapper = getReportFieldsMapper();
    // One row per attachment of the document.
    return new JRDataSource() {

      // JasperReports calls next() before reading fields, so attachment is set before
      // getFieldValue uses it; a field read before the first next() would find it null.
      private Iterator<String> iterator = dataObjectReport.getAttachments().iterator();
      private String attachment;

      @Override
      public Object getFieldValue(JRField jrField) throws JRException {
        if (jrField.getName().equals("imagen")) {
          String attachmentURL = null;
          // The suffix test is case-insensitive, so "scan.DJVU" takes the same branch as
          // "scan.djvu".
          if (!attachment.toLowerCase().endsWith(".djvu")) {
            // No DJVU file (Multi page).
            boolean attachmentExists = resourcesStore.exists(attachment);
            if (attachmentExists) {
              // Return JRRenderableImage.
              return getJRenderableImage(attachment);
            } else {
              // Return null. If file doesn't exists.
              return null;
            }
          }
          // DJVU files.
          if (attachmentURL == null) {
            // Return default image.
            return getJRenderableImage(opacSettings.getDefaultImageAttachment());
          } else {
            return attachmentURL;
          }
        }
        // Return report mapped fields.
        return documentFieldValueResolver(mapper).getFieldValue(dataObjectReport, jrField);
      }

      @Override
      public boolean next() throws JRException {
        boolean hasNext = iterator.hasNext();
        if (hasNext) {
          attachment = iterator.next();
        }
        return hasNext;
      }
    };
  }

  @Override
  public Object customGetFieldValue(Object row, JRField jrField) throws JRException {
    if (jrField.getName().equals("schemaTable")) {
      List<SchemaTableDTO> schemaTableList = null;
      // Three row shapes are handled. A DataObjectReport gives its own level list, and a
      // SearchResultDTO gives one level built from its superior level. Anything else gives an
      // empty list plus a warning, which yields "".
      if (row instanceof DataObjectReport) {
        DataObjectReport dao = (DataObjectReport) row;
        schemaTableList = dao.getSchemaTableList();
      } else if (row instanceof SearchResultDTO) {
        SearchResultDTO sr = (SearchResultDTO) row;
        schemaTableList = new ArrayList<SchemaTableDTO>();
        schemaTableList.add(new SchemaTableDTO(sr.getSuperiorLevel()));
      } else {
        schemaTableList = Collections.emptyList();
        log.warn("Unknown row type: {}", row.getClass());
      }
      // A null list from a DataObjectReport skips this block, so the field falls through to the
      // "imagen" check and then to the base class.
      if (schemaTableList != null) {
        StringBuffer schemaTable = new StringBuffer();
        boolean isFirst = true;
        // Puts " > " between level names: levels A then B give "A > B", a single level gives just
        // its name, and an empty list gives "".
        for (SchemaTableDTO schemaTableDTO : schemaTableList) {
          if (isFirst) {
            isFirst = false;
          } else {
            schemaTable.append(" > ");
          }
          schemaTable.append(schemaTableDTO.getNameLevel());
        }
        return schemaTable.toString();
      }
    }

    // Only the first attachment name is used. Rows that are not SearchResultDTO, have no
    // attachments or have an empty first name get the default image.
    if (jrField.getName().equals("imagen")) {
      String fileName = null;
      if (row instanceof SearchResultDTO) {
        SearchResultDTO sr = (SearchResultDTO) row;
        if (sr.hasAttachments()) {
          fileName = sr.getAttachmentsFileName().get(0);
        }
      } else {
        log.warn("Unknown row type: {}", row.getClass());
      }
      if (!Strings.isEmpty(fileName)) {
        return getJRenderableImage(fileName);
      } else {
        log.info("No fileName,  assuming default image attachment.");
        return getJRenderableImage(opacSettings.getDefaultImageAttachment());
      }
    }
    return super.customGetFieldValue(row, jrField);
  }


  @Override
  protected Map<String, Field2MarcXML> getReportFieldsMapper() {
    // Unlike the index reports, the date fields here use the one-argument Field2MarcXML form.
    Map<String,Field2MarcXML> mapper = new HashMap<String,Field2MarcXML>();

    mapper.put("tit2",new Field2MarcXML("245$a")) ; //Título
    mapper.put("tit3",new Field2MarcXML("245$p")) ; //Subtítulo
    mapper.put("tit4",new Field2MarcXML("245$c")) ; //Mención de autoría
    mapper.put("tit5",new Field2MarcXML("245$n")) ; //Número de parte
    mapper.put("tit6",new Field2MarcXML("245$b")) ; //Información resto título

    mapper.put("sig0",new Field2MarcXML("090$a")) ;
    mapper.put("sig1",new Field2MarcXML("090$b")) ;
    mapper.put("sig2",new Field2MarcXML("090$g")) ;
    mapper.put("sig3",new Field2MarcXML("090$f")) ;
    mapper.put("sig4",new Field2MarcXML("090$c")) ;

    mapper.put("fecha1",new Field2MarcXML("592$a")) ;
    mapper.put("fecha2",new Field2MarcXML("592$b")) ;
    mapper.put("fecha3",new Field2MarcXML("592$f")) ;
    mapper.put("fecha4",new Field2MarcXML("592$g")) ;

    mapper.put("soporte1",new Field2MarcXML("300$a")) ; //Soporte
    mapper.put("soporte2",new Field2MarcXML("300$h")) ; //Medio
    mapper.put("soporte3",new Field2MarcXML("300$c")) ; //Tamaño
    mapper.put("soporte4",new Field2MarcXML("300$g")) ; //Escala
    mapper.put("soporte5",new Field2MarcXML("300$f")) ; //Técnica

    return mapper;
  }

  /**
   * Both overrides answer true unconditionally for this report.
   */
  @Override
  public boolean reportUseAttachments() {
    return true;
  }

  @Override
  public boolean reportMustHavePrintableAttachments() {
    return true;
  }



}
