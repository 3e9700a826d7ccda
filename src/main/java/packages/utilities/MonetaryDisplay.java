package packages.utilities;

import unnamed.ProdMaint;

/**
 * Static helpers that work on amounts as text. Any parse failure is logged and the result is "NA".
 */
public class MonetaryDisplay
{
	public final static char EXP = 'E';
	public final static char DECIMAL = '.';
	public final static char COMMA = ',';
	public final static char MINUS = '-';
	public final static char SPACE = ' ';

	private MonetaryDisplay()
	{}	// prevent creation of instances

// These access methods ensure all amounts are presented with
// two digits after the decimal, does commas, no dollars signs

// need to handle basic double through to floating point exponential formats of doubles
	public static String setPaymentFormat(double d)
	{
		// Double.toString switches to E notation for magnitudes of 1e7 and above or below 1e-3,
		// which is why every path runs rebuild first.
		return setPaymentFormat("" + d);
	}

	public static String setPaymentFormat(Double d)
	{
		return setPaymentFormat(d.toString());
	}

	public static String setPaymentFormat(String text)
	{
		return setAmountFormat(text);
	}

	public static Object setPaymentFormat(Object object)
	{
		return setAmountFormat(object.toString());
	}

	public static String setBalanceFormat(double d)
	{
		return setBalanceFormat("" + d);
	}

	public static String setBalanceFormat(Double d)
	{
		return setBalanceFormat(d.toString());
	}

	public static String setBalanceFormat(String text)
	{
		return setAmountFormat(text, true);
	}

	public static String setBalanceFormatNoDecimal(Double value)
	{
		return setAmountFormatNoDecimal(value.toString(), true);
	}

	public static Object setBalanceFormat(Object object)
	{
		return setBalanceFormat(object.toString());
	}

	public static String setAmountFormat(String text)
	{
		return setAmountFormat(text, false);
	}

	public static String setAmountFormat(Double value)
	{
		return setAmountFormat(value.toString(), false);
	}

	public static Object setAmountFormat(Object object)
	{
		return setAmountFormat(object.toString());
	}

	// builds up a single full amount without decimals, with commas, with or without debit indicator
	public static String setAmountFormatNoDecimal(String amount, boolean indicator)
	{
		String kept = new String(amount);
		try
		{
			amount = rebuild(amount);
			amount = addDecimal(amount);
			amount = doCommas(amount);
			// remove . and the digits after it after doCommas (otherwise interferes with doCommas logic)
			int loc = amount.lastIndexOf(DECIMAL);
			amount = amount.substring(0, loc);
			if (indicator)	// always for balances
			{
				amount = doDebitCreditIndicator(amount);
			} 
			return amount;
		}
		catch (Exception e)
		{
			ProdMaint.logMessageToFile("ERROR 037: MonetaryDisplay: setAmountFormatNoDecimal " + kept);
			return "NA";
		}
	}

	// builds up a single full amount with commas, with or without debit indicator
	public static String setAmountFormat(String amount, boolean indicator)
	{
		return setAmountFormat(amount, indicator, true);
	}

	public static String setAmountFormat(String amount, boolean indicator, boolean commas)
	{
		String kept = new String(amount);
		try
		{
			// Order matters: addDecimal looks for the point that rebuild produces, and doCommas
			// counts positions back from a two-digit ".dd" ending.
			amount = rebuild(amount);
			amount = addDecimal(amount);
			if (commas)
			{
				amount = doCommas(amount);
			}
			if (indicator)
			{
				amount = doDebitCreditIndicator(amount);
			} 
			return amount;
		}
		catch (Exception e)
		{
			ProdMaint.logMessageToFile("ERROR 038: MonetaryDisplay: setAmountFormat: couldn't parse: "
									   + kept);
			return "NA";
		}
	}

	public static String setInterestFormat(Double d)
	{
		return setInterestFormat(d.toString());
	}

	/**
	 * Only expands E notation; no fixed decimals or commas are applied.
	 */
	public static String setInterestFormat(String text)
	{
		String kept = new String(text);
		try
		{
			text = rebuild(text);
			return text;
		}
		catch (Exception e)
		{
			ProdMaint.logMessageToFile("ERROR 039: MonetaryDisplay:  setInterestFormat: couldn't parse: "
									   + kept);
			return "NA";
		}
	}

