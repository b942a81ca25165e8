/*
 * Handles the entries list of a Meal row without persisting any MealEntry. Each read yields a new
 * empty mutable list, and each write adds nothing to the ContentValues.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.commons.cupboardconverters;

import android.content.ContentValues;
import android.database.Cursor;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.diary.mealentry.domain.MealEntry;

import java.util.ArrayList;
import java.util.List;

import nl.qbusict.cupboard.convert.EntityConverter;
import nl.qbusict.cupboard.convert.FieldConverter;

public class MealEntryListFieldConverter
        implements FieldConverter<List<MealEntry>>
{
    @Override
    public List<MealEntry> fromCursorValue(Cursor cursor, int columnIndex)
    {
        // Entries are not persisted in this column
        return new ArrayList<>();
    }

    @Override
    public void toContentValue(List<MealEntry> value, String key, ContentValues values)
    {
        // Entries are not persisted in this column
    }

    @Override
    public EntityConverter.ColumnType getColumnType()
    {
        // INTEGER only sets the declared column type. Because toContentValue stores nothing, this
        // converter never fills that column.
        return EntityConverter.ColumnType.INTEGER;
    }
}
