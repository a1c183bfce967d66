/*
 * Robolectric tests of the account flows: login through OTP, login rules, rejected codes,
 * registration with its field rules, and the profile tab's load, update and photo pick. Each test
 * drives real activities by typing and clicking, waits with waitUntil for asynchronous server
 * answers and sign-in steps, then checks toasts, alerts, started intents, backend.users and the
 * stored login. The code to confirm is read back from the PhoneAuthProvider log tag, so a correct
 * code can be entered without any SMS.
 */
package com.syrabex.bjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaos.view.PinView;
import com.syrabex.bjp.activities.DashboardActivity;
import com.syrabex.bjp.activities.LoginActivity;
import com.syrabex.bjp.activities.OTPVerfifyActivity;
import com.syrabex.bjp.activities.RegisterActivity;
import com.syrabex.bjp.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Runs on the JVM under Robolectric; AppTestSupport supplies the shared helpers and the backend
 * whose users these tests inspect.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {

    /** Opens the OTP screen that the previous screen started and waits for the code to be sent. */
    private OTPVerfifyActivity otpScreen(Activity from) throws Exception {
        // The OTP activity is built from the very intent the previous screen started, so its
        // extras (phone number or RegisterDTO) arrive as in the app.
        Intent intent = nextStarted(from);
        assertEquals(OTPVerfifyActivity.class.getName(), intent.getComponent().getClassName());
        OTPVerfifyActivity otp = Robolectric.buildActivity(OTPVerfifyActivity.class, intent).setup().get();
        TextView sendTo = otp.findViewById(R.id.tvSendTo);
        // Waiting for a non-empty send-to line keeps tests from reading the screen before its
        // asynchronous setup has run.
        waitUntil(() -> sendTo.getText().length() > 0);
        return otp;
    }

    /** The code that the sign-in stand-in logged where an SMS would carry it. */
    private static String sentCode() {
        // The newest entry under the tag is used, so after several sends the latest code wins;
        // with no entry, get(-1) throws.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneAuthProvider");
        String message = logs.get(logs.size() - 1).msg;
        // The code is the last six characters of the message, e.g. a message ending in 482913
        // gives "482913".
        return message.substring(message.length() - 6);
    }

    private static void confirm(OTPVerfifyActivity otp, String code) {
        ((PinView) otp.findViewById(R.id.pinView)).setText(code);
        click(screen(otp), R.id.btnConfirm);
    }

    @Test
    public void loginWithCodeStoresUserAndOpensDashboard() throws Exception {
        // registered adds this user to the backend; the returned map holds its fields, including
        // the srno the server assigned.
        Map<String, String> user = registered("9876543210");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen(login), R.id.etPhoneNumber, "9876543210");
        click(screen(login), R.id.btn_login);
        // The login answer is asynchronous, so the test waits until an intent is started before
        // taking it.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        OTPVerfifyActivity otp = otpScreen(login);
        assertEquals("Send to ( 9876543210 )", ((TextView) otp.findViewById(R.id.tvSendTo)).getText().toString());
        // The first logged request has +91 in front of the typed number, so the country code is
        // added before a code is requested.
        assertTrue(ShadowLog.getLogsForTag("PhoneAuthProvider").get(0).msg.contains("+919876543210"));
        confirm(otp, sentCode());
        // The OTP screen finishes after a successful confirmation; waiting for that ensures the
        // login is stored before the asserts.
        waitUntil(otp::isFinishing);
        assertEquals(user.get("srno"), storedLogin().getSrno());
        // The colony comes from the registered record, so the stored login holds the full profile,
        // not only the number.
        assertEquals("Station Colony", storedLogin().getColonyName());
        assertEquals(DashboardActivity.class.getName(), nextStarted(otp).getComponent().getClassName());
    }

    @Test
    public void loginRules() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen(login), R.id.etPhoneNumber, "98765");
        click(screen(login), R.id.btn_login);
        // Five digits fail locally: the toast is there at once, with no wait for a server.
        assertEquals("Enter Correct number", ShadowToast.getTextOfLatestToast());
        // A number nobody registered: the server's message is shown.
        type(screen(login), R.id.etPhoneNumber, "9000000000");
        click(screen(login), R.id.btn_login);
        waitUntil(() -> alertMessage() != null);
        assertEquals("This mobile number is not registered. Please register first.", alertMessage());
        // An unregistered number starts no OTP screen.
        assertNull(nextStarted(login));
    }

    @Test
    public void shortOrWrongCodeStoresNoLogin() throws Exception {
        registered("9876543210");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen(login), R.id.etPhoneNumber, "9876543210");
        click(screen(login), R.id.btn_login);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        OTPVerfifyActivity otp = otpScreen(login);
        // Five digits fail the length check at once, with no wait needed.
        confirm(otp, "12345");
        assertEquals("Please enter valid code", ShadowToast.getTextOfLatestToast());
        // Picks a six-digit code that differs from the sent one: 000000 unless that was sent, then
        // 111111.
        String wrong = sentCode().equals("000000") ? "111111" : "000000";
        confirm(otp, wrong);
        // A wrong code fails asynchronously, hence the wait for the toast.
        waitUntil(() -> "Something wrong".equals(ShadowToast.getTextOfLatestToast()));
        // The spinner goes, so another code can be tried.
        assertFalse(otp.iosDialog.isShowing());
        // A rejected code stores no login and starts no dashboard.
        assertNull(storedLogin());
        assertNull(nextStarted(otp));
    }

    @Test
    public void registerThenCodeCreatesUser() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // fields, values and messages are parallel by index, in the order RegisterActivity
        // validates.
        int[] fields = {R.id.etName, R.id.etMobile, R.id.etHouseNo, R.id.etColonyName, R.id.etLandMark, R.id.etCityName, R.id.etPincode};
        String[] values = {"Meena Desai", "9123456780", "4B", "Gandhi Nagar", "Bus stand", "Dahod", "389151"};
        String[] messages = {"Please enter full name!", "Please enter mobile number!", "Please enter house number!",
                "Please enter colony name!", "Please enter landmark!", "Please enter city name!", "Please enter pincode number!"};
        // Each empty field, in form order, stops the form with its message and focus.
        for (int i = 0; i < fields.length; i++) {
            // All fields from i onward are still empty, so each click fails on field i, the first
            // empty one.
            click(screen(register), R.id.btnRegister);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            assertTrue(register.findViewById(fields[i]).hasFocus());
            // At i == 1 a five-digit mobile is typed first, to hit the length rule before the
            // valid number goes in.
            type(screen(register), fields[i], i == 1 ? "91234" : values[i]);
            if (i == 1) {
                click(screen(register), R.id.btnRegister);
                assertEquals("Please enter 10 digit valid mobile number!", ShadowToast.getTextOfLatestToast());
                type(screen(register), fields[i], values[i]);
            }
        }
        // Every click so far failed validation, so no OTP screen has been started.
        assertNull(nextStarted(register));

        // A number no SMS can go to: no code can be confirmed, and nobody is registered.
        type(screen(register), R.id.etMobile, "91234-5678");
        click(screen(register), R.id.btnRegister);
        // Built directly instead of through otpScreen; the wait is on the failure toast rather
        // than the send-to line.
        OTPVerfifyActivity failed = Robolectric.buildActivity(OTPVerfifyActivity.class, nextStarted(register)).setup().get();
        waitUntil(() -> "Invalid Request !! Please Try Again !".equals(ShadowToast.getTextOfLatestToast()));
        confirm(failed, "123456");
        // Confirming before any code was sent is refused locally with its own toast.
        assertEquals("The verification code is not sent yet", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.users.isEmpty());

        // The same register screen is reused, and the form still holds the other six values from
        // the loop.
        type(screen(register), R.id.etMobile, values[1]);
        click(screen(register), R.id.btnRegister);
        OTPVerfifyActivity otp = otpScreen(register);
        confirm(otp, sentCode());
        waitUntil(otp::isFinishing);
        // Exactly one user exists, so the failed attempt added none.
        assertEquals(1, backend.users.size());
        Map<String, String> user = backend.users.get(0);
        assertEquals("Meena Desai", user.get("username"));
        // land_mark shows the form's value reached the register call under the server's field
        // name.
        assertEquals("Bus stand", user.get("land_mark"));
        assertEquals(user.get("srno"), storedLogin().getSrno());
        assertEquals("9123456780", storedLogin().getMobileNo());
    }

    @Test
    public void profileLoadsUpdatesAndTakesPickedPhoto() throws Exception {
        // loggedIn stores a login for this number so the profile tab has a user to load.
        loggedIn("9876543210");
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        click(screen(activity), R.id.tabProfile);
        // The profile fragment loads asynchronously, so the wait needs the field to exist first
        // and then to hold the server's name.
        waitUntil(() -> activity.findViewById(R.id.etName) != null
                && ((EditText) activity.findViewById(R.id.etName)).getText().toString().equals("Asha Patel"));
        assertEquals("389151", ((EditText) activity.findViewById(R.id.etPincode)).getText().toString());

        // Each field the form checks stops the update while empty.
        type(screen(activity), R.id.etColonyName, "");
        click(screen(activity), R.id.btnRegister);
        assertEquals("Please enter colony name!", ShadowToast.getTextOfLatestToast());
        type(screen(activity), R.id.etColonyName, "Gandhi Nagar");
        click(screen(activity), R.id.btnRegister);
        assertEquals("Please enter ward number!", ShadowToast.getTextOfLatestToast());
        // Both failed attempts left the server record without a ward number.
        assertNull(backend.users.get(0).get("ward_no"));

        type(screen(activity), R.id.etWardNo, "7");
        click(screen(activity), R.id.btnRegister);
        // Success is reported in an alert, not a toast.
        waitUntil(() -> "Profile details updated successfully!".equals(alertMessage()));
        assertEquals("Gandhi Nagar", backend.users.get(0).get("colony_name"));
        assertEquals("7", backend.users.get(0).get("ward_no"));
        // The stored login follows the update while srno stays the same.
        assertEquals("Gandhi Nagar", storedLogin().getColonyName());
        assertEquals("1", storedLogin().getSrno());

        // A photo picked right after the storage permission is granted lands on the profile.
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Granting on the shadow application makes later permission checks pass as a real grant
        // would.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // Called directly to act as the system's answer; with every result granted, the profile's
        // gallery callback runs and starts the picker.
        activity.onRequestPermissionsResult(Constant.REQUEST_ID_MULTIPLE_PERMISSIONS, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // 101 is the only request code DashboardActivity forwards to the gallery callback.
        assertEquals(101, chooser.requestCode);
        // The result goes to the dashboard, which passes it to the profile's callback; photo
        // supplies a 40x30 image.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo(40, 30)));
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.profile_image)).getDrawable()).getBitmap();
        // The shown bitmap keeps the photo's 40x30 size, so it was neither rotated nor downscaled.
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }
}
