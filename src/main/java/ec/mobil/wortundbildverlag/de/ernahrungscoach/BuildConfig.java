package ec.mobil.wortundbildverlag.de.ernahrungscoach;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ec.mobil.wortundbildverlag.de.ernahrungscoach";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "live";
  public static final int VERSION_CODE = 569;
  public static final String VERSION_NAME = "1.1.5";
}
