package de.talnolor.ui.picker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.android.eurail.R;
import de.talnolor.data.Journey;
import de.talnolor.utils.DateFormatType;
import de.talnolor.utils.DateFormatUtils;

import java.util.Calendar;

public class DatePagerAdapter extends PagerAdapter {

    /**
     * 730 days each way, so getCount() is 1461.
     */
    private static final int MAX_DAYS_BEFORE = 365 * 2;
    private static final int MAX_DAYS_AFTER = MAX_DAYS_BEFORE;

    private Context context;
    private Journey baseDate;
    private View.OnClickListener clickListener;

    /**
     * Creates a new adapter that allows selecting a date/time.
     *
     * @param context   the parent {@link Context}
     * @param baseDate  the date and time in the center of the list
     * @param listener the listener to use for the items
     */
    @SuppressWarnings("WeakerAccess")
    public DatePagerAdapter(@NonNull Context context, @NonNull Journey baseDate,
                            @Nullable View.OnClickListener listener) {
        this.context = context;
        this.baseDate = baseDate;
        this.clickListener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Journey date = getDateAt(position);
        String title = DateFormatUtils.formatShortDate(context, date);
        String dateString = context.getString(R.string.haf_descr_date_prefix) + " " + DateFormatUtils.formatDate(
                context, date, false, DateFormatType.DESCRIPTION);
        TextView view =
                (TextView) LayoutInflater.from(context).inflate(
                        R.layout.haf_date_viewpager_item, container, false);
        view.setText(title);
        view.setContentDescription(dateString);
        // Read back by DateItemClickListener when the page is tapped.
        view.setTag(R.id.tag_date, date);
        view.setOnClickListener(clickListener);
        container.addView(view);

        return view;
    }

    /**
     * Retrieves the date at the specified position. The position must be less than {@link #getCount()}.
     * @param position position of the date.
     * @return the date in the given position.
     */
    @NonNull
    public Journey getDateAt(int position) {
        int dayOffset = positionToDayOffset(position);
        // Keeps the base date's time of day, also across a daylight-saving change. Position 730
        // gives offset 0, the base date itself. Position 0 gives -730 days and position 1460 gives
        // +730.
        // A new instance on every call, so callers may modify the result.
        return new Journey(baseDate).set(Calendar.DAY_OF_MONTH,
                baseDate.get(Calendar.DAY_OF_MONTH) + dayOffset);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes ViewPager drop and recreate every page after notifyDataSetChanged(), so
        // setBaseDate() relabels the pages already shown.
        return POSITION_NONE;
    }

    /**
     * Changes the base date. Changes all dates in the list.
     * @param date the new base date.
     */
    public void setBaseDate(@NonNull Journey date) {
        // Copied, so later changes to the caller's Journey do not shift the list.
        this.baseDate = new Journey(date);
        notifyDataSetChanged();
    }

    /**
     * Retrieves the position of the given date in list.
     * @param date the date to search for.
     * @return the position of the date in list.
     */
    public int getPositionOf(@NonNull Journey date) {
        int baseDay = baseDate.getDay();
        // The inverse of positionToDayOffset(). It is not bounded; callers must check the result
        // against 0..getCount()-1.
        return date.getDay() - baseDay + MAX_DAYS_BEFORE;
    }

    /**
     * Converts the list position in days relative to the reference date.
     * @param position position in list to convert.
     * @return day offset from reference date.
     */
    private int positionToDayOffset(int position) {
        return position - MAX_DAYS_BEFORE;
    }

    @Override
    public int getCount() {
        // our reference date is always in the middle of the list
        return MAX_DAYS_BEFORE + MAX_DAYS_AFTER + 1;
    }
}
