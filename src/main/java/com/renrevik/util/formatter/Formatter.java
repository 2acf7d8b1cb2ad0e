package com.renrevik.util.formatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * This class provides a central location of many of the commonly used formatting methods that are
 * used across many different applications. It also provides useful constants such as newline.
 */
public class Formatter {
    /**
     * Not final: reassigning it changes the default of every format and parse method that uses it.
     */
    public static String SHORT_DATE_FORMAT = "d MMM yyyy";
    /**
     * "hh" is the 12-hour clock, 01 to 12, so the trailing "a" AM/PM marker is what tells morning
     * from afternoon.
     */
    public static String LONG_DATE_FORMAT = "d MMM yyyy hh:mm:ss a";

    /** CRLF newline constant */
    public final static String newline = "\r\n";

    /**
     * This method formats a string so that it can be used with and rendered properly in HTML.
     *
     * @param   input the String to perform the formatting on.
     *
     * @return   Returns the formatting String.
     */
    public static String formatForHTML(String input) {
        String ret = input;
        if(ret == null)
            return "";
        else if(ret.length() == 0)
            return "";
        // Whitespace is trimmed before escaping; e.g. " <b> " becomes "&lt;b&gt;". Null and empty
        // input both give "".
        ret = ret.trim();
        ret = replaceStrings(ret,"&","&amp;");
        ret = replaceStrings(ret,"\"","&quot;");
        ret = replaceStrings(ret,"<","&lt;");
        ret = replaceStrings(ret,">","&gt;");
        return ret;
    }

    /**
     *  Formats a string for use with and rendering in an XML document
     *  @param s The String to format
     *  @return A formatted String
     */
    public static String formatForXML( String s )
    {
      if( s == null )
      {
        return "";
      }
      else if(s.length() == 0)
        return "";
      // The search resumes at tInd plus the length of "&amp;", past the entity just inserted, so
      // its own "&" is never matched again. "&" is escaped first so that the "&" of every entity
      // added below is left as it is.
      int tInd = -5;
      while( (tInd = s.indexOf( "&", tInd+5 )) != -1 )
      {
        s = new StringBuffer(s.substring( 0, tInd )).append("&amp;").append(s.substring( tInd+1, s.length() )).toString();
      }
      // Each loop starts at minus its entity's length so the first search begins at index 0, and
      // each later search skips the entity just inserted; e.g. "a>b" becomes "a&gt;b".
      tInd = -4;
      while( (tInd = s.indexOf( ">", tInd+4 )) != -1 )
      {
        s = new StringBuffer(s.substring( 0, tInd )).append("&gt;").append(s.substring( tInd+1, s.length() )).toString();
      }
      tInd = -4;
      while( (tInd = s.indexOf( "<", tInd+4 )) != -1 )
      {
        s = new StringBuffer(s.substring( 0, tInd )).append("&lt;").append(s.substring( tInd+1, s.length() )).toString();
      }
      tInd = -6;
      while( (tInd = s.indexOf( "\"", tInd+6 )) != -1 )
      {
        s = new StringBuffer(s.substring( 0, tInd )).append("&quot;").append(s.substring( tInd+1, s.length() )).toString();
      }
      tInd = -6;
      while( (tInd = s.indexOf( "'", tInd+6 )) != -1 )
      {
        s = new StringBuffer(s.substring( 0, tInd )).append("&apos;").append(s.substring( tInd+1, s.length() )).toString();
      }

      // Replace non-ASCII characters with numeric character references
      for(int i=0;i<s.length();i++)
      {
        char c = s.charAt(i);
        // The reference replaces one char and the loop goes on inside it. Its characters are all
        // ASCII, so they are passed over. A char with value 233 becomes "&#233;".
        if(c > 127)
        {
          s = new StringBuffer(s.substring(0,i)).append("&#").append((int)c).append(";").append(s.substring(i+1)).toString();
        }
      }

      return s;

    }


    /**
     * This method takes a String and replaces all the instances of certain strings within that String with other Strings.
     * The Map contains a set of key/value pairs where each key is a String that needs to be replaced and the value is
     * the String to replace it with.
     * @param message    The String to operate on
     * @param substitutions    Contains the set of tokens and values used for the replacement
     * @return    A new String that has had the tokens replaced with their corresponding values
     */
   public static String replaceStrings(String message, Map substitutions) {
       // Keys are applied one after another in the map's iteration order, so a later key also
       // matches text inserted by an earlier value. Keys and values must be Strings or the casts
       // throw.
       Iterator iter = substitutions.keySet().iterator();
       while(iter.hasNext()){
         String key = (String) iter.next();
         message = replaceStrings(message,key,(String) substitutions.get(key));
       }
       return message;
    }

