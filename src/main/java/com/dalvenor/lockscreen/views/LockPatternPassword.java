/*
 * Converts lock patterns to and from a bracketed text form and stores that text under the
 * setting_password preference key. The context lives in a static field set by the constructor, so
 * instance methods use the context of the most recently built instance.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;

import com.dalvenor.lockscreen.utils.PrefsHelper;
import com.dalvenor.lockscreen.views.LockPatternView.PatternCell;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LockPatternPassword {
	private static Context context;

	public LockPatternPassword(Context mContext) {
		context = mContext;
	}

	/**
	 * Strips the brackets written by Arrays.toString, splits on commas, and turns each index b
	 * into a cell from b / 3 and b % 3. For example, "[0, 5]" gives cells (0,0) and (1,2). An
	 * empty or bracket-only string gives an empty list; a non-numeric part throws
	 * NumberFormatException.
	 */
	public static List<PatternCell> parsePattern(String serialPattern) {
		List<PatternCell> pattern = new ArrayList<PatternCell>();
		String body = serialPattern.replace("[", "").replace("]", "").trim();
		if (body.isEmpty())
			return pattern;
		String[] parts = body.split(",");
		for (int i = 0; i < parts.length; i++) {
			int b = Integer.parseInt(parts[i].trim());
			pattern.add(PatternCell.of(b / 3, b % 3));
		}
		return pattern;
	}

	/**
	 * Each cell becomes column + row * 3, so row 1, column 2 is 5. A null pattern gives the empty
	 * string, which is what clearPassword stores.
	 */
	public static String serializePattern(List<PatternCell> pattern) {
		if (pattern == null)
			return "";
		byte[] bytes = new byte[pattern.size()];
		for (int i = 0; i < bytes.length; i++) {
			PatternCell cell = pattern.get(i);
			bytes[i] = (byte) (cell.getColumn() + cell.getRow() * 3);
		}
		return Arrays.toString(bytes);
	}

	public void savePassword(List<PatternCell> pattern) {
		PrefsHelper.getInstance(context).putString("setting_password",
				serializePattern(pattern));
	}

	public String loadPassword() {
		String serialPattern = PrefsHelper.getInstance(context).getString(
				"setting_password", "");
		return serialPattern;
	}

	/**
	 * Returns -1 when no pattern is stored, 1 when the serialized pattern matches the stored one,
	 * and 0 otherwise.
	 */
	public int checkPassword(List<PatternCell> pattern) {
		int result = 0;
		String serialPrevPattern = loadPassword();
		String serialNewPattern = serializePattern(pattern);
		if (!serialPrevPattern.isEmpty()) {
			if (serialPrevPattern.equals(serialNewPattern))
				result = 1;
		} else {
			result = -1;
		}
		return result;
	}

	public void clearPassword() {
		savePassword(null);
	}
}
