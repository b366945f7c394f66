/*
 * Supplies the item extension panel to the related-component registry: once Spring has injected
 * the registry, the bean registers itself, and the registry can then ask it for a panel per item
 * id.
 */
package es.ralranor.dgpc.opac.web.item;

import es.ralranor.dgpc.opac.web.extended.components.RelatedComponent;
import es.ralranor.dgpc.opac.web.extended.components.RelatedComponentCheckerRegistry;

import org.apache.wicket.Component;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;

public class RelatedItemCheckerImpl
implements RelatedComponent<Integer>, InitializingBean
{

    private static final Logger log = LoggerFactory.getLogger(RelatedItemCheckerImpl.class);

    @Autowired
    private RelatedComponentCheckerRegistry relatedComponentCheckerRegistry;


    public void afterPropertiesSet()
	throws Exception
    {
	relatedComponentCheckerRegistry.setRelatedComponent(this);
    }


    @Override
    public Component getComponent(Integer idItem)	    
    {
	// Each call builds a fresh panel under a fixed Wicket id that the host markup must provide.
	return new ItemAdditionalDetailPanel("itemDetailExtendedPanel", idItem);
    }

    
}
