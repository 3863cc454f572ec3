package com.pellarel.app;

/**
 * Base of the screens opened on top of the main screen; their navigation bar's left button
 * (leftButtonClose) finishes them and so goes back.
 */
public class BackActivity extends AppActivity {
}
