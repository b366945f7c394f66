/* Stand-in for the customised wicketstuff lightbox that the program links against, not part of this program: written from its callers. */
package org.wicketstuff.lightbox.analytics;

/**
 * Names under which a web analytics event travels, as page parameters or as attributes of a
 * lightbox link.
 */
public final class LightBoxWAEUrlParameter {

    private LightBoxWAEUrlParameter() {
    }

    public enum Parameter {
        /** the event name */
        EVENT("waEvent"),
        /** the event parameters, serialized */
        PARAM("waParams");

        private final String parameter;

        Parameter(String parameter) {
            this.parameter = parameter;
        }

        public String getParameter() {
            return parameter;
        }
    }
}
