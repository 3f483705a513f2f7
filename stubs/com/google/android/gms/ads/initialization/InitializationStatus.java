// Stand-in for Google Mobile Ads: the state the SDK reports once initialised.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