	// expands an exponential amount (eg. 1.2345E2) into plain decimal notation
	public static String rebuild(String text)
	{
		// The mantissa must contain a point. "1.2345E2" gives "123.45"; "1.2345E8" is padded to
		// "123450000" with no point; "4.0E-5" is padded to "000040" and becomes "0.000040". A
		// leading minus counts among the digits before the point: "-1.2345678E7" gives
		// "-12345678."; for a negative exponent it is set aside and put back in front, so
		// "-4.0E-5" gives "-0.000040".
		if (!isExponential(text))
		{
			return text;
		}
		String before_E = text.substring(0, text.indexOf(EXP));
		String after_E = text.substring(text.indexOf(EXP) + 1, text.length());
		int reqDecimalPlaces = Integer.parseInt(after_E);
		String before_D = before_E.substring(0, before_E.indexOf(DECIMAL));
		String after_D = before_E.substring(before_E.indexOf(DECIMAL) + 1, before_E.length());
		int actDecimalPlaces = after_D.length();
		int actDigits = before_D.length();
		String amount = before_D + after_D;
		// if reqDecimalPlaces is +ve then num of decimal places after .
		if (reqDecimalPlaces >= 0)
		{
			if (reqDecimalPlaces > actDecimalPlaces)
			{
				// means we need to add zeros
				int count = reqDecimalPlaces - actDecimalPlaces;
				for (int i = 0; i < count; i ++)
				{
					amount = amount + "0";
				}
			}
			else
			{
				// we know we can insert . as all is well
				int position = before_D.length() + reqDecimalPlaces;
				String before = amount.substring(0, position);
				String after = amount.substring(position);
				amount = before + DECIMAL + after;
			}
		}
		else	// it is -ve
		{
			int absDecimalPlaces = Math.abs(reqDecimalPlaces);
			int count = 0;
			String sign = "";
			if (amount.charAt(0) == MINUS)
			{
				sign = "" + MINUS;
				amount = amount.substring(1);
				actDigits--;
			}
			if (absDecimalPlaces > actDigits)
			{
				// number of zeros we have to use for padding
				count = absDecimalPlaces - actDigits;
				// need to pad the front of the amount string with this number of zeros
				for (int i = 0; i < count; i ++)
				{
					amount = "0" + amount;
				}
			}	// if
			// eg 4E-5
			// so we need to see if we need to insert a . and a 0 at the front
			int position = actDigits + count - absDecimalPlaces;
			String before = amount.substring(0, position);
			String after = amount.substring(position);
			if (before.length() > 0)
			{
				amount = sign + before + DECIMAL + after;
			}
			else
			{
				amount = sign + "0" + DECIMAL + after;
			}
		}	// else
		return amount;
	}

	public static boolean isExponential(String text)
	{
		// Only an upper-case E is recognised.
		if (text.indexOf(EXP) == -1)
		{
			return false;
		}
		return true;
	}

	// now make sure 2dp after .
	// isolate the num of dec places
	private static String addDecimal(String text)
	{

		// Extra places are cut, not rounded: "1.239" becomes "1.23", "5" becomes "5.00" and "5.5"
		// becomes "5.50".
		int decimalPlace = text.indexOf(DECIMAL);
		// grab what's after it
		if (decimalPlace < 0)
		{
			text = text + ".00";
		}
		else
		{
			// make sure 2 dp
			String tmp = text.substring(decimalPlace + 1, text.length());
			if (tmp.length() != 2)
			{
				if (tmp.length() == 1)
				{
					text = text + "0";
				}
				else if (tmp.length() == 0)
				{
					text = text + "00";
				}
				else
				{
					text = text.substring(0, decimalPlace + 3);
				}	// last else
			}	// if
		}	// else
		return text;
	}

	// removes a leading minus sign, if any
	public static String toPositiveWithoutSpace(String text)
	{
		String newString = text;
		if (text.length() > 0)
		{
			if (text.charAt(0) == MINUS)
			{
				newString = text.substring(1);	// copy of string without MINUS
			}
		}
		return newString;
	}

	// replaces a leading minus sign with a space
	public static String toPositive(String text)
	{
		String newString = text;
		// Unlike toPositiveWithoutSpace, an empty text throws here. The space keeps the width of a
		// negative amount.
		if (text.charAt(0) == MINUS)
		{
			newString = SPACE + text.substring(1);	// copy of string without MINUS
		} 
		return newString;
	}

	// do insert commas
	private static String doCommas(String text)
	{
		// Commas go in from right to left so earlier positions stay valid. For "1234567.89"
		// (length 10) m is 4 then 1, giving "1,234,567.89"; for "-123456.00" the m=1 step is
		// skipped, giving "-123,456.00".
		StringBuffer sb = new StringBuffer(text);
		// start at length of string - 6 (make room for . and 2 d.p.)

		for (int m = text.length() - 6; m > 0; m -= 3)
		{
			// length 11, loops twice m=5, m=2
			if ((m == 1) && (sb.charAt(0) == MINUS))
			{
				break;	// don't add comma to -12345
			}
			else
			{
				sb.insert(m, COMMA);
			}
		}	// for
		return sb.toString();
	}	// doCommas

	// debit credit indicator; currently leaves the amount unchanged
	private static String doDebitCreditIndicator(String text)
	{
		return text;
	}	// doDebitCreditIndicator

	public static void main(String[] args)
	{

		// Only exercises the formatting; results are not printed.
		String num = null;
		num = "-912.51";

		num = MonetaryDisplay.setBalanceFormat(num);
		num = "1.2345E2";
		num = MonetaryDisplay.setBalanceFormat(num);
		num = "1.2345E8";
		num = MonetaryDisplay.setBalanceFormat(num);
		num = "-1.2345678E7";
		num = MonetaryDisplay.setBalanceFormat(num);
		num = "-1.2345E8";
		num = MonetaryDisplay.setBalanceFormat(num);
		num = "1.2345E1";
		num = MonetaryDisplay.setBalanceFormat(num);
	}

	public static String removeDecimals(String text)
	{
		// Assumes a ".dd" ending and drops the last three characters: "1,234.56" becomes "1,234".
		// Text shorter than three characters throws.
		if (text.compareTo("NA") != 0)
		{
			int len = text.length();
			String tmp = text.substring(0,len - 3);
			text = tmp;
		} 
		return text; 
	}
}