    /**
     * This method takes a String and replaces all the instances of one string within that String with another String.
     *
     * @param message  The String to operate on
     * @param parseOut The String to replace
     * @param replaceWith  The new string value
     *
     * @return   Returns the formatted message.
     */
    public static String replaceStrings(String message, String parseOut, String replaceWith) {
        // Any exception, such as one from a null argument, is printed and the message as modified
        // so far is returned; a null message comes back as null.
        try {
            int parseindex = message.indexOf(parseOut);
            int oldindex = -1;
            while (parseindex != -1) {
                    message = new StringBuffer(message.substring(0, parseindex)).append(replaceWith).append(message.substring(parseindex + parseOut.length())).toString();
                    oldindex = parseindex;
                    // The next search begins after the inserted text, so matches inside
                    // replaceWith are never replaced; e.g. replacing "a" with "ab" in "aa" gives
                    // "abab".
                    parseindex = message.indexOf(parseOut, oldindex + replaceWith.length());
                    // With an empty parseOut and replaceWith the search would find the same index
                    // again forever, so a match found there again ends the loop.
                    if (oldindex == parseindex && parseOut.length() == 0) parseindex = -1;

            }
        }
        catch (Exception ex) {
            System.out.println(new StringBuffer("(replaceStrings) Exception caught:\n").append(ex.toString()).toString());
        }
        return message;
    }

    /**
     * This method formats a Date object into the short date format specific to the SHORT_DATE_FORMAT constant.
     * @param dDate    The date to render in the form.
     * @return    Returns the formatted date.
     */
    public static String formatDate(Date dDate) {
        return formatDate(dDate,SHORT_DATE_FORMAT);
    }

    /**
     * This method formats a Date object based on the specified format.
     * @param dDate    The date to render in the form.
     * @param mask    The SimpleDateFormat datetime mask to use when formatting the Date.
     * @return    Returns the formatted date.
     */
    public static String formatDate(Date dDate, String mask) {
        return formatDate(dDate,mask,new Date());
    }

    /**
     * This method formats a Date object into the long date format specific to the LONG_DATE_FORMAT constant.
     * @param dDate    The date to render in the form.
     * @return    Returns the formatted date.
     */
    public static String formatLongDate(Date dDate) {
        return formatDate( dDate, LONG_DATE_FORMAT, new Date() );
    }

    /**
     * This method formats a Date object into the long date format specific to the LONG_DATE_FORMAT constant.
     * @param dDate    The date to render in the form.
     * @param defaultDate The date to use if the dDate is null.
     * @return    Returns the formatted date.
     */
    public static String formatLongDate( Date dDate, Date defaultDate ) {
        return formatDate( dDate, LONG_DATE_FORMAT, defaultDate );
    }

    /**
     * This method formats a Date object based on the specified format.
     * @param dDate    The date to render in the form.
     * @param mask    The SimpleDateFormat datetime mask to use when formatting the Date.
     * @param defaultDate The date to use when dDate is null.
     * @return    Returns the formatted date, or null if both dates are null.
     */
    public static String formatDate(Date dDate,String mask, Date defaultDate) {
        // A null date falls back to defaultDate; null is returned only when both are null. The
        // shorter overloads pass the current time as the default.
        if (dDate == null) dDate = defaultDate;
        if (dDate == null) return null;
        // SimpleDateFormat instances are not synchronized, so one is made per call rather than
        // shared. Month names and the AM/PM marker follow the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(mask);
        return sdf.format(dDate);

    }

    /**
     * This method converts a date string in the format of the LONG_DATE_FORMAT
     * format into a Date object.
     * @param longDate  The date string in LONG_DATE_FORMAT.
     * @return    Returns the parsed date, or the current date on failure.
     */
    public static Date parseLongDate(String longDate) {
        return parseDate(longDate,LONG_DATE_FORMAT, new Date());

    }

