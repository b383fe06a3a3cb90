/*
 * Builds the dashboard's exit dialog in code rather than from a layout file. It is a vertical
 * column with the exit native ad first, then an Exit button, then a Stay button. Exit dismisses
 * the dialog and finishes the hosting activity, while Stay only dismisses it. The ad view shows
 * whatever AppConfig.exitNativeAd holds at the moment the view is created.
 */
package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.nativead.NativeAdView;

import utils.AppConfig;

/** The dashboard's exit dialog: the exit native ad, Exit (closes the screen) and Stay. */
public class ExitAdDialogFragment extends androidx.fragment.app.DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        NativeAdView adView = new NativeAdView(requireContext());
        // The ad view is filled before it is added, so it joins the column already populated.
        AppConfig.populateNativeAdView(AppConfig.exitNativeAd, adView);
        root.addView(adView);
        Button exit = new Button(requireContext());
        exit.setText(getString(app.galnonia.brief.R.string.exit_ad_exit));
        // Dismisses first and then finishes the activity the dialog is attached to;
        // requireActivity throws if the fragment is no longer attached.
        exit.setOnClickListener(v -> {
            dismiss();
            requireActivity().finish();
        });
        Button stay = new Button(requireContext());
        stay.setText(getString(app.galnonia.brief.R.string.exit_ad_stay));
        stay.setOnClickListener(v -> dismiss());
        // The order of the addView calls fixes the on-screen order: ad, Exit, Stay.
        root.addView(exit);
        root.addView(stay);
        return root;
    }
}
