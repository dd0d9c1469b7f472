package server;

import DorlaVio.SudokuUtil;
import DorlaVio.Tables;
import DorlaVio.Utility;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Stand-in for the game server (www.puzzles.example and www.puzzlesite.example), which cannot be
// had. It listens on 127.0.0.1 and the app reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1
// -Dhttp.proxyPort=PORT), so requests arrive with the whole URL. It answers today's puzzle, a random
// game, feedback, the analysis of a finished puzzle and a server hint, each computed from the request.
// Start: java -cp target/classes server.GameServer PORT (0 = any free port).

public class GameServer
{
	// One-solution boards in Utility.AltExpandBoard's form, fewer clues for harder levels; level n
	// uses boards[n / 2]. The last two need more than singles.
	static String[] boards =
	{
		"74GBZD97FQBkH71CErQ218C13JZj1X4xAF3C9",
		"02ZB497NLM4FH9u0CNM8O5h81HP8WSH4xKR",
		"K17i16_Kkgh7J2BDI1ldX1j1F4c8E7G",
		"a4S1d1FbCTZS2v0NG3fi$Fp62l5J",
		"ArV36HMsX2LE5ncZ9N2mJ7$e9GW",
		"xt0l5YzN2JaM$0YaP3M4Saw1"
	};

	static HttpServer srv;
	public static volatile String last_comment;		// the last feedback comment received

	public static void main(String[] args) throws IOException
	{
		System.out.println("GameServer listening on 127.0.0.1:" + Start(Integer.parseInt(args[0])));
	}

	public static int Start(int port) throws IOException
	{
		srv = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		srv.createContext("/", GameServer::Handle);
		srv.start();
		return srv.getAddress().getPort();
	}

	public static void Stop()
	{
		srv.stop(0);
	}

	// The puzzle line for a level letter and a number (the day, or a random game's number): the
	// level's board with its digits relabelled by a shuffle seeded from both.
	static String PuzzleLine(char letter, int number)
	{
		StringBuffer board = new StringBuffer();
		Utility.AltExpandBoard(boards[(letter - 'A') / 2], board);
		char[] digits = "123456789".toCharArray();
		Random rnd = new Random(letter * 1000003L + number);
		for (int i = 8; i > 0; i--)
		{
			int j = rnd.nextInt(i + 1);
			char t = digits[i]; digits[i] = digits[j]; digits[j] = t;
		}
		for (int i = 0; i < 81; i++)
			if (board.charAt(i) != '.')
				board.setCharAt(i, digits[board.charAt(i) - '1']);
		return board + " # " + letter + number;
	}

	static Map<String,String> Params(String text) throws IOException
	{
		Map<String,String> map = new HashMap<>();
		if (text != null)
			for (String pair : text.split("&"))
			{
				int eq = pair.indexOf('=');
				if (eq > 0)
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		return map;
	}

	static String Clock(String secs)
	{
		int s = Integer.parseInt(secs);
		return s / 60 + ":" + (s % 60 < 10 ? "0" : "") + s % 60;
	}

	static String Analyze(Map<String,String> q)
	{
		String clues = q.get("clues");
		int count = 0, steps = Utility.StepsUsing(new StringBuffer(clues), true, true);
		for (char c : clues.toCharArray())
			if (c >= '1' && c <= '9')
				count++;
		return "OK-T[<b>Puzzle " + q.get("game") + "</b> solved in " + Clock(q.get("time")) + " (penalty " + Clock(q.get("penalty"))
			+ ").<br>It has " + count + " clues and needs " + (steps >= 88888 ? "more than singles" : steps + " rounds of singles") + ".]";
	}

	// board is PF.ExtractForHints's output: 12 bits a cell, a digit cell 1 << digit | clue 0x200 |
	// mistake 0x400, an empty cell 0xe00 | its marks. It goes back into PF.pf's form.
	static String Hint(Map<String,String> body)
	{
		String board = body.get("board");
		short[] pf = new short[81];
		for (int cell = 0; cell < 81; cell++)
		{
			int v = Utility.Base64Index(board.charAt(2 * cell)) << 6 | Utility.Base64Index(board.charAt(2 * cell + 1));
			pf[cell] = (short) ((v & 0xe00) == 0xe00 ? (v & 0x1ff) | 0xffffc000 : Tables.mask_digit[v & 0x1ff] << 11 | (v & 0x600));
		}
		String hint = new SudokuUtil().GetHint(body.get("clues"), pf);
		return hint.length() > 0 ? "OK-" + hint : "No hint is available for this puzzle.";
	}

	static void Handle(HttpExchange ex) throws IOException
	{
		URI uri = ex.getRequestURI();
		String path = uri.getHost() + uri.getPath(), answer = null;
		int code = 200;
		try
		{
			Map<String,String> q = Params(uri.getRawQuery());
			Map<String,String> body = Params(new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
			Matcher m = Pattern.compile("www\\.puzzles\\.example/puzzles/V3([A-L])(\\d+)\\.txt").matcher(path);
			if (m.matches())
				answer = PuzzleLine(m.group(1).charAt(0), Integer.parseInt(m.group(2)));
			else if (path.equals("www.puzzles.example/cgi/q") && "1".equals(body.get("confirm")) && q.get("game").matches("[A-L]"))
				answer = PuzzleLine(q.get("game").charAt(0), 1 + new Random().nextInt(99999));
			else if (path.equals("www.puzzlesite.example/iphone/thanks.txt"))
			{
				last_comment = q.get("comments");
				System.out.println("feedback: " + last_comment);
				answer = "OK";
			}
			else if (path.equals("www.puzzlesite.example/cgi/analyze"))
				answer = Analyze(q);
			else if (path.equals("www.puzzlesite.example/cgi/hint"))
				answer = Hint(body);
		}
		catch (RuntimeException e)		// a request without the fields its path needs
		{
			code = 400;
			answer = "Bad request";
		}
		if (answer == null)
		{
			code = 404;
			answer = "Not found";
		}
		byte[] out = answer.getBytes("UTF-8");
		ex.sendResponseHeaders(code, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}
}
