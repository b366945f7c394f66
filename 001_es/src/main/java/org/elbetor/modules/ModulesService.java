/*
 * Declares two application setup steps run over modules: mounting pages and configuring
 * authorization.
 */
package org.elbetor.modules;

import es.ralranor.dgpc.opac.web.OPACApplication;

public interface ModulesService {
    void moduleMountPoints(OPACApplication webApplication, String[] fixedParameters);

    void authorizationStrategy();
}
