/*
 * Tells Cupboard to store some Food fields as JSON text through Gson: the four string-list fields,
 * the foodUnits list and the single foodLink object. All remaining fields use the superclass
 * default converters. One Gson instance is created lazily by whichever branch first needs it, and
 * is then shared by every converter this entity converter builds.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.cupboardconverters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.Food;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodLink;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodUnit;

import java.lang.reflect.Field;
import java.util.List;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.convert.FieldConverter;
import nl.qbusict.cupboard.convert.ReflectiveEntityConverter;

public class FoodEntityConverter
        extends ReflectiveEntityConverter<Food>
{
    /**
     * Stays null until getFieldConverter first meets a JSON-backed field, then is reused, so all
     * the JSON field converters of one FoodEntityConverter share one Gson.
     */
    private Gson gson;

    public FoodEntityConverter(Cupboard cupboard)
    {
        super(cupboard, Food.class);
    }

    @Override
    protected FieldConverter<?> getFieldConverter(Field field)
    {
        FieldConverter fieldConverter;
        String fieldName = field.getName();

        if ("nameSearchTags".equals(fieldName) ||
                "highlightedAlternatives".equals(fieldName) ||
                "altIncludes".equals(fieldName) ||
                "altExcludes".equals(fieldName))
        {
            if (gson == null)
            {
                gson = new Gson();
            }

            // The anonymous TypeToken subclass captures the full generic type List<String>. Gson
            // needs that type when reading, to rebuild a typed list instead of a raw one.
            fieldConverter = new ListStringFieldConverter(
                    gson,
                    new TypeToken<List<String>>()
                    {
                    }.getType()
            );
        }
        else if ("foodUnits".equals(fieldName))
        {
            if (gson == null)
            {
                gson = new Gson();
            }

            // Passing List<FoodUnit> as the type lets Gson create real FoodUnit elements when
            // reading, rather than generic maps.
            fieldConverter = new ListFoodUnitFieldConverter(
                    gson,
                    new TypeToken<List<FoodUnit>>()
                    {
                    }.getType()
            );
        }
        else if ("foodLink".equals(fieldName))
        {
            if (gson == null)
            {
                gson = new Gson();
            }

            // foodLink holds one object, not a list, but is still stored as a single JSON text
            // column through its own converter.
            fieldConverter = new FoodLinkFieldConverter(
                    gson,
                    new TypeToken<FoodLink>()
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
