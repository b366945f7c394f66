/*
 * Converts between the search page's model object and the QueryDef that the search engine reads,
 * in both directions. A fixed list of inner builders, one per search field, is walked in order.
 * fromPageModel lets each builder add its terms, or a payload entry, to a new QueryDef and then
 * applies the default result sorting. toPageModel lets each builder copy its terms back into a new
 * model object. Archive and description level selections travel as comma-joined id strings and are
 * turned back into DTOs through the injected services, while MARC fields are mapped through their
 * tag configuration.
 */
package es.ralranor.dgpc.opac.web.search;

import es.ralranor.dgpc.opac.sengine.MarcSearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.service.DescriptionLevelService;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.QueryPayloadType;
import es.ralranor.dgpc.opac.web.query.QueryBuilder;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.dgpc.opac.web.user.ResultsDefaultSorting;
import es.ralranor.dgpc.opac.web.utilities.SchemaTableUtils;
import es.ralranor.utils.Assert;
import es.ralranor.utils.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Para la pagina de busqueda considera 2 formatos de datos
 * a) el formato del modelo de pagina
 * b) el formato del objeto QueryDef que entiende el motor de busqueda
 *
 * SearchTermsBuilder se encarga de transformar de uno a otro, rutas de ida
 * y de vuelta a -> b y b -> a
 */
public class SearchTermsBuilder
{


    /**
     * Shared by the outer class and every inner builder to report ids that fail to parse or match
     * no record when a query is turned back into a page model.
     */
    private static final Logger      log = LoggerFactory.getLogger(AbstractSearchMainPanel.class);

    /**
     * Maps each page field name to its MARC tag string and back; only
     * MarcSearchTermSearchTermBuilder uses it.
     */
    @Autowired
    private MarcSearchFieldsConfiguration marcSearchFieldsConfiguration;


    /**
     * Looks up archives by id when a query is shown again, and supplies the full archive list when
     * the query holds no archive term.
     */
    @Autowired
    private ArchiveService           archiveService;

    /**
     * Plays the same role as archiveService, for description levels.
     */
    @Autowired
    private DescriptionLevelService  descriptionLevelService;

    /**
     * Passed into each new page model, and holds the photo and map values that
     * AttachmentsSearchTermBuilder compares MAP_PHOTO terms against.
     */
    @Autowired
    private OPACSettings             opacSettings;

    /**
     * Resolves a SCHEMA_TABLE term's path back into a schema table object for the page model.
     */
    @Autowired
    private SchemaTableUtils         schemaTableUtils;

    /**
     * Applied at the end of fromPageModel to give the new QueryDef its default ordering.
     */
    @Autowired
    private ResultsDefaultSorting    resultsDefaultSorting;


    /**
     * Both conversions walk this list in its insertion order, so it also fixes the order in which
     * terms are added to a QueryDef.
     */
    private final List<ISearchTermBuilder> searchTermBuilders = new LinkedList<>();


    /**
     * The builders are non-static inner classes, so each holds a reference to this instance. That
     * is how they reach the injected services, but only when a conversion runs; nothing injected
     * is touched while the list is built here.
     */
    public SearchTermsBuilder() {
        searchTermBuilders.add(new AnyTermSearchTermBuilder());
        searchTermBuilders.add(new TitleContentSearchTermBuilder());
        searchTermBuilders.add(new DateFromSearchTermBuilder());
        searchTermBuilders.add(new DateToSearchTermBuilder());
        searchTermBuilders.add(new DateSingleSearchTermBuilder());
        searchTermBuilders.add(new PersonSearchTermBuilder());
        searchTermBuilders.add(new InstituitionSearchTermBuilder());
        searchTermBuilders.add(new MeetingSearchTermBuilder());
        searchTermBuilders.add(new DescriptorSearchTermBuilder());
        searchTermBuilders.add(new MapPhotoSearchTermBuilder());
        searchTermBuilders.add(new SupportSearchTermBuilder());
        searchTermBuilders.add(new BoxNumberSearchTermBuilder());
        searchTermBuilders.add(new ArchiveNumberSearchTermBuilder());
        searchTermBuilders.add(new FileNumberSearchTermBuilder());
        searchTermBuilders.add(new FixedTermsSearchTermBuilder());
        searchTermBuilders.add(new PlaceSearchTermBuilder());
        searchTermBuilders.add(new SchemaTableSearchTermBuilder());
        searchTermBuilders.add(new MarcSearchTermSearchTermBuilder());
        searchTermBuilders.add(new AttachmentsSearchTermBuilder());
        searchTermBuilders.add(new ArchiveSearchTermBuilder());
        searchTermBuilders.add(new DescriptionLevelSearchTermBuilder());
        searchTermBuilders.add(new IdRequestSearchTermBuilder());
        searchTermBuilders.add(new ItemStateTypeSearchTermBuilder());
    }



