/*
 * Keeps per-category game statistics in parallel static arrays, formats them and renders them as
 * an HTML page. GetIndex maps a difficulty and three play-mode flags to one of 80 slots, 16
 * difficulty slots times 5 variants. LogGameAbandoned and LogGameEnded update that slot and call
 * Native.StatsChanged. BuildPage first sums all slots into an overall block, then writes one table
 * block per slot with finished games, filling cells through CommaStr, TimeStr, AvgTime and
 * PercentStr. A version counter beside the stats counts finished games up to a threshold that
 * NotifyP reports once.
 */
package DorlaVio;

import com.branotra.enjoysudokudaily.Native;

public class Stats {

	/**
	 * All six arrays use the GetIndex layout: slot = difficulty slot * 5 + variant.
	 */
	public static int games_abandoned[] = new int[5 * 16];
	public static int games_finished[] = new int[5 * 16];
	public static int recent_time[] = new int[5 * 16];
	public static long total_time[] = new long[5 * 16];
	/**
	 * Times are seconds, as TimeStr prints time / 60 as minutes; best_time starts at 60000, above
	 * the 59999 cap, so the first finish always sets it and BuildPage shows never played while it
	 * stays there.
	 */
	public static int best_time[] = new int[5 * 16];
	public static int worst_time[] = new int[5 * 16];
	/**
	 * The best time replaced by the latest new record, returned by PreviousBest.
	 */
	public static int prev_best;
	public static StringBuffer version_string = new StringBuffer();
	/**
	 * Finished games counted since version_string last became 2.4.1, capped at 50 by LogGameEnded
	 * and moved to 51 by NotifyP.
	 */
	public static byte version_played;

	public static void ResetAll () {
		Reset();
		version_string.delete (0, version_string.length());
		version_string.append("2.4.1");
		version_played = 0;
	}

	public static void Reset () {
		for (int indx = 0; indx < 5 * 16; indx++) {
			games_abandoned[indx] = games_finished[indx] = recent_time[indx] = 0;
			total_time[indx] = 0;
			best_time[indx] = 60 * 1000;
			worst_time[indx] = 0;
		}
		Native.StatsChanged();
	}

	/**
	 * Difficulties -3 to 12 become slots 0 to 15 by adding 3, anything above 12 shares slot 15,
	 * and anything below -3 gives -1, which callers treat as not recorded. The variant is 4 for
	 * pure games, otherwise 1 for ap plus 2 for hints; e.g. diff 2, ap, no hints, not pure gives 5
	 * * 5 + 1 = 26.
	 */
	public static int GetIndex(int diff, boolean ap, boolean hints, boolean is_pure) {
		if (diff < -3)
			return -1;
		else if (diff > 12)
			diff = 15;
		else
			diff += 3;
		int indx;
		if (is_pure)
			indx = 4;
		else {
			indx = (ap ? 1 : 0);
			if (hints)
				indx += 2;
		}
		return (diff * 5) + indx;
	}

	public static void LogGameAbandoned(int diff, boolean ap, boolean hints, boolean is_pure) {
		int indx = GetIndex(diff, ap, hints, is_pure);
		if (indx >= 0) {
			games_abandoned[indx]++;
			Native.StatsChanged();
		}
	}

