/*
 * Maps Meal objects to database rows through Cupboard's reflective converter. The entries field
 * goes to MealEntryListFieldConverter, which writes nothing and reads back an empty list; every
 * other field uses the superclass defaults.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.cupboardconverters;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.meals.domain.Meal;

import java.lang.reflect.Field;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.convert.FieldConverter;
import nl.qbusict.cupboard.convert.ReflectiveEntityConverter;

public class MealEntityConverter
        extends ReflectiveEntityConverter<Meal>
{
    public MealEntityConverter(Cupboard cupboard)
    {
        super(cupboard, Meal.class);
    }

    @Override
    protected FieldConverter<?> getFieldConverter(Field field)
    {
        FieldConverter fieldConverter;
        String fieldName = field.getName();

        // The match is on the exact field name, so if the field in Meal is renamed, it falls back
        // to the default converter without any error.
        if ("entries".equals(fieldName))
        {
            fieldConverter = new MealEntryListFieldConverter();
        }
        else
        {
            // Use default converter for all other fields
            fieldConverter = super.getFieldConverter(field);
        }

        return fieldConverter;
    }
}
