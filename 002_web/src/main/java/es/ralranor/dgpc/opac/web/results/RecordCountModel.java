package es.ralranor.dgpc.opac.web.results;

import java.io.Serializable;
import java.text.NumberFormat;

import org.apache.wicket.model.Model;

public abstract class RecordCountModel extends Model {

	private static final long serialVersionUID = 1L;

	@Override
	public Serializable getObject() {
		// The two plural endings follow different rules. The first word is plural only above 1,
		// and the last word is plural for any count except 1, so 0 gives "Resultado de la
		// búsqueda: 0 resultados".
		int cnt = getRecordCount();
		// Uses grouping for the default locale when formatting large counts.
		NumberFormat numberFormatter = NumberFormat.getNumberInstance();
		String numberResults = numberFormatter.format(cnt);
		StringBuffer sb = new StringBuffer();
		sb.append("Resultado");
		if (cnt > 1) {
			sb.append("s");
		}
		sb.append(" de la búsqueda: ");
		sb.append(numberResults);
		sb.append(" resultado");
		if (cnt != 1) {
			sb.append("s");
		}
		return sb.toString();
	}

	protected abstract int getRecordCount();
	
}
