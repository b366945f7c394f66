/*
 * Lists facts about the application database as name/value rows: the connection's product and
 * version, driver, JDBC version, URL, user, catalog, schema, read-only flag and whether it
 * answers. Each time the list's detachable model loads, readDatabaseProperties opens a connection
 * from the injected data source, reads everything from it and closes it. Names are shown through
 * the panel's resource texts keyed by the property key. A failed read ends the list with an
 * "error" row instead of breaking the page.
 */
package org.elbetor.admin.web.actions;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Muestra los datos de la base de datos de la aplicación que da la conexión: producto y versión,
 * controlador, URL, usuario, esquema y si la conexión responde.
 */
public class DatabasePanel extends Panel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(DatabasePanel.class);

	/**
	 * Segundos que se espera a que la conexión responda.
	 */
	private static final int VALIDATION_TIMEOUT = 5;

	@SpringBean(name = "dataSource")
	private DataSource dataSource;

	public DatabasePanel(String id) {
		super(id);
		// The detachable model drops the list after each request and reads the database again when
		// the panel is next rendered, so the values stay current.
		add(new ListView<Property>("properties", new LoadableDetachableModel<List<Property>>() {
			private static final long serialVersionUID = 1L;

			@Override
			protected List<Property> load() {
				return readDatabaseProperties();
			}
		}) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void populateItem(ListItem<Property> item) {
				Property property = item.getModelObject();
				// The key is also the default text, so a key with no resource entry is shown as it
				// is.
				item.add(new Label("name", getString(property.key, null, property.key)));
				item.add(new Label("value", property.value));
			}
		});
	}

	private List<Property> readDatabaseProperties() {
		List<Property> properties = new ArrayList<Property>();
		// Try-with-resources returns the connection even when a metadata call throws.
		try (Connection connection = dataSource.getConnection()) {
			DatabaseMetaData metaData = connection.getMetaData();
			properties.add(new Property("databaseProduct",
					metaData.getDatabaseProductName() + " " + metaData.getDatabaseProductVersion()));
			properties.add(new Property("driver", metaData.getDriverName() + " " + metaData.getDriverVersion()));
			properties.add(new Property("jdbcVersion",
					metaData.getJDBCMajorVersion() + "." + metaData.getJDBCMinorVersion()));
			properties.add(new Property("url", metaData.getURL()));
			properties.add(new Property("userName", metaData.getUserName()));
			properties.add(new Property("catalog", connection.getCatalog()));
			properties.add(new Property("schema", connection.getSchema()));
			properties.add(new Property("readOnly", Boolean.toString(connection.isReadOnly())));
			// isValid blocks for at most VALIDATION_TIMEOUT seconds, so a database that does not
			// answer delays rendering by up to five seconds.
			properties.add(new Property("valid", Boolean.toString(connection.isValid(VALIDATION_TIMEOUT))));
		} catch (SQLException e) {
			// Rows read before the failure stay in the list. For example, if getSchema throws, the
			// list holds six rows and then the "error" row.
			log.error("readDatabaseProperties() - " + e.getMessage(), e);
			properties.add(new Property("error", e.getMessage()));
		}
		return properties;
	}

	/**
	 * Un dato de la base de datos: la clave de su texto y su valor.
	 */
	private static class Property implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String key;

		private final String value;

		Property(String key, String value) {
			this.key = key;
			this.value = value;
		}
	}
}
