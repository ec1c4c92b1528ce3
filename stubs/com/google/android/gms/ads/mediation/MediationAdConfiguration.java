// Stand-in for the ad host's API (the host SDK is not served here): only what the adapter calls.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

/** What the host builds for each load request. */
public class MediationAdConfiguration {
  private final Context context;
  private final Bundle serverParameters;
  private final Bundle mediationExtras;

  public MediationAdConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras) {
    this.context = context;
    this.serverParameters = serverParameters;
    this.mediationExtras = mediationExtras;
  }

  public Context getContext() { return context; }

  public Bundle getServerParameters() { return serverParameters; }

  public Bundle getMediationExtras() { return mediationExtras; }
}
