/*
 * JUnit 4 tests that fix the behaviour of Formatter's static helpers: escaping, string
 * replacement, date formatting and parsing, number parsing with defaults, padding, hex output,
 * truncation and splitting. Date cases build their instants with the date helper so that
 * format-then-parse round trips can be compared with plain equality. One test reassigns the shared
 * static SHORT_DATE_FORMAT and restores it in a finally block, because every other date test reads
 * that field.
 */
package com.renrevik.util.formatter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;

public class FormatterTest {

    /** A date in the default time zone and calendar, as the date methods read and write them. */
    private static Date date(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included; without it the instance keeps the
        // current milliseconds, and a round trip through a second-precision pattern would no
        // longer equal the original Date.
        c.clear();
        // Calendar months are zero-based, which is why callers pass Calendar.JANUARY rather than
        // 1.
        c.set(year, month, day, hour, minute, second);
        return c.getTime();
    }

    @Test
    public void formatForHTMLTrimsAndEscapes() {
        assertEquals("&lt;b&gt;&quot;x&quot;&lt;/b&gt;", Formatter.formatForHTML(" <b>\"x\"</b> "));
        assertEquals("", Formatter.formatForHTML(null));
        assertEquals("", Formatter.formatForHTML(""));
    }

    @Test
    public void formatForXMLEscapesEachCharOnce() {
        // Each character is escaped exactly once, so an existing "&amp;" becomes "&amp;amp;".
        // Non-ASCII characters become decimal references by code point: U+00E9 gives &#233; and
        // U+20AC gives &#8364;.
        assertEquals("&amp;amp;&amp;&gt;&gt;&lt;&lt;&quot;&quot;&apos;&apos;&#233;&#8364;",
                Formatter.formatForXML("&amp;&>><<\"\"''\u00e9\u20ac"));
        assertEquals("", Formatter.formatForXML(null));
        assertEquals("", Formatter.formatForXML(""));
    }

    @Test
    public void replaceStringsReplacesEveryMatchButNotInsertedText() {
        assertEquals("a+b+c", Formatter.replaceStrings("a-b-c", "-", "+"));
        // Matching resumes after the inserted text, so "aa" gives "abab" instead of re-matching
        // the new "a" without end.
        assertEquals("abab", Formatter.replaceStrings("aa", "a", "ab"));
        assertEquals("ac", Formatter.replaceStrings("abbbc", "b", ""));
    }

    @Test
    public void replaceStringsReturnsTheMessageOnError() {
        // A null message comes back as null, and a null search term leaves the message as it was.
        assertNull(Formatter.replaceStrings(null, "a", "b"));
        assertEquals("abc", Formatter.replaceStrings("abc", null, "x"));
    }

    @Test
    public void replaceStringsWithMapAppliesEachPairInTurn() {
        Map<String, String> substitutions = new LinkedHashMap<>();
        substitutions.put("a", "b");
        substitutions.put("b", "c");
        // LinkedHashMap keeps insertion order, so "a"→"b" runs first and turns "ab" into "bb",
        // then "b"→"c" gives "cc"; with another order the result could differ.
        assertEquals("cc", Formatter.replaceStrings("ab", substitutions));
    }

    @Test
    public void shortDateFormatsAndParsesBack() {
        Date day = date(2020, Calendar.JANUARY, 15, 0, 0, 0);
        assertEquals(day, Formatter.parseDate(Formatter.formatDate(day)));
        assertEquals(Formatter.formatDate(day, Formatter.SHORT_DATE_FORMAT), Formatter.formatDate(day));
        assertEquals(day, Formatter.parseDate(Formatter.formatDate(day, "yyyyMMdd"), "yyyyMMdd"));
    }

    @Test
    public void longDateKeepsAfternoonApartFromMorning() {
        Date afternoon = date(2020, Calendar.JANUARY, 15, 15, 30, 45);
        Date morning = date(2020, Calendar.JANUARY, 15, 3, 30, 45);
        assertEquals(afternoon, Formatter.parseLongDate(Formatter.formatLongDate(afternoon)));
        // 03:30:45 and 15:30:45 must survive the long format as different instants, so the pattern
        // has to keep the half of the day.
        assertEquals(morning, Formatter.parseLongDate(Formatter.formatLongDate(morning), afternoon));
    }

    @Test
    public void formatDateFallsBackToTheDefaultDate() {
        Date day = date(2020, Calendar.JANUARY, 15, 15, 30, 45);
        assertEquals(Formatter.formatDate(day, "yyyyMMdd"), Formatter.formatDate(null, "yyyyMMdd", day));
        assertEquals(Formatter.formatLongDate(day), Formatter.formatLongDate(null, day));
        assertNull(Formatter.formatDate(null, "yyyyMMdd", null));
        assertNull(Formatter.formatLongDate(null, null));
        assertNotNull(Formatter.formatDate(null));
    }

