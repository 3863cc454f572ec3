// Stand-in for the ZXing camera scanner screen, which is not served: scanning needs a camera, a device,
// so this screen only says that it stands in for the scanner and closes on a tap.
package com.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("扫一扫 (stand-in: no camera here)");
        textView.setOnClickListener(v -> finish());
        setContentView(textView);
    }
}