    /**
     * Each builder reads only its own terms from queryDef and writes only its own fields, so the
     * result does not depend on list order. A builder that finds no term may still fill a default:
     * every archive, every description level, a fixed attachments string or a fixed states string.
     */
    public SearchPageModelObject toPageModel(final QueryDef queryDef) {
        // A null queryDef is rejected here, whereas fromPageModel accepts a null model.
        Assert.argumentNotNull(queryDef, "queryDef");
        final SearchPageModelObject spmo = new SearchPageModelObject(opacSettings);
        for (final ISearchTermBuilder searchTermBuilder : searchTermBuilders) {
            searchTermBuilder.toPageModel(queryDef, spmo);
        }
        return spmo;
    }


    /**
     * A null model still yields a QueryDef, with an empty payload, no terms and no default
     * sorting.
     */
    public QueryDef fromPageModel(final SearchPageModelObject spmo) {
        if (log.isDebugEnabled()) {
            log.debug("SearchTermsBuilder - fromPageModel() - start");
            log.debug("SearchTermsBuilder - fromPageModel({})",spmo);
        }

        final QueryDef qryDef = QueryBuilder.build();
        // The payload map is set before any builder runs because IdRequestSearchTermBuilder writes
        // its value into it.
        qryDef.setPayload(new HashMap<>());

        // Both the builder loop and the default sorting are skipped for a null model. The sorting
        // is loaded only after every builder has added its terms.
        if (spmo != null) {
            for (final ISearchTermBuilder searchTermBuilder : searchTermBuilders) {
                searchTermBuilder.toQueryDef(spmo, qryDef);
            }
             // establezco el ordenamiento default de los resultados
            resultsDefaultSorting.load(qryDef);
        }

        return qryDef;
    }



    /**
     * Reuses AbstractSearchTermBuilder's empty-value rule by creating a throwaway anonymous
     * subclass, since that helper lives on an abstract inner class and not on SearchTermsBuilder
     * itself.
     */
    private void addNewSearchTerm(final QueryDef qryDef, final SearchTermType termType, final String value) {
        new AbstractSearchTermBuilder(){

        }.addNewSearchTerm(qryDef, termType, value);
    }



    /**
     * Termino de busqueda de Archivos
     */
    public SearchTerm archiveTermBuilder(final List<ArchiveDTO> archiveList) {
        // Ids are joined with commas and no spaces. A comma goes in front of every id except the
        // first, because the buffer is still empty then. Archives with ids 3, 7 and 12 give
        // "3,7,12", and an empty list gives an empty string. archiveList must not be null;
        // ArchiveSearchTermBuilder checks this before calling.
        final StringBuffer archiveIds = new StringBuffer();

        for (final Iterator<ArchiveDTO> it = archiveList.iterator(); it.hasNext();)
            {
            final ArchiveDTO archiveDTO = it.next();
            if (archiveIds.length() > 0) {
                archiveIds.append(",");
            }
            archiveIds.append(archiveDTO.getIdArchive());
            }

        // The term is returned, not added to any QueryDef; the caller takes its value and passes
        // it on.
        return SearchTermFactory.createSearchTerm(SearchTermType.ARCHIVE, archiveIds.toString()  );

    }


    /**
     * Termino de busqueda de los niveles de Descripción
     */
    public SearchTerm descriptionLevelTermBuilder(final List<DescriptionLevelDTO> descriptionLevelList) {
        // Builds the same comma-joined form as archiveTermBuilder, from description level ids:
        // levels 1 and 4 give "1,4", and an empty list gives an empty string.
        final StringBuffer descriptionLevelIds = new StringBuffer();

        for (final Iterator<DescriptionLevelDTO> it = descriptionLevelList.iterator(); it.hasNext();)
        {
            final DescriptionLevelDTO descriptionLevelDTO = it.next();
            if (descriptionLevelIds.length() > 0) {
                descriptionLevelIds.append(",");
            }

            descriptionLevelIds.append(descriptionLevelDTO.getIdDescriptionLevel());
        }

        return SearchTermFactory.createSearchTerm(SearchTermType.DESCRIPTION_LEVEL, descriptionLevelIds.toString()  );

    }


