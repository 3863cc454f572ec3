/*
 * Robolectric tests of BaseActivity. One checks that saving instance state keeps the launching
 * intent's extras beside the platform's own view state. The other checks that showFragmentIndex
 * counts from the first fragment of the latest addFragments call.
 */
package com.library.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void savedStateHoldsTheScreensOwnStateBesideThePassedExtras() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class).putExtra("num", "A001");
        Bundle saved = new Bundle();
        // setup takes the activity through create, start and resume, so saving now goes through
        // its onSaveInstanceState.
        Robolectric.buildActivity(BaseActivity.class, intent).setup().saveInstanceState(saved);
        assertEquals("A001", saved.getString("num"));
        // The platform's view-hierarchy key shows that the activity's own state was saved too, not
        // replaced by the extras.
        assertTrue(saved.containsKey("android:viewHierarchyState"));
    }

    @Test
    public void newFragmentsAreShownByIndexFromTheStart() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.addFragments(android.R.id.content, new Fragment(), new Fragment(), new Fragment(), new Fragment());
        activity.showFragmentIndex(3, false);
        Fragment first = new Fragment();
        // Index 3 exists only in the first batch. After this two-fragment batch, index 0 must mean
        // first, not the first batch's first fragment.
        activity.addFragments(android.R.id.content, first, new Fragment());
        activity.showFragmentIndex(0, false);
        // Fragment transactions commit asynchronously, so they are run before isHidden is read.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(first.isHidden());
    }
}
