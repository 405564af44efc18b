/*
 * Starts the shared server and stores the followed sources as first-run preferences. It then
 * launches SplashActivity with the launcher intent and polls until the splash starts another
 * activity. MainActivity is built from that intent, and the run prints the toolbar title, the news
 * rows laid out on screen and the drawer's source labels. It asserts nothing and stops the server
 * at the end.
 */
package run;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.PreferenceHelper;

import com.fenremex.habercepte.MainActivity;
import com.fenremex.habercepte.R;
import com.fenremex.habercepte.SplashActivity;
import com.fenremex.habercepte.TestSupport;

import java.time.Duration;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the program as Android would: the server stand-in on 127.0.0.1, then the launcher
 * activity (SplashActivity) with the launcher intent, on to MainActivity; prints what the main
 * screen shows. Run with the README's command (it is not part of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "tr-w411dp-h1600dp")
public class RunApp {

    @Test
    public void run() throws Exception {
        NewsServer server = NewsServer.shared();
        System.out.println("server stand-in: " + server.baseUrl());
        // The run's own first-run state: the sources a user would follow in "add source".
        String followed = System.getProperty("run.followed", "1|4|7|10");
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "default", "FavoriKaynak", followed);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next = null;
        // Up to 500 passes, each of 20 ms virtual and 20 ms real time, so about 10 s of each
        // before giving up.
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(20);
        }
        if (next == null) {
            System.out.println("the splash did not lead on to the main screen");
            return;
        }
        System.out.println("splash -> " + next.getComponent().getShortClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView news = main.findViewById(R.id.activityMain_haberLayout_listView);
        // Waits until the adapter has items; the idle after it lets the RecyclerView lay out child
        // rows, and only those rows are printed below.
        TestSupport.idleUntil(() -> news.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();

        Toolbar toolbar = main.findViewById(R.id.activityMain_toolbar);
        System.out.println("toolbar: " + toolbar.getTitle());
        System.out.println("news rows (" + news.getAdapter().getItemCount() + " loaded):");
        for (int i = 0; i < news.getChildCount(); i++) {
            View row = news.getChildAt(i);
            // A news row uses either a normal or a small layout; shown returns the text of
            // whichever of the two views is visible.
            String source = shown(row, R.id.loadedLayout_normalLayout_kaynakAdiTextView, R.id.loadedLayout_smallLayout_kaynakAdiTextView);
            String title = shown(row, R.id.loadedLayout_normalLayout_baslikTextView, R.id.loadedLayout_smallLayout_baslikTextView);
            // The same id is passed twice because an ad row has a single headline view.
            String ad = shown(row, R.id.ad_headline, R.id.ad_headline);
            // A row with no visible title prints as an ad; a titled row with no source name prints
            // under [advert].
            System.out.println("  " + (title == null ? "[ad] " + ad : "[" + (source != null ? source : "advert") + "] " + title));
        }
        RecyclerView drawer = main.findViewById(R.id.activityMain_navigationView_listView);
        System.out.println("drawer sources:");
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView label = drawer.getChildAt(i).findViewById(R.id.textView);
            System.out.println("  " + label.getText());
        }
        TextView none = main.findViewById(R.id.activityMain_navigationView_kaynakYokTextView);
        if (none.getVisibility() == View.VISIBLE) {
            System.out.println("  " + none.getText());
        }
        server.stop();
    }

    /** The text of the first of the two views that is shown, or null. */
    private static String shown(View row, int first, int second) {
        for (int id : new int[]{first, second}) {
            View v = row.findViewById(id);
            // instanceof also rejects null, which findViewById gives for a row that lacks the id.
            if (v instanceof TextView && isShown(v, row)) {
                return ((TextView) v).getText().toString();
            }
        }
        return null;
    }

    private static boolean isShown(View v, View root) {
        // Walks up from v through its parents and stops at root, so the visibility of the
        // RecyclerView and its ancestors does not count.
        for (View cur = v; cur != null; cur = cur.getParent() instanceof View ? (View) cur.getParent() : null) {
            if (cur.getVisibility() != View.VISIBLE) {
                return false;
            }
            if (cur == root) {
                return true;
            }
        }
        // Reached when the chain of parents ends without meeting root.
        return false;
    }
}
