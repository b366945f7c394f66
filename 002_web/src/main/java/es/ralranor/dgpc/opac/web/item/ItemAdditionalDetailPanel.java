/*
 * Panel that shows an item's record dates: creation, last modification, last import, expurge and
 * deletion. Each is formatted as day/month/year with the time. All labels read property paths from
 * one entity model, loaded by id through the item service, and they sit together in an auto-hidden
 * container.
 */
package es.ralranor.dgpc.opac.web.item;

import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.service.IEntityService;
import es.ralranor.web.wicket.model.LoadableEntityModel;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.convert.IConverter;
import org.elbetor.commons.web.AutoHiddenLabel;
import org.elbetor.commons.web.AutoHiddenWebMarkupContainer;

public class ItemAdditionalDetailPanel extends Panel {

	@SpringBean
	private ItemService itemService;

	public ItemAdditionalDetailPanel(String id, Integer idEntity) {
		super(id);
		
		// The entity model loads the DTO by id from the service returned here. The raw cast adapts
		// the item service to the generic entity service type.
		IModel<ItemDTO> itemModel = new LoadableEntityModel<ItemDTO>(idEntity) {
			@Override
			protected IEntityService<ItemDTO> getService() {
				return (IEntityService) itemService;
			}
		};
				
		WebMarkupContainer dateArea = new AutoHiddenWebMarkupContainer("dateArea");
		IModel<String> creationDateModel = new PropertyModel(itemModel, "itemOpac.creationDate");
		// Each label overrides its converter so the date is rendered with the shared pattern
		// instead of the default conversion.
		dateArea.add(new AutoHiddenLabel("creationDate", creationDateModel) {
			public IConverter getConverter(Class<?> type) {
				return getDateConverter();
			}
		});
		
		IModel<String> lastModifiedModel = new PropertyModel(itemModel, "itemOpac.lastModified");
		dateArea.add(new AutoHiddenLabel("lastModified", lastModifiedModel) {
			public IConverter getConverter(Class<?> type) {
				return getDateConverter();
			}
		});
		
		// Unlike the other dates, the import date is read directly from the DTO, not through
		// itemOpac.
		IModel<String> lastImportDateModel = new PropertyModel(itemModel, "lastImportDate");
		dateArea.add(new AutoHiddenLabel("lastImportDate", lastImportDateModel) {
			public IConverter getConverter(Class<?> type) {
				return getDateConverter();
			}
		});

		IModel<String> expungedDateModel = new PropertyModel(itemModel, "itemOpac.expurgedDate");
		dateArea.add(new AutoHiddenLabel("expurgedDate", expungedDateModel) {
			public IConverter getConverter(Class<?> type) {
				return getDateConverter();
			}
		});
		
		IModel<String> deletedDateModel = new PropertyModel(itemModel, "itemOpac.deletedDate");
		dateArea.add(new AutoHiddenLabel("deletedDate", deletedDateModel) {
			public IConverter getConverter(Class<?> type) {
				return getDateConverter();
			}
		});
		
		add(dateArea);
	}
	
	/**
	 * Each call creates a new converter with its own SimpleDateFormat, so labels never share a
	 * formatter, which matters because SimpleDateFormat is not thread-safe. Only rendering is
	 * supported; converting text back throws UnsupportedOperationException.
	 */
	private IConverter getDateConverter() {
		return new IConverter() {
			private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			
			private static final long serialVersionUID = 1L;

			public String convertToString(Object value, Locale locale) {
				return simpleDateFormat.format(value);
			}

			public Object convertToObject(String value, Locale locale) {
				throw new UnsupportedOperationException();
			}
		};
	}

}