    /**
     * Contract for one search field: toQueryDef copies the field from the page model into the
     * query, and toPageModel copies it back into the model.
     */
    private interface ISearchTermBuilder {

        public void toQueryDef(SearchPageModelObject spmo, QueryDef queryDef);

        public void toPageModel(QueryDef queryDef, SearchPageModelObject spmo);
    }


    /**
     * Base for the field builders, giving them one shared rule for adding a term.
     */
    private abstract class AbstractSearchTermBuilder {

        /**
         * A term is added only when Strings.isEmpty reports the value as not empty, so blank page
         * fields leave no term in the query.
         */
        protected void addNewSearchTerm(final QueryDef qryDef, final SearchTermType termType, final String value) {
            if (!Strings.isEmpty(value)) {
                qryDef.add(SearchTermFactory.createSearchTerm(termType, value));
            }
        }
    }


    /**
     * The free-text "any term" field maps one-to-one onto an ANY_TERM term.
     */
    private class AnyTermSearchTermBuilder extends AbstractSearchTermBuilder implements ISearchTermBuilder {

        @Override
        public void toQueryDef(final SearchPageModelObject spmo, final QueryDef queryDef) {
            final String anyTermValue = spmo.getAnyTerms();
            addNewSearchTerm(queryDef, SearchTermType.ANY_TERM, anyTermValue);
        }

        @Override
        public void toPageModel(final QueryDef queryDef, final SearchPageModelObject spmo) {
            // With no ANY_TERM term, the model field keeps whatever value the new model object
            // started with.
            final SearchTerm searchTerm = queryDef.getSearchTerm(SearchTermType.ANY_TERM);
            if (null != searchTerm) {
                spmo.setAnyTerms(searchTerm.getValue());
            }
        }
    }


    /**
     * Archive selection, held in the model as ArchiveDTO objects and in the query as one term of
     * comma-joined ids.
     */
    private class ArchiveSearchTermBuilder extends AbstractSearchTermBuilder implements ISearchTermBuilder {

        @Override
        public void toQueryDef(final SearchPageModelObject spmo, final QueryDef queryDef) {
            final List<ArchiveDTO> archiveList = spmo.getArchives();
            // A null list adds nothing. An empty list gives an empty id string, which
            // addNewSearchTerm then drops, so no ARCHIVE term appears either way.
            if (archiveList != null) {
                final SearchTerm archiveTerm = archiveTermBuilder(archiveList);
                addNewSearchTerm(queryDef, SearchTermType.ARCHIVE, archiveTerm.getValue());
            }
        }

        @Override
        public void toPageModel(final QueryDef queryDef, final SearchPageModelObject spmo) {
            final SearchTerm searchTerm = queryDef.getSearchTerm(SearchTermType.ARCHIVE);
            if (null != searchTerm) {
                final List<ArchiveDTO> archives = new LinkedList<>();
                // Each id in the term's value is looked up on its own. A value that is not an
                // integer is logged and skipped, and so is an id that the service does not know.
                // If the value parses to "3", "x" and "99" and only archive 3 exists, the model
                // gets archive 3 alone, with one warning for "x" and one for "99".
                final List<String> archivesId = Strings.parseListOfValues(searchTerm.getValue());

                for (final String archiveId : archivesId) {
                    try {
                        final ArchiveDTO archiveDTO = archiveService.getArchiveById(Integer.parseInt(archiveId));
                        if (null != archiveDTO) {
                            archives.add(archiveDTO);
                        } else {
                            log.warn("archiveId not known: {}", archiveId);
                        }
                    } catch (final NumberFormatException ignore) {
                        log.warn("Invalid archiveId value: {}", archiveId);
                    }
                }
                spmo.setArchives(archives);
            }
            else {
                // With no ARCHIVE term in the query, the model is filled with every archive the
                // service returns.
                setAllArchives(spmo);
            }
        }

        /**
         * Load database level "Archive" records information into
         * the searchPageModelObject.
         */
        private void setAllArchives(final SearchPageModelObject searchPageModelObject) {
            final List<ArchiveDTO> list = archiveService.getArchives();
            // The service's list is copied into a new ArrayList, so the model holds its own list
            // and changes to it leave the returned one alone.
            searchPageModelObject.setArchives(new ArrayList<ArchiveDTO>(list));
        }
    }


    /**
     * Carries the request id in the QueryDef payload under ID_REQUEST, not as a search term.
     */
    private class IdRequestSearchTermBuilder extends AbstractSearchTermBuilder implements ISearchTermBuilder {

