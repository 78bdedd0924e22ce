package com.beldeto.manager;

import android.content.Context;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {
    // How a dispatching date is shown on the date wheel and sent back with the order.
    private static final String CHINESE_DATE = "yyyy年MM月dd日";

    /**
     * Whether the current time of day lies between start and end, both "HH:mm" and both
     * included. An unreadable time counts as outside.
     */
    public static boolean isInTimeRange(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        try {
            // Formatting and parsing keeps only hour and minute, on the same base day as start and
            // end. So only the time of day is compared, and 11:30:59 counts as 11:30.
            Date now = format.parse(format.format(new Date()));
            return !now.before(format.parse(start)) && !now.after(format.parse(end));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * A dispatching date "yyyy-MM-dd" as the date wheel shows it: "2015-06-01" gives
     * "2015年06月01日". An unreadable date is returned as it is.
     */
    public static String toChineseDate(String date) {
        try {
            Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            return new SimpleDateFormat(CHINESE_DATE, Locale.CHINA).format(day);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Whether an order may be placed now for the time slot ending at endTime ("HH:mm") and the
     * dispatching date shown as dateLabel. businessFlag 2 means the shop is closed; for today's
     * date the slot's end time must not have passed. A refusal is told to the user here.
     */
    public static boolean checkOrderTime(Context context, String endTime, String dateLabel, int businessFlag) {
        // Checked first, so a closed shop is reported even for a later date.
        if (businessFlag == 2) {
            Toast.makeText(context, "当前不在营业时间内，暂不能下单", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Same pattern as the date wheel label, so plain string equality tells whether dateLabel
        // is today.
        String today = new SimpleDateFormat(CHINESE_DATE, Locale.CHINA).format(new Date());
        // Only today's date is checked against endTime. An unreadable endTime refuses the order.
        if (today.equals(dateLabel) && !isInTimeRange("00:00", endTime)) {
            Toast.makeText(context, "已超过该时段的下单时间，请选择其他时段或配送日期", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
