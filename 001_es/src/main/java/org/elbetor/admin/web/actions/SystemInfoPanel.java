/*
 * Builds two lists recomputed on each request: a fixed set of facts about the server, JVM,
 * operating system, memory and uptime, whose names are message keys, and every system property
 * sorted by name, with the values of sensitive-looking keys masked. Both lists hold Property rows,
 * which are serializable so the page can be kept between requests.
 */
package org.elbetor.admin.web.actions;

import java.io.Serializable;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.io.FileUtils;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.protocol.http.WebApplication;

/**
 * Información del sistema en el que corre la aplicación: servidor, máquina virtual Java, sistema
 * operativo, memoria y procesadores, y las propiedades de sistema. Se lee de nuevo en cada
 * petición.
 */
public class SystemInfoPanel extends Panel {

	private static final long serialVersionUID = 1L;

	private static final String DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";

	public SystemInfoPanel(String id) {
		super(id);

		add(new ListView<Property>("systemInfo", new LoadableDetachableModel<List<Property>>() {
			private static final long serialVersionUID = 1L;

			@Override
			protected List<Property> load() {
				return readSystemInfo();
			}
		}) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void populateItem(ListItem<Property> item) {
				Property property = item.getModelObject();
				// The name is looked up as a message key, with the key itself as the default when
				// no text is defined.
				item.add(new Label("name", getString(property.name, null, property.name)));
				item.add(new Label("value", property.value));
			}
		});

		add(new ListView<Property>("systemProperties", new LoadableDetachableModel<List<Property>>() {
			private static final long serialVersionUID = 1L;

			@Override
			protected List<Property> load() {
				List<Property> properties = new ArrayList<Property>();
				// A TreeMap orders the properties alphabetically by name.
				Map<String, String> sorted = new TreeMap<String, String>();
				for (String name : System.getProperties().stringPropertyNames()) {
					// Las claves (p. ej. la del origen A3000) no se muestran.
					String lowerCaseName = name.toLowerCase();
					// The check is case-insensitive and by substring: db.Password and
					// app.secretKey are both masked, while user.name is shown.
					boolean secret = lowerCaseName.contains("password") || lowerCaseName.contains("secret");
					sorted.put(name, secret ? "******" : System.getProperty(name));
				}
				for (Map.Entry<String, String> entry : sorted.entrySet()) {
					properties.add(new Property(entry.getKey(), entry.getValue()));
				}
				return properties;
			}
		}) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void populateItem(ListItem<Property> item) {
				// System property names are shown as they are, without message lookup.
				item.add(new Label("name", item.getModelObject().name));
				item.add(new Label("value", item.getModelObject().value));
			}
		});
	}

	private List<Property> readSystemInfo() {
		List<Property> info = new ArrayList<Property>();
		Runtime runtime = Runtime.getRuntime();
		RuntimeMXBean runtimeMXBean = ManagementFactory.getRuntimeMXBean();
		SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

		// Each entry's name is a message key resolved in the first ListView.
		info.add(new Property("serverInfo", WebApplication.get().getServletContext().getServerInfo()));
		info.add(new Property("applicationName", WebApplication.get().getName()));
		info.add(new Property("javaVersion",
				System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")"));
		info.add(new Property("javaVm", runtimeMXBean.getVmName() + " " + runtimeMXBean.getVmVersion()));
		info.add(new Property("operatingSystem", System.getProperty("os.name") + " "
				+ System.getProperty("os.version") + " (" + System.getProperty("os.arch") + ")"));
		info.add(new Property("processors", Integer.toString(runtime.availableProcessors())));
		// maxMemory is the heap limit the JVM will try to use; totalMemory is what it currently
		// holds, of which freeMemory is unused.
		info.add(new Property("maxMemory", FileUtils.byteCountToDisplaySize(runtime.maxMemory())));
		info.add(new Property("totalMemory", FileUtils.byteCountToDisplaySize(runtime.totalMemory())));
		info.add(new Property("freeMemory", FileUtils.byteCountToDisplaySize(runtime.freeMemory())));
		// Used memory is derived as total minus free: 512 MB total with 200 MB free shows 312 MB.
		info.add(new Property("usedMemory",
				FileUtils.byteCountToDisplaySize(runtime.totalMemory() - runtime.freeMemory())));
		info.add(new Property("startTime", dateFormat.format(new Date(runtimeMXBean.getStartTime()))));
		// Uptime is the milliseconds since the JVM started.
		info.add(new Property("upTime", formatDuration(runtimeMXBean.getUptime())));
		info.add(new Property("currentTime", dateFormat.format(new Date())));
		return info;
	}

	private static String formatDuration(long millis) {
		long seconds = millis / 1000;
		// Splits whole seconds into days, hours, minutes and seconds: 90061000 ms gives 90061 s,
		// that is 1 day with 3661 s left, then 1 hour, 1 minute and 1 second, printed as 1d
		// 01:01:01. Milliseconds below a second are dropped.
		return String.format("%dd %02d:%02d:%02d", seconds / 86400, (seconds % 86400) / 3600, (seconds % 3600) / 60,
				seconds % 60);
	}

	/**
	 * Un dato del sistema: su nombre (o la clave de su texto) y su valor.
	 */
	private static class Property implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Either a message key (system info) or a raw property name (system properties).
		 */
		private final String name;

		private final String value;

		Property(String name, String value) {
			this.name = name;
			this.value = value;
		}
	}
}
