/*
 * Exercises the home screen and the screens it opens against the seeded local server: the
 * launcher's notice and work lists, the offer popup shown after a delay, a work post's comments,
 * the video tab and its YouTube link, the back confirmation, and the alert shown when the server
 * is down. Each test builds the dashboard or the launcher activity and polls child counts until
 * the lists fill. Rows are then read through their text views, and the intents the taps start are
 * checked.
 */
package com.syrabex.bjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.bjp.activities.DashboardActivity;
import com.syrabex.bjp.activities.ImageDetailsActivity;
import com.syrabex.bjp.activities.LoginActivity;
import com.syrabex.bjp.activities.VideoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The 1000 dp tall window lets every seeded row lay out; RecyclerView creates children only for
 * rows that fit, and the waits count children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class HomeTest extends AppTestSupport {

    /**
     * The row index counts laid-out children, so the row must be on screen.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private DashboardActivity dashboard() {
        // setup takes the activity through create, start, resume and visible, so its views exist
        // and its requests have started.
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /** The start: the launcher that the manifest names shows the seeded notices and work posts. */
    @Test
    public void launcherListsNoticesAndWork() throws Exception {
        // The launcher is looked up through the package manager, so the test follows whichever
        // activity the manifest marks as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.syrabex.bjp");
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        RecyclerView notices = activity.findViewById(R.id.recyclerViewNotice);
        RecyclerView work = activity.findViewById(R.id.recyclerView);
        // The seed data holds two notices and two work posts.
        waitUntil(() -> notices.getChildCount() == 2 && work.getChildCount() == 2);
        for (RecyclerView list : new RecyclerView[]{notices, work}) {
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println(text(list, i, R.id.tvTitle));
            }
        }
        assertEquals("Ward meeting on Sunday at 10 am in the community hall.", text(notices, 0, R.id.tvTitle));
        assertEquals("Street lights on Gandhi Road", text(work, 1, R.id.tvTitle));
        // The work date is shown as day-month-year.
        assertEquals("20-11-2026", text(work, 1, R.id.tvDate));
    }

    @Test
    public void offerPopupSendsRedeemRequest() throws Exception {
        DashboardActivity activity = dashboard();
        // The main looper clock moves past the 5 s popup delay that waitUntil alone never reaches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The offer popup is recognised by its mobile field.
        waitUntil(() -> dialogWith(R.id.etMobile) != null);
        View offer = dialogWith(R.id.etMobile).getWindow().getDecorView();
        assertEquals("Free health check-up", ((TextView) offer.findViewById(R.id.textTitle)).getText().toString());
        // Each field is checked in turn; nothing is sent until all are right.
        String[][] cases = {{"", "9876543210", "Please enter full name!"}, {"Ravi", "", "Please enter mobile number!"},
                {"Ravi", "98765", "Please enter 10 digit valid mobile number!"}};
        // Fields are checked name first, then mobile presence, then length, and each case leaves
        // that check's toast.
        for (String[] c : cases) {
            type(offer, R.id.etName, c[0]);
            type(offer, R.id.etMobile, c[1]);
            click(offer, R.id.btOk);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No invalid attempt reached the server.
        assertTrue(backend.redeems.isEmpty());
        // The name stays Ravi from the last case, so only the mobile needs correcting.
        type(offer, R.id.etMobile, "9876543210");
        click(offer, R.id.btOk);
        waitUntil(() -> "Your request submitted successfully!".equals(alertMessage()));
        // The request carries the name, the mobile and the serial of the popup that was shown, 7.
        assertEquals("{name=Ravi, mobile_no=9876543210, popup_srno=7}", backend.redeems.get(0).toString());
        assertTrue(activity.isOfferDialogShowed);
    }

    @Test
    public void workPostShowsCommentsAndSavesOne() throws Exception {
        // A comment is stored under key 1 before the screen loads. The first work row's details
        // show it, so that row uses this key.
        Map<String, String> earlier = new LinkedHashMap<>();
        earlier.put("user_name", "Ravi");
        earlier.put("user_comment", "Well done");
        earlier.put("comment_date", "2026-11-03 10:00:00");
        backend.comments.put("1", new ArrayList<>(java.util.Collections.singletonList(earlier)));
        DashboardActivity activity = dashboard();
        RecyclerView work = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> work.getChildCount() == 2);
        // Tapping a work row starts the image details screen.
        click(work.getChildAt(0), R.id.rtLayout);
        Intent open = nextStarted(activity);
        assertEquals(ImageDetailsActivity.class.getName(), open.getComponent().getClassName());

        // The details screen is built from that intent, so it receives whatever the row put in it.
        ImageDetailsActivity details = Robolectric.buildActivity(ImageDetailsActivity.class, open).setup().get();
        RecyclerView comments = details.findViewById(R.id.recyclerView);
        waitUntil(() -> comments.getChildCount() == 1);
        assertEquals("New road in Station Colony", ((TextView) details.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Well done", text(comments, 0, R.id.tvComment));

        // Without a login the comment leads to the login screen.
        click(screen(details), R.id.btnSave);
        assertEquals(LoginActivity.class.getName(), nextStarted(details).getComponent().getClassName());

        // The login is stored while the screen is open, and the next tap reads it.
        loggedIn("9876543210");
        click(screen(details), R.id.btnSave);
        assertEquals("Please enter your comment first!", ShadowToast.getTextOfLatestToast());
        // An empty comment is refused and nothing is sent.
        assertEquals(1, backend.comments.get("1").size());
        type(screen(details), R.id.etComment, "Thank you");
        click(screen(details), R.id.btnSave);
        // The saved comment is added as a second row, carrying the stored user's name.
        waitUntil(() -> comments.getChildCount() == 2);
        assertEquals("Asha Patel", text(comments, 1, R.id.tvName));
        assertEquals("Thank you", text(comments, 1, R.id.tvComment));
    }

    @Test
    public void videoTabOpensVideoOnYoutube() throws Exception {
        DashboardActivity activity = dashboard();
        click(screen(activity), R.id.tabVideo);
        // The wait first needs the video tab's not-found view to exist, which shows its layout is
        // in place, and then needs both video rows.
        waitUntil(() -> activity.findViewById(R.id.ltNotFound) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount() == 2);
        RecyclerView videos = activity.findViewById(R.id.recyclerView);
        assertEquals("Garden opening", text(videos, 1, R.id.tvTitle));
        // This video has no thumbnail link.
        click(videos.getChildAt(1), R.id.rtLayout);
        Intent open = nextStarted(activity);
        assertEquals(VideoDetailsActivity.class.getName(), open.getComponent().getClassName());

        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, open).setup().get();
        assertEquals("Garden opening", ((TextView) details.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("01-12-2026", ((TextView) details.findViewById(R.id.tvDate)).getText().toString());
        // Play starts a view intent for the video's YouTube watch address.
        click(screen(details), R.id.ivPlay);
        Intent play = nextStarted(details);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://www.youtube.com/watch?v=Zy9Xw8Vu7Ts", play.getDataString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        DashboardActivity activity = dashboard();
        // Back opens a confirmation dialog.
        activity.onBackPressed();
        click(dialogWith(R.id.btCancel).getWindow().getDecorView(), R.id.btCancel);
        // Idling lets the dismissal run before the dialog list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialogWith(R.id.btCancel));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // OK in the same dialog finishes the activity.
        click(dialogWith(R.id.btCancel).getWindow().getDecorView(), R.id.btOk);
        assertTrue(activity.isFinishing());
    }

    /** A server that cannot be reached: the home screen says so. */
    @Test
    public void unreachableServerShowsWentWrong() throws Exception {
        // The server is stopped before the screen loads, so its requests fail.
        backend.stop();
        dashboard();
        waitUntil(() -> alertMessage() != null);
        // The home screen shows the went_wrong string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.went_wrong), alertMessage());

        // Failures that arrive after the screen is gone, on the home and video tabs, are dropped.
        ActivityController<DashboardActivity> gone = Robolectric.buildActivity(DashboardActivity.class).setup();
        // Opening each tab and running pending fragment transactions starts that tab's requests on
        // this second screen.
        for (int tab : new int[]{R.id.tabVideo, R.id.tabHome}) {
            click(screen(gone.get()), tab);
            gone.get().getSupportFragmentManager().executePendingTransactions();
        }
        // The screen is destroyed before the failures come back. settle then lets them arrive, and
        // the test expects them to be dropped without an error.
        gone.pause().stop().destroy();
        settle();
    }
}
