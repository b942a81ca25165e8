/*
 * Maps CustomMeal objects to database rows through Cupboard's reflective converter. The entries
 * field is routed to CustomMealEntryListFieldConverter, which stores nothing and reads back an
 * empty list; all other fields use the superclass defaults.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.cupboardconverters;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.custommeals.domain.CustomMeal;

import java.lang.reflect.Field;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.convert.FieldConverter;
import nl.qbusict.cupboard.convert.ReflectiveEntityConverter;

public class CustomMealEntityConverter
        extends ReflectiveEntityConverter<CustomMeal>
{
    public CustomMealEntityConverter(Cupboard cupboard)
    {
        super(cupboard, CustomMeal.class);
    }

    @Override
    protected FieldConverter<?> getFieldConverter(Field field)
    {
        FieldConverter fieldConverter;
        String fieldName = field.getName();

        // The match is on the exact field name, so if the field in CustomMeal is renamed, it
        // reverts to the default converter with no error.
        if ("entries".equals(fieldName))
        {
            fieldConverter = new CustomMealEntryListFieldConverter();
        }
        else
        {
            // Use default converter for all other fields
            fieldConverter = super.getFieldConverter(field);
        }

        return fieldConverter;
    }
}