            @Override
            public void toQueryDef(final SearchPageModelObject spmo, final QueryDef queryDef) {
                final String idRequest = spmo.getIdRequest();
                // Only null is skipped here, so an empty id string is still stored, unlike the
                // fields that go through addNewSearchTerm.
                if( idRequest!=null)
                    {
                    queryDef.getPayload().put(QueryPayloadType.ID_REQUEST, idRequest);
                    }
            }

            @Override
            public void toPageModel(final QueryDef queryDef, final SearchPageModelObject spmo) {
                // Presence of the key is checked, not the value, and the value is cast to String
                // to match what toQueryDef stored.
                if (queryDef.getPayload().containsKey(QueryPayloadType.ID_REQUEST)) {
                    final String idRequest = (String) queryDef.getPayload().get(QueryPayloadType.ID_REQUEST) ;
                    spmo.setIdRequest(idRequest);
                }
            }
        }


    /**
     * Description level selection, handled like archives but through descriptionLevelService and
     * the DESCRIPTION_LEVEL term.
     */
    private class DescriptionLevelSearchTermBuilder extends AbstractSearchTermBuilder implements ISearchTermBuilder {

        @Override
        public void toQueryDef(final SearchPageModelObject spmo, final QueryDef queryDef) {
            final List<DescriptionLevelDTO> descriptionLevelList = spmo.getDescriptionLevels();
            // As with archives, a null list adds nothing and an empty list yields an empty value
            // that addNewSearchTerm drops.
            if (descriptionLevelList != null) {
                final SearchTerm descriptionLevelTerm = descriptionLevelTermBuilder(descriptionLevelList);
                addNewSearchTerm(queryDef, SearchTermType.DESCRIPTION_LEVEL, descriptionLevelTerm.getValue());
            }
        }

        @Override
        public void toPageModel(final QueryDef queryDef, final SearchPageModelObject spmo) {
            final SearchTerm searchTerm = queryDef.getSearchTerm(SearchTermType.DESCRIPTION_LEVEL);
            if (null != searchTerm) {
                final List<DescriptionLevelDTO> descriptionLevelList = new LinkedList<>();

                // Non-integer ids and ids with no matching level are logged and skipped. A value
                // parsing to "1", "abc" and "4", with both levels present, yields levels 1 and 4
                // plus one warning.
                final List<String> descriptionLevels = Strings.parseListOfValues(searchTerm.getValue());

                for (final String descriptionLevel : descriptionLevels) {
                    try {
                        final DescriptionLevelDTO descriptionLevelDTO = descriptionLevelService.getDescriptionLevelById(Integer.parseInt(descriptionLevel));
                        if (null != descriptionLevelDTO) {
                            descriptionLevelList.add(descriptionLevelDTO);
                        } else {
                            log.warn("descriptionId not known: {}", descriptionLevel);
                        }
                    } catch (final NumberFormatException ignore) {
                        log.warn("Invalid descriptionId value: {}", descriptionLevel);
                    }
                }
                spmo.setDescriptionLevels(descriptionLevelList);
            } else {
                // Without a DESCRIPTION_LEVEL term, every level from the service is loaded into
                // the model.
                setAllDescriptionLevels(spmo);
            }
        }

        /**
         * Load database level "Description Levels" records information into
         * the searchPageModelObject.
         */
        private void setAllDescriptionLevels(final SearchPageModelObject searchPageModelObject) {
            final List<DescriptionLevelDTO> aLevelList = descriptionLevelService.getDescriptionLevels();
            // A fresh ArrayList is built from the service result, so the model owns the list it
            // edits.
            searchPageModelObject.setDescriptionLevels( new ArrayList<DescriptionLevelDTO>(aLevelList) );
        }
    }


    /**
     * Title/content text maps one-to-one onto a TITLE_CONTENT term; empty text adds nothing.
     */
    private class TitleContentSearchTermBuilder extends AbstractSearchTermBuilder implements ISearchTermBuilder {

        @Override
        public void toQueryDef(final SearchPageModelObject spmo, final QueryDef queryDef) {
            final String titleContentValue = spmo.getTitleContent();
            addNewSearchTerm(queryDef, SearchTermType.TITLE_CONTENT, titleContentValue);
        }

        @Override
        public void toPageModel(final QueryDef queryDef, final SearchPageModelObject spmo) {
            final SearchTerm searchTerm = queryDef.getSearchTerm(SearchTermType.TITLE_CONTENT);
            if (null != searchTerm) {
                spmo.setTitleContent(searchTerm.getValue());
            }
        }
    }


