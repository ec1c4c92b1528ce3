// Stand-in for the ad host's API (the host SDK is not served here): only what the adapter calls.
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationInterstitialAd {
  void showAd(Context context);
}
