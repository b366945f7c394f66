package es.ralranor.dgpc.opac.service;

import es.ralranor.dgpc.opac.sengine.SearchTerm;

import java.util.List;

/**
 * Every listing method here is paired with a count method that takes the same filter and terms, so
 * the count can size the pagination of the list.
 */
public interface AuthoritiesService {

    /**
     *  Devuelve la lista de nombres de personas que cumplen con la condición de búsqueda
     * en el campo filter y  incluyen el término searchTerm
     *
     * Busca dentro del campo indicado en "filter" (PE -> Personas, TO -> funciones, EN -> Entidades)
     * y devuelve una lista de String con el nombre del campo.
     *
     * @param filter Tipo de búsqueda (PE = persona, TO = tipo de función, EN = entidad)
     * @param offset Primer resultado de la lista para paginación
     * @param maxRows Cantidad de resultados de la lista para paginación
     * @param searchTerm todos los argumentos de búsqueda ya que posibilita filtros de búsqueda.
     *               En el primero se encuentra el término que se utiliza cuando se busca algo en el campo simple.
     * @return lista de cadenas con los nombres de personas
     */
    List<String> getPersons(String filter, int offset, int maxRows, List<SearchTerm> searchTerm);
    
    /**
     *  Devuelve la cantidad de nombres de personas que cumplen con la condición de búsqueda
     * en el campo filter y  incluyen el término searchTerm
     *
     * Busca dentro del campo indicado en "filter" (PE -> Personas, TO -> funciones, EN -> Entidades)
     * y devuelve la cantidad de registros que coinciden con el filtro indicado
     * @param filter Tipo de búsqueda (PE = persona, TO = tipo de función, EN = entidad)
     * @param searchTerm todos los argumentos de búsqueda ya que posibilita filtros de búsqueda.
     *               En el primero se encuentra el término que se utiliza cuando se busca algo en el campo simple.
     * @return cantidad de personas en total que cumplen los filtros.
     */
    int countPersons(String filter, List<SearchTerm> searchTerm);
    
    
    /**
     * Devuelve la lista de nombres de entidades que cumplen con los criterios de búsqueda indicados
     * en el parámetro filter. La lista tendrá el número de elementos comprendidos por los parámetros offset
     * y maxRows para la paginación.
     *
     * @param filter Tipo de búsqueda (PE = persona, TO = tipo de función, EN = entidad)
     * @param offset Primer resultado de la lista para paginación
     * @param maxRows Cantidad de resultados de la lista para paginación
     * @param searchTerm Término a buscar
     * @return lista de entidades
     */
    List<String> getInstitutions(String filter, int offset, int maxRows, List<SearchTerm> searchTerm);
    
    /**
     *
     * Devuelve la cantidad de nombres de entidades que cumplen con la condición de
     * búsqueda en el campo filter y que exista el término searchTerm
     * Busca en el campo indicado por filter (PE = persona, TO = tipo de función, EN = entidad)
     * y valor indicado en searchTerm.
     *
     * @param filter Tipo de búsqueda (PE = persona, TO = tipo de función, EN = entidad)
     * @param searchTerm todos los argumentos de búsqueda ya que posibilita filtros de búsqueda.
     *               En el primero se encuentra el término que se utiliza cuando se busca algo en el campo simple.
     * @return cantidad de entidades que cumplen el filtro
     */
    int countInstitutions(String filter, List<SearchTerm> searchTerm);
    
    
    /**
     *  Devuelve la lista de nombres de meetings que cumplen con la condición de búsqueda
     * en el campo filter y  incluyen el término searchTerm
     *
     * @param filter Tipo de búsqueda (MT = meetings)
     * @param offset Primer resultado de la lista para paginación
     * @param maxRows Cantidad de resultados de la lista para paginación
     * @param searchTerm todos los argumentos de búsqueda ya que posibilita filtros de búsqueda.
     *               En el primero se encuentra el término que se utiliza cuando se busca algo en el campo simple.
     * @return lista de cadenas con los nombres de meetings
     */
    List<String> getMeetings(String filter, int offset, int maxRows, List<SearchTerm> searchTerm);
    
    /**
     *  Devuelve la cantidad de nombres de Meetings que cumplen con la condición de búsqueda
     * en el campo filter y  incluyen el término searchTerm
     *
     * @param filter Tipo de búsqueda (MT = meetings)
     * @param searchTerm todos los argumentos de búsqueda ya que posibilita filtros de búsqueda.
     *               En el primero se encuentra el término que se utiliza cuando se busca algo en el campo simple.
     * @return cantidad de Meetings en total que cumplen los filtros.
     */
    int countMeetings(String filter, List<SearchTerm> searchTerm);

    /**
     *  Devuelve la lista de nombres de places que cumplen con la condición de búsqueda
     * en el campo filter y  incluyen el término searchTerm
     *
     * @param filter Tipo de búsqueda
     * @param offset Primer resultado de la lista para paginación
     * @param maxRows Cantidad de resultados de la lista para paginación
     * @param searchTerm todos los argumentos de búsqueda ya que posibilita filtros de búsqueda.
     *               En el primero se encuentra el término que se utiliza cuando se busca algo en el campo simple.
     * @return lista de cadenas con los nombres de places
     */
    List<String> getPlaces(String filter, int offset, int maxRows, List<SearchTerm> searchTerm);


    /**
     *  Devuelve la cantidad de nombres de Places que cumplen con la condición de búsqueda
     * en el campo filter y  incluyen el término searchTerm
     *
     * @param filter Tipo de búsqueda
     * @param searchTerm todos los argumentos de búsqueda ya que posibilita filtros de búsqueda.
     *               En el primero se encuentra el término que se utiliza cuando se busca algo en el campo simple.
     * @return cantidad de Places en total que cumplen los filtros.
     */
    int countPlaces(String filter, List<SearchTerm> searchTerm);

    /**
     *  Devuelve la lista de nombres de descriptores que cumplen con la condición de búsqueda
     * en el campo filter y  incluyen el término searchTerm
     *
     * @param filter Tipo de búsqueda
     * @param offset Primer resultado de la lista para paginación
     * @param maxRows Cantidad de resultados de la lista para paginación
     * @param searchTerm todos los argumentos de búsqueda ya que posibilita filtros de búsqueda.
     *                   En el primero se encuentra el término que se utiliza cuando se busca algo en el campo simple.
     * @return lista de cadenas con los nombres de descriptores
     */
    List<String> getDescriptors(String filter, int offset, int maxRows, List<SearchTerm> searchTerm);

    /**
     *  Devuelve la cantidad de nombres de Descriptores que cumplen con la condición de búsqueda
     * en el campo filter y  incluyen el término searchTerm
     *
     * @param filter Tipo de búsqueda
     * @param searchTerm todos los argumentos de búsqueda ya que posibilita filtros de búsqueda.
     *               En el primero se encuentra el término que se utiliza cuando se busca algo en el campo simple.
     * @return cantidad de Descriptores en total que cumplen los filtros.
     */
    int countDescriptors(String filter, List<SearchTerm> searchTerm);

}
