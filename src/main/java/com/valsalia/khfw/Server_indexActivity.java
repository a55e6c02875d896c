/*
 * Declares an activity with no members of its own.
 */
package com.valsalia.khfw;

import android.app.Activity;

public class Server_indexActivity extends Activity{
}