    /**
     * This method converts a date string in the format of the LONG_DATE_FORMAT
     * format into a Date object.
     * @param longDate  The date string in LONG_DATE_FORMAT.
     * @param defaultDate The date to use when the parsing of longDate fails.
     * @return    Returns the parsed date or defaultDate on failure.
     */
    public static Date parseLongDate(String longDate, Date defaultDate) {
        return parseDate(longDate,LONG_DATE_FORMAT,defaultDate);

    }

    /**
     * This method converts a date string in the format of the SHORT_DATE_FORMAT
     * format into a Date object.
     * @param shortDate  The date string in SHORT_DATE_FORMAT.
     *
     * @return    Returns the parsed date, or the current date on failure.
     */
    public static Date parseDate(String shortDate) {
        return parseDate(shortDate,SHORT_DATE_FORMAT);

    }

    /**
     * This method converts a date string in the format of the specified mask
     * format into a Date object.
     * @param date  The date string in the format given by mask.
     * @param mask The format of the date string.
     *
     * @return    Returns the parsed date, or the current date on failure.
     */
    public static Date parseDate(String date, String mask) {
        return parseDate(date,mask, new Date());

    }

    /**
     * This method converts a date string in the format of the specified mask
     * format into a Date object.
     * @param date  The date string in the format given by mask.
     * @param mask The format of the date string.
     * @param defaultDate The date to use when the parsing of date fails.
     *
     * @return    Returns the parsed date or defaultDate on failure.
     */
    public static Date parseDate(String date, String mask, Date defaultDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(mask);
        try{
            // SimpleDateFormat parses leniently by default and may stop before the end of the
            // text. Any failure, including a null string, yields defaultDate.
            return sdf.parse(date);
        }catch(Exception e){
            return defaultDate;
        }
    }

    /**
     * This method converts a string into a long.
     * @param longString    The String to convert to a long.
     * @return    Returns the converted long.
     */
    public static long getLong(String longString) {
        return getLong(longString,0);
    }

    /**
     * This method converts a string into a long.
     * @param longString    The String to convert to a long.
     * @param defaultLong The long to return when the string is a format that cannot be converted to a long.
     * @return    Returns the converted long.
     */
    public static long getLong(String longString, long defaultLong) {
        long temp = defaultLong;
        try {
            // A null, blank or out-of-range string, e.g. "9223372036854775808", throws
            // NumberFormatException and yields the default.
            temp = Long.parseLong(longString);
        } catch (NumberFormatException nfe) {
            temp = defaultLong;
        }
        return temp;
    }



    /**
     * This method converts a string into a float.
     * @param floatString    The String to convert to a float
     * @return    Returns the converted float.
     */
    public static float getFloat(String floatString) {
        return getFloat(floatString, 0);
    }

    /**
     * This method converts a string into a float.
     * @param floatString    The String to convert to a float.
     * @param defaultFloat The float to return when the string is a format that cannot be converted to a float.
     * @return    Returns the converted float.
     */
    public static float getFloat(String floatString, float defaultFloat) {
        float temp = defaultFloat;
        try {
            // Only NumberFormatException is caught; Float.parseFloat throws NullPointerException
            // on null, which reaches the caller. Surrounding whitespace is accepted here.
            temp = Float.parseFloat(floatString);
        } catch (NumberFormatException nfe) {
            temp = defaultFloat;
        }
        return temp;
    }


    /**
     * This method converts a string into an int.
     * @param intString    The String to convert to an int.
     * @return    Returns the converted int.
     */
    public static int getInt(String intString) {
        return getInt(intString,0);
    }

    /**
     * This method converts a string into an int.
     * @param intString    The String to convert to an int.
     * @param defaultInt The int to return when the string is a format that cannot be converted to an int.
     * @return    Returns the converted int.
     */
    public static int getInt(String intString, int defaultInt) {
        int temp = defaultInt;
        try {
            // Likewise "3000000000", beyond the int range, gives the default; unlike getFloat,
            // surrounding spaces are not accepted.
            temp = Integer.parseInt(intString);
        } catch (NumberFormatException nfe) {
            temp = defaultInt;
        }
        return temp;
    }

    /**
     * This method returns the given String, or an empty String if it is null.
     * @param stringString    The String to return.
     * @return    Returns the String, or an empty String when it is null.
     */
    public static String getString(String stringString){
        return getString(stringString,"");
    }

