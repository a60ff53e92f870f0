/*
 * Rounds a view's corners by giving it a RoundViewOutlineProvider with the chosen radius and
 * clipping its drawing to that outline.
 */
package com.erp.wczd.utils;

import android.view.View;

import com.erp.wczd.ui.view.RoundViewOutlineProvider;

public class ViewStyleSetter {

    private View mView;
    public ViewStyleSetter(View view){
        mView = view;
    }

    public void setRound(float cornerRadius){

        mView.setClipToOutline(true);
        mView.setOutlineProvider(new RoundViewOutlineProvider(cornerRadius));
    }
}
