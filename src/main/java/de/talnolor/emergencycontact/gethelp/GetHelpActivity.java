/*
 * Shows the emergency help text under the emergency-dial title, with one text view built in code
 * as the activity's whole content.
 */
package de.talnolor.emergencycontact.gethelp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import de.talnolor.android.eurail.R;

/**
 * Tells the user how to get help in an emergency.
 */
public class GetHelpActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.haf_action_dial_emergency);
        TextView text = new TextView(this);
        text.setText(R.string.haf_emergency_text);
        setContentView(text);
    }
}
