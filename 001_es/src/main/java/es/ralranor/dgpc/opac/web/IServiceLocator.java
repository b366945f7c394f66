package es.ralranor.dgpc.opac.web;

/**
 * Localizador de servicios
 */
@Deprecated
public interface IServiceLocator extends IOPACServiceLocator {

}
