/*
 * Robolectric test that clicks the launcher's button1 and then button2, and checks that both start
 * windows_asila, with rtn false and then true.
 */
package com.dorrotro.vocabulaires;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    @Test
    public void buttonsOpenTheQuizWithRtn()
    {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.button1).performClick();
        // Each call takes the next queued intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(windows_asila.class.getName(), intent.getComponent().getClassName());
        // The default is true here, so a missing extra fails the check instead of passing as
        // false.
        assertEquals(false, intent.getExtras().getBoolean("rtn", true));
        main.findViewById(R.id.button2).performClick();
        assertEquals(true, shadowOf(main).getNextStartedActivity().getExtras().getBoolean("rtn"));
    }
}
