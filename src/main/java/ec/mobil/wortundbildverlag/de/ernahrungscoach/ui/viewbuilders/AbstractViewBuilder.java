package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;

/**
 * <p>
 * Builds the item views of one view type for the {@link ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.ListViewGenericAdapter}.
 * A new view is built with {@link #build(Context, ViewGroup, ListViewDisplayable)}, which keeps its
 * view holder with {@link #setHolder(View, Object)}; a recycled view is only updated.
 * </p>
 *
 * @param <T> the model of the items
 */
public abstract class AbstractViewBuilder<T extends ListViewDisplayable> {

    /**
     * convertView must have been built by this same builder, since update reads its holder through
     * an unchecked cast.
     */
    public View buildView(Context context, View convertView, ViewGroup parent, T model) {
        if (convertView == null) {
            return build(context, parent, model);
        }
        return update(context, convertView, parent, model);
    }

    /**
     * Creates the view of the model and its view holder.
     */
    protected abstract View build(Context context, ViewGroup parent, T model);

    /**
     * Fills the view, built before by this builder, with the model.
     */
    protected abstract View update(Context context, View convertView, ViewGroup parent, T model);

    /**
     * The holder is kept as the view's tag, so the tag can't be used for anything else.
     */
    public static void setHolder(View view, Object holder) {
        view.setTag(holder);
    }

    /**
     * The cast is unchecked: a holder of another type fails with ClassCastException where the
     * result is assigned.
     */
    @SuppressWarnings("unchecked")
    public static <H> H getHolder(View view) {
        return (H) view.getTag();
    }
}
