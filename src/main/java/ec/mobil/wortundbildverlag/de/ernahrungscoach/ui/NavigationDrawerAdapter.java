/*
 * Feeds the navigation drawer list, showing each title string in the drawer_li layout with an icon
 * chosen by the row's position.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class NavigationDrawerAdapter extends ArrayAdapter<String> {

    /**
     * Icons are matched to rows by index: row 0 gets the first drawable and row 4 the fifth, while
     * any later row hides its icon.
     */
    private final int[] mIconsIds = new int[]{
            R.drawable.ic_nav_tagebuch,
            R.drawable.ic_nav_auswertung,
            R.drawable.ic_nav_info,
            R.drawable.ic_nav_help,
            R.drawable.ic_nav_profil
    };

    public NavigationDrawerAdapter(Context context, String[] objects) {
        super(context, R.layout.drawer_li, R.id.text1, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ImageView iconView = null;
        // A fresh row has its icon view looked up once and cached as a tag; a recycled row reads
        // that cached view back instead of searching the layout again.
        if (convertView == null) {
            iconView = (ImageView) view.findViewById(R.id.nav_drawer_icon);
            view.setTag(R.id.nav_drawer_icon_id, iconView);
        } else {
            iconView = (ImageView) view.getTag(R.id.nav_drawer_icon_id);
        }
        if (position >= mIconsIds.length) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(mIconsIds[position]);
        }
        return view;
    }
}
