// Stand-in for the Google Mobile Ads service (not rebuilt here): loadAd makes the ad loaded at once;
// show() of a loaded ad counts as shown and closed by the player, and tells the listener so.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
    private boolean loaded ;
    private AdListener listener ;

    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
    }

    public void loadAd(AdRequest request)
    {
        // The library loads over the network, so isLoaded turns true only later there.
        loaded = true ;
    }

    public void setAdListener(AdListener listener)
    {
        this.listener = listener ;
    }

    public boolean isLoaded()
    {
        return loaded ;
    }

    public void show()
    {
        if (loaded)
        {
            loaded = false ;
            listener.onAdClosed();
        }
    }
}