    /**
     * The date is passed on as the model's string, with no parsing or format check here.
     */
    private class DateFromSearchTermBuilder extends AbstractSearchTermBuilder implements ISearchTermBuilder {

        @Override
        public void toQueryDef(final SearchPageModelObject spmo, final QueryDef queryDef) {
            final String dateFromValue = spmo.getDateFrom();
            addNewSearchTerm(queryDef, SearchTermType.DATE_FROM, dateFromValue);
        }

        @Override
        public void toPageModel(final QueryDef queryDef, final SearchPageModelObject spmo) {
            final SearchTerm searchTerm = queryDef.getSearchTerm(SearchTermType.DATE_FROM);
            if (null != searchTerm) {
                spmo.setDateFrom(searchTerm.getValue());
            }
        }
    }


    /**
     * Same string-to-term copy as DateFromSearchTermBuilder, for DATE_TO; no check against
     * DATE_FROM is made here.
     */
    private class DateToSearchTermBuilder extends AbstractSearchTermBuilder implements ISearchTermBuilder {

        @Override
        public void toQueryDef(final SearchPageModelObject spmo, final QueryDef queryDef) {
            final String dateToValue = spmo.getDateTo();
            addNewSearchTerm(queryDef, SearchTermType.DATE_TO, dateToValue);
        }

        @Override
        public void toPageModel(final QueryDef queryDef, final SearchPageModelObject spmo) {
            final SearchTerm searchTerm = queryDef.getSearchTerm(SearchTermType.DATE_TO);
            if (null != searchTerm) {
                spmo.setDateTo(searchTerm.getValue());
            }
        }
    }


    /**
     * DATE_SINGLE is copied independently of DATE_FROM and DATE_TO; a query can carry all three.
     */
    private class DateSingleSearchTermBuilder extends AbstractSearchTermBuilder implements ISearchTermBuilder {

        @Override
        public void toQueryDef(final SearchPageModelObject spmo, final QueryDef queryDef) {
            final String dateSingleValue = spmo.getDateSingle();
            addNewSearchTerm(queryDef, SearchTermType.DATE_SINGLE, dateSingleValue);
        }

        @Override
        public void toPageModel(final QueryDef queryDef, final SearchPageModelObject spmo) {
            final SearchTerm searchTerm = queryDef.getSearchTerm(SearchTermType.DATE_SINGLE);
            if (null != searchTerm) {
                spmo.setDateSingle(searchTerm.getValue());
            }
        }
    }


    /**
     * Person text maps onto a PERSON term and back unchanged.
     */
    private class PersonSearchTermBuilder extends AbstractSearchTermBuilder implements ISearchTermBuilder {

        @Override
        public void toQueryDef(final SearchPageModelObject spmo, final QueryDef queryDef) {
            final String personValue = spmo.getPerson();
            addNewSearchTerm(queryDef, SearchTermType.PERSON, personValue);
        }

        @Override
        public void toPageModel(final QueryDef queryDef, final SearchPageModelObject spmo) {
            final SearchTerm searchTerm = queryDef.getSearchTerm(SearchTermType.PERSON);
            if (null != searchTerm) {
                spmo.setPerson(searchTerm.getValue());
            }
        }
    }


    /**
     * Institution text maps onto an INSTITUTION term and back unchanged.
     */
    private class InstituitionSearchTermBuilder extends AbstractSearchTermBuilder implements ISearchTermBuilder {

        @Override
        public void toQueryDef(final SearchPageModelObject spmo, final QueryDef queryDef) {
            final String institutionValue = spmo.getInstitution();
            addNewSearchTerm(queryDef, SearchTermType.INSTITUTION, institutionValue);
        }

        @Override
        public void toPageModel(final QueryDef queryDef, final SearchPageModelObject spmo) {
            final SearchTerm searchTerm = queryDef.getSearchTerm(SearchTermType.INSTITUTION);
            if (null != searchTerm) {
                spmo.setInstitution(searchTerm.getValue());
            }
        }
    }


    /**
     * Meeting text maps onto a MEETING term and back unchanged.
     */
    private class MeetingSearchTermBuilder extends AbstractSearchTermBuilder implements ISearchTermBuilder {

        @Override
        public void toQueryDef(final SearchPageModelObject spmo, final QueryDef queryDef) {
            final String meetingValue = spmo.getMeeting();
            addNewSearchTerm(queryDef, SearchTermType.MEETING, meetingValue);
        }

