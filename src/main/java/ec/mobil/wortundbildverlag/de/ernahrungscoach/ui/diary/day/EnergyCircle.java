/*
 * Paints a view's background as a filled oval whose color marks the energy density: gray for
 * empty, then green, yellow and red from low to high calories. The density is fixed at
 * construction, and drawOnView can be called for any number of views.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.diary.day;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.UiUtils;

public class EnergyCircle {

    private EnergyDensity energyDensity;

    public EnergyCircle(EnergyDensity energyDensity) {
        this.energyDensity = energyDensity;
    }

    public void drawOnView(View rootView){
        Context context = rootView.getContext();
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        // A density value without a case here keeps the paint's default color.
        switch (energyDensity){
            case EMPTY:
                drawable.getPaint().setColor(context.getResources().getColor(R.color.calories_gray));
                break;
            case LOW_CALORIES:
                drawable.getPaint().setColor(context.getResources().getColor(R.color.calories_green));
                break;
            case MEDIUM_CALORIES:
                drawable.getPaint().setColor(context.getResources().getColor(R.color.calories_yellow));
                break;
            case HIGH_CALORIES:
                drawable.getPaint().setColor(context.getResources().getColor(R.color.calories_red));
                break;
        }
        drawable.getPaint().setStyle(Paint.Style.FILL);
        // The width is 2 dp converted to pixels; with the FILL style no outline is drawn, so it
        // does not change the result.
        drawable.getPaint().setStrokeWidth(UiUtils.dpToPx(context, 2f));
        drawable.getPaint().setAntiAlias(true);
        // Replaces the view's existing background; the oval stretches to the view's bounds, so a
        // view that is not square gets an ellipse.
        rootView.setBackgroundDrawable(drawable);
    }
}
