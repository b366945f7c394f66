/*
 * Keys for a query's string payload map, each with a readable description; ID_REQUEST is the only
 * key.
 */
package es.ralranor.dgpc.opac.web.action.request;

import java.io.Serializable;

public enum QueryPayloadType implements Serializable {

	ID_REQUEST("Id de la request asociada");

	private String description;

	QueryPayloadType(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