        @Override
        public void toPageModel(final QueryDef queryDef, final SearchPageModelObject spmo) {
            final SearchTerm searchTerm = queryDef.getSearchTerm(SearchTermType.MEETING);
            if (null != searchTerm) {
                spmo.setMeeting(searchTerm.getValue());
            }
        }

    }


    /**
     * The whole descriptors string becomes a single DESCRIPTOR term, however many descriptors it
     * names.
     */
    private class DescriptorSearchTermBuilder extends AbstractSearchTermBuilder implements ISearchTermBuilder {

        @Override
        public void toQueryDef(final SearchPageModelObject spmo, final QueryDef queryDef) {
            final String descriptorValue = spmo.getDescriptors();
            addNewSearchTerm(queryDef, SearchTermType.DESCRIPTOR, descriptorValue);
        }

        @Override
        public void toPageModel(final QueryDef queryDef, final SearchPageModelObject spmo) {
            final SearchTerm searchTerm = queryDef.getSearchTerm(SearchTermType.DESCRIPTOR);
            if (null != searchTerm) {
                spmo.setDescriptors(searchTerm.getValue());
            }
        }
    }


    /**
     * Attachments filter. Going to the query it is copied as is; coming back it can also be worked
     * out from a MAP_PHOTO term.
     */
    private class AttachmentsSearchTermBuilder extends AbstractSearchTermBuilder implements ISearchTermBuilder {

        @Override
        public void toQueryDef(final SearchPageModelObject spmo, final QueryDef queryDef) {
            final String attachmentsValue = spmo.getAttachments();
            addNewSearchTerm(queryDef, SearchTermType.ATTACHMENTS, attachmentsValue);
        }

        @Override
        public void toPageModel(final QueryDef queryDef, final SearchPageModelObject spmo) {
            final SearchTerm searchTerm = queryDef.getSearchTerm(SearchTermType.ATTACHMENTS);
            if (null != searchTerm) {
                spmo.setAttachments(searchTerm.getValue());
            }
            else {
                // Without an ATTACHMENTS term, the choice is taken from the MAP_PHOTO term in the
                // QueryDef, not from the model, so the result does not depend on
                // MapPhotoSearchTermBuilder having run first.
                final SearchTerm searchTermMapPhoto = queryDef.getSearchTerm(SearchTermType.MAP_PHOTO);
                if (null != searchTermMapPhoto) {
                    // A MAP_PHOTO value equal to the photo condition selects photos only, and one
                    // equal to the plano condition selects maps only. Any other value leaves
                    // attachments as the new model had it.
                    if(searchTermMapPhoto.getValue().equals( opacSettings.getSearchPhotoCondition())) {
                        spmo.setAttachments("SearchComponentsFactory.ONLY_PHOTO");
                    }
                else if(searchTermMapPhoto.getValue().equals( opacSettings.getSearchPlanoCondition())) {
                        spmo.setAttachments("SearchComponentsFactory.ONLY_MAPS");
                    }
                }
                else {
                    // The all-results string is set only when the query holds neither ATTACHMENTS
                    // nor MAP_PHOTO.
                    spmo.setAttachments("SearchComponentsFactory.ALL_RESULTS");
                }
            }
        }
    }


    /**
     * MAP_PHOTO is copied unchanged in both directions; AttachmentsSearchTermBuilder also reads it
     * when the query lacks ATTACHMENTS.
     */
    private class MapPhotoSearchTermBuilder extends AbstractSearchTermBuilder implements ISearchTermBuilder {

        @Override
        public void toQueryDef(final SearchPageModelObject spmo, final QueryDef queryDef) {
            final String mapPhotoValue = spmo.getMapPhoto();
            addNewSearchTerm(queryDef, SearchTermType.MAP_PHOTO, mapPhotoValue);
        }

        @Override
        public void toPageModel(final QueryDef queryDef, final SearchPageModelObject spmo) {
            final SearchTerm searchTerm = queryDef.getSearchTerm(SearchTermType.MAP_PHOTO);
            if (null != searchTerm) {
                spmo.setMapPhoto(searchTerm.getValue());
            }
        }
    }


    /**
     * Support text maps onto a SUPPORT term and back unchanged.
     */
    private class SupportSearchTermBuilder extends AbstractSearchTermBuilder implements ISearchTermBuilder {

        @Override
        public void toQueryDef(final SearchPageModelObject spmo, final QueryDef queryDef) {
            final String supportValue = spmo.getSupport();
            addNewSearchTerm(queryDef, SearchTermType.SUPPORT, supportValue);
        }

