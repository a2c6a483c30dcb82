// Stand-in for the YouTube Android Player API's base activity: a plain Activity.
package com.google.android.youtube.player;

public class YouTubeBaseActivity extends android.app.Activity {
}
