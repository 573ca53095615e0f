/*
 * Starts the app from its splash screen and follows it to the book grid. It checks that the grid
 * lists every book the database returns and that tapping a cover opens that book's home screen.
 * The home intent must carry the book's id and title.
 */
package com.telnero.naat_e_kalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.telnero.naat_e_kalam.activities.Books_list;
import com.telnero.naat_e_kalam.activities.HomeActivity;
import com.telnero.naat_e_kalam.activities.SplashActivity;
import com.telnero.naat_e_kalam.databases.DatabaseHelper;
import com.telnero.naat_e_kalam.models.Book_Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Waits for the splash's own thread to start the next screen, then returns its intent. */
    static Intent startFromLauncher() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Polls every 100 ms, up to 50 times (about five seconds), then fails with a message if no
        // activity was started.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash started nothing", next);
        return next;
    }

    @Test
    public void splashLeadsToBooksWhoseCoversOpenTheirBook() throws Exception {
        Intent next = startFromLauncher();
        assertEquals(Books_list.class.getName(), next.getComponent().getClassName());

        Books_list books = Robolectric.buildActivity(Books_list.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = books.findViewById(R.id.booklist);
        // Measuring and laying out the grid binds its view holders. Without this,
        // findViewHolderForAdapterPosition would find no holder to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 1280);
        List<Book_Model> enabled = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getKalam();
        // The grid is expected to show the three books getKalam returns, one cover each.
        assertEquals(3, enabled.size());
        assertEquals(enabled.size(), grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent home = shadowOf(books).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The cover at position 1 passes that book's id as "kalamid" and its title as "kalamName".
        assertEquals(enabled.get(1).getId(), home.getIntExtra("kalamid", 0));
        assertEquals(enabled.get(1).getTitle(), home.getStringExtra("kalamName"));
    }
}
