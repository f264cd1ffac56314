package host;

import android.app.Activity;

/**
 * Stand-in for the Flutter host activity, which is not part of this project: a plain Activity, so
 * MainActivity runs without the Flutter engine.
 */
public class HostActivity extends Activity {
}
