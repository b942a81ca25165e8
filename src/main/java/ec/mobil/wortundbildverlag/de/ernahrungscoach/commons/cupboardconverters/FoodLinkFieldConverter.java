/*
 * Stores a FoodLink in a single TEXT column as its Gson JSON form, and parses it back with the
 * Type given at construction.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.cupboardconverters;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.food.domain.FoodLink;

import java.lang.reflect.Type;

import nl.qbusict.cupboard.convert.EntityConverter;
import nl.qbusict.cupboard.convert.FieldConverter;

public class FoodLinkFieldConverter
        implements FieldConverter<FoodLink>
{
    private Gson mGson;
    private Type mType;

    public FoodLinkFieldConverter(Gson gson, Type type)
    {
        mGson = gson;
        mType = type;
    }

    @Override
    public FoodLink fromCursorValue(Cursor cursor, int columnIndex)
    {
        // mType drives deserialisation, so it must describe FoodLink or the implicit cast of
        // Gson's result to FoodLink fails with ClassCastException.
        return mGson.fromJson(cursor.getString(columnIndex), mType);
    }

    @Override
    public void toContentValue(FoodLink value, String key, ContentValues values)
    {
        values.put(key, mGson.toJson(value));
    }

    @Override
    public EntityConverter.ColumnType getColumnType()
    {
        return EntityConverter.ColumnType.TEXT;
    }
}
