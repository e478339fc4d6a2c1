// Stand-in for the Google Mobile Ads service (not rebuilt here): what an ad tells its app.
package com.google.android.gms.ads;

public abstract class AdListener
{
    public void onAdClosed()
    {
    }
}
