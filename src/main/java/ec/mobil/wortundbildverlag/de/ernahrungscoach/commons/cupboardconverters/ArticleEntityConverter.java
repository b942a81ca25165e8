/*
 * Maps Article objects to and from database rows through Cupboard's reflective converter. Only the
 * chapters field is handled differently; every other field keeps the converter the superclass
 * would choose.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.cupboardconverters;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain.Article;

import java.lang.reflect.Field;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.convert.FieldConverter;
import nl.qbusict.cupboard.convert.ReflectiveEntityConverter;

public class ArticleEntityConverter
        extends ReflectiveEntityConverter<Article>
{
    public ArticleEntityConverter(Cupboard cupboard)
    {
        super(cupboard, Article.class);
    }

    @Override
    protected FieldConverter<?> getFieldConverter(Field field)
    {
        FieldConverter fieldConverter;
        String fieldName = field.getName();

        // The match is on the exact field name, so if the field in Article is renamed, it silently
        // falls back to the default converter.
        if ("chapters".equals(fieldName))
        {
            fieldConverter = new ChaptersListFieldConverter();
        }
        else
        {
            // Use default converter for all other fields
            fieldConverter = super.getFieldConverter(field);
        }

        return fieldConverter;
    }
}