	public static boolean LogGameEnded(int diff, boolean ap, boolean hints, boolean is_pure, int time) {
		boolean is_best;
		int indx = GetIndex(diff, ap, hints, is_pure);
		// Finishes under 22 seconds are ignored unless the difficulty is below 0 or at least 12;
		// the time is then clamped to 1..59999 so it fits the packed recent value and the m:ss
		// format.
		if (indx >= 0 && (time >= 22 || diff < 0 || diff >= 12)) {
			if (time > 59999)
				time = 59999;
			else if (time < 1)
				time = 1;
			games_finished[indx]++;
			// positive: running average scaled by 12; negative: count in top byte, total in low 24 bits
			if (recent_time[indx] > 0)
				recent_time[indx] = (((recent_time[indx] * 11) + 6) / 12) + time;
			else if (recent_time[indx] < 0) {
				// E.g. times 300 then 200: the first stores -300, whose top byte reads as count 1;
				// the second gives total 500 and count 2, stored as (-2 << 24) | (-500 &
				// 0xffffff). At the twelfth game the plain total, twelve times the mean, becomes
				// the positive form. Afterwards each game keeps 11/12 of the old value, rounded,
				// plus the new time: 3600 (mean 300) with 240 gives 3300 + 240 = 3540, shown as
				// 295.
				int div = -(recent_time[indx] >> 24);
				int new_total = -(recent_time[indx] | 0xff000000) + time;
				div++;
				if (div < 12)
					recent_time[indx] = (-div << 24) | (-new_total & 0xffffff);
				else
					recent_time[indx] = new_total;
			} else
				recent_time[indx] = -time;
			// Strict comparison, so tying the best time is not a new record.
			if (best_time[indx] > time) {
				prev_best = best_time[indx];
				best_time[indx] = time;
				is_best = true;
			} else
				is_best = false;
			if (worst_time[indx] < time)
				worst_time[indx] = time;
			total_time[indx] += time;
			Native.StatsChanged();
			// The version counter restarts from 0 when the stored version string differs from
			// 2.4.1.
			if (!version_string.toString().equals("2.4.1")) {
				version_string.delete(0, version_string.length());
				version_string.append("2.4.1");
				version_played = 0;
			}
			if (version_played < 50)
				version_played++;
		} else
			is_best = false;
		return is_best;
	}

	public static int PreviousBest() { return prev_best; }

	/**
	 * Returns true only on a call that finds exactly 50, and moves the counter to 51 so later
	 * calls return false.
	 */
	public static boolean NotifyP () {
		if (version_played == 50) {
			version_played++;
			return true;
		} else
			return false;
	}
	
	/**
	 * Aligns the counter with the current version: a different string resets it, and a stored 50
	 * steps back to 49 so the next recorded finish reaches 50 again and NotifyP can fire. Other
	 * values are clamped to 0..51.
	 */
	public static void FixUpVersionPlayed () {
		if (!version_string.toString().equals("2.4.1")) {
			version_string.delete(0, version_string.length());
			version_string.append("2.4.1");
			version_played = 0;
		} else if (version_played == 50)
			version_played--;
		else if (version_played < 0)
			version_played = 0;
		else if (version_played > 51)
			version_played = 51;
	}

	/**
	 * Writes value with a comma every three digits, zero-padding each group after the first; e.g.
	 * 1002003 gives 1, then 2 padded to 002, then 3 padded to 003: 1,002,003.
	 */
	public static void CommaStr(int value, StringBuffer dest) {
		boolean force = false;
		int temp;
		dest.delete(0, dest.length());
		dest.append("");
		if (value >= 1000000) {
			dest.append((temp = (value / 1000000)));
			dest.append(",");
			value -= temp * 1000000;
			force = true;
		}
		if (value >= 1000 || force) {
			temp = value / 1000;
			if (force) {
				if (temp < 10)
					dest.append("00"); 
				else if (temp < 100)
					dest.append("0"); 
			}
			dest.append(temp);
			dest.append(",");
			value -= temp * 1000;
			force = true;
		}
		if (force) {
			if (value < 10)
				dest.append("00");
			else if (value < 100)
				dest.append("0");
		}
		dest.append(value);
	}

	/**
	 * Formats seconds as m:ss, e.g. 125 gives 2:05; times outside 0..59999 leave dest empty.
	 */
	public static void TimeStr(int time, StringBuffer dest) {
		dest.delete(0, dest.length());
		dest.append("");
		if (time < 0 || time > 59999)
			return;
		dest.append(time / 60);
		dest.append(":");
		if ((time %= 60) < 10)
			dest.append("0");
		dest.append(time);
	}

	/**
	 * Rounded mean: half the game count is added before dividing, e.g. 1000 seconds over 3 games
	 * gives 1001 / 3 = 333; 0 when there are no games.
	 */
	public static int AvgTime(int total_games, long total_time) {
		if (total_games < 1)
			return 0;
		return (int) (total_time + (total_games / 2)) / total_games;
	}

