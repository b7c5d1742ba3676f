/*
 * Lets the user pick a reading text size from six preset buttons, shows it on a sample text, and
 * saves it under the "textsize" preference. Leaving the screen goes through an interstitial ad.
 * onCreate builds the ad and restores the saved size, and onStart requests an ad. The
 * showingAdOnly flag links the ad-only buttons to the ad's close listener. When the flag is set,
 * closing the ad just clears it and stays here. When it is clear, closing the ad opens the reader
 * screen. Back and btnBack3 show the ad if one is ready, otherwise they open the reader directly.
 */
package men.ham.namoz.oqiyman;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Main3Activity extends Activity implements View.OnClickListener {

    TextView TextExample;
    Button textSize1,textSize2,textSize3,textSize4,textSize5,textSize6;
    ImageButton btnAds2,btnAds3,btnBack3;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    private InterstitialAd interstitial;
    /**
     * True only between showInterstitialAdOnly showing an ad and that ad closing, so that
     * onAdClosed knows not to navigate.
     */
    boolean showingAdOnly = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main3);

        //Reklamalarni initsiysa qilsh
        MobileAds.initialize(this, getString(R.string.MobileAdsID));
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitialAdsID));
        interstitial.setAdListener(new AdListener() {

            // Called for every ad shown from this screen, whether it came from showInterstitialAd
            // or showInterstitialAdOnly, so the flag alone decides whether to move on to the
            // reader.
            public void onAdClosed() {
                if (showingAdOnly) {
                    showingAdOnly = false;
                }else {
                    showingAdOnly = false;
                    openReader();
                }

            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to 18 sp when no size has been saved yet, the same value btnTextSize2 stores.
        int fs = prefs.getInt("textsize", 18);
        int textColor = prefs.getInt("textcolor", Color.parseColor("#333333"));
        int backColor = prefs.getInt("backcolor", Color.parseColor("#EEEEEE"));

        textSize1 = findViewById(R.id.btnTextSize1);
        textSize2 = findViewById(R.id.btnTextSize2);
        textSize3 = findViewById(R.id.btnTextSize3);
        textSize4 = findViewById(R.id.btnTextSize4);
        textSize5 = findViewById(R.id.btnTextSize5);
        textSize6 = findViewById(R.id.btnTextSize6);

        textSize1.setOnClickListener(this);
        textSize2.setOnClickListener(this);
        textSize3.setOnClickListener(this);
        textSize4.setOnClickListener(this);
        textSize5.setOnClickListener(this);
        textSize6.setOnClickListener(this);

        btnAds2 = findViewById(R.id.btnAds2);
        btnAds3 = findViewById(R.id.btnAds3);
        btnBack3 = findViewById(R.id.btnBack3);
        btnAds2.setOnClickListener(this);
        btnAds3.setOnClickListener(this);
        btnBack3.setOnClickListener(this);


        TextExample = findViewById(R.id.txtSizeExample);
        TextExample.setTextSize(fs);

    }//End onCreate

    @Override
    public void onStart(){
        super.onStart();

        // Requests an ad only when none is loading and none is ready, so returning to this screen
        // neither replaces a loaded ad nor starts a second request.
        if (!interstitial.isLoading() && !interstitial.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }
    }//End onStart method

    @Override
    public void onClick(View v) {
        // Each size button previews and saves at once; the presets step by 3 from 15 to 30, so
        // btnTextSize4 stores 24, and commit writes synchronously so the value is saved before the
        // reader opens.
        switch (v.getId()) {
            case R.id.btnTextSize1:
                TextExample.setTextSize(15);
                editor = prefs.edit();
                editor.putInt("textsize", 15);
                editor.commit();
                break;
            case R.id.btnTextSize2:
                TextExample.setTextSize(18);
                editor = prefs.edit();
                editor.putInt("textsize", 18);
                editor.commit();
                break;
            case R.id.btnTextSize3:
                TextExample.setTextSize(21);
                editor = prefs.edit();
                editor.putInt("textsize", 21);
                editor.commit();
                break;
            case R.id.btnTextSize4:
                TextExample.setTextSize(24);
                editor = prefs.edit();
                editor.putInt("textsize", 24);
                editor.commit();
                break;
            case R.id.btnTextSize5:
                TextExample.setTextSize(27);
                editor = prefs.edit();
                editor.putInt("textsize", 27);
                editor.commit();
                break;
            case R.id.btnTextSize6:
                TextExample.setTextSize(30);
                editor = prefs.edit();
                editor.putInt("textsize", 30);
                editor.commit();
                break;
            case R.id.btnBack3:
                showInterstitialAd();
                break;
            case R.id.btnAds2:
                showInterstitialAdOnly();
                break;
            case R.id.btnAds3:
                showInterstitialAdOnly();
                break;
        }//End Switch

    }//End OnClick method

    /**
     * With an ad ready, navigation is deferred: show() returns and onAdClosed, with showingAdOnly
     * false, later calls openReader; without one, the reader opens immediately.
     */
    void showInterstitialAd() {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else {
            openReader();
        }
    }//End showInterstitialAd method

    public void openReader() {
        // Starts a new request if none is loading and none is ready, so the next visit to this
        // screen may have one to show.
        if (!interstitial.isLoading() && !interstitial.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }
        Intent intent = new Intent(this, Main2Activity.class);
        startActivity(intent);
    }//End openReader method

    void showInterstitialAdOnly(){
        if (interstitial != null && interstitial.isLoaded()) {
            // Set before show() so the close listener sees it and stays on this screen.
            showingAdOnly = true;
            interstitial.show();
        }
        // If nothing is ready or loading, a press with no ad available starts a request, so a
        // later press can show one.
        if (!interstitial.isLoading() && !interstitial.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }
    }

    /**
     * The back key goes through the same ad step as btnBack3 instead of the default finish.
     */
    @Override
    public void onBackPressed(){
        showInterstitialAd();
    }//END onBackPressed METHOD


}//End Main3Activity
