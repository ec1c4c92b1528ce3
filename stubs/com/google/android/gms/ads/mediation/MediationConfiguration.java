// Stand-in for the ad host's API (the host SDK is not served here): only what the adapter calls.
package com.google.android.gms.ads.mediation;

import android.os.Bundle;

public class MediationConfiguration {
  public static final String CUSTOM_EVENT_SERVER_PARAMETER_FIELD = "parameter";

  private final Bundle serverParameters;

  public MediationConfiguration(Bundle serverParameters) {
    this.serverParameters = serverParameters;
  }

  public Bundle getServerParameters() { return serverParameters; }
}