    /**
     * This method returns the given String, or a default if it is null.
     * @param stringString    The String to return.
     * @param defaultString The String to return when the string is null.
     * @return    Returns the String, or defaultString when it is null.
     */
    public static String getString(String stringString, String defaultString) {
        String temp = stringString;
        if (stringString == null)
            temp = defaultString;
        return temp;
    }

    /**
     * This method converts a String into Initial-Caps
     * @param input    The String to convert.
     * @return    Returns the converted String.
     */
    public static String toInitCap(String input)
    {
        StringBuffer output = new StringBuffer("");
        // Delimiters are returned as tokens. Each word gets an upper-case first letter and a
        // lower-case rest; the spaces are copied as they are. A null input gives "".
        StringTokenizer st = new StringTokenizer(Formatter.getString(input)," ",true);
        while(st.hasMoreTokens())
        {
              String word = st.nextToken();
              boolean isdelimiter = word.equals(" ");
              if(!isdelimiter)
              {
                  if(word.length() > 0)
                  {
                   output.append((Character.toUpperCase(word.charAt(0))));
                   output.append((word.toLowerCase()).substring(1,word.length()));
                  }
              }
              else
               output.append(word);
        }
        return output.toString();
    }

    /**
     * Pads the right of a String with non-breaking space entities up to the specified length.
     * @param input The string to pad
     * @param length The length to pad it to
     * @return The padded String
     */
    public static String pad(String input, int length)
    {
      if(input.length() >= length)
        return input;
      StringBuffer ret = new StringBuffer(input);
      // One "&nbsp;" entity per missing character, so the result is longer than length in chars:
      // "ab" padded to 4 is "ab&nbsp;&nbsp;". A null input throws NullPointerException.
      for(int count = length - input.length(); count > 0; count--)
        ret.append("&nbsp;");
      return ret.toString();
    }

    /**
     * Zero-pads a one-digit hex string to two digits, e.g. "a" to "0a".
     */
    private static String getDoubleHexValue(String hexNumber)
    {
      if(hexNumber.length() == 1)
        return "0"+hexNumber;
      else
        return hexNumber;
    }


    /**
     * This method converts a byte array into a string of hexadecimal values.
     *
     * @param bytes    The byte array to convert.
     *
     * @return    Returns the String with the hexadecimal values.
     */
        public static String byteArrayToHexString(byte[] bytes){
            StringBuffer hexDump = new StringBuffer();
            for(int i = 0; i < bytes.length; i++) {
                // A negative byte b gives 256 - |b|, its unsigned value: -1 becomes 255, "FF", and
                // -128 becomes 128, "80". Each byte yields exactly two uppercase hex digits.
                if (bytes[i] < 0)
                    hexDump.append(getDoubleHexValue(Integer.toHexString(256-Math.abs(bytes[i]))).toUpperCase());
                else
                    hexDump.append(getDoubleHexValue(Integer.toHexString(bytes[i])).toUpperCase());
            }
            return hexDump.toString();
        }

      public static String truncate(String pString, int pLength)
      {
        String lRet = pString;

        // A null string is returned as null; e.g. "abcdef" truncated to 3 is "abc".
        if(lRet != null && lRet.length() > pLength)
        {
          lRet = lRet.substring(0, pLength);
        }

        return lRet;
      }

		/**
		 * Splits a String into chunks of at most pChunkSize characters.
		 * Returns null when the input is null.
		 */
		public static String[] split(String lString, int pChunkSize)
		{
		  String[] lRet = null;
		  if (lString != null)
		  {
		    // Input shorter than one chunk is returned whole; otherwise chunks of pChunkSize are
		    // cut from the front and only the last may be shorter: "abcdefg" with 3 gives "abc",
		    // "def", "g".
		    if (lString.length() < pChunkSize)
		    {
		      lRet =  new String[] {lString};      
		    } 
		    else 
		    {
		      List lList = new ArrayList();
		      while(lString != null && !lString.equals(""))
		      {
		        int lEndIndex = lString.length() < pChunkSize ? lString.length() : pChunkSize;
		        lList.add(lString.substring(0, lEndIndex));
		        lString = lString.substring(lEndIndex);
		      }
		      lRet = (String[]) lList.toArray(new String[0]); 
		    }
		  }
		  return lRet;
		}

  }
