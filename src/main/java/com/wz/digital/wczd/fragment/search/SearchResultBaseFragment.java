/*
 * Gives each search results fragment the search key held by the hosting activity: every new key is
 * stored in key and passed on through getData, which subclasses override to start a load.
 */
package com.wz.digital.wczd.fragment.search;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.wz.digital.wczd.activity.GlobalSearchActivity;

public class SearchResultBaseFragment extends Fragment{

    protected String key;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the activity, which outlives the fragment, so onDestroy removes it.
        getSearchKeyLiveData().observe(getActivity(), searchKeyObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getSearchKeyLiveData().removeObserver(searchKeyObserver);
    }

    public MutableLiveData<String> getSearchKeyLiveData(){
        // The host must be a GlobalSearchActivity or the cast fails.
        return  ((GlobalSearchActivity)getActivity()).getSearchKeyLiveData();
    }

    Observer<String> searchKeyObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            Log.d("wczd---->", "SearchResultBaseFragment: " + s);
            key = s;
            getData();
        }
    };

    protected void getData(){

    }
}