	/**
	 * diff is a slot, turned back into a difficulty by subtracting 3 for
	 * Native.GetDiffAPPercentile. Slots outside 0..14, times outside 1..59999 and a negative
	 * percentile all leave dest empty.
	 */
	public static void PercentStr(int diff, int ap, int hints, int pure, int time, StringBuffer dest) {
		int temp;
		dest.delete(0, dest.length());
		dest.append("");
		if (diff < 0 || diff >= 15 || time <= 0 || time > 59999)
			return;
		if ((temp = Native.GetDiffAPPercentile(diff - 3, ap, hints, pure, time)) >= 0) {
			dest.append("&nbsp;");
			dest.append(temp);
			dest.append("%");
		}
	}

	public static void BuildPage (StringBuffer html, int columns) {
		StringBuffer temp_str = new StringBuffer();
		int col, indx, sum_finished, sum_abandoned, sum_userdef, sum_recent, sum_best, sum_worst, temp;
		long sum_time;
		int cnt;

		sum_finished = sum_abandoned = sum_userdef = sum_recent = 0;
		sum_time = 0;
		sum_best = 60000;
		sum_worst = 0;
		cnt = 0;
		// Overall pass: abandons and finishes come from all slots, but time, best, worst and
		// recent figures skip slot 15, whose finishes go to sum_userdef instead.
		for (indx = 0; indx < 5 * 16; indx++) {
			sum_abandoned += games_abandoned[indx];
			sum_finished += games_finished[indx];
			if (indx / 5 != 15) {
				// Both recent forms become twelve times a mean with a weight. A positive value,
				// already twelve times its mean, is scaled by 12 and weighs 12; a packed one adds
				// 12 times its total and weighs its game count. Dividing by cnt leaves twelve
				// times the weighted mean, which the display step divides by 12.
				if (recent_time[indx] > 0) {
					sum_recent += recent_time[indx] * 12;
					cnt += 12;
				} else if (recent_time[indx] < 0) {
					int div = -(recent_time[indx] >> 24);
					sum_recent += -(recent_time[indx] | 0xff000000) * 12;
					cnt += div;
				}
				sum_time += total_time[indx];
				if (sum_best > best_time[indx])
					sum_best = best_time[indx];
				if (sum_worst < worst_time[indx])
					sum_worst = worst_time[indx];
			} else
				sum_userdef += games_finished[indx];
		}
		if (cnt > 1)
			sum_recent /= cnt;

		html.delete(0, html.length());
		html.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">\n");
		html.append("<HTML lang=\"en\"><HEAD>\n");
		html.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n");
		html.append("<meta name=\"viewport\" content=\"width=320, user-scalable=no, initial-scale=1, maximum-scale=1\">\n");
		html.append("\n");

		html.append("<STYLE type=\"text/css\" media=\"all\">\nBody { background-color: #EEEEEE; margin: 0px; color: #000000;\nfont-size: 16px; font-family: \"Times New Roman\"; line-height: 20px; }\n</STYLE>\n");

		html.append("</HEAD>\n<BODY>\n");

		html.append("<TABLE cellpadding=0 cellspacing=0 border=0 width=\"100%\">\n");

