/*
 * Drives the complaint screens against the local server. Before each test a logged-in user with
 * camera, storage and microphone permissions opens the write form with name and mobile filled.
 * Each test then picks an image, types or records, submits and confirms the success alert, and
 * checks what the server stored in its complaints and files. The list screen is also built to see
 * what comes back. The recorder shadow makes prepare create the output file and makes stop fail on
 * an empty file, so the tests write the recording bytes themselves and can also reach the
 * empty-recording branch.
 */
package com.syrabex.bjp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.bjp.activities.MyComplaintActivity;
import com.syrabex.bjp.activities.WriteComplaintActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The config puts DeviceRecorder in place of the default recorder shadow for every test here, so
 * each MediaRecorder the activity builds goes through the overrides below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ComplaintTest.DeviceRecorder.class)
public class ComplaintTest extends AppTestSupport {

    /**
     * The recorder as a device runs it: prepare opens the output file, and stop fails while
     * nothing is recorded in it.
     */
    @Implements(MediaRecorder.class)
    public static class DeviceRecorder extends ShadowMediaRecorder {

        /**
         * Opening the output path in append mode creates the file when it is missing and leaves
         * existing bytes alone. When the path can't be opened, for example because its parent is a
         * regular file, prepare fails with that IOException before the recorder state moves on.
         */
        @Implementation
        @Override
        protected void prepare() {
            try {
                // The stream is closed at once; only the file's existence matters here.
                new FileOutputStream(getOutputPath(), true).close();
            } catch (IOException e) {
                // The checked IOException is rethrown unchanged even though this override declares
                // none; the caller sees the IOException itself, not a wrapper.
                DeviceRecorder.<RuntimeException>raise(e);
            }
            // The default shadow advances the state only after the file is known to exist.
            super.prepare();
        }

        @Implementation
        @Override
        protected void stop() {
            // A zero-length file counts as nothing recorded. A missing file also gives length 0.
            // Since the tests write bytes into the file by hand, stop succeeds only after they
            // have done so.
            if (new File(getOutputPath()).length() == 0) {
                throw new RuntimeException("stop failed.");
            }
            super.stop();
        }

        /**
         * The cast to T is erased at run time, so no cast happens and any Throwable passes
         * through. At the call site T is fixed to RuntimeException, which keeps the compiler from
         * asking for a throws clause.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> void raise(Throwable e) throws T {
            throw (T) e;
        }
    }

    /**
     * The controller is kept so a test can drive the activity through pause, stop and destroy.
     */
    private ActivityController<WriteComplaintActivity> form;
    private WriteComplaintActivity screen;

    @Before
    public void openForm() {
        // The login is stored before the activity is built, so the form sees a logged-in user from
        // its creation on.
        loggedIn("9876543210");
        // Permissions are granted before setup, so any permission check the form makes on create
        // or on a click finds them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        form = Robolectric.buildActivity(WriteComplaintActivity.class).setup();
        screen = form.get();
        // Name and mobile are prefilled valid, so tests that don't check validation get past those
        // two checks.
        type(screen(screen), R.id.etName, "Asha Patel");
        type(screen(screen), R.id.etMobile, "9876543210");
    }

    /** Picks a photo from the gallery, as the image's upload choice does. */
    private void pickImage() throws Exception {
        // Tapping the image opens a choice dialog, and its upload entry starts a picker for a
        // result.
        click(screen(screen), R.id.ivImage);
        click(dialogWith(R.id.tvUploadImage).getWindow().getDecorView(), R.id.tvUploadImage);
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        // The result is handed back with the chooser's own intent and request code, so the
        // activity's result handler receives it as if it came from that request.
        assertEquals(101, chooser.requestCode);
        // The returned data holds a 20x20 PNG written to the cache folder.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo(20, 20)));
    }

    private void submitAndConfirm() throws Exception {
        click(screen(screen), R.id.btnSubmit);
        // Submitting sends the form to the server, and the success alert appears only once its
        // answer has been handled on the main looper.
        waitUntil(() -> "Your complaint added successfully. Thanks".equals(alertMessage()));
        click(dialogWith(R.id.textMessage).getWindow().getDecorView(), R.id.btOk);
        // Tapping OK on the alert closes the form.
        assertTrue(screen.isFinishing());
    }

    /**
     * Validation runs field by field in a fixed order, and each case leaves only the first failing
     * message as the latest toast.
     */
    @Test
    public void writtenComplaintWithImageIsKept() throws Exception {
        // Each missing part stops the form with its message; nothing is sent.
        String[][] cases = {{"", "9876543210", "Please enter full name!"}, {"Asha Patel", "", "Please enter mobile number!"},
                {"Asha Patel", "98765", "Please enter 10 digit valid mobile number!"},
                {"Asha Patel", "9876543210", "Please add image!"}};
        for (String[] c : cases) {
            type(screen(screen), R.id.etName, c[0]);
            type(screen(screen), R.id.etMobile, c[1]);
            click(screen(screen), R.id.btnSubmit);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // With the image present, a form that has neither a description nor a recording still
        // stops with its own message.
        pickImage();
        click(screen(screen), R.id.btnSubmit);
        assertEquals("Please write description or record your complaint!", ShadowToast.getTextOfLatestToast());
        // No earlier click reached the server, because each one stopped at a check.
        assertTrue(backend.complaints.isEmpty());

        type(screen(screen), R.id.etComplaint, "The drain near the school is blocked.");
        submitAndConfirm();
        Map<String, String> complaint = backend.complaints.get(0);
        // The server numbered the new complaint 1.
        assertEquals("1", complaint.get("srno"));
        // It comes back in the user's list.
        RecyclerView rows = Robolectric.buildActivity(MyComplaintActivity.class).setup().get().findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getChildCount() == 1);
        assertEquals("The drain near the school is blocked.", ((TextView) rows.getChildAt(0).findViewById(R.id.tvTitle3)).getText().toString());
        assertEquals("The drain near the school is blocked.", complaint.get("complain_description"));
        // The upload is stored under the name the complaint refers to. Its first four bytes match
        // the PNG signature, which shows the picked photo's bytes were sent.
        byte[] image = backend.files.get(complaint.get("complain_image"));
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(image, 4));
    }

