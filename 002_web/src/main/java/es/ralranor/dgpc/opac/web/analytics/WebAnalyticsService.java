/*
 * Builds web analytics events and carries them through page parameters. Item events get archive
 * and fond names, looked up through the item service and the ISAD item factory. Resource events
 * get the resource id and its file extension. An event is written as one name parameter plus one
 * string that holds all its params, and waEventFrom reads that pair back. Both directions
 * therefore depend on the same pipe-and-equals encoding.
 */
package es.ralranor.dgpc.opac.web.analytics;

import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.utils.Files;
import es.ralranor.utils.Strings;
import es.ralranor.web.analytics.WebAnalyticEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.wicket.PageParameters;
import org.elbetor.opac.utils.converter.isad.ISADItem;
import org.elbetor.opac.utils.converter.isad.ISADItemFactory;
import org.elbetor.opac.web.analytics.WAEvent;
import org.elbetor.opac.web.analytics.WAParam;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.wicketstuff.lightbox.analytics.LightBoxWAEUrlParameter;

@Component
public class WebAnalyticsService {
	private static final Logger log = LoggerFactory.getLogger(WebAnalyticsService.class);

	@Autowired
	private OPACSettings opacSettings;
	@Autowired
	private ItemService itemService;
	@Autowired
	private ISADItemFactory isadItemFactory;


	/**
	 * Analytics counts as enabled only when a non-empty Google Analytics account is configured.
	 */
	public boolean isEnabled() {
		return !Strings.isEmpty(opacSettings.getGoogleAnalyticsAccount());
	}
	
	public Map<String, String> itemWAEventParams(Integer idItem) {
		Map<String, String> paramsMap = new HashMap<>();
		log.debug("idItem = {}", idItem);
		// A null id yields an empty map and skips every service lookup.
		if (idItem == null)
			return paramsMap;
		ISADItem isadItem = isadItemFactory.build(itemService.getMarcRecord(idItem));
		// The archive entry is added only when archive info exists and its archive name is
		// non-null.
		Optional.ofNullable(itemService.getArchiveInfo(idItem)).map(ArchiveDTO::getArchive).ifPresent(archiveName -> {
			paramsMap.put(WAParam.ARCHIVE.param(), archiveName);
		});
		getFondName(isadItem, idItem).ifPresent(name -> {
			paramsMap.put(WAParam.FOND.param(), name);
		});
		return paramsMap;
	}

	private Optional<String> getFondName(ISADItem isadItem, Integer idItem) {
		// The ISAD title counts as the fond name only when the item's own description level is
		// exactly "Fondo". Otherwise, or when that title is empty, the first classification-table
		// entry whose short level is "FO" supplies the name.
		String fondName =  "Fondo".equals(isadItem.getDescriptionLevel())? isadItem.getTitle() : null;
		if (Strings.isEmpty(fondName)) {
			List<SchemaTableDTO> classificationTableList = itemService.getSchemaTable(idItem);
			fondName = classificationTableList.stream()
  								.filter(schemaTableDTO -> schemaTableDTO.getShortDescriptionLevel().equals("FO"))
								.findFirst()
								.map(SchemaTableDTO::getNameLevel)
								.orElse(null);
		}
		return Optional.ofNullable(fondName);
	}

	public Map<String, String> resourceWAEventParams(String resourceId) {
		Map<String, String> params = new HashMap<>();
		params.put(WAParam.ATTACHMENT.param(), resourceId);
		// The extension entry is added only when one can be extracted from the id.
		String imageExtension = Files.getExtensionFromPath(resourceId);
		if (imageExtension != null)
			params.put(WAParam.ATTACHMENT_EXTENSION.param(), imageExtension);
		return params;
	}

	public Optional<WebAnalyticEvent> waEventFrom(PageParameters params) {
		String eventName = params.getString(LightBoxWAEUrlParameter.Parameter.EVENT.getParameter());
		// Without an event-name parameter there is no event, whatever else the parameters hold.
		if (eventName == null)
			return Optional.empty();
		String serializedParams = params.getString(LightBoxWAEUrlParameter.Parameter.PARAM.getParameter());
		Map<String, String> eventParams = deserializeWAEventParams(serializedParams);
		WebAnalyticEvent waeEvent = WebAnalyticEvent.webAnalyticEvent(WAEvent.of(eventName))
				.withParams(eventParams)
				.build();
		return Optional.of(waeEvent);
	}

	public void addWaEventToParams(WebAnalyticEvent waeEvent, PageParameters parameters) {
		parameters.add(LightBoxWAEUrlParameter.Parameter.EVENT.getParameter(), waeEvent.name());
		// All params travel as a single value; for example, {a=1, b=2} becomes "a=1|b=2", with
		// entry order following the HashMap.
		parameters.add(LightBoxWAEUrlParameter.Parameter.PARAM.getParameter(), serializeWAEventParams(waeEvent.params()));
	}

	private String serializeWAEventParams(Map<String, String> waeParams) {
		return waeParams.entrySet().stream()
							.map(entry -> entry.getKey() + "=" + entry.getValue())
							.collect(Collectors.joining("|"));
	}

	private Map<String , String> deserializeWAEventParams(String serializedParams) {
		Map<String, String> result = new HashMap<>();
		// The string is split on literal pipes, and each piece is split on "=". A piece with no
		// "=" maps its key to null. For "k=v=w" only "v" is kept, because s[1] is the second
		// piece.
		for (String serializedParam : serializedParams.split("\\|")) {
			String[] s = serializedParam.split("=");
			if (s.length > 1) {
				result.put(s[0], s[1]);
			} else {
				result.put(s[0], null);
			}
		}
		return result;
	}
}
