/* Stand-in for the wicket-source development aid, not part of this program: written from its callers. */
package net.ftlines.wicketsource;

import java.util.HashSet;
import java.util.Set;

import org.apache.wicket.Application;
import org.apache.wicket.Component;
import org.apache.wicket.MetaDataKey;
import org.apache.wicket.application.IComponentInstantiationListener;
import org.apache.wicket.behavior.AbstractBehavior;
import org.apache.wicket.markup.ComponentTag;

/**
 * Development aid: every component created after {@link #configure(Application)} remembers where
 * in the source it was instantiated, and its tag carries that place in a "wicketsource" attribute,
 * e.g. wicketsource="es.example.web.HomePage(HomePage.java:42)", so the source of what the browser
 * shows can be found from the page.
 */
public final class WicketSource {

    public static final String ATTRIBUTE = "wicketsource";

    private static final MetaDataKey<String> SOURCE_KEY = new MetaDataKey<String>() {
        private static final long serialVersionUID = 1L;
    };

    /** One shared, stateless behaviour that writes the attribute of the component it renders. */
    private static final AbstractBehavior SOURCE_ATTRIBUTE = new AbstractBehavior() {
        private static final long serialVersionUID = 1L;

        @Override
        public void onComponentTag(Component component, ComponentTag tag) {
            String source = component.getMetaData(SOURCE_KEY);
            if (source != null) {
                tag.put(ATTRIBUTE, source);
            }
        }
    };

    private WicketSource() {
    }

    public static void configure(Application application) {
        application.addComponentInstantiationListener(new IComponentInstantiationListener() {
            public void onInstantiation(Component component) {
                String source = instantiationSite(component);
                if (source != null) {
                    component.setMetaData(SOURCE_KEY, source);
                    component.add(SOURCE_ATTRIBUTE);
                }
            }
        });
    }

    /**
     * The first stack frame that is neither Wicket's nor this class's, nor a constructor of the
     * component's own class hierarchy: the line that said "new".
     */
    static String instantiationSite(Component component) {
        Set<String> hierarchy = new HashSet<String>();
        for (Class<?> c = component.getClass(); c != null; c = c.getSuperclass()) {
            hierarchy.add(c.getName());
        }
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            String className = frame.getClassName();
            if (className.startsWith("org.apache.wicket.") || className.startsWith(WicketSource.class.getName())
                    || className.startsWith("java.") || className.startsWith("jdk.") || className.startsWith("sun.")) {
                continue;
            }
            if ("<init>".equals(frame.getMethodName()) && hierarchy.contains(className)) {
                continue;
            }
            return className + "(" + frame.getFileName() + ":" + frame.getLineNumber() + ")";
        }
        return null;
    }
}
