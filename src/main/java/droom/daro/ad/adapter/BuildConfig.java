package droom.daro.ad.adapter;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "droom.daro.ad.adapter";

  public static final String BUILD_TYPE = "release";

  public static final String BASE_URL = "https://api.kr.adservice.example/";

  public static final String SDK_VERSION = "null";
}
