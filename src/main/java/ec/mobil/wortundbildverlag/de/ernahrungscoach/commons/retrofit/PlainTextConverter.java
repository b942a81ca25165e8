package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.retrofit;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import org.apache.commons.io.IOUtils;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;
import retrofit.mime.TypedString;

/**
 * Converter for plain text bodies: the response body is read as a string, a request body
 * (e.g. form data) is sent as the given string.
 */
public class PlainTextConverter implements Converter {

    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * The type argument is ignored: the result is always a String.
     */
    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        String charset = DEFAULT_CHARSET;
        // With no content type, or one without a charset, the body is read as UTF-8.
        if (body.mimeType() != null) {
            charset = MimeUtil.parseCharset(body.mimeType(), DEFAULT_CHARSET);
        }

        InputStream in = null;
        try {
            in = body.in();
            return IOUtils.toString(in, charset);
        } catch (IOException e) {
            throw new ConversionException(e);
        } finally {
            // Runs on success and on failure; if body.in() threw, in is still null, which
            // closeQuietly accepts.
            IOUtils.closeQuietly(in);
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        // object must not be null. It is sent as the text of its toString().
        return new TypedString(object.toString());
    }
}
