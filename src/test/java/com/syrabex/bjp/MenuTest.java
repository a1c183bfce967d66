/*
 * Checks the settings menu and the smaller screens it leads to. For each entry it checks which
 * activity or view intent starts, with and without a login. It also checks the member and
 * emergency number lists that dial, the opinion form's checks and sending, the payment dialog's
 * callback, and the fingerprint handler's callback. Screens are built with Robolectric and driven
 * by clicks. opened reads the next started intent, and steps that use the server wait for the
 * local server's answer.
 */
package com.syrabex.bjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.bjp.activities.AboutUsActivity;
import com.syrabex.bjp.activities.ComplaintActivity;
import com.syrabex.bjp.activities.DashboardActivity;
import com.syrabex.bjp.activities.EmergencyNumberActivity;
import com.syrabex.bjp.activities.LoginActivity;
import com.syrabex.bjp.activities.MainMemberActivity;
import com.syrabex.bjp.activities.MyComplaintActivity;
import com.syrabex.bjp.activities.OpinionActivity;
import com.syrabex.bjp.activities.SocialActivity;
import com.syrabex.bjp.activities.WriteComplaintActivity;
import com.syrabex.bjp.utils.FingerprintHandler;
import com.syrabex.bjp.utils.PaymentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTestSupport {

    /**
     * The ids are clicked in order on the screen's views, then the next started intent is taken.
     * It is named by its class when it has a component, and by action and data otherwise. With no
     * ids given, it reads an intent that an earlier click started.
     */
    private static String opened(Activity from, int... clicks) {
        for (int id : clicks) {
            click(screen(from), id);
        }
        // Taking the next started intent uses it up, so each call sees only what its own clicks
        // started.
        Intent intent = nextStarted(from);
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void settingsEntriesOpenTheirScreens() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        click(screen(dashboard), R.id.tabSetting);
        // Idling lets the settings tab's views attach before their entries are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Without a stored login, both complaint and opinion lead to the login screen.
        assertEquals(LoginActivity.class.getName(), opened(dashboard, R.id.ltComplaint));
        assertEquals(LoginActivity.class.getName(), opened(dashboard, R.id.ltOpinion));
        // The login is stored mid-test, and later clicks read it.
        loggedIn("9876543210");
        assertEquals(ComplaintActivity.class.getName(), opened(dashboard, R.id.ltComplaint));
        assertEquals(OpinionActivity.class.getName(), opened(dashboard, R.id.ltOpinion));
        assertEquals(MainMemberActivity.class.getName(), opened(dashboard, R.id.ltMember));
        assertEquals(EmergencyNumberActivity.class.getName(), opened(dashboard, R.id.ltNumbers));
        assertEquals(AboutUsActivity.class.getName(), opened(dashboard, R.id.ltAbout));
        assertEquals(SocialActivity.class.getName(), opened(dashboard, R.id.ltSocial));
        // The PDF entry opens a view intent for its address.
        assertEquals(Intent.ACTION_VIEW + " http://portal.example/app/admin/pdf/PDF.pdf", opened(dashboard, R.id.ltPdf));
        // Only the https scheme of the link entry is checked.
        assertTrue(opened(dashboard, R.id.ltLink).startsWith(Intent.ACTION_VIEW + " https://"));

        ComplaintActivity complaint = Robolectric.buildActivity(ComplaintActivity.class).setup().get();
        // The complaint screen's two entries open the write form and the user's own list.
        assertEquals(WriteComplaintActivity.class.getName(), opened(complaint, R.id.tvWriteComplaint));
        assertEquals(MyComplaintActivity.class.getName(), opened(complaint, R.id.tvMyComplaint));

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("About Us", ((TextView) about.findViewById(R.id.tvPageTitle)).getText().toString());
        SocialActivity social = Robolectric.buildActivity(SocialActivity.class).setup().get();
        // The YouTube entry opens the address held in the link_youtube string.
        assertEquals(Intent.ACTION_VIEW + " " + social.getString(R.string.link_youtube), opened(social, R.id.tvYoutube));
    }

    @Test
    public void membersCallIconDialsTheMember() throws Exception {
        MainMemberActivity members = Robolectric.buildActivity(MainMemberActivity.class).setup().get();
        RecyclerView rows = members.findViewById(R.id.recyclerView);
        // The member rows come from the server, so the wait lasts until both are laid out.
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("Sunita Shah", ((TextView) rows.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        // The call icon on the second row dials that member's number.
        click(rows.getChildAt(1), R.id.tvCall);
        assertEquals(Intent.ACTION_DIAL + " tel:9000000012", opened(members));
    }

    @Test
    public void emergencyNumbersDial() {
        EmergencyNumberActivity numbers = Robolectric.buildActivity(EmergencyNumberActivity.class).setup().get();
        RecyclerView rows = numbers.findViewById(R.id.recyclerView);
        // The emergency list is complete right after setup, so no wait is needed. It is counted
        // through the adapter because only on-screen rows exist as children.
        assertEquals(14, rows.getAdapter().getItemCount());
        // The first row's call icon dials its number.
        click(rows.getChildAt(0), R.id.ivCall);
        assertEquals(Intent.ACTION_DIAL + " tel:+91 9000000001", opened(numbers));
    }

    @Test
    public void opinionIsSentAndClosesTheScreen() throws Exception {
        // Opinion sending needs the stored login; its mobile is sent with the opinion.
        loggedIn("9876543210");
        OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class).setup().get();
        click(screen(opinion), R.id.btnSend);
        // The title is checked before the description.
        assertEquals("Please enter opinion title!", ShadowToast.getTextOfLatestToast());
        type(screen(opinion), R.id.etTitle, "Park timings");
        click(screen(opinion), R.id.btnSend);
        assertEquals("Please enter opinion description!", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the server.
        assertTrue(backend.opinions.isEmpty());
        type(screen(opinion), R.id.etDescription, "Keep the park open till 9 pm.");
        click(screen(opinion), R.id.btnSend);
        waitUntil(() -> "Your opinion- added successfully. Thanks".equals(alertMessage()));
        // The server received the mobile, title and description in that order.
        assertEquals("{mobile_no=9876543210, title=Park timings, description=Keep the park open till 9 pm.}",
                backend.opinions.get(0).toString());
        click(dialogWith(R.id.textMessage).getWindow().getDecorView(), R.id.btOk);
        assertTrue(opinion.isFinishing());
    }

    @Test
    public void opinionWithoutServerShowsSlowInternet() throws Exception {
        loggedIn("9876543210");
        // With the server stopped, the send fails.
        backend.stop();
        // A screen closed before the failure arrives shows nothing.
        ActivityController<OpinionActivity> closed = Robolectric.buildActivity(OpinionActivity.class).setup();
        type(screen(closed.get()), R.id.etTitle, "Park timings");
        type(screen(closed.get()), R.id.etDescription, "Open till 9 pm.");
        click(screen(closed.get()), R.id.btnSend);
        // The screen is destroyed before the failure arrives. settle lets the failure come, and no
        // alert may appear.
        closed.pause().stop().destroy();
        settle();
        assertNull(alertMessage());

        OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class).setup().get();
        type(screen(opinion), R.id.etTitle, "Park timings");
        type(screen(opinion), R.id.etDescription, "Open till 9 pm.");
        click(screen(opinion), R.id.btnSend);
        waitUntil(() -> alertMessage() != null);
        // An open screen shows the slow_internet string for the same failure.
        assertEquals(opinion.getString(R.string.slow_internet), alertMessage());
    }

    @Test
    public void paymentDialogHandsAmountAndMode() {
        // Any activity serves as host for the dialog.
        Activity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        List<String> paid = new ArrayList<>();
        // The callback receives the dialog, the amount and the mode as typed.
        new PaymentDialog(activity, "Donation").okayButtonClick((dialog, amount, mode) -> {
            paid.add(amount + " " + mode);
        }).show();
        Dialog dialog = dialogWith(R.id.etPaymentType);
        assertEquals("Donation", ((TextView) dialog.findViewById(R.id.textTitle)).getText().toString());
        click(dialog.getWindow().getDecorView(), R.id.btOk);
        // The amount is checked before the payment mode.
        assertEquals("Please enter amount!", ShadowToast.getTextOfLatestToast());
        type(dialog.getWindow().getDecorView(), R.id.etAmount, "500");
        click(dialog.getWindow().getDecorView(), R.id.btOk);
        assertEquals("Please enter Payment mode like Cash, UPI, Online or etc...", ShadowToast.getTextOfLatestToast());
        // Neither refused tap reached the callback.
        assertTrue(paid.isEmpty());
        type(dialog.getWindow().getDecorView(), R.id.etPaymentType, "UPI");
        click(dialog.getWindow().getDecorView(), R.id.btOk);
        // Exactly one call carries the typed amount and mode.
        assertEquals("[500 UPI]", paid.toString());
    }

    @Test
    public void fingerprintMatchVerifies() {
        // The fingerprint permission is granted before authentication starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        FingerprintManager manager = RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class);
        List<String> verified = new ArrayList<>();
        // Authentication starts with no crypto object, and the lambda records each verification.
        new FingerprintHandler(RuntimeEnvironment.getApplication(), () -> verified.add("ok")).startAuth(manager, null);
        ShadowFingerprintManager sensor = Shadow.extract(manager);
        // A failed match shows a toast and doesn't verify.
        sensor.authenticationFails();
        assertEquals("Authentication failed", ShadowToast.getTextOfLatestToast());
        assertTrue(verified.isEmpty());
        // A successful match calls the callback once.
        sensor.authenticationSucceeds();
        assertEquals("[ok]", verified.toString());
    }
}