    @Test
    public void recordedComplaintSendsItsAudio() throws Exception {
        pickImage();
        // Starting a recording swaps the record control for the stop control.
        click(screen(screen), R.id.tvRecord);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvStopRecord).getVisibility());
        // The recording, written where the microphone would have put it.
        java.lang.reflect.Field output = WriteComplaintActivity.class.getDeclaredField("outputFile");
        output.setAccessible(true);
        File recording = new File((String) output.get(screen));
        // The recording lies directly in the external storage folder.
        assertEquals(Environment.getExternalStorageDirectory(), recording.getParentFile());
        // Four bytes make the file non-empty, so DeviceRecorder.stop succeeds.
        Files.write(recording.toPath(), new byte[]{1, 2, 3, 4});
        click(screen(screen), R.id.tvStopRecord);
        // After a successful stop, the play control appears.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvPlayAudio).getVisibility());
        submitAndConfirm();
        Map<String, String> complaint = backend.complaints.get(0);
        assertEquals(recording.getName(), complaint.get("complain_audio"));
        // A recorded complaint is sent with an empty description.
        assertEquals("", complaint.get("complain_description"));
        // The server keeps the audio bytes under the recording's file name.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, backend.files.get(recording.getName()));
    }

    @Test
    public void failedRecordingKeepsNoAudio() throws Exception {
        // Storage where the recording can't be written (a file stands where its folder should
        // be): it does not start.
        File storage = Environment.getExternalStorageDirectory();
        // The storage folder is pointed at a PNG file, so the recording path has a file as its
        // parent and prepare throws.
        ShadowEnvironment.setExternalStorageDirectory(new File(photo(1, 1).getPath()).toPath());
        click(screen(screen), R.id.tvRecord);
        assertEquals("Recording could not start", ShadowToast.getTextOfLatestToast());
        // After that failure the record control stays visible and the stop control stays hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvRecord).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tvStopRecord).getVisibility());

        // Stopped before any audio came: no recording is kept.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        click(screen(screen), R.id.tvRecord);
        // Stopping at once leaves the file empty, so DeviceRecorder.stop throws and the activity
        // must recover from it.
        click(screen(screen), R.id.tvStopRecord);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvRecord).getVisibility());
        // No play control appears, so no recording is kept.
        assertEquals(View.GONE, screen.findViewById(R.id.tvPlayAudio).getVisibility());

        // Leaving while recording frees the microphone.
        click(screen(screen), R.id.tvRecord);
        // The recorder is read by reflection so its shadow state can be checked after the activity
        // is gone.
        java.lang.reflect.Field field = WriteComplaintActivity.class.getDeclaredField("myAudioRecorder");
        field.setAccessible(true);
        MediaRecorder recorder = (MediaRecorder) field.get(screen);
        // The activity is torn down while the recorder is still running.
        form.pause().stop().destroy();
        // The recorder must end up released, not just stopped.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, ((ShadowMediaRecorder) Shadow.extract(recorder)).getState());
    }

    @Test
    public void myComplaintsListAndPlayAudio() throws Exception {
        // Two complaints are seeded, the first text-only and the second audio-only, each with an
        // empty string for the part it lacks.
        for (String audio : new String[]{"", "voice.3gp"}) {
            Map<String, String> complaint = new LinkedHashMap<>();
            complaint.put("srno", "1");
            complaint.put("user_name", "Asha Patel");
            complaint.put("complain_description", audio.isEmpty() ? "Street light broken" : "");
            complaint.put("complain_audio", audio);
            complaint.put("complain_status", "Pending");
            complaint.put("complain_date", "2026-12-01 09:00:00");
            backend.complaints.add(complaint);
        }
        MyComplaintActivity list = Robolectric.buildActivity(MyComplaintActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Both rows have to be laid out before their child views can be read.
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("Street light broken", ((TextView) rows.getChildAt(0).findViewById(R.id.tvTitle3)).getText().toString());
        // The stored timestamp 2026-12-01 09:00:00 is shown as day-month-year, 01-12-2026.
        assertEquals("01-12-2026", ((TextView) rows.getChildAt(0).findViewById(R.id.tvDate)).getText().toString());
        // The play icon is hidden for the row whose audio is empty and shown for the row that has
        // audio.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.ivPlay).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.ivPlay).getVisibility());

        // ShadowMediaPlayer plays only data sources that have registered media info. Here the
        // audio URL gets a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://ward-app.example/smart/admin/audio/voice.3gp"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(rows.getChildAt(1), R.id.ivPlay);
        // Playing opens a dialog, found by its stop button.
        Dialog player = dialogWith(R.id.btStop);
        assertNotNull(player);
        click(player.getWindow().getDecorView(), R.id.btStop);
        // Tapping stop dismisses that dialog.
        assertNull(dialogWith(R.id.btStop));
    }
}
