/*
 * Robolectric tests that drive the list (MainActivity), the reader (Main2Activity) and the size
 * screen (Main3Activity) by clicks and back presses, and check what each screen saves and which
 * screen it starts. The helpers chain the screens as the app does: a screen's next started intent
 * is taken from its shadow, checked for its target class, and used to build that target, so extras
 * travel as they would on a device. The screens share state only through the default
 * SharedPreferences, which the tests seed before and read after.
 */
package men.ham.namoz.oqiyman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The three screens, with the ad stand-in, joined as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    SharedPreferences prefs;

    @Before
    public void setUp() {
        // These are the same default preferences the activities read and write, so a test can seed
        // sizes and colours before building a screen and see what a click saved.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Picks a row on a started list (onStart has loaded an ad). */
    static MainActivity pick(int row) {
        MainActivity list = buildActivity(MainActivity.class).setup().get();
        ((ListView) list.findViewById(R.id.listView)).performItemClick(null, row, row);
        return list;
    }

    /** The intent that `from` started, checked to be for the given type. */
    static Intent started(Activity from, Class<?> type) {
        // This takes the intent off the shadow's queue, so a second call on the same activity
        // needs a second start. With nothing started it returns null, and the next line fails with
        // a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity that `from` asked for, checking it is of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Building the target with the captured intent keeps its extras, so getIntent() in the new
        // screen sees what the old one sent.
        return buildActivity(type, started(from, type)).setup().get();
    }

    /**
     * row is 0-based: it indexes header_names and content_texts directly, and the text size is
     * compared exactly.
     */
    static void assertShows(Main2Activity reader, int row, float size) {
        TextView content = reader.findViewById(R.id.txtContent);
        assertEquals(reader.getResources().getStringArray(R.array.header_names)[row],
                ((TextView) reader.findViewById(R.id.txtHeader)).getText().toString());
        assertEquals(reader.getResources().getStringArray(R.array.content_texts)[row], content.getText().toString());
        assertEquals(size, content.getTextSize(), 0);
    }

    @Test
    public void listShowsEveryTitleInSavedSizeAndColours() {
        // commit() writes before it returns, so the onCreate of the screen built next reads these
        // values.
        prefs.edit().putInt("textsize", 24).putInt("textcolor", Color.RED).putInt("backcolor", Color.BLUE).commit();
        MainActivity list = buildActivity(MainActivity.class).setup().get();
        ListView view = list.findViewById(R.id.listView);
        String[] titles = list.getResources().getStringArray(R.array.header_names);
        assertEquals(titles.length, view.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            // A null convertView makes the adapter build a fresh row, so each row's size and
            // colour are the ones the adapter sets.
            TextView row = (TextView) view.getAdapter().getView(i, null, view);
            assertEquals(titles[i], row.getText().toString());
            assertEquals(24f, row.getTextSize(), 0);
            assertEquals(Color.RED, row.getCurrentTextColor());
        }
        assertEquals(Color.BLUE, ((ColorDrawable) view.getBackground()).getColor());
    }

    @Test
    public void pickingRowSavesItAndOpensReaderAfterAdOrAtOnce() {
        // setup() runs onStart, which loads an ad; create() alone leaves none.
        MainActivity withAd = buildActivity(MainActivity.class).setup().get();
        MainActivity noAd = buildActivity(MainActivity.class).create().get();
        MainActivity[] lists = {withAd, noAd};
        String[] titles = withAd.getResources().getStringArray(R.array.header_names);
        // The index picks both the activity and the row: withAd picks row 0 and must save "1", and
        // noAd picks row 1 and must save "2", so both ad paths are covered.
        for (int row = 0; row < lists.length; row++) {
            ((ListView) lists[row].findViewById(R.id.listView)).performItemClick(null, row, row);
            assertEquals(String.valueOf(row + 1), prefs.getString("contentPrefs", null));
            assertEquals(titles[row], prefs.getString("headerPrefs", null));
            Intent reader = started(lists[row], Main2Activity.class);
            assertEquals(String.valueOf(row + 1), reader.getStringExtra("content"));
            assertEquals(titles[row], reader.getStringExtra("header"));
        }
    }

    @Test
    public void backOnListOpensHomeScreen() {
        MainActivity list = buildActivity(MainActivity.class).setup().get();
        list.onBackPressed();
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void sizeButtonsSetSampleAndSaveSize() {
        Main3Activity sizes = buildActivity(Main3Activity.class).setup().get();
        TextView sample = sizes.findViewById(R.id.txtSizeExample);
        int[] buttons = {R.id.btnTextSize1, R.id.btnTextSize2, R.id.btnTextSize3,
                R.id.btnTextSize4, R.id.btnTextSize5, R.id.btnTextSize6};
        for (int i = 0; i < buttons.length; i++) {
            sizes.findViewById(buttons[i]).performClick();
            // Button i + 1 gives 15 + 3i, from 15 for the first button to 30 for the sixth, both
            // as the sample's size and as the saved size.
            assertEquals(15 + 3 * i, sample.getTextSize(), 0);
            assertEquals(15 + 3 * i, prefs.getInt("textsize", 0));
        }
        assertNull(shadowOf(sizes).getNextStartedActivity());
    }

    @Test
    public void backOnSizeScreenOpensReaderAfterAdOrAtOnce() {
        Main3Activity withAd = buildActivity(Main3Activity.class).setup().get();
        // With the stub, an ad shows and closes at once, so the reader must already be started
        // when the queue is read.
        withAd.onBackPressed();
        started(withAd, Main2Activity.class);
        // With no ad loaded, the back button has to start the reader without one.
        Main3Activity noAd = buildActivity(Main3Activity.class).create().get();
        noAd.findViewById(R.id.btnBack3).performClick();
        started(noAd, Main2Activity.class);
    }

    @Test
    public void adButtonsShowAnAdAndStayOnSizeScreen() {
        Main3Activity sizes = buildActivity(Main3Activity.class).setup().get();
        // The flag is cleared only when an ad closes; the second ad shows only if the first
        // press asked for a new one.
        for (int button : new int[] {R.id.btnAds2, R.id.btnAds3}) {
            sizes.findViewById(button).performClick();
            assertFalse(sizes.showingAdOnly);
        }
        assertNull(shadowOf(sizes).getNextStartedActivity());
    }

    @Test
    public void pickedChapterShowsInReaderInSavedSizeAndColours() {
        prefs.edit().putInt("textsize", 27).putInt("textcolor", Color.RED).putInt("backcolor", Color.BLUE).commit();
        // pick(2) opens the third chapter: the intent carries content "3", which shows
        // content_texts[2] at the seeded size 27.
        Main2Activity reader = next(pick(2), Main2Activity.class);
        assertShows(reader, 2, 27f);
        assertEquals(Color.RED, ((TextView) reader.findViewById(R.id.txtContent)).getCurrentTextColor());
        assertEquals(Color.BLUE, ((ColorDrawable) reader.getWindow().getDecorView().getBackground()).getColor());
    }

    @Test
    public void sizeScreenFromReaderGivesSameChapterInNewSize() {
        // Row 1 is saved as chapter 2 and the size screen saves 30. The reader reopened from the
        // size screen has no extras, so it reads chapter 2 back from preferences and shows it at
        // 30.
        Main2Activity reader = next(pick(1), Main2Activity.class);
        reader.findViewById(R.id.btnSettings).performClick();
        Main3Activity sizes = next(reader, Main3Activity.class);
        sizes.findViewById(R.id.btnTextSize6).performClick();
        sizes.onBackPressed();
        assertShows(next(sizes, Main2Activity.class), 1, 30f);
    }

    @Test
    public void backOnReaderOpensList() {
        Main2Activity reader = next(pick(0), Main2Activity.class);
        // The reader's back press must start the list, and next also checks that the list builds.
        reader.onBackPressed();
        next(reader, MainActivity.class);
    }
}
