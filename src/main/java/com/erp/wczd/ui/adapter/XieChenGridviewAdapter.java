/*
 * Supplies a fixed grid of three entries, each pairing a drawable with a string resource, shown as
 * BTGridItemView cells. The constructor pairs the arrays by index into maps keyed "image" and
 * "text". getView passes both resource ids to setItemView, reusing a recycled cell when given one.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.erp.wczd.R;
import com.erp.wczd.ui.view.BTGridItemView;
import com.erp.wczd.ui.view.BTGridItemView_;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class XieChenGridviewAdapter extends BaseAdapter {

    /**
     * XieChenGridviewAdapter_ sets this field from outside; getView needs it only when it must
     * build a new cell.
     */
    @RootContext
    Context context; // 在adapter定义此字段，并且通过注入获取android context对象

    private List<HashMap<String, Integer>> itemlist;
    private Integer[] itempic = new Integer[]{R.drawable.xcsl_slyd,
            R.drawable.xcsl_sjtb, R.drawable.xcsl_sjcx
    };
    private Integer[] itemtext = new Integer[]{R.string.xcsl_slyd,
            R.string.xcsl_sjtb, R.string.xcsl_sjcx
    };

    public XieChenGridviewAdapter() {
        itemlist = new ArrayList<HashMap<String, Integer>>();
        // The loop bound comes from itempic, so itemtext must be at least as long. The field
        // initializers run before this body, so both arrays are already filled here.
        for (int i = 0; i < itempic.length; i++) {
            HashMap<String, Integer> map = new HashMap<String, Integer>();
            map.put("image", itempic[i]);
            map.put("text", itemtext[i]);
            itemlist.add(map);
        }
    }

    @Override
    public int getCount() {
        return itemlist.size();
    }

    @Override
    public Object getItem(int position) {
        return itemlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BTGridItemView btGridItemView;
        if (convertView == null) {
            btGridItemView = BTGridItemView_.build(context);
        } else {
            btGridItemView = (BTGridItemView) convertView;
        }

        btGridItemView.setItemView(itemlist.get(position).get("image"),
                itemlist.get(position).get("text"));

        return btGridItemView;
    }
}
