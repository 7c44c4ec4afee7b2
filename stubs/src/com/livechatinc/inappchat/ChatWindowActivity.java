// Stand-in for the LiveChat in-app chat window, which no public registry serves: an empty screen
// that shows the chat settings it was started with.
package com.livechatinc.inappchat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ChatWindowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        String name = getIntent().getStringExtra("KEY_VISITOR_NAME");
        text.setText("Chat" + (name == null || name.isEmpty() ? "" : ": " + name));
        setContentView(text);
    }
}
