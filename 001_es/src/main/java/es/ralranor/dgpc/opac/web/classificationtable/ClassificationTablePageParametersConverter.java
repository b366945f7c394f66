/*
 * Translates a classification table request to and from page parameters. The query definition goes
 * through the shared QueryPageParameters converter, and the optional tree path is added under the
 * key path. The path travels with dots in place of slashes and is turned back into slashes on
 * read, so normalize and denormalize must stay inverse. Once Spring has injected the query
 * converter, afterPropertiesSet registers this bean for ClassificationTableActionRequest.
 */
package es.ralranor.dgpc.opac.web.classificationtable;

import es.ralranor.dgpc.opac.web.action.request.ClassificationTableActionRequest;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;
import es.ralranor.utils.Strings;
import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;
import es.ralranor.web.wicket.pageparameters.impl.PageParametersConverter;

import org.apache.wicket.PageParameters;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;

public class ClassificationTablePageParametersConverter implements InitializingBean, IPageParametersConverter<ClassificationTableActionRequest> {

    private static final Logger log = LoggerFactory.getLogger(ClassificationTablePageParametersConverter.class);

    @Autowired
    private QueryPageParameters queryPageParameters;

    private static final String PARAM_PATH = "path";

    @Override
    public PageParameters toPageParameters(ClassificationTableActionRequest request) {
        log.debug("toPageParameters() request.queryDef: {}", request.getQueryDef());

        PageParameters params = queryPageParameters.toPageParameters(request.getQueryDef());

        String path = request.getPath();
        // An empty or missing path writes no path key, so fromPageParameters later leaves the
        // builder's path unset.
        if(!Strings.isEmpty(path)){

            params.put(PARAM_PATH, normalize(path));
        }

        return params;
    }

    @Override
    public ClassificationTableActionRequest fromPageParameters(PageParameters params) {

        QueryDef queryDef = queryPageParameters.fromPageParameters(params);

        ClassificationTableActionRequest.Builder builder = ClassificationTableActionRequest.builder(queryDef);

        String path = params.getString(PARAM_PATH);

        if(!Strings.isEmpty(path)){
            builder.path(denormalize(path));
        }

        ClassificationTableActionRequest request = builder.build();

        log.debug("fromPageParameters: {}, path: {}", request.getQueryDef(), request.getPath());

        return request;
    }

    /**
     * Converts a slash-separated path (0/121/34/86) into dot notation (0.121.34.86).
     */
    private String normalize(String path){

        return path.replace('/', '.');
    }
    /**
     * Reverses normalize by turning every dot into a slash, so path segments must not contain dots
     * for a round trip to return the same path.
     */
    private String denormalize(String path){

        return path.replace('.', '/');
    }

    @Override
    public void afterPropertiesSet() throws Exception {

        // Registration happens after injection, so the registered instance already has
        // queryPageParameters set.
        PageParametersConverter.setClassConverter(ClassificationTableActionRequest.class, this);
    }
}
