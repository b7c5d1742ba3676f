/*
 * Lists the header titles from a string array, styled with the saved text size and colors, and
 * opens the reader screen for the tapped item, showing an interstitial ad first when one is ready.
 * A tap stores the item's 1-based number and title in fields and in preferences. openReader sends
 * the fields as intent extras. The ad's close listener always calls openReader, so the tap still
 * reaches the reader after the ad. The back key sends the user to the home screen.
 */
package men.ham.namoz.oqiyman;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends Activity implements View.OnClickListener {

    int textColor,backColor;
    String[] HeaderNames;
    LinearLayout backAll;
    SharedPreferences.Editor editor;
    TextView listText;
    private InterstitialAd interstitial;
    /**
     * Kept as a float because it is only passed to setTextSize.
     */
    float fs;

    TextView titleText;
    LinearLayout backTitleText;
    String header, content;
    SharedPreferences prefs;
    int contentInt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        //Reklamalarni initsiysa qilsh
        MobileAds.initialize(this, getString(R.string.MobileAdsID));
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitialAdsID));
        interstitial.setAdListener(new AdListener() {

            public void onAdClosed() {
                // Unlike Main3Activity there is no ad-only path here, so every closed ad continues
                // to the reader with the last tapped item.
                openReader();
            }
        });

        HeaderNames = getResources().getStringArray(R.array.header_names);
        ListView listView = findViewById(R.id.listView);
        // Reads the size chosen in Main3Activity, defaulting to 18 sp.
        fs = prefs.getInt("textsize",18);
        textColor = prefs.getInt("textcolor",Color.parseColor("#333333"));
        backColor = prefs.getInt("backcolor", Color.parseColor("#EEEEEE"));
        listView.setBackgroundColor(backColor);

        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, HeaderNames) {
            // Runs each time a row is bound, including recycled views, so every row picks up the
            // current color and size and is cut to one line ending in an ellipsis.
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                listText = view.findViewById(android.R.id.text1);
                listText.setTextColor(textColor);
                listText.setTextSize(fs);
                listText.setMaxLines(1);
                listText.setEllipsize(TextUtils.TruncateAt.END);
                return view;
            }//End getView method
        };//End ArrayAdapter

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // content is the 1-based position as a string, for example the third row, position
                // 2, gives "3".
                contentInt = position + 1;
                content = String.valueOf(contentInt);
                header = HeaderNames[position];
                editor = prefs.edit();
                editor.putString("contentPrefs", content);
                editor.putString("headerPrefs", header);
                // header and content must be set before the ad shows, because openReader reads
                // these fields only after the ad closes.
                editor.commit();
                showInterstitialAd();

            }
        });

    }//End onCreate method

    @Override
    public void onStart(){
        super.onStart();
        if (!interstitial.isLoading() && !interstitial.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }
    }

    @Override
    public void onBackPressed() {
        // Starts the home screen instead of finishing, so the back key never returns from this
        // list to an earlier screen.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);
    }

    @Override
    public void onClick(View v) {
    }

    void showInterstitialAd() {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else {
            openReader();
        }
    }//End showInterstitialAd method

    /**
     * Requests a fresh ad if none is loading or ready, then opens the reader with header and
     * content from the last tapped row.
     */
    void openReader() {
        if (!interstitial.isLoading() && !interstitial.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }
        Intent intent = new Intent(this, Main2Activity.class);
        intent.putExtra("header", header);
        intent.putExtra("content",content);
        startActivity(intent);
    }
}//End MainActivity
