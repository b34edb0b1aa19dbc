/*
 * Checks that a string is a real calendar date written as day-month-year with hyphens. A regular
 * expression checks the form first, then day 31 is rejected in thirty-day months and February is
 * held to 28 or 29 days.
 */
package com.fentatix.shopping.view.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateValidator {

    /**
     * Allows day 1-31 and month 1-12, each with an optional leading zero, and years 1900-2099;
     * group 1 is the day, 2 the month and 3 the full year.
     */
    private static final String DATE_PATTERN =
            "(0?[1-9]|[12][0-9]|3[01])-(0?[1-9]|1[012])-((19|20)\\d\\d)";


    private Pattern pattern;
    private Matcher matcher;

    public DateValidator() {
        pattern = Pattern.compile(DATE_PATTERN);
    }

    /**
     * Validate date format with regular expression
     * @param date date string for validation
     * @return true valid date format, false invalid date format
     */
    public boolean validate(String date){

        matcher = pattern.matcher(date);

        if(matcher.matches()){
            // reset rewinds the matcher so that find() matches the whole string again and the
            // groups below read that match.
            matcher.reset();

            if(matcher.find()){
                String day = matcher.group(1);
                String month = matcher.group(2);
                int year = Integer.parseInt(matcher.group(3));

                if (day.equals("31") &&
                        (month.equals("4") || month .equals("6") || month.equals("9") ||
                                month.equals("11") || month.equals("04") || month .equals("06") ||
                                month.equals("09"))) {
                    return false; // only 1,3,5,7,8,10,12 has 31 days
                }

                else if (month.equals("2") || month.equals("02")) {
                    //leap year
                    if(year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)){
                        // This branch is for leap years (divisible by 4, and not by 100 unless
                        // also by 400): 2000 is a leap year, while 1900 falls through to the else
                        // branch, where day 29 fails.
                        if(day.equals("30") || day.equals("31")){
                            return false;
                        }else{
                            return true;
                        }
                    }else{
                        if(day.equals("29")||day.equals("30") || day.equals("31")){
                            return false;
                        }else{
                            return true;
                        }
                    }
                }

                else{
                    return true;
                }
            }else{
                return false;
            }
        }else{
            return false;
        }
    }
}
