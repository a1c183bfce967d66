package com.syrabex.bjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.bjp.activities.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class HomeTest extends AppTestSupport {

    /** The start: the launcher that the manifest names shows the seeded notices and work posts. */
    @Test
    public void launcherListsNoticesAndWork() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.syrabex.bjp");
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        RecyclerView notices = activity.findViewById(R.id.recyclerViewNotice);
        RecyclerView work = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> notices.getChildCount() == 2 && work.getChildCount() == 2);
        for (RecyclerView list : new RecyclerView[]{notices, work}) {
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText());
            }
        }
        assertEquals("Ward meeting on Sunday at 10 am in the community hall.",
                ((TextView) notices.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("New road in Station Colony", ((TextView) work.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(activity instanceof DashboardActivity);
    }
}
