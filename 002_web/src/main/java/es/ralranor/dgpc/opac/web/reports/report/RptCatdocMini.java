/*
 * Builds a JasperReports data source for the "catadocmini" report, resolving each field per row.
 * The field "imagen" goes to a renderable resolver, which loads the thumbnail of the row's first
 * attachment as image bytes. Other names go to the string resolvers registered in the constructor,
 * and any name with no resolver falls through to the inherited RptBaseISAD lookup. Both resolver
 * maps are keyed by JRField name, are filled once in the constructor and are only read afterwards.
 */
package es.ralranor.dgpc.opac.web.reports.report;

import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.web.reports.field.IReportFieldValueResolver;
import es.ralranor.dgpc.opac.web.reports.field.SchemaTableFieldValueResolver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.renderers.DataRenderable;
import net.sf.jasperreports.renderers.SimpleDataRenderer;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.NullInputStream;

public class RptCatdocMini extends RptBaseISAD<SearchResultDTO> {

    /**
     * Kept apart from IReportFieldValueResolver because the image field must yield a
     * DataRenderable, while the text resolvers in this class return String.
     */
    private interface IReportJRRenderableFieldValueResolver {
        DataRenderable resolverFieldValue(Object row);
    }

    /**
     * Text resolvers keyed by JRField name; a name absent from this map is resolved by the parent
     * class.
     */
    private final Map<String, IReportFieldValueResolver> fieldValueResolverList = new HashMap<>();
    /**
     * Holds only the image resolver, stored under IMAGE_FIELD_KEY.
     */
    private final Map<String, IReportJRRenderableFieldValueResolver> fieldValueJRRenderableResolverList = new HashMap<>();
    private static final String IMAGE_FIELD_KEY = "imagen";

    public RptCatdocMini() {
        super();
        fieldValueResolverList.put("schemaTable", new SchemaTableFieldValueResolver());
        fieldValueResolverList.put("dates", new DatesFieldValueResolver());
        fieldValueResolverList.put("hostRelatedInfo", new HostRelatedInfoFieldValueResolver());
        // The key must equal IMAGE_FIELD_KEY, since customGetFieldValue consults this map for that
        // name only.
        fieldValueJRRenderableResolverList.put(IMAGE_FIELD_KEY, new ImageFieldValueResolver());
    }

    public static final String ID = "RptCatdocMini";

    @Override
    protected String getReportFileName() {
        return "catadocmini.jasper";
    }

    @Override
    protected String getReportTitle() {
        return "Archivo Documentos";
    }
    
    @Override
    public Object customGetFieldValue(Object row, JRField jrField) throws JRException {

        // The image name is tested first, so a text resolver registered under "imagen" would never
        // be reached.
        if (jrField.getName().equals(IMAGE_FIELD_KEY)) {
            IReportJRRenderableFieldValueResolver iReportJRRenderableFieldValueResolver = fieldValueJRRenderableResolverList.get(jrField.getName());
            if (iReportJRRenderableFieldValueResolver != null) {
                return iReportJRRenderableFieldValueResolver.resolverFieldValue(row);
            } else {
                return super.customGetFieldValue(row, jrField);
            }

        } else {
            // For example, field "dates" returns sr.getDates(), and a field name with no entry
            // goes to super.customGetFieldValue.
            IReportFieldValueResolver fieldValueResolver = fieldValueResolverList.get(jrField.getName());
            if (fieldValueResolver != null) {
                return fieldValueResolver.resolverFieldValue(row);
            } else {
                return super.customGetFieldValue(row, jrField);
            }
        }
    }


    /**
     * Not static because it calls getThumbnailInputStream on the enclosing report instance.
     */
    private class ImageFieldValueResolver implements IReportJRRenderableFieldValueResolver {
        @Override
        public DataRenderable resolverFieldValue(Object row) {
            // The cast assumes every row is a SearchResultDTO; any other row type throws
            // ClassCastException.
            SearchResultDTO sr = (SearchResultDTO) row;
            // Dentro de cada resultado, buscamos el primer recurso adjunto
            if (sr.hasAttachments()) {
                // Only the first attachment is used: with attachments [a, b], the image comes from
                // a's thumbnail.
                String resourceId = sr.getAttachmentsFileName().get(0);
                return getJrRenderable(resourceId);
            } else {
                // With no attachments the field value is null, so this row gets no image.
                return null;
            }
        }

        private DataRenderable getJrRenderable(String resourceId) {
            // try-with-resources closes both streams, including on the early null return.
            try (InputStream attachmentInputStream = getThumbnailInputStream(resourceId);
                 ByteArrayOutputStream outputStream = new ByteArrayOutputStream();) {
                // A NullInputStream from getThumbnailInputStream counts as "no thumbnail" and
                // gives null rather than an empty image.
                if (attachmentInputStream instanceof NullInputStream) {
                    return null;
                }
                // The whole thumbnail is buffered in memory before it is wrapped as a renderer.
                IOUtils.copy(attachmentInputStream, outputStream);
                return SimpleDataRenderer.getInstance(outputStream.toByteArray());
            } catch (IOException ioException) {
                // Wrapped unchecked because resolverFieldValue declares no checked exceptions, so
                // the IOException propagates out of field resolution.
                throw new RuntimeException(ioException);
            }
        }
    }

    /**
     * Static because it needs no state from the enclosing report.
     */
    private static class DatesFieldValueResolver implements IReportFieldValueResolver {
        @Override
        public String resolverFieldValue(Object row) {
            SearchResultDTO sr = (SearchResultDTO) row;
            return sr.getDates();
        }
    }

    private static class HostRelatedInfoFieldValueResolver implements IReportFieldValueResolver {
        @Override
        public String resolverFieldValue(Object row) {
            SearchResultDTO sr = (SearchResultDTO) row;
            return sr.getHostItemRelatedInfo();
        }
    }
}
