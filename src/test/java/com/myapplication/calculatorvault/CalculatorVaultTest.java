/*
 * Drives the calculator vault end to end under Robolectric. Each test starts the app through the
 * package's launch intent, presses keys by view id, reads the screen, dialogs and toasts through
 * shadows, and checks what MainApplication stored. Helpers map key characters to view ids, gather
 * all text of the latest dialog, and assert the class of the next started activity. Tests needing
 * a known state either save the passcode or question directly or walk the first-run flow with
 * setPasscode.
 */
package com.myapplication.calculatorvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.myapplication.calculatorvault.activities.Calculatorvault_CalculatorhomeActivity;
import com.myapplication.calculatorvault.activities.Calculatorvault_HomeActivity;
import com.myapplication.calculatorvault.activities.Calculatorvault_SecurityQuestionActivity;
import com.myapplication.calculatorvault.app.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each job of the app, run from the launcher that the manifest names. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorVaultTest {
    /**
     * Indexed by digit value: DIGITS[3] is the id of the three key.
     */
    private static final int[] DIGITS = {R.id.txt_zero, R.id.txt_one, R.id.txt_two, R.id.txt_three, R.id.txt_four,
            R.id.txt_five, R.id.txt_six, R.id.txt_seven, R.id.txt_eight, R.id.txt_nine};

    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the app as the launcher does: the MAIN/LAUNCHER activity of the manifest. */
    private Activity launch() throws Exception {
        // The intent comes from the manifest's MAIN/LAUNCHER entry, so changing the launcher
        // changes what every test starts.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    private static Activity start(Intent intent) throws Exception {
        // The intent must name an explicit component. Its class is loaded and narrowed to
        // Activity, so a class that is not an activity fails here with ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so any dialog opened during
        // those steps is already on screen when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * OPERATORS and OPERATOR_KEYS are parallel: a character's index in the string picks the id at
     * the same index, so '<' at index 8 maps to txt_del.
     */
    private static final String OPERATORS = "+-*/=%~.<";
    private static final int[] OPERATOR_KEYS = {R.id.txtPlus, R.id.txtMinus, R.id.txtMultiply, R.id.txtDevide,
            R.id.img_equals, R.id.txt_persent, R.id.txt_plus_minus, R.id.txt_dot, R.id.txt_del};

    /** Presses keys: digits, or + - * / = % ~ (plus-minus) . < (del). */
    private static void press(Activity activity, String keys) {
        for (char key : keys.toCharArray()) {
            // A character in neither set gives indexOf -1 and throws
            // ArrayIndexOutOfBoundsException rather than being skipped.
            int id = Character.isDigit(key) ? DIGITS[key - '0'] : OPERATOR_KEYS[OPERATORS.indexOf(key)];
            activity.findViewById(id).performClick();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String boxes(Activity activity) {
        // Empty boxes add nothing, so two typed digits read as "12".
        return text(activity, R.id.Passtxt1) + text(activity, R.id.Passtxt2) + text(activity, R.id.Passtxt3) + text(activity, R.id.Passtxt4);
    }

    /** All the text of the dialog on screen, "" when none shows. */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so only one still showing counts.
        return dialog == null || !dialog.isShowing() ? "" : allText(dialog.getWindow().getDecorView());
    }

    private static String allText(View view) {
        // Depth first: each TextView's text plus a newline, then its children in order. Buttons
        // are TextViews, so their labels are included.
        String text = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += allText(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    private static void clickDialog(int id) {
        // Throws NullPointerException if no dialog was ever shown or the id is not in it.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private static Intent nextStarted(Activity activity, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so successive calls see successive
        // starts. No start at all gives a NullPointerException rather than an assertion failure.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Expected texts are built from resources with the same format arguments, so they follow the
     * strings file rather than literals.
     */
    private String string(int id, Object... args) {
        return context.getString(id, args);
    }

    /** Sets passcode 1234 on a first run: enter, confirm, enter again. */
    private Activity setPasscode() throws Exception {
        Activity activity = launch();
        // The first OK closes the set-password hint, the second accepts the dialog repeating 1234,
        // and the matching second entry leaves the success dialog open for the caller.
        clickDialog(R.id.btn_ok);
        press(activity, "1234=");
        clickDialog(R.id.btn_ok);
        press(activity, "1234=");
        return activity;
    }

    private static void saveQuestion() {
        // Writes a question and answer directly, so tests can reach the paths that need one
        // without the question screen.
        MainApplication.getInstance().saveSecurityQuestion("First pet?");
        MainApplication.getInstance().saveSecurityAnswer("Rex");
    }

    @Test
    public void startShowsTheSetPasswordHintAndTheBoxes() throws Exception {
        // Each of the three dialog buttons is tried on a fresh launch, and each must close the
        // hint.
        for (int button : new int[]{R.id.img_close, R.id.btn_cancel, R.id.btn_ok}) {
            Activity activity = launch();
            assertTrue(activity instanceof Calculatorvault_CalculatorhomeActivity);
            assertTrue(activity.getApplication() instanceof MainApplication);
            assertTrue(dialogText().contains(string(R.string.set_password_hint)));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.LL_MainPass).getVisibility());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.result).getVisibility());
            clickDialog(button);
            assertEquals("", dialogText());
        }
    }

    @Test
    public void setThePasscodeOnTheFirstRun() throws Exception {
        Activity activity = launch();
        clickDialog(R.id.btn_ok);
        // Only four digits fit, so the fifth press is dropped. Delete then removes from the end.
        press(activity, "12345");
        assertEquals("1234", boxes(activity));
        press(activity, "<<");
        assertEquals("12", boxes(activity));
        // Operator keys do nothing while the boxes are filled, and no dialog opens before =.
        press(activity, "+-*/%~.");
        assertEquals("12", boxes(activity));
        assertEquals("", dialogText());
        // Four digits plus = show a dialog repeating the code; Cancel clears the boxes to start
        // over.
        press(activity, "34=");
        assertTrue(dialogText().contains("1234"));
        clickDialog(R.id.btn_cancel);
        assertEquals("", boxes(activity));

        // OK moves to the re-confirm step, which changes the prompt and clears the boxes.
        press(activity, "1234=");
        clickDialog(R.id.btn_ok);
        assertEquals("Please re-Confirm 4-digit password", text(activity, R.id.PassTextString));
        assertEquals("", boxes(activity));
        // A different second entry shows password_failed, and after OK nothing has been saved.
        press(activity, "5678=");
        assertTrue(dialogText().contains(string(R.string.password_failed)));
        clickDialog(R.id.btn_ok);
        assertEquals("", boxes(activity));
        assertEquals("", MainApplication.getInstance().getPassword());

        // After a mismatch, the whole enter-and-confirm sequence starts again; this time the
        // matching entry saves 1234.
        press(activity, "1234=");
        assertTrue(dialogText().contains("1234"));
        clickDialog(R.id.btn_ok);
        press(activity, "1234=");
        assertTrue(dialogText().contains(string(R.string.password_set)));
        assertEquals("1234", MainApplication.getInstance().getPassword());
    }

    @Test
    public void successOkWithoutQuestionAsksForOne() throws Exception {
        Activity activity = setPasscode();
        // OK on the success dialog with no saved question opens the question screen in add mode
        // and finishes the calculator.
        clickDialog(R.id.btn_ok);
        Intent intent = nextStarted(activity, Calculatorvault_SecurityQuestionActivity.class);
        assertEquals("add", intent.getStringExtra("type"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void calculatorComputesOnceThePasscodeIsSaved() throws Exception {
        // With a saved passcode the boxes are gone and the calculator result shows.
        MainApplication.getInstance().savePassword("1234");
        Activity activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.LL_MainPass).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result).getVisibility());
        // The sums run back to back without clearing. "25<+3=" deletes the 5, leaving 2, so 2+3
        // gives 5. "5~+8=" negates 5, so -5+8 gives 3. "7/2=" keeps its fraction, while "5-5="
        // shows 0 with no decimal point.
        String[][] sums = {{"12+3=", "15"}, {"9-4=", "5"}, {"6*7=", "42"}, {"8/2=", "4"}, {"25<+3=", "5"},
                {"7/2=", "3.5"}, {"1.5+1=", "2.5"}, {"5~+8=", "3"}, {"5-5=", "0"}};
        for (String[] sum : sums) {
            press(activity, sum[0]);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.resss).getVisibility());
            assertEquals(sum[1], text(activity, R.id.resss));
        }
        // The sign key toggles the number being typed: 5 becomes -5, a second ~ gives 5 back, and
        // . appends a point, giving "5.".
        press(activity, "5~");
        assertEquals("-5", text(activity, R.id.result));
        press(activity, "~.");
        assertEquals("5.", text(activity, R.id.result));
        // The result field reads 5.0, in decimal form unlike the integer sums above.
        press(activity, "=50+10%");
        assertEquals("5.0", text(activity, R.id.result));
    }

    @Test
    public void typingOrComputingThePasscodeUnlocks() throws Exception {
        MainApplication.getInstance().savePassword("1234");
        Activity activity = launch();
        // Typing the saved code alone unlocks, without =. With no question saved, the next screen
        // is the question screen in add mode.
        press(activity, "1234");
        assertEquals("add", nextStarted(activity, Calculatorvault_SecurityQuestionActivity.class).getStringExtra("type"));
        assertTrue(activity.isFinishing());

        // Once a question exists, a sum whose result equals the passcode also unlocks: 1000+234
        // gives 1234, the success dialog opens, and OK goes to the vault home.
        saveQuestion();
        activity = launch();
        press(activity, "1000+234=");
        assertEquals("1234", text(activity, R.id.resss));
        assertTrue(dialogText().contains(string(R.string.password_set)));
        clickDialog(R.id.btn_ok);
        nextStarted(activity, Calculatorvault_HomeActivity.class);
    }

    @Test
    public void forgotPasscodeCode() throws Exception {
        MainApplication.getInstance().savePassword("1234");
        Activity activity = launch();
        // This digit sequence opens the question screen in forgot mode instead of unlocking.
        press(activity, "11223344");
        assertEquals("forgot_pass", nextStarted(activity, Calculatorvault_SecurityQuestionActivity.class).getStringExtra("type"));
    }

    @Test
    public void addSecurityQuestion() throws Exception {
        Activity calculator = setPasscode();
        clickDialog(R.id.btn_ok);
        Activity activity = start(nextStarted(calculator, Calculatorvault_SecurityQuestionActivity.class));
        // Submitting empty, and then with only a question, must toast, store nothing and keep the
        // screen open.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(string(R.string.enter_question_answer), ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.edt_question)).setText("First pet?");
        activity.findViewById(R.id.btn_submit).performClick();
        assertFalse(activity.isFinishing());
        assertEquals("", MainApplication.getInstance().getSecurityQuestion());

        ((TextView) activity.findViewById(R.id.edt_answer)).setText("Rex");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("First pet?", MainApplication.getInstance().getSecurityQuestion());
        nextStarted(activity, Calculatorvault_HomeActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forgotPasscodeShowsItForTheRightAnswer() throws Exception {
        MainApplication.getInstance().savePassword("1234");
        saveQuestion();
        Activity calculator = launch();
        press(calculator, "11223344");
        Activity activity = start(nextStarted(calculator, Calculatorvault_SecurityQuestionActivity.class));
        // In forgot mode the stored question is pre-filled.
        assertEquals("First pet?", text(activity, R.id.edt_question));
        for (String wrong : new String[]{"", "Tom"}) {
            // The toast record is reset each round, so the assertion reads this round's toast and
            // not one left from before.
            ShadowToast.reset();
            ((TextView) activity.findViewById(R.id.edt_answer)).setText(wrong);
            activity.findViewById(R.id.btn_submit).performClick();
            assertEquals(string(R.string.wrong_answer), ShadowToast.getTextOfLatestToast());
            assertEquals("", text(activity, R.id.txt_passcode));
        }
        ((TextView) activity.findViewById(R.id.edt_answer)).setText("Rex");
        activity.findViewById(R.id.btn_submit).performClick();
        // The right answer fills txt_passcode with your_passcode formatted with the stored code.
        assertEquals(string(R.string.your_passcode, "1234"), text(activity, R.id.txt_passcode));
    }

    @Test
    public void passcodeOpensTheVaultHome() throws Exception {
        MainApplication.getInstance().savePassword("1234");
        saveQuestion();
        Activity calculator = launch();
        // With a passcode and a question saved, typing the code finishes the calculator at once
        // and starts home.
        press(calculator, "1234");
        assertTrue(calculator.isFinishing());
        Activity home = start(nextStarted(calculator, Calculatorvault_HomeActivity.class));
        // The home layout's first content child must be a TextView; any other root view makes the
        // cast below fail.
        View content = ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(string(R.string.vault_home), ((TextView) content).getText().toString());
    }
}
