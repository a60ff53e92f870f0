/*
 * Serves the workbench screen: it loads the agenda for a date range into a map keyed by date and
 * drives the calendar's page scrolling through the fragment's binding. getAgendaList posts the map
 * only when the response holds entries. clearAgendaList resets the map to empty, so that a
 * previous week's agenda does not linger.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wz.digital.wczd.base.BaseCallBack;
import com.wz.digital.wczd.databinding.FragmentWorkBenchBinding;
import com.wz.digital.wczd.model.Agenda;
import com.wz.digital.wczd.util.OkhttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class WorkBenchFragmentViewModel extends BaseViewModel {
    /**
     * Each key is the "currentDate" string of an entry, and its value holds that day's agenda
     * items.
     */
    private MutableLiveData<Map<String,List<Agenda>>> weekAgendaMapLiveData;
    //数据绑定对象
    private FragmentWorkBenchBinding fragmentWorkBenchBinding;

    public WorkBenchFragmentViewModel() {
        this.weekAgendaMapLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<Map<String, List<Agenda>>> getWeekAgendaMapLiveData() {
        return weekAgendaMapLiveData;
    }

    /**
     * Until this is called, scrollToPre and scrollToNext do nothing.
     */
    public void setFragmentWorkBenchBinding(FragmentWorkBenchBinding fragmentWorkBenchBinding) {
        this.fragmentWorkBenchBinding = fragmentWorkBenchBinding;
    }

    public void scrollToPre() {
        if (fragmentWorkBenchBinding != null) {
            fragmentWorkBenchBinding.calendarView.scrollToPre();
        }
    }

    public void scrollToNext() {
        if (fragmentWorkBenchBinding != null) {
            fragmentWorkBenchBinding.calendarView.scrollToNext();
        }
    }

    public void getAgendaList(Activity activity, String oaId, String startDate, String endDate) {
        JSONObject object = new JSONObject();
        object.put("oaId", oaId);
        object.put("startDate", startDate);
        object.put("endDate", endDate);
        OkhttpUtils.doGet(OkhttpUtils.getUrl("/worktable_route/oaworkplan/getOAWorkPlanList", object), new BaseCallBack(activity) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The base handling runs first and fills mData, which is parsed next.
                super.onResponse(call, response);
                JSONArray jsonArray = JSON.parseArray(mData);
                // A null or empty array posts nothing, so observers keep whatever map they had
                // before.
                if (jsonArray != null && jsonArray.size() > 0) {
                    Map<String, List<Agenda>> myMap = new HashMap<String, List<Agenda>>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String currentDate = jsonObject.getString("currentDate");
                        List<Agenda> agendaList = JSON.parseArray(jsonObject.getString("workPlanInfo"), Agenda.class);
                        // When two entries share a date, the later one replaces the earlier list.
                        myMap.put(currentDate, agendaList);
                    }
                    weekAgendaMapLiveData.postValue(myMap);
                }
            }
        });
    }

    public void clearAgendaList() {
        // This posts an empty map, not null, so observers can treat it as a week with no agenda;
        // setValue needs the main thread.
        weekAgendaMapLiveData.setValue(new HashMap<String, List<Agenda>>());
    }
}
