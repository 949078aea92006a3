/*
 * Asks the user to tap a sequence of three digits, shown written out as words, before the hosting
 * activity reports success. onCreate reads the highest allowed digit from the arguments. onStart
 * builds the views, draws a random sequence and wires the nine digit images and the close button.
 * Each tap fills one dot, and on the third tap the entry is compared with the sequence, with three
 * tries before cancelling. Each ending sets RESULT_OK or RESULT_CANCELED on the activity and
 * finishes it.
 */
package com.calletro.parentlockplugin.views.pin;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calletro.parentlockplugin.R;
import com.calletro.parentlockplugin.views.ValidationFlowActivity;
import com.calletro.util.AppData;
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;
import com.calletro.util.ui.CustomTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class PinDialogFragment extends DialogFragment {

    /**
     * Highest value a generated digit may take, not the sequence length, which is always 3;
     * defaults to 3.
     */
    int digitCount;
    /**
     * Number of taps stored in enteredDigits, from 0 to 2; back to 0 after a wrong sequence.
     */
    int enteredCount;
    int[] answerSequence;
    int[] enteredDigits;

    /**
     * Raw map taken from the arguments; it starts empty so readDigitCount also works when no
     * arguments are set.
     */
    Map params = new HashMap<>();
    /**
     * Current try, from 1 to 3.
     */
    int attempts;

    ImageView firstDot, secondDot, thirdDot;

    /**
     * Returns the localized word for 1 to 9 via StringUtil.getTextFromKey; any other number gives
     * an empty string, so a digit of 10 shows as blank.
     */
    private String getNumberWord(int number) {

        String key = "";
        switch (number) {
            case 1:
                key = "NumberOne";
                break;
            case 2:
                key = "NumberTwo";
                break;
            case 3:
                key = "NumberThree";
                break;
            case 4:
                key = "NumberFour";
                break;
            case 5:
                key = "NumberFive";
                break;
            case 6:
                key = "NumberSix";
                break;
            case 7:
                key = "NumberSeven";
                break;
            case 8:
                key = "NumberEight";
                break;
            case 9:
                key = "NumberNine";
                break;
            default:
                return "";
        }
        return StringUtil.getTextFromKey(key);
    }

    private void readDigitCount() {
        if (params.containsKey(ValidationFlowActivity.NUMBER_OF_DIGITS)) {
            // The value's toString must be a decimal integer or parseInt throws
            // NumberFormatException; for example "5" allows digits 1 to 5.
            digitCount = Integer.parseInt(params.get(ValidationFlowActivity.NUMBER_OF_DIGITS).toString());
        }
    }

    private int[] generateDigits(int count, int min, int max) {
        Random r = new Random();
        String text = "";
        int[] result = new int[count];

        for (int i = 0; i < count; i++) {
            // nextInt(max - min + 1) yields 0 to max - min, so with min 1 and max 3 each digit is
            // 1, 2 or 3; digits may repeat.
            result[i] = r.nextInt(max - min + 1) + min;
            // Each word is prefixed with two spaces, so the shown text also starts with two
            // spaces.
            text = text + "  " + getNumberWord(result[i]);

        }
        // Needs the inflated view, so this works only after onCreateView.
        CustomTextView numberText = (CustomTextView) getView().findViewById(R.id.random_numbers_text);
        numberText.setText(text);
        return result;
    }

    private void setupViews() {

        // Runs on every onStart, so coming back to the dialog draws a new sequence and restores
        // all three tries.
        answerSequence = generateDigits(3, 1, getDigitCount());
        enteredDigits = new int[3];
        enteredCount = 0;

        attempts = 1;

        ImageView one = (ImageView) getView().findViewById(OSUtil.getResourceId("number_one"));
        ImageView two = (ImageView) getView().findViewById(OSUtil.getResourceId("number_two"));
        ImageView three = (ImageView) getView().findViewById(OSUtil.getResourceId("number_three"));
        ImageView four = (ImageView) getView().findViewById(OSUtil.getResourceId("number_four"));
        ImageView five = (ImageView) getView().findViewById(OSUtil.getResourceId("number_five"));
        ImageView six = (ImageView) getView().findViewById(OSUtil.getResourceId("number_six"));
        ImageView seven = (ImageView) getView().findViewById(OSUtil.getResourceId("number_seven"));
        ImageView eight = (ImageView) getView().findViewById(OSUtil.getResourceId("number_eight"));
        ImageView nine = (ImageView) getView().findViewById(OSUtil.getResourceId("number_nine"));

        // Images missing from the layout are skipped; each clicked image's tag supplies its digit.
        if (one != null) {
            one.setOnClickListener(new DigitClickListener());
        }
        if (two != null) {
            two.setOnClickListener(new DigitClickListener());
        }
        if (three != null) {
            three.setOnClickListener(new DigitClickListener());
        }
        if (four != null) {
            four.setOnClickListener(new DigitClickListener());
        }
        if (five != null) {
            five.setOnClickListener(new DigitClickListener());
        }
        if (six != null) {
            six.setOnClickListener(new DigitClickListener());
        }
        if (seven != null) {
            seven.setOnClickListener(new DigitClickListener());
        }
        if (eight != null) {
            eight.setOnClickListener(new DigitClickListener());
        }
        if (nine != null) {
            nine.setOnClickListener(new DigitClickListener());
        }

        // The dots must be found before resetEntry, which redraws all three.
        firstDot = (ImageView) getView().findViewById(R.id.first_dot);
        secondDot = (ImageView) getView().findViewById(R.id.second_dot);
        thirdDot = (ImageView) getView().findViewById(R.id.third_dot);
        // A new sequence starts with empty dots.
        resetEntry();

        ImageView cancelButton = (ImageView) getView().findViewById(R.id.close_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithCancel();
            }
        });
    }

    private class DigitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag must be a string holding a digit, such as "7", or the cast or parseInt
            // throws.
            String tagValue = (String) v.getTag();
            int digit = Integer.parseInt(tagValue);
            enteredDigits[enteredCount] = digit;

            switch (enteredCount) {
                case 0:
                    firstDot.setImageDrawable(getResources().getDrawable(R.drawable.parentlock_dot_filled));
                    enteredCount = 1;
                    break;
                case 1:
                    secondDot.setImageDrawable(getResources().getDrawable(R.drawable.parentlock_dot_filled));
                    enteredCount = 2;
                    break;
                case 2:
                    // enteredCount stays at 2 on this path; only resetEntry sets it back to 0 for
                    // a retry.
                    thirdDot.setImageDrawable(getResources().getDrawable(R.drawable.parentlock_dot_filled));
                    // Arrays.equals compares all three positions in order, so {2, 1, 3} does not
                    // match {1, 2, 3}.
                    if (Arrays.equals(answerSequence, enteredDigits)) {
                        finishWithSuccess();
                    } else {
                        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(500);
                        // attempts starts at 1 and grows after each wrong try. The first two wrong
                        // sequences clear the dots for a retry, and the third, with attempts at 3,
                        // cancels.
                        if (attempts == 3) {
                            finishWithCancel();
                        } else {
                            resetEntry();
                            attempts++;
                        }
                    }
                    break;
            }

        }
    }

    private int getDigitCount() {
        return this.digitCount;
    }

    private void finishWithSuccess() {
        // dismiss closes the dialog; the result then goes on the activity, and finish returns it
        // to the launcher.
        dismiss();
        getActivity().setResult(FragmentActivity.RESULT_OK);
        getActivity().finish();
    }

    private void finishWithCancel() {
        dismiss();
        getActivity().setResult(FragmentActivity.RESULT_CANCELED);
        getActivity().finish();
    }

    private void resetEntry() {
        for (int i = 0; i < enteredDigits.length; i++) {
            // -1 never equals a generated digit, which is at least 1, so leftover entries cannot
            // match.
            enteredDigits[i] = -1;
        }
        enteredCount = 0;
        firstDot.setImageDrawable(getResources().getDrawable(R.drawable.parentlock_dot_unfilled));
        secondDot.setImageDrawable(getResources().getDrawable(R.drawable.parentlock_dot_unfilled));
        thirdDot.setImageDrawable(getResources().getDrawable(R.drawable.parentlock_dot_unfilled));
    }

    /**
     * A back press or outside tap cancels the dialog, and that outcome is reported as
     * RESULT_CANCELED, the same as the close button.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        getActivity().setResult(FragmentActivity.RESULT_CANCELED);
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Used when the arguments carry no NUMBER_OF_DIGITS.
        digitCount = 3;
        Bundle args = getArguments();
        if (args != null) {
            params = (Map) args.getSerializable(ValidationFlowActivity.VALIDATION_FLOW_PARAMS);
        }

        readDigitCount();

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The title must be removed before content is added, so it is done on the new dialog here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        return dialog;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View root = inflater
                .inflate(R.layout.parent_lock_layout, container, false);

        // A transparent background keeps the default dialog frame from showing behind the layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            // Size is set again on each start, and the fullscreen flag is added only when the
            // app's list of screens without a status bar contains "all".
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);

            if(AppData.getScreensWithoutStatusBar().contains("all")) {
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        // setupViews runs only after the view exists, as it finds every view through getView.
        setupViews();
    }
}
