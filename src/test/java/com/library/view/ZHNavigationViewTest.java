/*
 * Checks that a ZHNavigationView built in code gives its first child the navigationHeight
 * dimension's height in pixels.
 */
package com.library.view;

import android.content.Context;

import com.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ZHNavigationViewTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void theBarIsTheDimensionsHeightOnADenseScreen() {
        Context context = RuntimeEnvironment.getApplication();
        ZHNavigationView bar = new ZHNavigationView(context);
        assertEquals(context.getResources().getDimensionPixelSize(R.dimen.navigationHeight), bar.getChildAt(0).getLayoutParams().height);
    }
}
