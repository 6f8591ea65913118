/*
 * Formats Joda DateTime values into locale-dependent strings for the UI and tracks the gap between
 * the device clock and a server clock. The locale-based formatters take the pattern of the default
 * java.text format for a style and rebuild it as a Joda formatter, so both libraries read the same
 * pattern letters. The five message builders each compare the value's calendar date with
 * LocalDate.now() and pick one of three string resources. Into it they put the short time, plus
 * the short date without year in the third case. updateLocalTimeServerOffset stores the clock gap
 * and getNowWithClientOffset reads it, so the former must run first for the latter to reflect the
 * server.
 */
package com.talviren.client.util;

import android.content.Context;

import com.talviren.client.R;
import com.talviren.common.util.CrashHandlingService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@Singleton
public class DateUtilsService {

  /**
   * 60,000 ms. The hour and day constants build on it, giving 3,600,000 and 86,400,000.
   */
  public static final long MILLIS_PER_MINUTE = 60 * 1000;

  public static final long MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60;

  public static final long MILLIS_PER_DAY = MILLIS_PER_HOUR * 24;
  /**
   * Abbreviated weekday, then two-digit day and month separated by a slash;
   * toIsraeliShortDateWithoutYear prints with it.
   */
  public static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormat.forPattern("E dd/MM");

  @Inject
  TalviRenApplication application;

  @Inject
  CrashHandlingService crashHandlingService;

  /**
   * Local minus server time in ms. It stays 0 until updateLocalTimeServerOffset runs, so
   * getNowWithClientOffset then returns plain local time plus its 10 s margin.
   */
  private long localtimeServerOffset = 0;

  @Inject
  public DateUtilsService() {
  }

  public void updateLocalTimeServerOffset(long offset){
    // The argument is taken as the server's current epoch millis: local 1,000,000 and server
    // 990,000 store 10,000.
    this.localtimeServerOffset = DateTime.now().getMillis()-offset;
  }

  public String toLocaleShortDate(DateTime source) {
    // getDateInstance() with no style uses the DEFAULT style, which equals MEDIUM, so this prints
    // the same as toLocaleMediumDate.
    SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat
        .getDateInstance();
    DateTimeFormatter formatter = DateTimeFormat.forPattern(sdf.toPattern());
    return formatter.print(source);
  }

  /**
   * The date is compared with today's and tomorrow's date.
   */
  public String getAvailableUntilString(DateTime availableUntilDateTime, Context context){
    // toLocalDate uses the DateTime's own zone while LocalDate.now() uses the default zone, so the
    // day is judged by the value's own calendar. In the third resource the date comes first and
    // the time second.
    if (availableUntilDateTime.toLocalDate().equals(LocalDate.now())){ //available until today at XX:XX
      return context.getString(R.string.spot_available_until_today_at,getLocaleTime(availableUntilDateTime));
    } else if (availableUntilDateTime.toLocalDate().equals(LocalDate.now().plusDays(1))){ //available until tomorrow at XX:XX
      return context.getString(R.string.spot_available_until_tomorrow_at,getLocaleTime(availableUntilDateTime));
    } else { //available until date at XX:XX
      return context.getString(R.string.spot_available_until_date_at,getLocaleShortDateWithoutYear(availableUntilDateTime),getLocaleTime(availableUntilDateTime));
    }
  }

  public String getYouHaveAReservationAt(DateTime reservedUntilDateTime, Context context){
    // Same today/tomorrow/other choice as getAvailableUntilString, with the reservation resources.
    if (reservedUntilDateTime.toLocalDate().equals(LocalDate.now())){ //You have a reservation at XX:XX today
      return context.getString(R.string.reservation_for_today_at,getLocaleTime(reservedUntilDateTime));
    } else if (reservedUntilDateTime.toLocalDate().equals(LocalDate.now().plusDays(1))){ //You have reservation for tomorrow at XX:XX
      return context.getString(R.string.reservation_for_tomorrow_at,getLocaleTime(reservedUntilDateTime));
    } else { //You have reservation for date at XX:XX
      return context.getString(R.string.reservation_for_date_at,getLocaleShortDateWithoutYear(reservedUntilDateTime),getLocaleTime(reservedUntilDateTime));
    }
  }

