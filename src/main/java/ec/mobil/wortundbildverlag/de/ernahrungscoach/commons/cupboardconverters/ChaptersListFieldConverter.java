/*
 * Handles the chapters list field of an Article without storing any chapter data in its row. Reads
 * return a new empty mutable list, and writes leave the ContentValues untouched.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.cupboardconverters;

import android.content.ContentValues;
import android.database.Cursor;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain.Chapter;

import java.util.ArrayList;
import java.util.List;

import nl.qbusict.cupboard.convert.EntityConverter;
import nl.qbusict.cupboard.convert.FieldConverter;

public class ChaptersListFieldConverter
        implements FieldConverter<List<Chapter>>
{
    @Override
    public List<Chapter> fromCursorValue(Cursor cursor, int columnIndex)
    {
        // Chapters are not persisted in this column
        return new ArrayList<>();
    }

    @Override
    public void toContentValue(List<Chapter> value, String key, ContentValues values)
    {
        // Chapters are not persisted in this column
    }

    @Override
    public EntityConverter.ColumnType getColumnType()
    {
        // INTEGER only decides the type of the column Cupboard declares. Since toContentValue
        // never puts a value under this key, the column gets nothing from this converter.
        return EntityConverter.ColumnType.INTEGER;
    }
}
