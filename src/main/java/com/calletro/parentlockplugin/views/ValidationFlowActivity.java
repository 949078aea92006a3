/*
 * Hosts the PIN check. launchVerificationFlowActivity packs the caller's parameters into the
 * intent, and onCreate passes those extras on as the fragment's arguments and shows the PIN
 * dialog. The result the fragment sets on this activity then goes back to whoever started it,
 * under the given request code.
 */
package com.calletro.parentlockplugin.views;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.calletro.activities.base.APBaseFragmentActivity;
import com.calletro.parentlockplugin.views.pin.PinDialogFragment;
import com.calletro.util.OSUtil;

import java.io.Serializable;
import java.util.Map;

public class ValidationFlowActivity extends APBaseFragmentActivity {

    public static final String VALIDATION_FLOW_PARAMS = "validation_flow_params";
    public static final String NUMBER_OF_DIGITS = "number_of_digits";

    private Fragment createFragment() {
        return new PinDialogFragment();

    }

    /**
     * parameters must be Serializable, such as a HashMap, or the cast throws ClassCastException.
     * When fragment is non-null the result reaches that fragment's onActivityResult; otherwise it
     * reaches activityContext's.
     */
    public static void launchVerificationFlowActivity(final Activity activityContext,
                                                      final android.support.v4.app.Fragment fragment,
                                                      Map parameters,
                                                      int requestCode) {
        Intent intent = new Intent(activityContext, ValidationFlowActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putSerializable(ValidationFlowActivity.VALIDATION_FLOW_PARAMS, (Serializable) parameters);

        intent.putExtras(bundle);

        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activityContext.startActivityForResult(intent, requestCode);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(OSUtil.getLayoutResourceIdentifier("validation_flow_activity"));
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState != null) {
            return;
        }

        Fragment fragment = createFragment();
        // The extras carry VALIDATION_FLOW_PARAMS, which PinDialogFragment reads from its
        // arguments.
        fragment.setArguments(getIntent().getExtras());
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

        // A DialogFragment is shown through the transaction, and show commits it; any other
        // fragment is added to the layout's frame.
        if(fragment instanceof DialogFragment) {
            ((DialogFragment)fragment).show(fragmentTransaction, "tag");
        } else {
            fragmentTransaction.add(OSUtil.getResourceId("validation_fragment_frame"), fragment);
            fragmentTransaction.commit();
        }
    }
}
