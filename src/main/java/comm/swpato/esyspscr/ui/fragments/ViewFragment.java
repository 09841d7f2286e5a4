/*
 * Pointer settings screen: two seek bars set the pointer size and opacity, and each change is
 * saved to preferences and passed straight to a PersonalizationView preview. While the screen is
 * resumed it broadcasts RECEIVER_HIDE_VIEW with HIDE_VIEW_HIDE. On pause it first broadcasts
 * RECEIVER_CUSTOMIZE_VIEW, then RECEIVER_HIDE_VIEW with HIDE_VIEW_SHOW. init runs from
 * onViewCreated, since it looks up views in the layout inflated by onCreateView.
 */
package comm.swpato.esyspscr.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;

import comm.swpato.esyspscr.PersonalizationView;
import comm.swpato.esyspscr.R;
import comm.swpato.esyspscr.util.Constants;
import comm.swpato.esyspscr.util.Prefs;

public class ViewFragment extends Fragment {

    View view;
    Context context;
    SharedPreferences sharedPreferences;
    SeekBar seek_size, seek_pointer_opacity;
    PersonalizationView personalize_view;

    ItemTouchHelper.Callback callback;
    ItemTouchHelper mItemTouchHelper;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.pointer_setting, container, false);
        context = view.getContext();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();

        Intent intent = new Intent(Constants.RECEIVER_HIDE_VIEW);
        intent.putExtra(Constants.RECEIVER_HIDE_VIEW, Constants.HIDE_VIEW_HIDE);
        context.sendBroadcast(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The customize broadcast is sent before the show broadcast.
        context.sendBroadcast(new Intent(Constants.RECEIVER_CUSTOMIZE_VIEW));
        Intent intent = new Intent(Constants.RECEIVER_HIDE_VIEW);
        intent.putExtra(Constants.RECEIVER_HIDE_VIEW, Constants.HIDE_VIEW_SHOW);
        context.sendBroadcast(intent);
    }

    /**
     * Preferences are loaded before initViews, which reads the saved progress. Listeners are
     * attached afterwards, so restoring the saved progress does not write preferences again or
     * update the preview.
     */
    private void init() {
        sharedPreferences = Prefs.get(context);
        initViews();
        listeningViews();
    }

    private void listeningViews() {

        seek_size.setOnSeekBarChangeListener(sizeSeekChangeListener());
        seek_pointer_opacity.setOnSeekBarChangeListener(opacitySeekChangeListener());

    }

    @NonNull
    private SeekBar.OnSeekBarChangeListener opacitySeekChangeListener() {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The raw progress (0..200) is stored and also passed to the preview unchanged.
                sharedPreferences.edit().putInt(Constants.PREF_DEFAULT_POINTER_OPACITY, progress).apply();
                personalize_view.updateOpacity(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        };
    }

    @NonNull
    private SeekBar.OnSeekBarChangeListener sizeSeekChangeListener() {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // pointer size starts at 80
                int size = progress + 80;
                sharedPreferences.edit().putInt(Constants.PREF_DEFAULT_POINTER_SIZE, size).apply();
                sharedPreferences.edit().putInt(Constants.PREF_DEFAULT_POINTER_SIZE_SEEK_BAR, progress).apply();

                personalize_view.updateSize(size);


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        };
    }

    private void initViews() {

        seek_size = view.findViewById(R.id.seek_size);
        personalize_view = view.findViewById(R.id.personalize_view);
        seek_pointer_opacity = view.findViewById(R.id.seek_pointer_opacity);

        // The 25-step range sets the pointer size span computed in sizeSeekChangeListener.
        seek_size.setMax(25);
        seek_size.setProgress(sharedPreferences.getInt(Constants.PREF_DEFAULT_POINTER_SIZE_SEEK_BAR, Constants.PREF_DEFAULT_POINTER_SIZE_SEEK_BAR_PROGRESS));

        // Opacity uses the slider value directly, so this maximum is also the largest opacity
        // value stored.
        seek_pointer_opacity.setMax(200);
        seek_pointer_opacity.setProgress(sharedPreferences.getInt(Constants.PREF_DEFAULT_POINTER_OPACITY, Constants.PREF_DEFAULT_POINTER_OPACITY_SEEK_BAR_PROGRESS));

    }
}
