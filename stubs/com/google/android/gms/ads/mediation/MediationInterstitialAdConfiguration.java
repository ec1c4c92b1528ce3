// Stand-in for the ad host's API (the host SDK is not served here): only what the adapter calls.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public class MediationInterstitialAdConfiguration extends MediationAdConfiguration {
  public MediationInterstitialAdConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras) {
    super(context, serverParameters, mediationExtras);
  }
}
