/*
 * Shows this month's and this year's attendance counts as text and as two ring pie charts. Each
 * chart gets one PieChartManager that sets its style once in the constructor and replaces its data
 * on every update. Two LiveData observers feed updateMonthView and updateYearView, which fill the
 * matching labels and build a two-slice data set (workday and qj) for the chart. initData starts
 * the load by calling the view model once.
 */
package com.wz.digital.wczd.fragment.attendance;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.base.BaseFragment;
import com.wz.digital.wczd.databinding.FragmentAttendanceStatisticsBinding;
import com.wz.digital.wczd.model.AttendStatistics;
import com.wz.digital.wczd.viewmodel.AttendanceStatisticsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤统计
 */
public class AttendanceStatisticsFragment extends BaseFragment {

    public NBSTraceUnit _nbs_trace;

    /**
     * The binding and view model are assigned in onCreateView; initView and initObserver read
     * both, so they run after that assignment.
     */
    private FragmentAttendanceStatisticsBinding mBinding;
    private AttendanceStatisticsViewModel mViewModel;


    /**
     * 当月数据
     */
    private PieChartManager monthPieChartManager;

    /**
     * 本年数据
     */
    private PieChartManager yearPieChartManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.attendance.AttendanceStatisticsFragment", container);
        mBinding = DataBindingUtil.inflate(inflater,R.layout.fragment_attendance_statistics,container,false);
        // Created with new on each view creation, so statistics are fetched again through initData
        // rather than kept from an earlier view.
        mViewModel = new AttendanceStatisticsViewModel();

        initView();
        initObserver();

