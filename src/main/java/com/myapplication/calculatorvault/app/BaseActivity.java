/*
 * Common parent of the app's activities; adds nothing to Activity.
 */
package com.myapplication.calculatorvault.app;

import android.app.Activity;

public class BaseActivity extends Activity {
}