        @Override
        public void toPageModel(final QueryDef queryDef, final SearchPageModelObject spmo) {
            final SearchTerm searchTerm = queryDef.getSearchTerm(SearchTermType.SUPPORT);
            if (null != searchTerm) {
                spmo.setSupport(searchTerm.getValue());
            }
        }
    }


    /**
     * The box number stays a string; it is not parsed or checked as a number.
     */
    private class BoxNumberSearchTermBuilder extends AbstractSearchTermBuilder implements ISearchTermBuilder {

        @Override
        public void toQueryDef(final SearchPageModelObject spmo, final QueryDef queryDef) {
            final String boxNumberValue = spmo.getBoxNumber();
            addNewSearchTerm(queryDef, SearchTermType.BOX_NUMBER, boxNumberValue);
        }

        @Override
        public void toPageModel(final QueryDef queryDef, final SearchPageModelObject spmo) {
            final SearchTerm searchTerm = queryDef.getSearchTerm(SearchTermType.BOX_NUMBER);
            if (null != searchTerm) {
                spmo.setBoxNumber(searchTerm.getValue());
            }
        }
    }


    /**
     * The archive number is copied as a string into ARCHIVE_NUMBER, separately from the ARCHIVE id
     * list.
     */
    private class ArchiveNumberSearchTermBuilder extends AbstractSearchTermBuilder implements ISearchTermBuilder {

        @Override
        public void toQueryDef(final SearchPageModelObject spmo, final QueryDef queryDef) {
            final String archiveNumberValue = spmo.getArchiveNumber();
            addNewSearchTerm(queryDef, SearchTermType.ARCHIVE_NUMBER, archiveNumberValue);
        }

        @Override
        public void toPageModel(final QueryDef queryDef, final SearchPageModelObject spmo) {
            final SearchTerm searchTerm = queryDef.getSearchTerm(SearchTermType.ARCHIVE_NUMBER);
            if (null != searchTerm) {
                spmo.setArchiveNumber(searchTerm.getValue());
            }
        }
    }


    /**
     * The file number is copied as a string into FILE_NUMBER and back.
     */
    private class FileNumberSearchTermBuilder extends AbstractSearchTermBuilder implements ISearchTermBuilder {

        @Override
        public void toQueryDef(final SearchPageModelObject spmo, final QueryDef queryDef) {
            final String fileNumberValue = spmo.getFileNumber();
            addNewSearchTerm(queryDef, SearchTermType.FILE_NUMBER, fileNumberValue);
        }

        @Override
        public void toPageModel(final QueryDef queryDef, final SearchPageModelObject spmo) {
            final SearchTerm searchTerm = queryDef.getSearchTerm(SearchTermType.FILE_NUMBER);
            if (null != searchTerm) {
                spmo.setFileNumber(searchTerm.getValue());
            }
        }
    }


    /**
     * The model's fixed params string is stored whole as one FIXED_TERMS term and restored whole.
     */
    private class FixedTermsSearchTermBuilder extends AbstractSearchTermBuilder implements ISearchTermBuilder {

        @Override
        public void toQueryDef(final SearchPageModelObject spmo, final QueryDef queryDef) {
            final String fixedTermValue = spmo.getFixedParams();
            addNewSearchTerm(queryDef, SearchTermType.FIXED_TERMS, fixedTermValue);
        }

        @Override
        public void toPageModel(final QueryDef queryDef, final SearchPageModelObject spmo) {
            final SearchTerm searchTerm = queryDef.getSearchTerm(SearchTermType.FIXED_TERMS);
            if (null != searchTerm) {
                spmo.setFixedParams(searchTerm.getValue());
            }
        }
    }


    private class PlaceSearchTermBuilder extends AbstractSearchTermBuilder implements ISearchTermBuilder {

        @Override
        public void toQueryDef(final SearchPageModelObject spmo, final QueryDef queryDef) {
            final String placeTermValue = spmo.getPlace();
            // The model's hierarchical flag chooses the term type: the same place string goes into
            // HIERARCHICAL_PLACE or PLACE, never both.
            if (spmo.getIsHierarchical()) {
                addNewSearchTerm(queryDef, SearchTermType.HIERARCHICAL_PLACE, placeTermValue);
            } else {
                addNewSearchTerm(queryDef, SearchTermType.PLACE, placeTermValue);
            }
        }

