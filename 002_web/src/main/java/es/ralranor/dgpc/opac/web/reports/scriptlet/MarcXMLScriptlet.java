/*
 * Lets Jasper report expressions pull the values of one MARC tag out of a record and join them
 * into a single string. The public method accepts the record as MARCXML text, as a JDBC Clob
 * holding that text, as a parsed marc4j Record or as a DOM Document. It converts each form to a
 * Record through MarcConverter and passes it to a visitor that collects the subfield data.
 */
package es.ralranor.dgpc.opac.web.reports.scriptlet;

import es.ralranor.utils.Strings;

import java.sql.Clob;

import net.sf.jasperreports.engine.JRDefaultScriptlet;

import org.apache.commons.io.IOUtils;
import org.apache.wicket.WicketRuntimeException;
import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.utils.MarcVisitor;
import org.marc4j.xml.utils.MarcConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

/**
 * Extrae valores de campos MARCXML en un String
 * 
 * @parameter marcxml
 * 
 * @parameter etiqueta
 * 
 * @parameter delimitador
 * 
 * @return String
 */
public class MarcXMLScriptlet extends JRDefaultScriptlet {
	private static final Logger log = LoggerFactory.getLogger(MarcXMLScriptlet.class);

	/**
	 * A null input or an unsupported type yields an empty string, the latter after a warning. Any
	 * conversion or visiting failure is rethrown wrapped in a WicketRuntimeException.
	 */
	public String extractLabelValueFromMarcXML(Object marcXml, final String marcLabel, final String separator) {
		try {
			if (marcXml != null) {
				if (marcXml instanceof String){
					return extractLabelValueFromMarcXML(MarcConverter.stringAsRecord((String)marcXml), marcLabel, separator);
				} else if (marcXml instanceof Clob){
					return extractLabelValueFromMarcXML(MarcConverter.stringAsRecord(clobToMarcXML(marcXml)), marcLabel, separator);
				} else if (marcXml instanceof Record) {
					return extractLabelValueFromMarcXML((Record) marcXml, marcLabel, separator);
				} else if (marcXml instanceof Document) {
					return extractLabelValueFromMarcXML(MarcConverter.document2Record((Document) marcXml), marcLabel, separator);
				} else {
					log.warn("MARCXML isn't a 'java.lang.String' type, is a {}", marcXml.getClass());
					return "";
				}
			}
		} catch(Exception e) {
			throw new WicketRuntimeException(e);
		}
		return "";
	}

	/**
	 * Appends each subfield value that Strings.isEmpty does not reject, with the separator only
	 * between kept values. For example, subfields A and B with separator "; " give "A; B". A tag
	 * with no kept data gives an empty string.
	 */
	private String extractLabelValueFromMarcXML(Record record, final String marcLabel, final String separator) {
		final StringBuffer buffer = new StringBuffer();

		MarcVisitor.visit(record, marcLabel, new MarcVisitor.ISubfieldVisitor() {
			public void onSubfield(DataField dataField, Subfield subfield) {
				String data = subfield.getData();
				if (!Strings.isEmpty(data)) {
					if (buffer.length() > 0) {
						buffer.append(separator);
					}
					buffer.append(data);
				}
			}
		});
		return buffer.toString();
	}

	/**
	 * Reads the whole character stream of the Clob into memory as the MARCXML text.
	 */
	private String clobToMarcXML(Object marcXml) throws Exception {
		Clob strClob = (Clob) marcXml;
		String str = IOUtils.toString(strClob.getCharacterStream());
		IOUtils.closeQuietly(strClob.getCharacterStream());
		return str;
	}
}
