/*
 * Draws a vertical timeline in the left margin of a RecyclerView of VersionLog entries.
 * getItemOffsets pushes every item right and down to make room, and onDraw paints a line segment,
 * a circle icon and the first ten characters of the entry's usetime for each visible data row.
 * onDraw looks rows up in the list given to setData by adapter position, so that list must match
 * what the adapter shows. Until setData is called nothing is drawn.
 */
package com.wz.digital.wczd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.model.VersionLog;
import com.wz.digital.wczd.util.ImageHelper;

import java.util.List;

public class TimelineDecoration extends RecyclerView.ItemDecoration {


    private Drawable goingDrawable;//正在发生的item图标
    private Drawable newCircleDrawable;//最新状态的圆圈
    private int goingDrawableSize;//正在发生的item图标大小
    /**
     * Half of time_line_margin_top: the icon's top edge sits this far above the child's top, so it
     * lands midway in the gap that getItemOffsets adds. In onDraw a local named top shadows it,
     * hence this.top there.
     */
    private int top ;//圆点在行头部的距离
    private int itemView_leftinterval, itemView_topintervarl;//item左边和上边的距离
    private Context mContext;
    private Paint mPaint, mTextPaint;
    private int dividerHeight;//分割线点宽度

    private int ovalRadius;//圆点半径
    /**
     * 时间轴线宽度
     */
    private int width = 100;

    /**
     * 时间轴线颜色
     */
    private int lintColor = 0xff999999;

    public TimelineDecoration(Context context) {
        mContext = context;
        dividerHeight = getDimen(R.dimen.time_line_width);
        top = getDimen(R.dimen.time_line_margin_top) / 2;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemView_leftinterval = getDimen(R.dimen.time_line_margin_left);
        itemView_topintervarl = getDimen(R.dimen.time_line_margin_top);

        newCircleDrawable = mContext.getDrawable(R.mipmap.ic_timeline_circle_new);
        goingDrawable = mContext.getDrawable(R.mipmap.ic_timeline_circle);
        goingDrawableSize = getDimen(R.dimen.time_line_circle_radius);
        ovalRadius = getDimen(R.dimen.time_line_dot_radius);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(mContext.getColor(R.color.bottom_unselect_text));
        // 12 sp converted to pixels for the date text; this same paint also colours the timeline
        // line.
        mTextPaint.setTextSize(ImageHelper.sp2Px(mContext, 12));
    }


    /**
     * 绘制时间轴
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Every visible data row gets a line, a dot and a date. The load-more footer after the
        // last entry of mData gets none.
        for (int i = 0; i < parent.getChildCount(); i++) {

            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (null == mData || position == RecyclerView.NO_POSITION || position >= mData.size()) {
                continue;
            }


            int top = child.getTop();//item顶部y轴位置
            int bottom = child.getBottom();//item底部y轴位置

            // Line and icons are centred at x = left padding + width / 2, e.g. 0 + 100 / 2 = 50
            // px, and the line is dividerHeight wide to the right of cx. The first visible child's
            // segment starts at a fixed y of goingDrawableSize + this.top; every other segment
            // starts just below its own icon. Each segment runs to bottom + dividerHeight +
            // this.top, reaching into the next row's icon area.
            int cx = parent.getPaddingLeft() + width / 2;
            //线
            c.drawRect(cx, (i == 0 ? (goingDrawableSize + this.top) : (top - this.top + goingDrawableSize)), cx + dividerHeight, bottom + dividerHeight + this.top, mTextPaint);
            //圆点
            if (position == 0) {
                // The icon is a goingDrawableSize square centred on cx with its top this.top above
                // the child. For example, a 40 px top margin gives this.top = 20, so for a child
                // at y = 200 the icon spans 180 to 180 + size. Adapter position 0 gets the
                // separate "new" circle.
                newCircleDrawable.setBounds(cx - goingDrawableSize / 2, top - this.top, cx + goingDrawableSize / 2, top - this.top + goingDrawableSize);
                newCircleDrawable.draw(c);
            } else {
                goingDrawable.setBounds(cx - goingDrawableSize / 2, top - this.top, cx + goingDrawableSize / 2, top - this.top + goingDrawableSize);
                goingDrawable.draw(c);
            }
            //日期文字
            if (mData.get(position).getUsetime()!=null){
                // The entry of mData at the child's adapter position is read. usetime must have
                // at least 10 characters, or substring throws.
                c.drawText(mData.get(position).getUsetime().substring(0, 10), itemView_leftinterval, top - itemView_topintervarl / 2+goingDrawableSize, mTextPaint);
            }


        }
    }

    /**
     * 指定Item布局位置
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The top inset is the band above each item where the icon and date are drawn, and the
        // left inset is the column that holds the line.
        outRect.set(itemView_leftinterval, itemView_topintervarl, 0, 0);
    }

    private int getDimen(int resId) {
        // getDimension returns pixels as a float, and the cast truncates it, e.g. 12.7 becomes 12.
        return (int) mContext.getResources().getDimension(resId);
    }

    private List<VersionLog> mData;
    /**
     * Keeps the caller's list reference, so changes to it show on the next draw; nothing here
     * triggers a redraw.
     */
    public void setData(List<VersionLog> mdata){
        mData=mdata;
    }
}
