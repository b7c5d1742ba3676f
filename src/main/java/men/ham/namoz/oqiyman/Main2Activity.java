/*
 * Shows one chapter, its header and its text, in the text size and colours saved in the default
 * preferences. The chapter comes from the intent extras "header" and "content", or from the saved
 * pick when there are none. "content" holds a number as a string that picks an entry of
 * content_texts. The settings button opens Main3Activity, and back starts MainActivity instead of
 * closing this screen.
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
import android.widget.TextView;

/**
 * Reader: shows the picked chapter's header and text; its button opens Main3Activity.
 */
public class Main2Activity extends Activity implements View.OnClickListener {

    TextView txtHeader, txtContent;
    Button btnSettings;
    SharedPreferences prefs;
    String header, content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both window calls must come before setContentView, because Android throws when a window
        // feature is requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main2);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Main3Activity opens this screen with no extras: then the last pick saved by MainActivity is read.
        header = getIntent().getStringExtra("header");
        content = getIntent().getStringExtra("content");
        if (header == null) {
            header = prefs.getString("headerPrefs", "");
            // With nothing saved, the header is empty and content "1" shows the first text.
            content = prefs.getString("contentPrefs", "1");
        }

        int fs = prefs.getInt("textsize", 18);
        int textColor = prefs.getInt("textcolor", Color.parseColor("#333333"));
        int backColor = prefs.getInt("backcolor", Color.parseColor("#EEEEEE"));
        getWindow().getDecorView().setBackgroundColor(backColor);

        txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setTextColor(textColor);
        txtHeader.setText(header);

        // Chapters are numbered from 1, the texts from 0.
        String[] texts = getResources().getStringArray(R.array.content_texts);
        txtContent = findViewById(R.id.txtContent);
        txtContent.setTextColor(textColor);
        txtContent.setTextSize(fs);
        // For content "3" this shows texts[2]; a value that is not a number, is 0, or is past the
        // array's length throws here.
        txtContent.setText(texts[Integer.parseInt(content) - 1]);

        btnSettings = findViewById(R.id.btnSettings);
        btnSettings.setOnClickListener(this);
    }//End onCreate

    @Override
    public void onClick(View v) {
        // btnSettings is the only view that listens here.
        startActivity(new Intent(this, Main3Activity.class));
    }//End OnClick method

    @Override
    public void onBackPressed() {
        // super is not called, so this screen is not finished and a new MainActivity is started on
        // top of it.
        startActivity(new Intent(this, MainActivity.class));
    }//END onBackPressed METHOD
}//End Main2Activity
