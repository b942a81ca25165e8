package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.viewbuilders.AbstractViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Generic adapter which delegates building of item views
 * to the view builders registered for each view type.
 * </p>
 */
public class ListViewGenericAdapter extends BaseAdapter implements Filterable {

    // view types in ListView are by default 0,1,2,3... You can register as many view types as needed.
    private Map<ListViewDisplayable.ViewType, AbstractViewBuilder> mRegisteredBuilders = new HashMap<>();
    /**
     * Must be set through setList before the list is shown, since getCount and getItem read it
     * unchecked.
     */
    private List<ListViewDisplayable> mList;
    private final String mCallersName = Thread.currentThread().getStackTrace()[0].getClassName();
    private Filter mFilter;

    public void registerBuilder(ListViewDisplayable.ViewType viewType, AbstractViewBuilder viewBuilder) {
        // A second builder for the same ViewType replaces the first.
        mRegisteredBuilders.put(viewType, viewBuilder);
    }

    public void unregisterBuilder(ListViewDisplayable.ViewType viewType) {
        mRegisteredBuilders.remove(viewType);
    }

    public void setList(List<ListViewDisplayable> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public int getViewTypeCount() {
        // One type per ViewType constant, registered or not, so every ordinal from getItemViewType
        // is in range.
        return ListViewDisplayable.ViewType.values().length;
    }

    @Override
    public ListViewDisplayable getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids never tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbstractViewBuilder viewBuilder = mRegisteredBuilders.get(getItem(position).getViewType());
        if (viewBuilder == null) {
            AppLog.w("Not registered ViewBuilder for a ViewType: " + getItem(position).getViewType().name() + ", used by: " + mCallersName);
            // With no builder, a blank view (or the recycled one) is returned so the list still
            // draws. The warning names the ViewType.
            return convertView == null ? new View(parent.getContext()) : convertView;
        } else {
            return viewBuilder.buildView(parent.getContext(), convertView, parent, getItem(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // the ordinal of the ViewType stays within 0..getViewTypeCount()-1,
        // so recycled views are only reused for items of the same type
        return getItem(position).getViewType().ordinal();
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).isEnabled();
    }

    @Override
    public Filter getFilter() {
        // Null until setFilter is called.
        return mFilter;
    }

    public void setFilter(Filter mFilter) {
        this.mFilter = mFilter;
    }

}
