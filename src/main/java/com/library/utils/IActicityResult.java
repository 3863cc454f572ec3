/*
 * Callback for forwarding an activity result's request code, result code and returned intent.
 */
package com.library.utils;

import android.content.Intent;

public interface IActicityResult {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