    @Test
    public void reassignedDateFormatBecomesTheDefault() {
        Date day = date(2020, Calendar.JANUARY, 15, 15, 30, 45);
        String shortFormat = Formatter.SHORT_DATE_FORMAT;
        try {
            // The field is read at call time, so both the one-argument formatDate and parseDate
            // switch to the new pattern.
            Formatter.SHORT_DATE_FORMAT = "yyyyMMddHHmmss";
            assertEquals(Formatter.formatDate(day, "yyyyMMddHHmmss"), Formatter.formatDate(day));
            assertEquals(day, Formatter.parseDate(Formatter.formatDate(day)));
        } finally {
            Formatter.SHORT_DATE_FORMAT = shortFormat;
        }
    }

    @Test
    public void parseDateGivesTheDefaultOnFailure() {
        Date day = date(2020, Calendar.JANUARY, 15, 0, 0, 0);
        assertEquals(day, Formatter.parseDate("not a date", Formatter.SHORT_DATE_FORMAT, day));
        assertEquals(day, Formatter.parseDate(null, Formatter.SHORT_DATE_FORMAT, day));
        assertEquals(day, Formatter.parseLongDate("not a date", day));
        long before = System.currentTimeMillis();
        // With no default given, an unparseable string yields the current time, checked here by
        // bracketing it between two clock readings.
        long now = Formatter.parseDate("not a date").getTime();
        assertTrue(before <= now && now <= System.currentTimeMillis());
    }

    @Test
    public void numbersFallBackToTheDefault() {
        assertEquals(42, Formatter.getInt("42"));
        assertEquals(0, Formatter.getInt("x"));
        // 3000000000 exceeds the int maximum of 2147483647, so the default 7 is returned.
        assertEquals(7, Formatter.getInt("3000000000", 7));
        // Leading whitespace makes integer parsing fail, while getFloat accepts " 1.5 " below.
        assertEquals(7, Formatter.getInt(" 1", 7));
        assertEquals(9000000000L, Formatter.getLong("9000000000"));
        assertEquals(0L, Formatter.getLong(null));
        // 9223372036854775808 is one more than Long.MAX_VALUE, so parsing overflows and the
        // default is returned.
        assertEquals(7L, Formatter.getLong("9223372036854775808", 7L));
        assertEquals(1.5f, Formatter.getFloat(" 1.5 "), 0f);
        assertEquals(0f, Formatter.getFloat("x"), 0f);
        assertEquals(2.5f, Formatter.getFloat("x", 2.5f), 0f);
    }

    @Test
    public void getStringReplacesOnlyNull() {
        assertEquals("x", Formatter.getString("x", "d"));
        assertEquals("", Formatter.getString(null));
        assertEquals("d", Formatter.getString(null, "d"));
    }

    @Test
    public void toInitCapCapitalisesEachWord() {
        assertEquals("Hello World", Formatter.toInitCap("hELLO wORLD"));
        assertEquals("", Formatter.toInitCap(null));
    }

    @Test
    public void padAppendsOneEntityPerMissingChar() {
        // "ab" padded to 4 gets two "&nbsp;" entities, one for each missing character; a longer
        // string is returned unchanged.
        assertEquals("ab&nbsp;&nbsp;", Formatter.pad("ab", 4));
        assertEquals("abc", Formatter.pad("abc", 2));
    }

    @Test
    public void byteArrayToHexStringGivesTwoUpperCaseDigitsPerByte() {
        // Negative bytes print as their unsigned values: -1 gives FF and -128 gives 80, while 10
        // keeps its leading zero as 0A.
        assertEquals("000A7FFF80", Formatter.byteArrayToHexString(new byte[] {0, 10, 127, -1, -128}));
    }

    @Test
    public void truncateCutsOnlyLongerStrings() {
        assertEquals("abc", Formatter.truncate("abcdef", 3));
        assertEquals("ab", Formatter.truncate("ab", 3));
        assertNull(Formatter.truncate(null, 3));
    }

    @Test
    public void splitCutsChunksFromTheFront() {
        // Seven characters in chunks of 3 give "abc", "def" and a short "g"; an exact multiple
        // produces no empty trailing chunk.
        assertArrayEquals(new String[] {"abc", "def", "g"}, Formatter.split("abcdefg", 3));
        assertArrayEquals(new String[] {"abc", "def"}, Formatter.split("abcdef", 3));
        assertArrayEquals(new String[] {"ab"}, Formatter.split("ab", 3));
        assertNull(Formatter.split(null, 3));
    }
}
