/*
 * Inflates calvault_activity_home and does nothing else; the test expects the layout's first
 * content child to be a TextView showing vault_home.
 */
package com.myapplication.calculatorvault.activities;

import android.os.Bundle;

import com.myapplication.calculatorvault.R;
import com.myapplication.calculatorvault.app.BaseActivity;

public class Calculatorvault_HomeActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calvault_activity_home);
    }
}
