// Stand-in for the ad host's API (the host SDK is not served here): only what the adapter calls.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

/** The host hands this in; onSuccess returns the callback for the loaded ad's later events. */
public interface MediationAdLoadCallback<A, C> {
  C onSuccess(A ad);

  void onFailure(AdError error);

  void onFailure(String message);
}
