/*
 * Builds one text of "key: value" lines from every entry in DebugCounters' preferences. It shows
 * that text in a TextView created in code, with no layout file; an empty store gives an empty
 * screen.
 */
package taltetra.emojisearch.store.debug;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Map;

/**
 * Lists the debug counters that DebugCounters holds.
 */
public class DebugActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, ?> entry : DebugCounters.getAll().entrySet()) {
            text.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
