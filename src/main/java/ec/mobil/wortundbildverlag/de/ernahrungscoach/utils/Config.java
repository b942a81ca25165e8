/*
 * Holds app-wide settings in mutable static fields; the server addresses, product SKU, debug flag
 * and density limits keep the Java defaults null, false or 0 until init(Context) reads them from
 * resources, so init must run before any code reads them.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import android.content.Context;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;

public class Config {

    //Green and yellow density in kcal/ 100 g
    public static int GREEN_MAX_DENSITY_KCAL_100;
    public static int YELLOW_MAX_DENSITY_KCAL_100;

    //cal / 1 g
    public static int GREEN_MAX_DENSITY_CAL_1;
    public static int YELLOW_MAX_DENSITY_CAL_1;

    public static final String LOGIN_SERVICE_NAME = "gesund-abnehmen";

    public static final String TICKET_PATH = "/v1/tickets";

    public static String PRODUCT_SKU;

    public static final String CHECK_PATH = "/j_spring_cas_security_check";

    public static String EC_SERVER;
    public static String APS_SERVER;
    public static String LOGIN_SERVER;

    public static boolean PRELOAD_FOOD_DATA = true;

    public static boolean DEBUG = false;

    public static long FOOD_JSON_GENERATION_TIMESTAMP = 1416407340;

    /**
     * Each call overwrites every resource-backed field; PRELOAD_FOOD_DATA and
     * FOOD_JSON_GENERATION_TIMESTAMP are left as they are.
     */
    public static void init(Context context) {

        DEBUG = context.getResources().getBoolean(R.bool.debug);

        EC_SERVER = context.getString(R.string.server);
        APS_SERVER = context.getString(R.string.aps_server);
        LOGIN_SERVER = context.getString(R.string.login_server);
        PRODUCT_SKU = context.getString(R.string.product_sku);
        GREEN_MAX_DENSITY_KCAL_100 = context.getResources().getInteger(R.integer.green_density_max);
        YELLOW_MAX_DENSITY_KCAL_100 = context.getResources().getInteger(R.integer.yellow_density_max);

        // kcal per 100 g, times 1000 cal per kcal and divided by 100 g, gives a factor of 10, e.g.
        // 150 kcal/100 g becomes 1500 cal/g.
        GREEN_MAX_DENSITY_CAL_1 = GREEN_MAX_DENSITY_KCAL_100 * 10;
        YELLOW_MAX_DENSITY_CAL_1 = YELLOW_MAX_DENSITY_KCAL_100 * 10;
    }
}
