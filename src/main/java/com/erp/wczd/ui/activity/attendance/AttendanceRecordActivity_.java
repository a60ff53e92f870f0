/*
 * Subclass of AttendanceRecordActivity that is the class actually started; it binds the annotated
 * view fields, calls afterViews, and moves getRecords(year, month) off the main thread. onCreate
 * briefly installs its own notifier so that init_ registers this activity as the view-change
 * listener. Each setContentView then fires onViewChanged, which looks up every view and runs
 * afterViews. IntentBuilder_ starts the activity from a Context, a platform Fragment or a support
 * Fragment.
 */
package com.erp.wczd.ui.activity.attendance;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.erp.wczd.R;
import com.haibin.calendarview.CalendarView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AttendanceRecordActivity_
    extends AttendanceRecordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity's view-change listener and is notified after every setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier only for init_ and super.onCreate, then puts the
        // previous one back, so the registration at init_ lands in onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; the override below still notifies
        // onViewChangedNotifier_, which triggers onViewChanged and afterViews.
        setContentView(R.layout.activity_attendance_record);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The unchecked cast lets callers assign the result to any View subtype; a wrong type
        // fails at the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three overloads notify after the content is set, so views are rebound whichever form is
     * used.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for building the intent; each picks the context that IntentBuilder_ will start
     * from.
     */
    public static AttendanceRecordActivity_ .IntentBuilder_ intent(Context context) {
        return new AttendanceRecordActivity_ .IntentBuilder_(context);
    }

    public static AttendanceRecordActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new AttendanceRecordActivity_ .IntentBuilder_(fragment);
    }

    public static AttendanceRecordActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AttendanceRecordActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Every field is assigned before afterViews runs, so afterViews can use them; an id missing
     * from the layout leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        calendarView = (CalendarView) hasViews.internalFindViewById(R.id.calendarView);
        tv_date = (TextView) hasViews.internalFindViewById(R.id.tv_date);
        scrollview = (ScrollView) hasViews.internalFindViewById(R.id.scrollview);
        tv_no_attendance_record = (TextView) hasViews.internalFindViewById(R.id.tv_no_attendance_record);
        kq_groupview = (LinearLayout) hasViews.internalFindViewById(R.id.kq_groupview);
        qd_groupview = (LinearLayout) hasViews.internalFindViewById(R.id.qd_groupview);
        sb_info_groupview = (LinearLayout) hasViews.internalFindViewById(R.id.sb_info_groupview);
        tv_sb_time = (TextView) hasViews.internalFindViewById(R.id.tv_sb_time);
        tv_sb_location = (TextView) hasViews.internalFindViewById(R.id.tv_sb_location);
        tv_sb_no_attendance = (TextView) hasViews.internalFindViewById(R.id.tv_sb_no_attendance);
        xb_info_groupview = (LinearLayout) hasViews.internalFindViewById(R.id.xb_info_groupview);
        tv_xb_time = (TextView) hasViews.internalFindViewById(R.id.tv_xb_time);
        tv_xb_location = (TextView) hasViews.internalFindViewById(R.id.tv_xb_location);
        tv_xb_no_attendance = (TextView) hasViews.internalFindViewById(R.id.tv_xb_no_attendance);
        qd_listview = (ListView) hasViews.internalFindViewById(R.id.qd_listview);
        afterViews();
    }

    @Override
    protected void getRecords(final int year, final int month) {
        // Runs the parent's network setup on BackgroundExecutor so it stays off the main thread;
        // the parent's enqueue then hands the request on to OkHttp.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    AttendanceRecordActivity_.super.getRecords(year, month);
                } catch (final Throwable e) {
                    // Anything thrown is passed to the default uncaught-exception handler instead
                    // of being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AttendanceRecordActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AttendanceRecordActivity_.class);
        }

        /**
         * Fragment constructors take the fragment's host activity as the context and keep the
         * fragment for startForResult.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AttendanceRecordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AttendanceRecordActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts from the support fragment first, then the platform fragment, then an Activity
         * context; any other context falls back to startActivity, which takes no request code.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
