// Stand-in for the feedback screen of the closed Baidu UFO feedback SDK.
package com.baidu.ufosdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title, a multi-line text box and a send button that just closes the screen.
 */
public class FeedbackActivity extends Activity {
    public static final int ID_TEXT = 0x00515101;
    public static final int ID_SEND = 0x00515102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(UfoSDK.titleText);
        title.setTextColor(UfoSDK.titleColor);
        title.setTextSize(UfoSDK.titleTextSize);
        EditText text = new EditText(this);
        text.setId(ID_TEXT);
        text.setMinLines(5);
        text.setGravity(Gravity.TOP);
        Button send = new Button(this);
        send.setId(ID_SEND);
        send.setText("Send");
        send.setOnClickListener(v -> finish());
        root.addView(title);
        root.addView(text);
        root.addView(send);
        setContentView(root);
    }
}