        @Override
        public void toPageModel(final QueryDef queryDef, final SearchPageModelObject spmo) {
            SearchTerm searchTerm;
            // HIERARCHICAL_PLACE is checked first, so a query holding both place terms restores
            // the hierarchical one and sets the flag to true. With only PLACE present, the flag
            // keeps the new model's value.
            if (queryDef.hasSearchTerm(SearchTermType.HIERARCHICAL_PLACE)) {
                searchTerm = queryDef.getSearchTerm(SearchTermType.HIERARCHICAL_PLACE);
                spmo.setIsHierarchical(true);
            } else {
                searchTerm = queryDef.getSearchTerm(SearchTermType.PLACE);
            }
            if (null != searchTerm) {
                spmo.setPlace(searchTerm.getValue());
            }
        }

    }


    private class SchemaTableSearchTermBuilder extends AbstractSearchTermBuilder implements ISearchTermBuilder {

        @Override
        public void toQueryDef(final SearchPageModelObject spmo, final QueryDef queryDef) {
            // A term is added only when the schema table has a non-null path; the path string
            // becomes the term's value.
            if(spmo.getSchemaTable().getPath() != null) {
                final String schemaTableTermPathValue = spmo.getSchemaTable().getPath();
                addNewSearchTerm(queryDef, SearchTermType.SCHEMA_TABLE, schemaTableTermPathValue);
            }
        }

        @Override
        public void toPageModel(final QueryDef queryDef, final SearchPageModelObject spmo) {
            final SearchTerm searchTerm = queryDef.getSearchTerm(SearchTermType.SCHEMA_TABLE);
            if (null != searchTerm) {
                // The stored path is resolved back into a schema table object through
                // schemaTableUtils.
                spmo.setSchemaTable(schemaTableUtils.getSchemaTableByPath(searchTerm.getValue()));
            }
        }
    }


    private class MarcSearchTermSearchTermBuilder extends AbstractSearchTermBuilder implements ISearchTermBuilder {

        @Override
        public void toQueryDef(final SearchPageModelObject spmo, final QueryDef queryDef) {
            final Map<String, String> mapMarcSearchFields = spmo.getMarcSearchFields();
            // Each map entry is a page field name and its typed value. Fields with empty values
            // add nothing, so the query holds one MARC term per filled field.
            for (final Map.Entry<String,String> msf : mapMarcSearchFields.entrySet()) {
                addNewMarcSearchTerm(queryDef, msf.getKey(), msf.getValue());
            }
        }

        private void addNewMarcSearchTerm(final QueryDef qryDef, final String fieldName, final String value) {
            if (!Strings.isEmpty(value)) {
                // The field name is translated into its MARC tag string from configuration before
                // the term is built.
                final String marcTags = marcSearchFieldsConfiguration.getMarcTags(fieldName);
                qryDef.add(SearchTermFactory.createMarcSearchTerm(marcTags, value));
            }
        }

        @Override
        public void toPageModel(final QueryDef queryDef, final SearchPageModelObject spmo) {
            // Every term in the query is scanned, not a single type. Each MarcSearchTerm's tag is
            // mapped back to its page field name; if two terms map to the same name, the later one
            // replaces the earlier in the map.
            for (final SearchTerm searchTerm : queryDef.getSearchTerms()) {
                if (searchTerm instanceof MarcSearchTerm) {
                    final MarcSearchTerm marcSearchTerm = (MarcSearchTerm) searchTerm;
                    spmo.getMarcSearchFields().put(marcSearchFieldsConfiguration.getFieldName(marcSearchTerm.getTag()), marcSearchTerm.getValue());
                }
            }
        }

    }


    /**
     * Item state filter, copied as a string into a STATE term.
     */
    private class ItemStateTypeSearchTermBuilder extends AbstractSearchTermBuilder implements ISearchTermBuilder {

        @Override
        public void toQueryDef(final SearchPageModelObject spmo, final QueryDef queryDef) {
            final String statesValue = spmo.getStates();
            addNewSearchTerm(queryDef, SearchTermType.STATE, statesValue);
        }

        @Override
        public void toPageModel(final QueryDef queryDef, final SearchPageModelObject spmo) {
            final SearchTerm searchTerm = queryDef.getSearchTerm(SearchTermType.STATE);
            // With no STATE term, the model gets the fixed all-results states string instead of
            // keeping its starting value.
            if (searchTerm != null) {
                spmo.setStates(searchTerm.getValue());
            } else {
                spmo.setStates("SearchComponentsFactory.STATES_ALL_RESULTS");
            }
        }
    }

}