  public String getLeaseWillStartAt(DateTime leaseStartDateTime, Context context){
    // Same three-way choice, with the lease-start resources.
    if (leaseStartDateTime.toLocalDate().equals(LocalDate.now())){ //Your lease will start today at XX:XX
      return context.getString(R.string.lease_will_start_today_at,getLocaleTime(leaseStartDateTime));
    } else if (leaseStartDateTime.toLocalDate().equals(LocalDate.now().plusDays(1))){ //Your lease will start tomorrow at XX:XX
      return context.getString(R.string.lease_will_start_tomorrow_at,getLocaleTime(leaseStartDateTime));
    } else { //Your lease will start at date at XX:XX
      return context.getString(R.string.lease_will_start_at_date_at,getLocaleShortDateWithoutYear(leaseStartDateTime),getLocaleTime(leaseStartDateTime));
    }
  }

  public String getClearSpotUntilForToolbar(DateTime availableUntilDateTime, Context context){
    // Same three-way choice, with the toolbar resources for clearing the spot.
    if (availableUntilDateTime.toLocalDate().equals(LocalDate.now())){ //Clear the spot today by XX:XX
      return context.getString(R.string.clear_the_spot_today_by,getLocaleTime(availableUntilDateTime));
    } else if (availableUntilDateTime.toLocalDate().equals(LocalDate.now().plusDays(1))){ //Clear the spot tomorrow by XX:XX
      return context.getString(R.string.clear_the_spot_tomorrow_by,getLocaleTime(availableUntilDateTime));
    } else { //Clear the spot by date by XX:XX
      return context.getString(R.string.clear_the_spot_by_date_by,getLocaleShortDateWithoutYear(availableUntilDateTime),getLocaleTime(availableUntilDateTime));
    }
  }

  public String getClearSpotUntilForPopup(DateTime availableUntilDateTime, Context context){
    // Same three-way choice, with the popup variants of the clear-the-spot resources.
    if (availableUntilDateTime.toLocalDate().equals(LocalDate.now())){ //clear_the_spot_today_by
      return context.getString(R.string.popup_clear_the_spot_today_by,getLocaleTime(availableUntilDateTime));
    } else if (availableUntilDateTime.toLocalDate().equals(LocalDate.now().plusDays(1))){ //clear_the_spot_tomorrow_by
      return context.getString(R.string.popup_clear_the_spot_tomorrow_by,getLocaleTime(availableUntilDateTime));
    } else { //clear the spot by date by XX:XX
      return context.getString(R.string.popup_clear_the_spot_by_date_by,getLocaleShortDateWithoutYear(availableUntilDateTime),getLocaleTime(availableUntilDateTime));
    }
  }

  public String getTimeDiffToDateInWords(DateTime availableUntilDateTime){
    // Whole minutes until the target. The long division truncates toward zero, so 90 s left gives
    // 1, and a past target gives zero or a negative count.
    int minutes = (int) ((availableUntilDateTime.getMillis() - System.currentTimeMillis()) / MILLIS_PER_MINUTE);
    String res;

    //Divide time into buckets; below 35 minutes round to the nearest 5 minutes
    if (minutes < 35) {
      // Rounds to a multiple of 5: 12 has remainder 2 and becomes 10, 13 has remainder 3 and
      // becomes 15. Negative counts have a negative remainder, which is below 3, so they move
      // toward zero: -8 becomes -5. 33 and 34 become 35 but are still returned as a bare number.
      int roundedMinutes = minutes%5<3 ? (minutes - (minutes%5)) : (minutes + (5-minutes%5));
      res = String.valueOf(roundedMinutes);
    } else if (minutes <= 60){//35min-1h
      res = "35min-1hr";
    } else if (minutes <= 60*3){ //1 hour-3h
      res = "1hr-3hr";
    } else if (minutes <= 60*12){ //3h -12h
      res = "3hr-12hr";
    } else if (minutes <= 60*24){ //12h-24h
      res = "12hr-24hr";
    } else if (minutes <= 60*24*2){//24h-48h
      res = "24hr-48hr";
    } else if (minutes <= 60*24*3){//48h-72h
      res = "48hr-72hr";
    }  else if (minutes <= 60*24*7){//72h-1week
      res = "72hr-1week";
    } else {
      // Anything above 10,080 minutes lands here, however far away.
      res = "1week-2week";//1week+
    }
    return res;
  }

