/*
 * Stores a List<String> in one TEXT column as JSON produced by the given Gson instance, and parses
 * it back on read using the generic Type supplied at construction.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.cupboardconverters;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import nl.qbusict.cupboard.convert.EntityConverter;
import nl.qbusict.cupboard.convert.FieldConverter;

public class ListStringFieldConverter
        implements FieldConverter<List<String>>
{
    private Gson mGson;
    private Type mType;

    public ListStringFieldConverter(Gson gson, Type type)
    {
        mGson = gson;
        mType = type;
    }

    @Override
    public List<String> fromCursorValue(Cursor cursor, int columnIndex)
    {
        // For a NULL column getString gives null, and Gson's fromJson returns null for null input,
        // so the field is read as null rather than as an empty list.
        return mGson.fromJson(cursor.getString(columnIndex), mType);
    }

    @Override
    public void toContentValue(List<String> value, String key, ContentValues values)
    {
        values.put(key, mGson.toJson(value));
    }

    @Override
    public EntityConverter.ColumnType getColumnType()
    {
        return EntityConverter.ColumnType.TEXT;
    }
}
