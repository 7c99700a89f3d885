package com.quariro.foundation.util;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Provides some methods to ease the use of joda DateTime objects by hiding
 * implementation details like the built-in date formats.
 */
public class DateTimeHelper {

    /**
     * Output includes milliseconds and zone offset, e.g. 2010-03-01T12:00:00.000+01:00.
     */
    private static final DateTimeFormatter ISO_FMT = ISODateTimeFormat.dateTime();
    
    /**
     * Accepts a bare date such as 2010-03-01 as well as a full date-time.
     */
    private static final DateTimeFormatter ISO_PARSER = ISODateTimeFormat.dateOptionalTimeParser();
    
    /**
     * @return The current date and time in the default time zone.
     */
    public DateTime now() {
        
        return new DateTime();
    }
    
    /**
     * Will try to parse an ISO date with optional time.
     * 
     * @param date The text to parse.
     * @return The parsed date.
     */
    public DateTime parse(final String date) {
        
        // Throws IllegalArgumentException on text it cannot parse; the result is in the default
        // time zone.
        return ISO_PARSER.parseDateTime(date);
    }
    
    /**
     * Will format the date in ISO format.
     * 
     * @param date The date to format.
     * @return The date in ISO format.
     */
    public String format(final DateTime date) {
        
        // Joda prints the current instant when date is null.
        return ISO_FMT.print(date);
    }
}