  public String getLocaleShortDateWithoutYear(DateTime source){
    SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat
            .getDateInstance(SimpleDateFormat.SHORT, Locale.getDefault());
    // Removes each run of y together with the non-letter characters around it, so yy-MM-dd becomes
    // MM-dd and d/M/yy becomes d/M.
    sdf.applyPattern(sdf.toPattern().replaceAll("[^\\p{Alpha}]*y+[^\\p{Alpha}]*", ""));
    DateTimeFormatter formatter = DateTimeFormat.forPattern(sdf.toPattern());
    return formatter.print(source);
  }

  public String getShortHourDateWithYear(DateTime source){
    // Fixed layout of day.month.four-digit year, a bar, then 24-hour time. toDate hands over only
    // the instant, so the default time zone is used, not the DateTime's zone.
    SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy | HH:mm");
    return format.format(source.toDate());
  }

  public String toIsraeliShortDateWithoutYear(DateTime source) {
    return DATE_TIME_FORMATTER.print(source);
  }

  public String toLocaleMediumDate(DateTime source) {
    SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getDateInstance(java.text.DateFormat.MEDIUM);
    DateTimeFormatter formatter = DateTimeFormat.forPattern(sdf.toPattern());
    return formatter.print(source);
  }

  public String getLocaleDateAndTime(DateTime source) {
    // Medium date and short time joined by one space.
    return toLocaleMediumDate(source) + " " + getLocaleTime(source);
  }

  public String getLocaleTime(DateTime source) {
    // The default locale decides between a 24-hour pattern and a 12-hour pattern with a marker.
    SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getTimeInstance(java.text.DateFormat.SHORT);
    DateTimeFormatter formatter = DateTimeFormat.forPattern(sdf.toPattern());
    return formatter.print(source);
  }

  /**
   * Formats time minus date as HH:mm:ss. toRoundTo truncates the millisecond difference to that
   * unit before formatting. The result is then converted back to milliseconds for formatting.
   * Hours are not capped at 24.
   */
  static public String convertSecondsToHMmSs(Date time, Date date, TimeUnit toRoundTo){
    // The difference is computed five times. Example: 3,725,400 ms with MINUTES truncates to 62
    // min, or 3,720,000 ms, giving 01:02:00. With SECONDS it keeps 3,725 s and gives 01:02:05.
    return String.format("%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(toRoundTo.toMillis(toRoundTo.convert(time.getTime() - date.getTime(), TimeUnit.MILLISECONDS))),
            TimeUnit.MILLISECONDS.toMinutes(toRoundTo.toMillis(toRoundTo.convert(time.getTime() - date.getTime(), TimeUnit.MILLISECONDS))) -
                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(toRoundTo.toMillis(toRoundTo.convert(time.getTime() - date.getTime(), TimeUnit.MILLISECONDS)))),
            TimeUnit.MILLISECONDS.toSeconds(toRoundTo.toMillis(toRoundTo.convert(time.getTime() - date.getTime(), TimeUnit.MILLISECONDS))) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(toRoundTo.toMillis(toRoundTo.convert(time.getTime() - date.getTime(), TimeUnit.MILLISECONDS))))
    );
  }

  public long getDiffMinutes(DateTime d1, DateTime d2){
    // Duration(d1, d2) measures d2 minus d1, so the result is negative when d2 is earlier.
    // getStandardMinutes truncates, so 90 s gives 1.
    Duration dm= new Duration(d1,d2);

    return dm.getStandardMinutes();
  }

  public DateTime getNowWithClientOffset(){
    // Continuing the example: a later local time of 1,005,000 minus the stored 10,000 gives
    // 995,000 on the server's clock.
    DateTime realNow = new DateTime(DateTime.now().getMillis()-localtimeServerOffset);
    // The 10 s is always added, so the result runs ahead of the server estimate.
    return new DateTime(realNow.getMillis() + 10*1000); //we'll add 10 secs for skew
  }
}
