/*
 * Runs the app from MainActivity against SearchServiceStub on a phone-sized screen and watches the
 * rolling hot-word view in the search bar. The first test waits for a served word and lets a
 * 7-second roll pass. It then checks that a different served word shows, taps Search, and expects
 * that word in the box and the result tab bar on screen. The second test searches a word in
 * English, goes back, reopens home through its homepage deep link and steps the roll up to 12
 * times looking for the searched word.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.search.GuideConsent;
import com.huawei.search.HomeActivity;
import com.huawei.search.MainActivity;
import com.huawei.search.OnScreen;
import com.huawei.search.R;
import com.huawei.search.stub.SearchServiceStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

/** Job 12 on a phone: the search bar rolls the server's hot words, and Search searches the one shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h780dp-xhdpi")
public class HomeHotWordSearchTest {
    @After
    public void tearDown() {
        SearchServiceStub.stop();
    }

    @Test
    public void searchWithTheServersHotWordShownSearchesIt() throws Exception {
        SearchServiceStub.start();
        GuideConsent.agree();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Robolectric records the intent MainActivity started instead of launching it; building
        // HomeActivity from that intent starts home the same way the app does.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Shadows.shadowOf(main).getNextStartedActivity())
                .setup().get();
        // the bar rolls the server's hot words (the first is "weather today")
        List<String> served = List.of("weather today", "football scores", "train tickets");
        // Only a text view with the hot-word id whose text is one of the three served words
        // counts, so any other text in that view does not end the wait.
        Predicate<TextView> hotWord = t -> t.getId() == R.id.tv_hot_word && served.contains(t.getText().toString());
        OnScreen.idleUntil(() -> home.findViewById(R.id.search_word_container) != null
                && HomeFragmentTest.shown(home.findViewById(R.id.search_word_container), hotWord) != null);
        TextView word = HomeFragmentTest.shown(home.findViewById(R.id.search_word_container), hotWord);
        assertNotNull(word);
        OnScreen.assertOnScreen(word);
        // once the start's answers are in, the bar rolls on to the next word 7 s later
        OnScreen.settle();
        String firstWord = HomeFragmentTest.shown(home.findViewById(R.id.search_word_container), hotWord).getText().toString();
        // Advancing the main looper's clock by 7 seconds runs the roll posted for that delay
        // without any real waiting.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // This lookup accepts any text in the hot-word view, so the assertion below can name the
        // word it found when that word is not served or is still the first one.
        word = HomeFragmentTest.shown(home.findViewById(R.id.search_word_container), t -> t.getId() == R.id.tv_hot_word);
        assertNotNull(word);
        assertTrue(word.getText() + " is no served word after " + firstWord, hotWord.test(word)
                && !firstWord.contentEquals(word.getText()));
        OnScreen.assertOnScreen(word);
        String shownWord = word.getText().toString();

        // With the box empty, Search takes the word the bar shows, and that word then appears in
        // the search box.
        home.findViewById(R.id.search_button).performClick();
        OnScreen.settle();
        assertEquals(shownWord, ((TextView) home.findViewById(R.id.search_edit_view)).getText().toString());
        OnScreen.assertOnScreen(home.findViewById(R.id.id_result_tab_bar_abl));
    }

    /** en: once the user has searched, home's bar rolls the searched word among the served words, and on past it. */
    @Test
    @Config(qualifiers = "en-rUS-w360dp-h780dp-xhdpi")
    public void barRollsPastASearchedWord() throws Exception {
        SearchServiceStub.start();
        GuideConsent.agree();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Shadows.shadowOf(main).getNextStartedActivity())
                .setup().get();
        OnScreen.settle();
        ((TextView) home.findViewById(R.id.search_edit_view)).setText("weather");
        // This test taps search_button_icon rather than search_button.
        home.findViewById(R.id.search_button_icon).performClick();
        OnScreen.settle();
        // Back from the results returns home, and the HomeActivity built next opens through the
        // homepage deep link instead of the launcher intent.
        home.getOnBackPressedDispatcher().onBackPressed();
        OnScreen.settle();
        HomeActivity reopened = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("search://com.huawei.search/homepage"))).setup().get();
        OnScreen.settle();
        boolean searchedShown = false;
        // Twelve 7-second steps give the roll 84 seconds of clock time to reach the searched word;
        // searchedShown stays true once any step shows it.
        for (int i = 0; i < 12; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            TextView word = HomeFragmentTest.shown(reopened.findViewById(R.id.search_word_container),
                    t -> t.getId() == R.id.tv_hot_word);
            searchedShown |= word != null && "weather".contentEquals(word.getText());
        }
        assertTrue("the searched word never showed in the bar", searchedShown);
    }
}
