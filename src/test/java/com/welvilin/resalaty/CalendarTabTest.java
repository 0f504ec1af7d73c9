/*
 * Signs in as a student by taps, then switches to the schedule tab and its month view. It checks
 * that the screen's collected text shows the current month's first Sunday followed by the subject
 * 1 session from 09:00 to 09:45.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The student's schedule tab in its month view lists the month's sessions under their days. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTabTest {
  @Test
  public void monthViewListsSessionsUnderTheirDays() throws Exception {
    StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    home.findViewById(R.id.tab_schedule).performClick();
    StartApp.follow(home, 1000);
    StartApp.find(home.getWindow().getDecorView(), "شهري").performClick();
    StartApp.follow(home, 1500);

    // The stand-in's timetable: الرياضيات (subject 1) meets on Sundays at 09:00.
    Calendar sunday = Calendar.getInstance();
    // The date starts on the 1st and steps forward to find the month's first Sunday; if the 1st is
    // a Friday, two steps land on the 3rd.
    sunday.set(Calendar.DAY_OF_MONTH, 1);
    while (sunday.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) sunday.add(Calendar.DAY_OF_MONTH, 1);
    // The heading is formatted with Arabic names but Latin digits (nu-latn), so the day number is
    // written as plain digits.
    String day = new SimpleDateFormat("EEEE d MMMM", Locale.forLanguageTag("ar-SY-u-nu-latn")).format(sunday.getTime());
    StringBuilder texts = new StringBuilder();
    StartApp.collectTexts(home.getWindow().getDecorView(), texts);
    String shown = texts.toString();
    // The expected text puts the session line right after its day heading, joined by a newline.
    assertTrue(shown, shown.contains(day + "\n09:00 - 09:45  الرياضيات"));
  }
}
