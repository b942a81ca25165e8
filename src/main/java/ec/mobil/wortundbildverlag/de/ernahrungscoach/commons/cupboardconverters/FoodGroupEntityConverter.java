/*
 * Configures Cupboard's reflective mapping of FoodGroup. The four list fields altIncludes,
 * altExcludes, altCustomIncludes and altCustomExcludes are stored as JSON text through
 * ListStringFieldConverter, and every other field keeps its default converter.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.cupboardconverters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodGroup;

import java.lang.reflect.Field;
import java.util.List;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.convert.FieldConverter;
import nl.qbusict.cupboard.convert.ReflectiveEntityConverter;

public class FoodGroupEntityConverter
        extends ReflectiveEntityConverter<FoodGroup>
{
    /**
     * Created on the first matching field and then reused, so all four list converters built by
     * this entity converter share one Gson.
     */
    private Gson gson;

    public FoodGroupEntityConverter(Cupboard cupboard)
    {
        super(cupboard, FoodGroup.class);
    }

    @Override
    protected FieldConverter<?> getFieldConverter(Field field)
    {
        FieldConverter fieldConverter;
        String fieldName = field.getName();


        if ("altIncludes".equals(fieldName) ||
                "altExcludes".equals(fieldName) ||
                "altCustomIncludes".equals(fieldName) ||
                "altCustomExcludes".equals(fieldName))
        {
            if (gson == null)
            {
                gson = new Gson();
            }

            // A new converter is built for each matching field, each with an equal List<String>
            // type. For example, the list a, b is written as the JSON text ["a","b"] and read back
            // as a two-element list.
            fieldConverter = new ListStringFieldConverter(
                    gson,
                    new TypeToken<List<String>>()
                    {
                    }.getType()
            );
        }
        else
        {
            // Use default converter for all other fields
            fieldConverter = super.getFieldConverter(field);
        }

        return fieldConverter;
    }
}
