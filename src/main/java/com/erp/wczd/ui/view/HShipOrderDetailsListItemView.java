/*
 * Row for one shipment-order detail line, built from hshiporderdetails_list_item. It has eight
 * TextViews that AndroidAnnotations binds by field name.
 */
package com.erp.wczd.ui.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.wczd.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.hshiporderdetails_list_item)
public class HShipOrderDetailsListItemView extends LinearLayout {

	@ViewById
	protected TextView hshiporderdetails_item_js;
	@ViewById
	protected TextView hshiporderdetails_item_xsdd;
	@ViewById
	protected TextView hshiporderdetails_item_cpdm;
	@ViewById
	protected TextView hshiporderdetails_item_zydd;
	@ViewById
	protected TextView hshiporderdetails_item_sl;
	@ViewById
	protected TextView hshiporderdetails_item_cpmc;
	@ViewById
	protected TextView hshiporderdetails_item_cpxh;
	@ViewById
	protected TextView hshiporderdetails_item_dw;

	public HShipOrderDetailsListItemView(Context context) {
		super(context);
	}

	/**
	 * Each string goes to the TextView whose id ends in the same suffix. The parameter order
	 * (cpdm, cpmc, cpxh, sl, js, xsdd, zydd, dw) is different from the field order, so callers
	 * must follow the parameter list. Every field is overwritten, so a reused row keeps none of
	 * its earlier values.
	 */
	public void setItemView(String cpdm, String cpmc, String cpxh, String sl,
			String js, String xsdd, String zydd, String dw) {
		
		hshiporderdetails_item_cpdm.setText(cpdm);
		hshiporderdetails_item_cpmc.setText(cpmc);
		hshiporderdetails_item_cpxh.setText(cpxh);
		hshiporderdetails_item_sl.setText(sl);
		hshiporderdetails_item_js.setText(js);
		hshiporderdetails_item_xsdd.setText(xsdd);
		hshiporderdetails_item_zydd.setText(zydd);
		hshiporderdetails_item_dw.setText(dw);
	}

}
