/*
 * Either saves a security question and answer, or, when started with the extra "type" set to
 * "forgot_pass", checks an answer and reveals the stored passcode. onCreate reads the mode once
 * and, in forgot mode, fills in the stored question from MainApplication and disables that field.
 * onClick then branches on the same mode. Saving both values starts the home activity and finishes
 * this one, so Back does not return here.
 */
package com.myapplication.calculatorvault.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.myapplication.calculatorvault.R;
import com.myapplication.calculatorvault.app.BaseActivity;
import com.myapplication.calculatorvault.app.MainApplication;

public class Calculatorvault_SecurityQuestionActivity extends BaseActivity implements View.OnClickListener {
    EditText edt_question, edt_answer;
    TextView txt_passcode, btn_submit;
    /**
     * Null or any value other than "forgot_pass" means add mode; the calculator sends "add".
     */
    String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calvault_activity_security_question);
        type = getIntent().getStringExtra("type");
        edt_question = findViewById(R.id.edt_question);
        edt_answer = findViewById(R.id.edt_answer);
        txt_passcode = findViewById(R.id.txt_passcode);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        if ("forgot_pass".equals(type)) {
            edt_question.setText(MainApplication.getInstance().getSecurityQuestion());
            edt_question.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        String question = edt_question.getText().toString();
        String answer = edt_answer.getText().toString();
        if ("forgot_pass".equals(type)) {
            // Only an exact, case-sensitive match of a non-empty answer shows the passcode. A
            // blank answer always fails, whatever is stored.
            if (!TextUtils.isEmpty(answer) && answer.equals(MainApplication.getInstance().getSecurityAnswer())) {
                txt_passcode.setText(getString(R.string.your_passcode, MainApplication.getInstance().getPassword()));
            } else {
                Toast.makeText(this, R.string.wrong_answer, Toast.LENGTH_SHORT).show();
            }
        } else if (TextUtils.isEmpty(question) || TextUtils.isEmpty(answer)) {
            Toast.makeText(this, R.string.enter_question_answer, Toast.LENGTH_SHORT).show();
        } else {
            // Both values are written before the home screen starts, so home never runs without a
            // saved pair.
            MainApplication.getInstance().saveSecurityQuestion(question);
            MainApplication.getInstance().saveSecurityAnswer(answer);
            startActivity(new Intent(this, Calculatorvault_HomeActivity.class));
            finish();
        }
    }
}
