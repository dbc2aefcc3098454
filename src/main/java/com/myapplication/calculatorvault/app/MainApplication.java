/*
 * Keeps one application object in a static field and stores the passcode, security question,
 * answer and email as strings in a private SharedPreferences file named "calculatorvault".
 * getInstance returns null until onCreate has run, so nothing may call it before the application
 * is created. Every getter falls back to an empty string for a key never saved. Saves use apply(),
 * which updates the in-memory values at once and writes to disk in the background.
 */
package com.myapplication.calculatorvault.app;

import android.app.Application;
import android.content.SharedPreferences;

public class MainApplication extends Application {
    private static MainApplication instance;
    private SharedPreferences preferences;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("calculatorvault", MODE_PRIVATE);
    }

    public String getPassword() {
        return preferences.getString("password", "");
    }

    public void savePassword(String password) {
        preferences.edit().putString("password", password).apply();
    }

    public String getSecurityQuestion() {
        return preferences.getString("security_question", "");
    }

    public void saveSecurityQuestion(String question) {
        preferences.edit().putString("security_question", question).apply();
    }

    public String getSecurityAnswer() {
        return preferences.getString("security_answer", "");
    }

    public void saveSecurityAnswer(String answer) {
        preferences.edit().putString("security_answer", answer).apply();
    }

    public String getEmail() {
        return preferences.getString("email", "");
    }
}