		col = 0;
		// Index -1 draws the overall block from the sums above; each later index overwrites them
		// with its own slot and is skipped when it has no finished games.
		for (indx = -1; indx < 5 * 16; indx++) {
			int diff, ap, hints, pure;
			diff = indx / 5;
			ap = (indx % 5) & 1;
			hints = (indx % 5) & 2;
			pure = (indx % 5) & 4;
			if (indx >= 0) {
				sum_abandoned = games_abandoned[indx];
				sum_finished = games_finished[indx];
				sum_userdef = 0;
				sum_recent = recent_time[indx];
				sum_time = total_time[indx];
				sum_best = best_time[indx];
				sum_worst = worst_time[indx];
			}
			if (indx >= 0 && sum_finished == 0)
				continue;
			if (col == 0)
				html.append("<tr>");

			html.append("<td><TABLE style=\"padding: 10px;\" width=\"300px\">\n");

			if (indx >= 0)
				html.append("<tr><td colspan=5></td></tr>\n");
			html.append("<tr><td colspan=5><b>");
			if  (indx < 0)
				html.append("Over All");
			else
				html.append(MenuControl.difficulty_name[diff + 3]);
			html.append("</b>");
			// The overall block uses diff -1 so PercentStr prints no percentile for it.
			if (indx < 0)
				diff = -1;
			else {
				// Variant 4 has pure set with no ap or hints, so it falls through to the last
				// case.
				if (ap == 0 && hints == 0 && pure == 0)
					html.append(" - (no pencil or hints)");
				else if (ap != 0 && hints == 0)
					html.append(" - (autopencil)");
				else if (ap == 0 && hints != 0)
					html.append(" - (hints)");
				else if (ap != 0 && hints != 0)
					html.append(" - (autopencil & hints)");
				else if (ap == 0 && hints == 0)
					html.append(" - (pure, no help)");
			}
			html.append("</td></tr>\n");
			// Rounded completion percentage, capped at 99 whenever anything was abandoned, so 100%
			// appears only with no abandons; e.g. 199 finished and 1 abandoned rounds to 100 and
			// shows 99.
			if (sum_abandoned == 0)
				temp = 100;
			else {
				temp = sum_finished + sum_abandoned;
				temp = (((sum_finished * 100) + (temp / 2)) / temp);
				if (temp < 0)
					temp = 0;
				if (temp >= 100)
					temp = 99;
			}
			html.append("<tr><td>&nbsp; &nbsp;</td><td>Games Completed</td><td>&nbsp; &nbsp;</td><td align=right>");
			CommaStr(sum_finished, temp_str);
			html.append(temp_str);
			html.append("</td><td align=right>");
			html.append(temp);
			html.append("%</td></tr>\n");
			// sum_best still at 60000 means no best time was ever set.
			if (sum_finished > 0 && sum_best >= 0 && sum_best <= 59999) {
				html.append("<tr><td></td><td>Fastest Time</td><td></td><td align=right>");
				TimeStr(sum_best, temp_str);
				html.append(temp_str);
				html.append("</td><td align=right>");
				PercentStr(diff, ap, hints, pure, sum_best, temp_str);
				html.append(temp_str);
				html.append("</td></tr>\n");
			} else
				html.append("<tr><td></td><td>Fastest Time</td><td></td><td colspan=2 align=right>never&nbsp;played</td></tr>\n");
			// A positive value is divided by 12 with rounding; a packed one averages its total
			// over its count with rounding.
			if (sum_recent != 0) {
				if (sum_recent > 0)
					temp = ((sum_recent + 6) / 12);
				else {
					int div = -(sum_recent >> 24);
					temp = ((-(0xff000000 | sum_recent) + (div / 2)) / div);
				}
				html.append("<tr><td></td><td>Recent Average</td><td></td><td align=right>");
				TimeStr(temp, temp_str);
				html.append(temp_str);
				html.append("</td><td align=right>");
				PercentStr(diff, ap, hints, pure, temp, temp_str);
				html.append(temp_str);
				html.append("</td></tr>\n");
			}
			// Leaving slot 15 finishes out of the overall count matches sum_time, which skips them
			// too; slot blocks have sum_userdef 0.
			if (sum_finished - sum_userdef > 0) {
				html.append("<tr><td></td><td>Average Time</td><td></td><td align=right>");
				temp = AvgTime(sum_finished - sum_userdef, sum_time);
				TimeStr(temp, temp_str);
				html.append(temp_str);
				html.append("</td><td align=right>");
				PercentStr(diff, ap, hints, pure, temp, temp_str);
				html.append(temp_str);
				html.append("</td></tr>\n");
			}

			html.append("</TABLE></td>\n");

			// Blocks fill rows of columns cells.
			if (++col >= columns) {
				html.append("</tr>\n");
				col = 0;
			}
		}
		// A partly filled last row is padded with empty cells up to columns cells, then closed.
		if (col > 0 && col < columns) {
			for (col++; col <= columns; col++)
				html.append("<td></td>\n");
			html.append("</tr>\n");
		}

		html.append("</table>\n");

		html.append("</body>\n</html>\n");
	}

}
