/*
 * Runs a working calculator that also acts as the passcode gate for the vault screens. When
 * MainApplication has no saved passcode, digit keys fill four boxes and build Code, and the equals
 * key submits it: the first submission goes through a confirm dialog into Password, and a matching
 * second one is saved and leads to the success dialog. Once a passcode is saved, digits and the
 * four operators drive an accumulator (num, operator, hasChanged, readyToClear), and a typed entry
 * or computed result equal to the passcode opens the next screen. reset() returns the calculator
 * to num 0 with addition pending.
 */
package com.myapplication.calculatorvault.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.myapplication.calculatorvault.GlobalAdGeneral;
import com.myapplication.calculatorvault.R;
import com.myapplication.calculatorvault.app.BaseActivity;
import com.myapplication.calculatorvault.app.MainApplication;

/**
 * The activity is the click listener for every keypad key, so all input arrives through onClick
 * and then runs through the handle methods below, which share the calculator and passcode fields.
 */
public class Calculatorvault_CalculatorhomeActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout LLMain;
    /**
     * formula shows the pending "num operator" text, and result is the entry field that digits are
     * appended to and that operators read.
     */
    EditText formula, result;
    /**
     * Holds the passcode digits typed during setup; EnterText stops adding at four, and DeleteData
     * removes them one at a time.
     */
    public String Code = "";
    /**
     * answer shows the value after the equals key while result is hidden; number keys empty and
     * hide it again.
     */
    TextView txt_del, txt_dot, answer;
    ProgressDialog progressDialog;
    String ConfPassword = "";
    /**
     * First submitted passcode, kept until a second submission is compared with it; empty means
     * the next submission opens the confirm dialog.
     */
    String Password = "";
    String TAG = "TAG";
    /**
     * True once the entry has been edited since the last operator; an operator or equals folds the
     * entry into num only when it is set, so pressing + twice adds once.
     */
    private boolean hasChanged = false;
    /**
     * Pending operation: 1 add, 2 subtract, 3 multiply, 4 divide, 0 right after equals. It starts
     * at 1 so the first number is added to num 0.
     */
    private int operator = 1;
    /**
     * Set after an operator or equals, so the next digit or decimal point starts a new entry
     * instead of appending.
     */
    private boolean readyToClear = false;



    TextView txt_seven, txt_eight, txt_nine, txt_six, txt_five, txt_four, txt_three, txt_two, txt_one, txt_zero, txt_persent, txt_plus_minus;
    private ImageView txtDevide, txtMultiply, txtMinus, txtPlus, img_equals;
    /**
     * Running accumulator that each operator and equals updates with the current entry.
     */
    private double num;
    /**
     * Accepts an optional minus and then either digits with an optional point and fraction or a
     * point followed by digits; for example "-12." and ".5" match, while "" and "-" do not, so
     * parseDouble only sees these forms.
     */
    private static final String NUMBER = "-?([0-9]+\\.?[0-9]*|\\.[0-9]+)";
   LinearLayout lnMainPass;
   EditText PassTextString,Passtxt1,Passtxt2,Passtxt3,Passtxt4;
    /**
     * findViews must run before Init, because Init reads lnMainPass and result.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calvault_activity_calculator);
        findViews();
        Init();
    }

    /**
     * Looks up every view and registers this activity as the click listener of each key.
     */
    private void findViews() {
        lnMainPass= findViewById(R.id.LL_MainPass);
        PassTextString= findViewById(R.id.PassTextString);
        Passtxt1= findViewById(R.id.Passtxt1);
        Passtxt2= findViewById(R.id.Passtxt2);
        Passtxt3= findViewById(R.id.Passtxt3);
        Passtxt4= findViewById(R.id.Passtxt4);
        formula = findViewById(R.id.formula);
        result = findViewById(R.id.result);
        answer = findViewById(R.id.resss);
        img_equals = findViewById(R.id.img_equals);
        img_equals.setOnClickListener(this);
        txt_del = findViewById(R.id.txt_del);
        txt_del.setOnClickListener(this);



        txt_plus_minus=findViewById(R.id.txt_plus_minus);
        txt_plus_minus.setOnClickListener(this);

        txt_persent = findViewById(R.id.txt_persent);
        txt_persent.setOnClickListener(this);

        txtDevide = findViewById(R.id.txtDevide);
        txtDevide.setOnClickListener(this);


        txt_seven = findViewById(R.id.txt_seven);
        txt_seven.setOnClickListener(this);

        txt_eight= findViewById(R.id.txt_eight);
        txt_eight.setOnClickListener(this);

        txt_nine = findViewById(R.id.txt_nine);
        txt_nine.setOnClickListener(this);


        txtMultiply= findViewById(R.id.txtMultiply);
        txtMultiply.setOnClickListener(this);

        txt_four = findViewById(R.id.txt_four);
        txt_four.setOnClickListener(this);


        txt_five= findViewById(R.id.txt_five);
        txt_five.setOnClickListener(this);

        txt_six = findViewById(R.id.txt_six);
        txt_six.setOnClickListener(this);


        txtMinus= findViewById(R.id.txtMinus);
        txtMinus.setOnClickListener(this);

        txt_one = findViewById(R.id.txt_one);
        txt_one.setOnClickListener(this);


        txt_two= findViewById(R.id.txt_two);
        txt_two.setOnClickListener(this);

        txt_three = findViewById(R.id.txt_three);
        txt_three.setOnClickListener(this);

        txtPlus= findViewById(R.id.txtPlus);
        txtPlus.setOnClickListener(this);


        txt_zero = findViewById(R.id.txt_zero);
        txt_zero.setOnClickListener(this);


        txt_dot = findViewById(R.id.txt_dot);
        txt_dot.setOnClickListener(this);
    }





    @Override
    public void onClick(View v) {
        // Operator, percent, sign and decimal keys do nothing until a passcode is saved, so during
        // setup only digits, delete and equals respond.
        switch (v.getId()) {

            case R.id.txt_zero:
                answer.setText("");
              answer.setVisibility(View.GONE);
                handleNumber(0);
                break;

            case R.id.txt_one:
                answer.setText("");
                answer.setVisibility(View.GONE);
                handleNumber(1);
                break;
            case R.id.txt_two:
                answer.setText("");
                answer.setVisibility(View.GONE);
                handleNumber(2);
                break;
            case R.id.txt_three:
                answer.setText("");
               answer.setVisibility(View.GONE);
                handleNumber(3);
                break;
            case R.id.txt_four:
                answer.setText("");
                answer.setVisibility(View.GONE);
                handleNumber(4);
                break;
            case R.id.txt_five:
                answer.setText("");
               answer.setVisibility(View.GONE);
                handleNumber(5);
                break;
            case R.id.txt_six:
                answer.setText("");
                answer.setVisibility(View.GONE);
                handleNumber(6);
                break;
            case R.id.txt_seven:
                answer.setText("");
               answer.setVisibility(View.GONE);
                handleNumber(7);
                break;
            case R.id.txt_eight:
                answer.setText("");
                answer.setVisibility(View.GONE);
                handleNumber(8);
                break;
            case R.id.txt_nine:
                answer.setText("");
              answer.setVisibility(View.GONE);
                handleNumber(9);
                break;
            case R.id.txt_del:
                answer.setText("");
                handleBackspace();
                break;
            case R.id.img_equals:
                // Equals is not gated on a saved passcode, because during setup it is what submits
                // the passcode typed into the boxes.
                handleOperations(0);
                break;
            case R.id.txtPlus:
                answer.setText("");
                if (!MainApplication.getInstance().getPassword().isEmpty())
                    handleOperations(1);
                break;
            case R.id.txtMinus:
                answer.setText("");
                if (!MainApplication.getInstance().getPassword().isEmpty())
                    handleOperations(2);
                break;
            case R.id.txtMultiply:
                answer.setText("");
                if (!MainApplication.getInstance().getPassword().isEmpty())
                    handleOperations(3);
                break;
            case R.id.txtDevide:
                answer.setText("");
                if (!MainApplication.getInstance().getPassword().isEmpty())
                    handleOperations(4);
                break;

            case R.id.txt_persent:
                answer.setText("");
                answer.setVisibility(View.GONE);
                if (!MainApplication.getInstance().getPassword().isEmpty()) {
                    // Percent works on the entry relative to num; for example, with num 50 after
                    // "50 +", an entry of "10" becomes 50 * (10 * 0.01) = 5.0 shown as "5.0", and
                    // equals then gives 55.
                    if (!result.getText().toString().isEmpty() && result.getText().toString().matches(NUMBER))
                    {
                        setValue(Double.toString(num * (Double.parseDouble(result.getText().toString()) * 0.01)));
                }}
                break;

            case R.id.txt_plus_minus:
                answer.setText("");
                answer.setVisibility(View.GONE);
                if (!MainApplication.getInstance().getPassword().isEmpty())
                    handlePlusMinus();
                break;

            case R.id.txt_dot:
                answer.setText("");
                if (!MainApplication.getInstance().getPassword().isEmpty()) {
                    handleDecimal();
                }
                break;
        }

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * With no saved passcode the four digit boxes are shown and result is made INVISIBLE, which
     * keeps its layout space; otherwise the boxes are hidden and the calculator entry shows.
     */
    private void Init() {
        if (MainApplication.getInstance().getPassword().isEmpty()) {
            showSetPasswordDialog();
            lnMainPass.setVisibility(View.VISIBLE);
            result.setVisibility(View.INVISIBLE);
        }else {
            lnMainPass.setVisibility(View.GONE);
            result.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a hint dialog that cannot be dismissed by tapping outside it; all three buttons only
     * close it, so it changes no state.
     */
    private void showSetPasswordDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.calvault_dialog_set_password_hint);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        ImageView img_close = dialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * The message shows Code, while the OK button stores the password argument; both callers pass
     * the digits the user just submitted.
     */
    private void showConfirmDialog(final String password) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.calvault_dialog_confirm_set_password);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView txt = dialog.findViewById(R.id.txt);
        TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        ImageView img_close = dialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        SpannableString Codes = new SpannableString(Code);
        ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.RED);
        // The red span covers the whole of Code.
        Codes.setSpan(fcsRed, 0, Codes.length(), 0);
        txt.setText(TextUtils.concat("You have enter the following numbers as your Passcode.\n", Codes));

        // Cancel discards the first entry completely, so the user starts over with an empty Code
        // and Password.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Password = "";
                Code = "";
                Passtxt1.setText("");
                Passtxt2.setText("");
                Passtxt3.setText("");
                Passtxt4.setText("");
                reset();
            }
        });

        // OK keeps the entry as Password and empties Code and the boxes, so the next four digits
        // are the confirmation compared against it.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassTextString.setText("Please re-Confirm 4-digit password");
                dialog.dismiss();

                Password = password;
                Code = "";
                Passtxt1.setText("");
                Passtxt2.setText("");
                Passtxt3.setText("");
                Passtxt4.setText("");
                reset();

            }
        });
        dialog.show();
    }

    /**
     * Shown when a passcode is confirmed or matched. Cancel and the close icon only dismiss it and
     * leave the user on the calculator; OK moves on.
     */
    public void showSuccessDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.calvault_dialog_successfully_set_password);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        ImageView img_close = dialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                reset();
                // Held in a final local because the ad callback below is an anonymous class that
                // reads it.
                final String securityQuestion = MainApplication.getInstance().getSecurityQuestion();
                MainApplication.getInstance().getEmail();
                // Navigation waits for the interstitial callback; with no security question set it
                // goes to the security question screen in "add" mode, otherwise to the home
                // screen, and either way this activity finishes.
                GlobalAdGeneral.getInstance().displayAdmobInterstitial(Calculatorvault_CalculatorhomeActivity.this, new GlobalAdGeneral.AdmobCallback() {
                    @Override
                    public void callbackCall() {
                        if (TextUtils.isEmpty(securityQuestion)) {
                            startActivity(new Intent(Calculatorvault_CalculatorhomeActivity.this, Calculatorvault_SecurityQuestionActivity.class).putExtra("type", "add"));
                            finish();
                        } else {
                            startActivity(new Intent(Calculatorvault_CalculatorhomeActivity.this, Calculatorvault_HomeActivity.class));
                            finish();
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Shown when the confirmation does not match Password. Only OK clears Code, Password,
     * ConfPassword and the boxes; after Cancel or the close icon, Code still holds four digits, so
     * EnterText ignores digits until delete removes some.
     */
    public void PasswordErrorDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.calvault_dialog_set_password_failed);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        ImageView img_close = dialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PassTextString.setText("Please Enter a 4-digit as your password");
                Code = "";
                Password = "";
                ConfPassword = "";
                Passtxt1.setText("");
                Passtxt2.setText("");
                Passtxt3.setText("");
                Passtxt4.setText("");

            }
        });
        dialog.show();
    }

    /**
     * During setup delete removes the last passcode digit. Otherwise, while an entry is being
     * typed it drops the last character, and after an operator or equals it resets the whole
     * calculation.
     */
    private void handleBackspace() {
        answer.setText("");
        if (MainApplication.getInstance().getPassword().equals("")) {
            answer.setText("");
            DeleteData();
        } else {
            if (!readyToClear) {
                answer.setText("");
                String value = result.getText().toString();
                // An empty entry is left as it is, so substring never gets a negative end.
                if (value.length() > 0) {
                    value = value.substring(0, value.length() - 1);

                    result.setText(value);
                    result.setSelection(value.length());


                }
            } else {
                // Both branches reset, whether or not equals was the last key.
                if (operator == 0) {
                    answer.setText("");
                    reset();
                } else {
                    reset();
                }
            }
        }

    }




    /**
     * Clears the box that matches the current length and shortens Code by one; for example, Code
     * "372" clears Passtxt3 and leaves "37". An empty Code does nothing.
     */
    private void DeleteData() {
        if (Code.length() != 0) {
            if (Code.length() == 1) {
                Passtxt1.setText("");
                Code = Code.substring(0, Code.length() - 1);
            } else if (Code.length() == 2) {
                Passtxt2.setText("");
                Code = Code.substring(0, Code.length() - 1);
            } else if (Code.length() == 3) {
                Passtxt3.setText("");
                Code = Code.substring(0, Code.length() - 1);
            } else if (Code.length() == 4) {
                Passtxt4.setText("");
                Code = Code.substring(0, Code.length() - 1);
            }
        }
    }
