/*
 * Lets the user pick a player for live, movies, series and on-demand content with four spinners
 * that share one three-entry list. onCreateView binds the views and fills the spinners. Each
 * spinner starts at its saved position, default 1, and writes the new position to preferences as
 * soon as the choice changes.
 */
package com.melmeren.hometv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.varlite.hometv.R;

import java.util.ArrayList;
import java.util.List;

import obfuse3.obfuse.StringPool;

import app.util.AppPrefs;

public class PlayerFragment extends Fragment {
    @BindView(R.id.spinner_live)
    Spinner mLiveSpinner;
    @BindView(R.id.spinner_movies)
    Spinner mMoviesSpinner;
    @BindView(R.id.spinner_series)
    Spinner mSeriesSpinner;
    @BindView(R.id.spinner_ondemand)
    Spinner mOnDemandSpinner;

    /**
     * One list backs all four adapters, so every spinner shows the same entries.
     */
    private List<String> spinnerItems;

    public PlayerFragment() {
        // Required empty public constructor
        spinnerItems = new ArrayList<>();

    }


    private void setupSpinners() {

        // A new view gets the three choices once, not added to those of an earlier view.
        spinnerItems.clear();
        // The three entries are StringPool strings in a fixed order, and an entry's index is the
        // value that gets saved.
        spinnerItems.add(StringPool.CyQLsYFH());
        spinnerItems.add(StringPool.OvzYlvES());
        spinnerItems.add(StringPool.JKhvuf());
        // Each spinner gets its own ArrayAdapter over the same list, using the spinner_item
        // layout.
        ArrayAdapter aa = new ArrayAdapter(requireActivity(), R.layout.spinner_item, spinnerItems);

        //Setting the ArrayAdapter data on the Spinner
        mLiveSpinner.setAdapter(aa);

        ArrayAdapter aa2 = new ArrayAdapter(requireActivity(),R.layout.spinner_item, spinnerItems);
        mMoviesSpinner.setAdapter(aa2);

        ArrayAdapter aa3 = new ArrayAdapter(requireActivity(), R.layout.spinner_item,spinnerItems);
        mSeriesSpinner.setAdapter(aa3);

        ArrayAdapter aa4 = new ArrayAdapter(requireActivity(), R.layout.spinner_item,spinnerItems);
        mOnDemandSpinner.setAdapter(aa4);

        // Saved positions and listeners are applied only after all four adapters are set, because
        // setting an adapter resets a spinner's selection.
        initSpinnerListeners();

    }

    private void initSpinnerListeners(){
        // Default 1 selects the second of the three entries. Stored values are positions 0 to 2,
        // as written by the listeners below.
        int playerLive =  AppPrefs.prefs.getInt(StringPool.eWTv() , 1);
        int playerMovies = AppPrefs.prefs.getInt(StringPool.bvcEDVZ() , 1);
        int playerSeries = AppPrefs.prefs.getInt(StringPool.IFmjmEEix() , 1);
        int playerOnDemand = AppPrefs.prefs.getInt(StringPool.bN() , 1);

        // Set before the listeners are attached. The spinner may still report this selection once
        // it is laid out, which writes back the same position.
        mLiveSpinner.setSelection(playerLive);
        mMoviesSpinner.setSelection(playerMovies);
        mSeriesSpinner.setSelection(playerSeries);
        mOnDemandSpinner.setSelection(playerOnDemand);

        mLiveSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Keys written on change are the keys read above, through other calls; each value
                // is the position in the list.
                AppPrefs.putInt(StringPool.TOE(), i);
            }

            // Nothing is written when the selection is cleared.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mMoviesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                AppPrefs.putInt(StringPool.acxLj(), i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mSeriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                AppPrefs.putInt(StringPool.UeqqbzB(), i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mOnDemandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                AppPrefs.putInt(StringPool.EdGkqd(), i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The live spinner takes focus first, so a remote or keyboard starts there.
        mLiveSpinner.requestFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewRoot  = inflater.inflate(R.layout.fragment_player, container, false);
        ButterKnife.bind(this, viewRoot);
        // Views are bound before setupSpinners, which uses all four spinner fields.
        setupSpinners();
        return viewRoot;
    }

}