        View root = mBinding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.attendance.AttendanceStatisticsFragment");
        return root;
    }

    private void initView() {
        // The managers take the chart views from the binding, so they belong to the current view
        // and are rebuilt with it.
        monthPieChartManager = new PieChartManager(mBinding.monthPieChart);
        yearPieChartManager = new PieChartManager(mBinding.yearPieChart);
    }

    private void initObserver() {
        // The view lifecycle owner is used, so delivery follows this fragment's view rather than
        // the activity's lifecycle.
        mViewModel.getMonthDataLiveData().observe(getViewLifecycleOwner(), new Observer<AttendStatistics>() {
            @Override
            public void onChanged(AttendStatistics attendStatistics) {
                updateMonthView(attendStatistics);
            }
        });
        // Month and year are separate streams, so either panel can refresh without the other.
        mViewModel.getYearDataLiveData().observe(getViewLifecycleOwner(), new Observer<AttendStatistics>() {
            @Override
            public void onChanged(AttendStatistics attendStatistics) {
                updateYearView(attendStatistics);
            }
        });
    }

    private void updateMonthView(AttendStatistics attendStatistics) {


        // The numeric getters are turned into text by concatenating an empty string; setText with
        // a bare int would be read as a resource id.
        mBinding.monthBj.setText(attendStatistics.getBj()+"");
        mBinding.monthCd.setText(attendStatistics.getCd()+"");
        mBinding.monthCj.setText(attendStatistics.getCj()+"");

        mBinding.monthNxj.setText(attendStatistics.getNxj()+"");
        mBinding.monthSj.setText(attendStatistics.getSj()+"");
        mBinding.monthHlj.setText(attendStatistics.getHlj()+"");
        mBinding.monthWjdk.setText(attendStatistics.getWjdk()+"");
        mBinding.monthHsj.setText(attendStatistics.getHsj()+"");


        mBinding.monthWorkday.setText(attendStatistics.getWorkday()+"");


        // The chart uses getWorkday and getQj; getQj has no label of its own here and appears only
        // as the chart's second slice.
        packPieChartData(monthPieChartManager,attendStatistics);

    }

    private void updateYearView(AttendStatistics attendStatistics) {
        mBinding.yearBj.setText(attendStatistics.getBj()+"");
        mBinding.yearCd.setText(attendStatistics.getCd()+"");
        mBinding.yearCj.setText(attendStatistics.getCj()+"");

        mBinding.yearNxj.setText(attendStatistics.getNxj()+"");
        mBinding.yearSj.setText(attendStatistics.getSj()+"");
        mBinding.yearHlj.setText(attendStatistics.getHlj()+"");
        mBinding.yearWjdk.setText(attendStatistics.getWjdk()+"");
        mBinding.yearHsj.setText(attendStatistics.getHsj()+"");


        mBinding.yearWorkday.setText(attendStatistics.getWorkday()+"");

        packPieChartData(yearPieChartManager,attendStatistics);
    }

    /**
     * Builds two slices in fixed order, workday first and qj second, matching the two colors added
     * below. For example, workday 20 and qj 1.5 give slices of 20 and 1.5; since percent values
     * are off, those raw numbers are printed and the slice sizes split the ring 20 to 1.5.
     */
    private void packPieChartData(PieChartManager pieChartManager, AttendStatistics attendStatistics) {
        float workdays = attendStatistics.getWorkday();
        float qingjia = attendStatistics.getQj();


        List<PieEntry> yData = new ArrayList<>();
        yData.add(new PieEntry(workdays,"实际在岗天数"));
        yData.add(new PieEntry(qingjia,"请假"));

        List<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#009FDF"));
        colors.add(Color.parseColor("#FFC252"));

        pieChartManager.showRingPieChart(yData,colors);
    }

    @Override
    protected void initData() {
        // This is the only load call in the file; both observers depend on what the view model
        // posts afterwards.
        mViewModel.getKqPersonalData(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, the same pattern as the record
        // fragment.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.wz.digital.wczd.fragment.attendance.AttendanceStatisticsFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.attendance.AttendanceStatisticsFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.wz.digital.wczd.fragment.attendance.AttendanceStatisticsFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.wz.digital.wczd.fragment.attendance.AttendanceStatisticsFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Wraps one PieChart: initPieChart sets the fixed look once, and showRingPieChart can be
     * called repeatedly to swap in new data.
     */
    class PieChartManager {

        public PieChart pieChart;

        public PieChartManager(PieChart pieChart) {
            this.pieChart = pieChart;
            initPieChart();
        }

        private void initPieChart() {
            // A zero radius and zero alpha remove the translucent ring that would otherwise show
            // around the hole.
            pieChart.setTransparentCircleRadius(0f);
            pieChart.setTransparentCircleColor(Color.WHITE);
            pieChart.setTransparentCircleAlpha(0);

            pieChart.setDrawCenterText(false);
            pieChart.animateY(500);
            pieChart.setRotationAngle(0);
            // Rotation, tap highlighting and entry labels are turned off, so slice names reach the
            // user only through the legend.
            pieChart.setRotationEnabled(false);
            pieChart.setUsePercentValues(false);

            pieChart.getDescription().setEnabled(false);
            pieChart.setHighlightPerTapEnabled(false);
            pieChart.setDrawEntryLabels(false);
            // Adds 20 of extra space on the left only, with nothing on the other sides.
            pieChart.setExtraOffsets(20f,0,0,0);
            pieChart.setBackgroundColor(Color.TRANSPARENT);
            pieChart.setDragDecelerationFrictionCoef(0.75f);


            // The legend is a vertical list centered on the right, beside the ring, with one row
            // per entry label.
            Legend legend = pieChart.getLegend();
            legend.setOrientation(Legend.LegendOrientation.VERTICAL);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setXEntrySpace(7f);
            legend.setYEntrySpace(10f);
            legend.setYOffset(10f);
            legend.setXOffset(10f);
            legend.setTextColor(Color.parseColor("#6F7889"));
            legend.setTextSize(13f);
        }

        public void showRingPieChart(List<PieEntry> yData, List<Integer> colors){

            PieData pieData;

            // A hole radius of 70 percent turns the pie into a thin ring, which is why the values
            // are placed outside the slices.
            pieChart.setDrawHoleEnabled(true);
            pieChart.setHoleRadius(70f);

            // The empty set label keeps a data-set name out of the legend, which then lists only
            // the two entry labels.
            PieDataSet mPieDataSet = new PieDataSet(yData,"");
            mPieDataSet.setColors(colors);
            mPieDataSet.setDrawValues(true);
            mPieDataSet.setValueTextSize(14f);
            mPieDataSet.setValueTextColor(Color.BLACK);
            mPieDataSet.setValueTypeface(Typeface.DEFAULT_BOLD);
            mPieDataSet.setValueLinePart1Length(0.4f);
            mPieDataSet.setValueLinePart2Length(0.4f);
            // The value lines start at 80 percent of the slice radius and run in two segments of
            // 0.4 each to the text outside the ring.
            mPieDataSet.setValueLinePart1OffsetPercentage(80f);
            mPieDataSet.setValueLineColor(Color.parseColor("#a1a1a1"));
            mPieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            mPieDataSet.setUsingSliceColorAsValueLineColor(false);
            mPieDataSet.setSliceSpace(0f);
            mPieDataSet.setSelectionShift(5f);
            pieData = new PieData(mPieDataSet);
            // This formats each value as a day count with one decimal, so half days show.
            pieData.setValueFormatter(new DefaultValueFormatter(1));
            // Setting new data does not redraw the chart, so invalidate follows to repaint with
            // the new values.
            pieChart.setData(pieData);

            pieChart.invalidate();
        }
    }
}