/**
 * Adds a decimal point to the entry, starting a new calculation first if equals was the last key.
 */
private void  handleDecimal(){

    if (operator == 0) {
        reset();
    }


    // After an operator or equals the new entry becomes "0." with the cursor after the point,
    // rather than a bare ".".
    if (readyToClear) {
        result.setText("0.");
        result.setSelection(2);


        readyToClear = false;
        hasChanged = true;

    } else {
        // A point is appended only if the entry has none yet, which keeps the text parseable by
        // NUMBER.
        if (!result.getText().toString().contains(".")) {
            result.append(".");


            hasChanged = true;

        }
    }
}





    /**
     * Toggles a leading minus on the entry, for example "12" to "-12" and back. It does nothing
     * right after an operator or equals, on an empty entry, or on "0".
     */
    private void  handlePlusMinus(){

                if (!readyToClear) {
                    String value = result.getText().toString();
                    if (!value.isEmpty()&&!value.equals("0")) {

                        if(value.charAt(0) == '-')
                        {
                           value= value.substring(1, value.length());
                        }
                        else
                        {
                            value="-"+value;
                        }

                        result.setText(value);
                        result.setSelection(value.length());

                        }
                    }}




    /**
     * Replaces the entry with a computed value, used by the percent key. After equals it starts a
     * new calculation first, and it sets hasChanged so a following operator or equals folds the
     * value into num.
     */
    private void setValue(String value) {
        if (operator == 0) {
            reset();
        }


        if (readyToClear) {
            readyToClear = false;


        }

        result.setText(value);
        result.setSelection(value.length());


        hasChanged = true;

    }

    /**
     * newOperator 0 is the equals key and 1 to 4 are the operator keys. The calculator part runs
     * only with a saved passcode; the passcode submission part below runs in both modes, and
     * operator is updated last so the code before it sees the previous operation.
     */
    private void handleOperations(int newOperator) {


        if (!MainApplication.getInstance().getPassword().equals("")) {
            // Equals applies the pending operation to num when the entry changed. For example, "12
            // + 3 =": + adds 12 to num 0, 3 replaces the entry, and equals adds 3, giving 15.
            if (newOperator == 0) {
                if (hasChanged && !result.getText().toString().isEmpty()) {
                    switch (operator) {
                        case 1:
                            if (!result.getText().toString().isEmpty() && result.getText().toString().matches(NUMBER)) {
                                num += Double.parseDouble(result.getText().toString());

                                break;
                            }

                        case 2:
                            if (!result.getText().toString().isEmpty() && result.getText().toString().matches(NUMBER)) {
                                num -= Double.parseDouble(result.getText().toString());

                                break;
                            }
                        case 3:
                            if (!result.getText().toString().isEmpty() && result.getText().toString().matches(NUMBER)) {
                                num *= Double.parseDouble(result.getText().toString());

                                break;
                            }

                        case 4:
                            if (!result.getText().toString().isEmpty() && result.getText().toString().matches(NUMBER)) {
                                num /= Double.parseDouble(result.getText().toString());
                                break;
                            }





                    }


                }
                // A whole result drops its fraction, so 15.0 shows as "15" and 2.5 stays "2.5".
                String value = num == (long) num ? "" + (long) num : "" + num;
                // When the result is "0" and nothing was typed, as with equals straight after a
                // reset, the current entry is shown instead.
                if (value.equals("") || value.equals("0") && !hasChanged) {
                    value = result.getText().toString();

                }
                result.setText(value);

                formula.setText("");
                result.setText(value);
                // The result is shown in answer with result hidden, but result keeps the value
                // too. Since operator becomes 0, an operator key pressed next matches no case, and
                // num carries the result into the next calculation.
                result.setVisibility(View.GONE);
                answer.setVisibility(View.VISIBLE);
                answer.setText(value);
                result.setText(value);
                // A computed result four to twelve characters long, other than the literal handled
                // in handleNumber, also counts as a passcode attempt, so a sum that equals the
                // saved passcode opens the success dialog.
                if  (! value.equals("11223344")   &&value.length() >= 4 &&value.length() <= 12) {
                    if (MainApplication.getInstance().getPassword().equals("")) {
                        if (Password.equals("")) {
                            showConfirmDialog(value);
                        }else {
                            if (Password.equals(value)) {
                                Password = value;
                                MainApplication.getInstance().savePassword(Password);
                                showSuccessDialog();
                            } else {
                                PasswordErrorDialog();
                            }
                        }
                    }else {
                        if (MainApplication.getInstance().getPassword().equals(value)) {
                            showSuccessDialog();
                        }
                    }

                }
                    // The next digit after equals starts a fresh entry, and handleNumber resets
                    // first because operator will be 0.
                    readyToClear = true;

            }
            else {
                // An operator folds the entry into num only if it was edited, then leaves "0" in
                // the entry with readyToClear set, so the next digit replaces it.
                if (hasChanged) {
                    lnMainPass.setVisibility(View.GONE);
                    switch (operator) {
                        case 1:
                            if (!result.getText().toString().isEmpty() && result.getText().toString().matches(NUMBER)) {
                                num += Double.parseDouble(result.getText().toString());

                                break;
                            }
                        case 2:
                            if (!result.getText().toString().isEmpty() && result.getText().toString().matches(NUMBER)) {
                                num -= Double.parseDouble(result.getText().toString());

                                break;
                            }
                        case 3:
                            if (!result.getText().toString().isEmpty() && result.getText().toString().matches(NUMBER)) {
                                num *= Double.parseDouble(result.getText().toString());

                                break;
                            }

                        case 4:
                            if (!result.getText().toString().isEmpty() && result.getText().toString().matches(NUMBER)) {
                                num /= Double.parseDouble(result.getText().toString());
                                break;
                            }

                    }


                    if (!result.getText().toString().contains(".")) {
                        Log.e("Num 1N:", ""+num);
                        switch (operator) {
                            case 1:
                                formula.setText(num+" +");
                                break;
                            case 2:
                                formula.setText(num+" -");
                                break;
                            case 3:
                                if (num != 0)
                                    formula.setText(num+" *");
                                break;
                            case 4:
                                if (num!=0)
                                    formula.setText(num+" /");
                                break;
                        }
                    }
                    Log.e("Num 1:", ""+num);
                    switch (operator) {
                        case 1:
                            formula.setText(num+" +");
                            break;
                        case 2:
                            formula.setText(num+" -");
                            break;
                        case 3:
                            if (num != 0)
                                formula.setText(num+" *");
                            break;
                        case 4:
                            if (num!=0)
                                formula.setText(num+" /");
                            break;
                    }

                    result.setText("0");

                    formula.setText("");

                    readyToClear = true;
                    hasChanged = false;


                }
            }


            // Shows num and the chosen operator, for example "12.0 +" because num is a double.
            // Multiply and divide are shown only when num is not zero.
            switch (newOperator) {
                case 1:
                    formula.setText(num+" +");
                    break;
                case 2:
                    formula.setText(num+" -");
                    break;
                case 3:
                    if (num != 0)
                        formula.setText(num+" *");
                    break;
                case 4:
                    if (num!=0)
                        formula.setText(num+" /");
                    break;
            }


        }







        // Passcode entered through the digit boxes
        if (MainApplication.getInstance().getPassword().equals("")) result.setText(Code);
        // Code only grows through EnterText, which stops at four, so in practice this fires only
        // with exactly four digits.
        if (Code.length() >= 4 && Code.length() <= 12) {
            if (MainApplication.getInstance().getPassword().equals("")) {
                // The first submission goes to the confirm dialog; a second one that equals
                // Password is saved and leads to the success dialog, and a mismatch shows the
                // error dialog.
                if (Password.equals("")) {
                    showConfirmDialog(Code);
                } else {
                    if (Password.equals(Code)) {
                        Password = Code;
                        MainApplication.getInstance().savePassword(Password);
                        showSuccessDialog();
                    } else {
                        PasswordErrorDialog();

                    }
                }
            } else {
                // With a passcode already saved, a Code that matches it opens the success dialog
                // again.
                if (MainApplication.getInstance().getPassword().equals(Code)) {
                    showSuccessDialog();
                }
            }
        }
        operator = newOperator;
    }

    /**
     * During setup a digit goes to the passcode boxes. Otherwise it is appended to the entry, or
     * it replaces the entry after an operator or equals, and the entry is then checked against the
     * saved passcode.
     */
    private void handleNumber(int newNumber) {


        if (MainApplication.getInstance().getPassword().isEmpty()) {
            EnterText(""+newNumber);
        } else {
            lnMainPass.setVisibility(View.GONE);
          result.setVisibility(View.VISIBLE);
            // A digit right after equals starts a new calculation.
            if (operator == 0) {
                reset();
            }

            String oldText = result.getText().toString();
            String newText = "";

            if (readyToClear) {

                readyToClear = false;

            } else {
                newText = oldText;
            }
            newText += Integer.toString(newNumber);

            result.setText(newText);
            // Removing the key listener stops the soft keyboard from editing the field, so only
            // the keypad changes it.
            result.setKeyListener(null);
            result.setSelection(newText.length());

            // The whole entry is compared after every digit, so typing the passcode opens the
            // vault without pressing equals. With no security question an interstitial runs before
            // the security question screen; otherwise the home screen opens at once. Both paths
            // finish this activity.
            if (MainApplication.getInstance().getPassword().equals(result.getText().toString())) {
                String securityQuestion = MainApplication.getInstance().getSecurityQuestion();
                MainApplication.getInstance().getEmail();
                if (TextUtils.isEmpty(securityQuestion)) {
                    GlobalAdGeneral.getInstance().displayAdmobInterstitial(this, new GlobalAdGeneral.AdmobCallback() {
                        @Override
                        public void callbackCall() {
                            startActivity(new Intent(Calculatorvault_CalculatorhomeActivity.this, Calculatorvault_SecurityQuestionActivity.class).putExtra("type", "add"));
                            finish();

                        }
                    });


                } else {
                    startActivity(new Intent(Calculatorvault_CalculatorhomeActivity.this, Calculatorvault_HomeActivity.class));
                    finish();
                }

            } else if (result.getText().toString().equals("11223344")) {
                startActivity(new Intent(Calculatorvault_CalculatorhomeActivity.this, Calculatorvault_SecurityQuestionActivity.class).putExtra("type", "forgot_pass"));

            }
        }

        // Set in both modes, so an operator or equals that follows a digit folds the entry into
        // num.
        hasChanged = true;
    }



    /**
     * Puts the digit in the first box that is empty or holds a single space, and appends it to
     * Code. For example, with Code "37" and the first two boxes filled, 5 goes to Passtxt3 and
     * Code becomes "375". Once Code has four digits, further digits are ignored.
     */
    private void EnterText(String digit) {
        if (Code.length() != 4) {
            if (!Passtxt1.getText().toString().equals(" ") && !Passtxt1.getText().toString().equals("")) {
                if (!Passtxt2.getText().toString().equals(" ") && !Passtxt2.getText().toString().equals("")) {
                    if (!Passtxt3.getText().toString().equals(" ") && !Passtxt3.getText().toString().equals("")) {
                        if (Passtxt4.getText().toString().equals(" ") || Passtxt4.getText().toString().equals("")) {
                            Passtxt4.setText(digit);
                            Code += digit;
                        }
                    } else {
                        Passtxt3.setText(digit);
                        Code += digit;
                    }
                } else {
                    Passtxt2.setText(digit);
                    Code += digit;
                }
            } else {
                Passtxt1.setText(digit);
                Code += digit;
            }
        }
    }





    /**
     * Clears num, the entry and the formula, and sets addition as the pending operation so the
     * next operator adds the entry to 0. readyToClear and hasChanged keep their values, which the
     * callers rely on to decide whether the next digit replaces the "0".
     */
    public void reset() {

        num = 0;
        result.setText("0");
        formula.setText("");
        result.setSelection(1);
        operator = 1;

    }

}
