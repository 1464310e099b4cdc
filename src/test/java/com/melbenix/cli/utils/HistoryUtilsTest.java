/*
 * Checks the destination search history that HistoryUtils keeps under DESKEY, using save,
 * getHistoryList and cleanHistory on the instance from getInstance.
 */
package com.melbenix.cli.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.melbenix.testing.ProgramRunner;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The destination search history: latest first, a repeat moves to the top, at most ten kept. */
@RunWith(ProgramRunner.class)
@ProgramRunner.Program("cli")
public class HistoryUtilsTest {

    @Test
    public void keepsTheLatestTenWithRepeatsMovedToTheTop() {
        Context context = RuntimeEnvironment.getApplication();
        HistoryUtils history = HistoryUtils.getInstance(context);
        // Eleven saves keep only the ten newest, so city1 drops out and the list runs from city11
        // down to city2.
        for (int i = 1; i <= 11; i++) {
            history.save("city" + i, HistoryUtils.DESKEY);
        }
        // Saving city5 again moves it to the front without adding a copy; the empty save adds
        // nothing, so the list stays at ten.
        history.save("city5", HistoryUtils.DESKEY);
        history.save("", HistoryUtils.DESKEY);

        assertEquals(Arrays.asList("city5", "city11", "city10", "city9", "city8", "city7", "city6",
                "city4", "city3", "city2"), history.getHistoryList(HistoryUtils.DESKEY));

        // Afterwards getHistoryList returns an empty list rather than null, since size() is called
        // on it.
        history.cleanHistory(HistoryUtils.DESKEY);
        assertEquals(0, history.getHistoryList(HistoryUtils.DESKEY).size());
    }
}
