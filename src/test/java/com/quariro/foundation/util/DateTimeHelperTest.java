/*
 * Pins DateTimeHelper's ISO parsing and formatting in a fixed default zone and its refusal of
 * unrecognised text. It also checks the clocks: DateGenerator reads the current time, while
 * ConstantDateGenerator returns the Date instance it was built with.
 */
package com.quariro.foundation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;

public class DateTimeHelperTest {

    private final DateTimeHelper helper = new DateTimeHelper();

    @Before
    public void fixZone() {
        // Expected offsets depend on this zone, so it is set before each test: March renders
        // +01:00 and July +02:00.
        DateTimeZone.setDefault(DateTimeZone.forID("Europe/Berlin"));
    }

    @Test
    public void parsesAndFormatsIsoDates() {
        assertEquals("2010-03-01T00:00:00.000+01:00", helper.format(helper.parse("2010-03-01")));
        // The UTC instant is shifted into the default zone on output: 12:30Z becomes 14:30 at
        // +02:00, with milliseconds kept.
        assertEquals("2010-07-01T14:30:05.123+02:00", helper.format(helper.parse("2010-07-01T12:30:05.123Z")));
        assertEquals(helper.parse("2010-03-01T11:00:00Z"), helper.parse("2010-03-01T12:00:00+01:00"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesUnparseableText() {
        helper.parse("01.03.2010");
    }

    @Test
    public void clocksGiveCurrentOrConstantTime() {
        final long before = System.currentTimeMillis();
        assertTrue(helper.now().getMillis() >= before);
        assertTrue(new DateGenerator().now().getTime() >= before);

        final Date fixed = new Date(0);
        final DateGenerator constant = new ConstantDateGenerator(fixed);
        // Mutating the returned Date changes the held one, since the same object comes back on
        // each call.
        constant.now().setTime(42);
        assertSame(fixed, constant.now());
        assertEquals(42, fixed.getTime());
    }
}
