/*
 * Drives the menu pages, starts puzzles and saves and restores persistent state. SetupMenu fills
 * the titles for a menu page, and MenuButton maps the pressed index back onto those titles to push
 * pages, open dialogs or start play. StartGame then replays, generates through GenGame, opens an
 * empty board, or asks Native to download a puzzle. All state lives in static fields shared with
 * PF, PlayControl, Stats and Native: difficulty and kindOfGame must be set before StartGame or
 * GenGame runs, and PF.cur_puzzle gets a one-letter source code that AdjustGameFrom and
 * PrevLogComplete later read back. SaveState and LoadState write and read these values as a
 * sequence of tagged records.
 */
package DorlaVio;

import com.branotra.enjoysudokudaily.Native;

/**
 * Menu handling, game start and saved state.
 */
public class MenuControl {

  /**
   * Current difficulty, from -6 upward. difficulty+6 indexes difficulty_name and the 18 prev_*
   * slots, so -6 maps to slot 0 and 11 to slot 17. Values 12 to 16 are used for user-entered,
   * example, practice, tutorial and glossary games.
   */
  public static int difficulty = 0;
  /**
   * Source of the current game as set by the menus: 1 today's game, 2 online random game, 3
   * generated now, 5 user-entered, 7 example, 8 practice, 9 tutorial, 10 simple generated, 11
   * glossary, 0 none.
   */
  public static int kindOfGame = 0;

  /**
   * Size of each state record header: two token bytes, then a two-byte big-endian length that
   * counts the header itself.
   */
  public static int HeadSize = 4;

  /**
   * Indexed by difficulty+6. The first 18 entries name difficulties -6..11, and the last five name
   * the special kinds 12..16; for example, difficulty 12 gives index 18, User Game.
   */
  public static String[] difficulty_name = {
      "1st Lesson",
      "2nd Lesson",
      "3rd Lesson",
      "Easiest",
      "Easy as Pie",
      "Picnic",
      "Simple",
      "Easy",
      "Moderate",
      "Intricate",
      "Difficult",
      "Annoying",
      "Devious",
      "Fiendish",
      "Diabolical",
      "Nightmare",
      "Legendary",
      "Impossible",
      "User Game",
      "Example",
      "Practice",
      "Tutorial",
      "Glossary",
  };

  // Persistent data.

  public static int       prev_diff     = -7;
  /**
   * Last chosen tutorial list item, saved as one byte in the 'PV' record together with prev_diff.
   */
  public static int       prev_tutorial = 0;
  /**
   * Per slot, the day number from Native.SudokuDayNow when that slot's daily puzzle was stored. A
   * value from today up to seven days ahead counts as played.
   */
  public static int       prev_sday[]   = new int[18];
  /**
   * Per slot, a marker character ('G' when generated locally) followed by the 81 cells, 82
   * characters in all. An empty buffer means nothing is stored.
   */
  public static StringBuffer prev_board[] = new StringBuffer[18];
  public static boolean       prev_complete[] = new boolean[18];
  /**
   * Five saved game records of 182 bytes each. A positive first byte marks a record as present,
   * and the menus only use slot 0.
   */
  public static byte      saved_games[][] = new byte[5][182];
  /**
   * Minute stamp per saved record; in the 'SG' record, zero means the slot holds no game.
   */
  public static int       saved_times[] = new int[5];

  /**
   * Must run before any prev_board entry is used, since the array starts full of nulls; it also
   * resets PF and the statistics. prev_complete is left as it is.
   */
  public static void Init()
  {
    for ( int indx = 0; indx < 18; indx++ )
    {
      prev_sday[indx] = 0;
      prev_board[indx] = new StringBuffer();
    }
    PF.Init();
    Stats.ResetAll();
  }

  /**
   * Fills titles from index 0 and returns the count written; titles needs room for at least seven.
   * Pages 2 to 5 and 8 to 10 start with a null or empty placeholder, so their action sits at index
   * 1, which MenuButton tests for. Every page but the main one gets a trailing Cancel while fewer
   * than seven titles exist; for example, page 7 has six titles and gets Cancel as the seventh.
   */
  public static int SetupMenu ( int menu_page, String[] titles )
  {
    int items = 0;

    StringBuffer tstr = new StringBuffer();

    // Restore the game stored as base64.

    if ( PF.real_game[0] > 0 )
    {
      // A game stashed in real_game when an example or tutorial replaced the board is restored
      // before any menu shows. Its marker byte is then cleared so it is loaded only once.
      PF.LoadBase64(PF.real_game,0,182);
      PF.real_game[0] = 0;
    }

    switch ( menu_page )
    {
      case 0:
        titles[items++] = "Play Game";
        if ( PF.in_progress )
        {
          tstr.delete(0,tstr.length());
          // For example, difficulty 2 reads index 8, giving "Moderate in Progress".
          tstr.append(difficulty_name[difficulty+6]);
          tstr.append(" in Progress");
          titles[items++] = tstr.toString();
        }
        titles[items++] = "Want More Games?";
        titles[items++] = "Learn";
        titles[items++] = "Statistics";
        titles[items++] = "Preferences";
        titles[items++] = "Feedback";
      break;
      case 1:
        titles[items++] = "Today's Game";
        if ( saved_games[0][0] > 0 )
          titles[items++] = "Saved Game";
      break;
      case 2:
        titles[items++] = null;
        titles[items++] = "See Example";
      break;
      case 3:
        titles[items++] = null;
        titles[items++] = "Play Practice Game";
      break;
      case 4:
        titles[items++] = null;
        titles[items++] = "Play Game";
      break;
      case 5:
        titles[items++] = null;
        titles[items++] = "Play Game";
      break;
      case 7:
        titles[items++] = "Manual";
        titles[items++] = "Tutorial";
        titles[items++] = "Example";
        titles[items++] = "Practice";
        titles[items++] = "Sudopedia";
        titles[items++] = "Glossary";
      break;
      case 8:
        titles[items++] = "";
        titles[items++] = "View Tutorial";
      break;
      case 9:
        titles[items++] = "";
        titles[items++] = "View Sudopedia";
      break;
      case 10:
        titles[items++] = "";
        titles[items++] = "View Glossary";
      break;
    }
    if ( menu_page != 0 && items < 7 )
      titles[items++] = "Cancel";
    return ( items );
  }

  /**
   * button is the index within the titles SetupMenu built for menu_page. list_item is the chosen
   * row of the page's list: a tutorial entry, or a difficulty once 6 is subtracted.
   */
  public static void MenuButton ( int menu_page, int button, int list_item )
  {
    StringBuffer tstr = new StringBuffer();

    // Eliminate side effects.

    PlayControl.more_hints = null;
    PlayControl.hint_start = null;

    switch ( menu_page )
    {
      case 0: // Main menu
        // Remaps the visible index onto the case labels. Without a game in progress there is no
        // "in Progress" row, so indexes from 1 move up one, and every index from 2 moves up again.
        // For example, when not in progress, button 1 (Want More Games) becomes 2 and then 3; when
        // in progress, button 2 also becomes 3.
        if ( !PF.in_progress && button >= 1 )
          button++;
        if ( button >= 2 )
          button++;
          switch ( button )
        {
          case 0: // Play Game
            if ( PF.in_progress )
            {
              // Dialog 3 is answered in DialogButtonAction, which ends the current game before
              // opening the source menu.
              Native.MenuDialog(3,"Puzzle in Progress","You have a puzzle in progress. Would you like to throw it away and start a new puzzle?");
            }
            else
            {
              // Page 1 offers the saved game; without one, go straight to the difficulty list on
              // page 4.
              if ( saved_games[0][0] > 0 )
                Native.PushMenu(1);
              else
                Native.PushMenu(4);
            }
          break;
          case 1: // Current game
            if ( PF.in_progress )
            {
              PlayControl.more_hints = null;
              Native.GotoPlay();
            }
          break;
          case 2: // Game at the previous difficulty
            // Replays the difficulty remembered in prev_diff as an online random game.
            kindOfGame = 2;
            difficulty = prev_diff;
            PlayControl.more_hints = null;
            StartGame();
          break;
          case 3: // Want More Games
            Native.GotoHTML(1);
          break;
          case 4: // Learn
            Native.PushMenu(7);
          break;
          case 5: // Statistics page
            Native.GotoHTML(2);
          break;
          case 6: // Settings
            Native.GotoSettings();
          break;
          case 7: // Feedback
            Native.GotoFeedback();
          break;
        }
      break;
      case 1: // Select Source Game Menu
        // Page 1 shows Today's Game, an optional Saved Game and Cancel. Shifting by two puts Saved
        // Game on case 3. Without a saved game, Cancel is index 1 and becomes 3, then 4, reaching
        // default; with one, Cancel is index 2 and also lands on 4.
        if ( button >= 1 )
          button += 2;
        if ( saved_games[0][0] <= 0 && button >= 3 )
          button++;
        switch ( button )
        {
          case 0:
            Native.PushMenu(4);
          break;
          case 1: // Create Game
            Native.PushMenu(5);
          break;
          case 2: // Enter Game
            // Opens an empty board for the user to enter clues; difficulty 12 names it User Game.
            PF.LoadGame("");
            kindOfGame = 5;
            difficulty = 12;
            PlayControl.more_hints = null;
            Native.GotoPlay();
          break;
          case 3: // Saved Game
            if ( saved_games[0][0] > 0 )
            {
              PF.LoadGame64(saved_games[0],0,182);
              // Unless keep_saves is on, slot 0 is marked empty once loaded, so it is offered only
              // once.
              if ( !Settings.keep_saves )
                saved_games[0][0] = 0;
              Native.GotoPlay();
            }
            else
              Native.PopMenu();
          break;
          default:
            Native.PopMenu();
          break;
        }
      break;
      case 2: // See Basic Tutorial Example
        if ( button == 1 )
        {
          // Before the example replaces the board, a game in progress is stashed as base64 in
          // real_game unless a stash already exists. SetupMenu restores it later.
          if ( PF.in_progress && PF.real_game[0] <= 0 )
            PF.ExtractBase64(PF.real_game,0);
          // Preferences are written only when the remembered item changes.
          if ( prev_tutorial != list_item+1 )
          {
            prev_tutorial = list_item+1;
            Native.SavePreferences();
          }
          kindOfGame = 7;
          difficulty = 13;
          // Example boards come first in example_practice, 12 per topic. For example, item 2 with
          // RandomN giving 5 picks entry 29. The board is expanded and scrambled in place before
          // Native shows it.
          Utility.AltExpandBoard(Tutorial.example_practice[list_item*12+Utility.RandomN(12)],tstr);
          Utility.ScramblePuzzle(tstr,tstr);
          Native.PrepExample(tstr.toString(),Tutorial.techniques[list_item],Tutorial.topics[list_item+1]);
          PF.cur_puzzle.delete(0,PF.cur_puzzle.length());
          // The "Y" code plus the 1-based item maps back to kind 7, difficulty 13 in
          // AdjustGameFrom.
          PF.cur_puzzle.append("Y");
          PF.cur_puzzle.append(list_item+1);
          Native.GotoPlay();
        }
        else
          Native.PopMenu();
      break;
      case 3: // Play practice game
        if ( button == 1 )
        {
          if ( prev_tutorial != list_item+1 )
          {
            prev_tutorial = list_item+1;
            Native.SavePreferences();
          }
          kindOfGame = 8;
          difficulty = 14;
          // Practice boards start at entry 528, 30 per topic. For example, item 1 with RandomN
          // giving 4 picks 528+30+4 = 562.
          Utility.AltExpandBoard(Tutorial.example_practice[list_item*30+528+Utility.RandomN(30)],tstr);
          Utility.ScramblePuzzle(tstr,tstr);
          PF.LoadGame(tstr.toString());
          PF.cur_puzzle.delete(0,PF.cur_puzzle.length());
          PF.cur_puzzle.append('Z');
          PF.cur_puzzle.append(list_item+1);
          tstr.delete(0,tstr.length());
          // Builds the opening hint text for SetupForHint, naming the topic to watch for.
          tstr.append("T[Watch for the ");
          tstr.append(Tutorial.topics[list_item+1]);
          tstr.append(".]");
          PlayControl.SetupForHint(tstr.toString());
          Native.GotoPlay();
        }
        else
          Native.PopMenu();
      break;
      case 4: // Difficulty for today's game
        if ( button == 1 )
        {
          kindOfGame = 1;
          // List rows line up with difficulty_name, so row r means difficulty r-6; for example,
          // row 8 gives difficulty 2.
          difficulty = list_item - 6;
          PlayControl.more_hints = null;
          StartGame();
        }
        else
          Native.PopMenu();
      break;
      case 5: // Difficulty for downloaded game
        if ( button == 1 )
        {
          // Same as page 4 but fetched as an online random game. Cancelling here returns all the
          // way to the main menu rather than one level.
          kindOfGame = 2;
          difficulty = list_item - 6;
          PlayControl.more_hints = null;
          StartGame();
        }
        else
          Native.PopToMain();
      break;
      case 7: // Learn
        switch ( button )
        {
          case 0:
            // Manual: clear the menu stack, then open HTML page 0.
            Native.PopToMain();
            Native.GotoHTML(0);
          break;
          case 1:
            Native.PushMenu(8);
          break;
          case 2:
            Native.PushMenu(2);
          break;
          case 3:
            // Practice replaces the board, so a game in progress must first be confirmed away
            // through dialog 4.
            if ( PF.in_progress )
            {
              Native.MenuDialog(4,"Puzzle in Progress","You have a puzzle in progress. Would you like to throw it away and start a new puzzle?");
            }
            else
              Native.PushMenu(3);
          break;
          case 4:
            Native.PushMenu(9);
          break;
          case 5:
            Native.PushMenu(10);
          break;
          default:
            Native.PopMenu();
          break;
        }
      break;
      case 8: // Select Tutorial
      case 10: // Select Glossary Entry
        if ( button == 1 )
        {
          if ( PF.in_progress && PF.real_game[0] <= 0 )
            PF.ExtractBase64(PF.real_game,0);
          // Gives 15 for tutorials and 16 for glossary entries, matching the Tutorial and Glossary
          // names.
          difficulty = ( menu_page == 8? 0: 1 ) + 15;
          if ( menu_page == 8 && prev_tutorial != list_item )
          {
            prev_tutorial = list_item;
            Native.SavePreferences();
          }
          // Clears the board; the hint script from Tutorial.code or Tutorial.gcode then drives the
          // lesson on it.
          PF.LoadBoard("");
          if ( menu_page == 8 )
          {
            PlayControl.SetupForHint(Tutorial.code[list_item]);
            kindOfGame = 9;
            PF.cur_puzzle.delete(0,PF.cur_puzzle.length());
            PF.cur_puzzle.append("X");
          }
          else
          {
            PlayControl.SetupForHint(Tutorial.gcode[list_item]);
            kindOfGame = 11;
            PF.cur_puzzle.delete(0,PF.cur_puzzle.length());
            PF.cur_puzzle.append("T");
          }
          PlayControl.allow_hint_undo = false;
          // Appends the 1-based item after the "X" or "T" code; for example, glossary item 0 gives
          // T1.
          PF.cur_puzzle.append(list_item+1);
          Native.GotoPlay();
        }
        else
          Native.PopMenu();
      break;
      case 9: // Select Sudopedia Entry
        if ( button == 1 )
        {
          if ( prev_tutorial != list_item )
          {
            prev_tutorial = list_item;
            Native.SavePreferences();
          }
          // Sudopedia entries open a URL rather than a game, so the menu is closed first.
          Native.PopMenu();
          Native.LaunchURL(Tutorial.urls[list_item]);
        }
        else
          Native.PopMenu();
      break;
    }
  }

  /**
   * Reads difficulty and kindOfGame as set by the caller. If today's game is already stored for
   * this slot, it shows the replay dialog and returns. Negative difficulties and kind 3 are
   * generated through GenGame, and kind 5 opens an empty board. Every other case starts a
   * download: task 1 with a post body for a random game, or task 2 for the puzzle of the day.
   */
  public static void StartGame()
  {
    StringBuffer temp_str = new StringBuffer();
    int hours;
    int task = 1;  // Default task
    String post = null;

    // Kill off any pending download.

    Native.CancelDownload();

    // Stop generating advanced hints.

    PlayControl.board_highlights = false;

    // Offer to replay a game of the day that was already played.

    if ( kindOfGame == 1 )
    {
      int sday = Native.SudokuDayNow();

      // Counts as played when the stored day is today or up to seven days ahead and a board is
      // stored; for example, a stored day of 1000 with today 998 still counts.
      if ( prev_sday[difficulty+6] >= sday && prev_sday[difficulty+6] <= sday + 7 &&
        prev_board[difficulty+6].length() > 0 )
      {
        hours = Native.SudokuHoursRemaining();
        temp_str.delete(0,temp_str.length());
        temp_str.append("You have already played today's ");
        temp_str.append(difficulty_name[difficulty+6]);
        temp_str.append(" puzzle of the day. Would you like to play it again?\n(New puzzle available in about ");
        temp_str.append(hours);
        temp_str.append(" hour");
        // The plural is added only above one hour, so both 0 and 1 read "hour".
        if ( hours > 1 )
          temp_str.append("s");
        temp_str.append(".)");
        Native.MenuDialog(2,"Play Again",temp_str.toString());
        return;
      }
    }

    // Any negative difficulty goes to case 10 whatever the kind, so the lesson levels are always
    // generated locally.
    switch ( difficulty < 0 ? 10 : kindOfGame ) // Nonstandard games are generated
    {
      case 2: // Fetch online random game
        if ( prev_diff != difficulty )
        {
          prev_diff = difficulty;
          Native.SavePreferences();
        }
        temp_str.delete(0,temp_str.length());
        temp_str.append("http://www.puzzles.example/cgi/q?game=");
        // The difficulty travels as one letter: 'A' for 0, 'B' for 1, and so on.
        temp_str.append((char)('A'+difficulty));
        post = "confirm=1";
      break;
      case 3: // Generate a game now.
      case 10:
        if ( prev_diff != difficulty )
        {
          prev_diff = difficulty;
          Native.SavePreferences();
        }
        GenGame();
        return;
      case 5: // User-entered game
        PF.LoadGame("");
        difficulty = 12;
        Native.GotoPlay();
        return;
      // Covers kind 1 and any kind without its own case. The address carries the difficulty
      // letter, then the day number; for example, difficulty 2 on day 5000 gives C5000.
      default: // Fetch game of the day. Save as default.
        if ( prev_diff != difficulty )
        {
          prev_diff = difficulty;
          Native.SavePreferences();
        }
        temp_str.delete(0,temp_str.length());
        temp_str.append("http://www.puzzles.example/puzzles/V3");
        temp_str.append((char)('A'+difficulty));
        temp_str.append(Native.SudokuDayNow());
        temp_str.append(".txt");
        task = 2;
      break;
    }
    // Only the two download cases reach this point; the other branches have already returned.
    Native.StartDownload(task,temp_str.toString(),post);
    Native.SetDownloadTimeout(12);
  }

  /**
   * Logs the current game as abandoned with its penalty and purity flags, then clears the
   * in-progress state so the menus stop offering it.
   */
  public static void EndGame()
  {
    Stats.LogGameAbandoned(difficulty,PF.was_ap,PF.penalty_time>0,PF.is_pure);

    PF.entering_clues = false;
    PF.in_progress = false;
    kindOfGame = 0;
  }

  public static boolean PlayedAlready(int diff)
  {
    // Stricter than StartGame's replay test: the stored board must be exactly 82 characters, a
    // marker plus 81 cells. diff must lie in -6..11.
    return ( prev_sday[diff+6] >= Native.SudokuDayNow() && prev_sday[diff+6] <= Native.SudokuDayNow() + 7 &&
      prev_board[diff+6].length() == 82 );
  }

  public static boolean FinishedAlready(int diff)
  {
    // Reads the completion flag that PrevLogComplete and LoadState set.
    return ( prev_complete[diff+6] );
  }

  /**
   * Marks the finished puzzle's slot complete and returns whether it was already complete.
   * cur_puzzle holds the source code written by GenGame, MenuButton or DialogButtonAction. clues
   * is the 81-cell board, compared with the stored board after its marker.
   */
  public static boolean PrevLogComplete ( StringBuffer cur_puzzle, StringBuffer clues )
  {
    boolean bCompBefore = false;
    int    nPrevGame    = 0;
    int    nGameDiff    = 0;

    // Account for puzzle complete?
    if ( cur_puzzle.charAt(0) == 'V' && cur_puzzle.length() > 1 )
    {
      // "V" codes hold difficulty+7, so V1 to V6 become -6 to -1; for example, V3 gives -4, slot
      // 2.
      nGameDiff = Character.digit(cur_puzzle.charAt(1), 10) - 7;
      if ( nGameDiff >= -6 && nGameDiff <= -1 && prev_board[nGameDiff + 6].length() > 1 )
      {
        // Verify this board is the same.
        if ( clues.substring(0).equals(prev_board[nGameDiff + 6].substring(1)) )
        {
          bCompBefore = prev_complete[nGameDiff + 6];
          prev_complete[nGameDiff + 6] = true;
        }
      }
    }
    else
    {
      // Letters 'A' to 'L' give difficulties 0..11; any other character falls outside the range
      // and is ignored.
      nGameDiff = (byte)( cur_puzzle.charAt(0) - 'A' );
      if ( nGameDiff >= 0 && nGameDiff < 12 && cur_puzzle.length() > 1 )
      {
        // The digits after the letter are a daily puzzle's day number, or 0 for a locally
        // generated board, which is matched by content instead. For example, C5000 matches when
        // slot 8 holds day 5000.
        nPrevGame = Integer.valueOf(cur_puzzle.substring(1));
        if ( ( nPrevGame > 0 && nPrevGame == prev_sday[nGameDiff + 6] ) ||
             ( nPrevGame == 0 && prev_board[nGameDiff + 6].length() > 1 &&
               clues.substring(0).equals(prev_board[nGameDiff + 6].substring(1)) ) )
        {
          bCompBefore = prev_complete[nGameDiff + 6];
          prev_complete[nGameDiff + 6] = true;
        }
      }
    }

    return ( bCompBefore );
  }

  public static void DisplayTime()
  {
  }

  /**
   * Reads the records SaveState writes, from the start of buffer, where size is the byte count.
   * The scan stops at a length below HeadSize or beyond the bytes left, at an unknown token, or
   * after a record whose length does not match its token. Records already read keep their effect.
   * Some accepted tokens, such as 'PD', 'ST' and 'SG', are never written by SaveState.
   */
  public static void LoadState ( byte[] buffer, int size )
  {
    int offset = 0;
    int indx, cnt;
    int ptr;
    int count;
    int token;
    boolean problem = false;
    boolean wrong_size;

    // Scan through token list.

    while ( !problem && size >= HeadSize )
    {
      // Token bytes are ASCII letters, so they combine without masking; for example, 'P','d' gives
      // 0x5064.
      token = (buffer[offset]<<8)+buffer[offset+1];
      count = ((buffer[offset+2]&255)<<8)+(buffer[offset+3]&255);
      // Stopping on a count below HeadSize also guarantees each pass advances at least four bytes.
      if ( count < HeadSize || count > size )
        break;
      wrong_size = false;
      ptr = offset + HeadSize;
      switch ( token )
      {
        case 0x424d: // 'BM' Bookmark
          if ( count == HeadSize + 182 )
          {
            for ( indx = 0; indx < 182; indx++ )
              PF.bookmark[indx] = buffer[ptr+indx];
          }
          else
            wrong_size = true;
        break;
        case 0x4342: // 'CB' Base64 encoded game
          if ( count == HeadSize + 182 )
          {
            PF.LoadGame64(buffer,HeadSize+offset,count-HeadSize);
          }
          else
            wrong_size = true;
        break;
        case 0x4844: // 'HD' No data
          if ( count != HeadSize )
            wrong_size = true;
        break;
        case 0x4d4d: // 'MM' Coloring board
          if ( count == HeadSize + 1 + 5*81 )
          {
            // A mode outside 0..2 falls back to 0.
            PlayControl.coloring_mode = buffer[ptr++];
            if ( PlayControl.coloring_mode < 0 || PlayControl.coloring_mode > 2 )
              PlayControl.coloring_mode = 0;
            for ( int which = 0; which < 81; which++ )
            {
              // Each of the 81 cells takes five bytes, a highlight byte and a big-endian int,
              // hence a body of 1 + 5*81 = 406 bytes.
              PlayControl.highlights[2][which] = buffer[ptr];
              PlayControl.medusa[1][which] = ((buffer[ptr+1]&255)<<24) + ((buffer[ptr+2]&255)<<16) + ((buffer[ptr+3]&255)<<8) + (buffer[ptr+4]&255);
              ptr += 5;
            }
          }
          else
            wrong_size = true;
        break;
        case 0x5044: // 'PD' Previously played
          // 'PD' slots are 4 + 82 = 86 bytes with no completion byte (18*86 = 1548), so every slot
          // is then marked complete.
          if ( count == HeadSize + 1548 )
          {
            for ( cnt = 0; cnt < 18; cnt++ )
            {
              prev_sday[cnt] = ((buffer[ptr]&255) << 24) + ((buffer[ptr+1]&255) << 16) +
                ((buffer[ptr+2]&255) << 8) + (buffer[ptr+3]&255);
              ptr += 4;
              // A zero first byte means no board, and its 82 bytes are skipped. Stored characters
              // are offsets from the space character.
              if ( buffer[ptr] != 0 )
              {
                for ( int zch = 0; zch < 82; zch++ )
                  prev_board[cnt].append((char)(buffer[ptr++]+' '));
              }
              else
                ptr += 82;
              prev_complete[cnt] = true;
            }
          }
          else
            wrong_size = true;
        break;
        case 0x5056: // 'PV' Tutorial state
          if ( count == HeadSize + 2 )
          {
            prev_diff = buffer[HeadSize+offset];
            prev_tutorial = buffer[HeadSize+offset+1];
          }
          else
            wrong_size = true;
        break;
        case 0x5064: // 'Pd' Previously played, with completion
          // 'Pd' adds one completion byte per slot: 18*(4+82+1) = 1566.
          if ( count == HeadSize + 1566 )
          {
            for ( cnt = 0; cnt < 18; cnt++ )
            {
              prev_sday[cnt] = ((buffer[ptr]&255) << 24) + ((buffer[ptr+1]&255) << 16) +
                ((buffer[ptr+2]&255) << 8) + (buffer[ptr+3]&255);
              ptr += 4;
              if ( buffer[ptr] != 0 )
              {
                for ( int zch = 0; zch < 82; zch++ )
                  prev_board[cnt].append((char)(buffer[ptr++]+' '));
              }
              else
                ptr += 82;
              prev_complete[cnt] = ( buffer[ptr++] != 0 );
            }
          }
          else
            wrong_size = true;
        break;
        case 0x5331: // 'S1' Saved game, last date
          // Copied into saved slot 0 and stamped with the current minute count.
          if ( count == HeadSize + 182 )
          {
            for ( indx = 0; indx < 182; indx++ )
              saved_games[0][indx] = buffer[offset+indx+HeadSize];
            saved_times[0] = Native.GetMinutesNow();
          }
          else
            wrong_size = true;
        break;
        case 0x5347: // 'SG' Previous saves
          // Five big-endian minute stamps come first, then a 182-byte game for each nonzero stamp,
          // in slot order. For example, stamps for slots 0 and 3 only give a length of 4 + 20 +
          // 364 = 388.
          if ( count >= HeadSize + 4*5 )
          {
            cnt = 0;
            for ( indx = 0; indx < 5; indx++ )
            {
              saved_times[indx] = ((buffer[ptr]&255)<<24) + ((buffer[ptr+1]&255)<<16) + ((buffer[ptr+2]&255)<<8) + (buffer[ptr+3]&255);
              ptr += 4;
              if ( saved_times[indx] != 0 )
                cnt++;
            }
            if ( count == HeadSize + 4*5 + cnt*182 )
            {
              for ( cnt = 0; cnt < 5; cnt++ )
              {
                if ( saved_times[cnt] != 0 )
                {
                  for ( indx = 0; indx < 182; indx++ )
                    saved_games[cnt][indx] = buffer[ptr++];
                }
                else
                  saved_games[cnt][0] = 0;
              }
            }
            else
            {
              // On a length mismatch all five stamps are reset to zero.
              wrong_size = true;
              for ( indx = 0; indx < 5; indx++ )
                saved_times[indx] = 0;
            }
          }
          else
            wrong_size = true;
        break;
        case 0x5354: // 'ST' Statistics, short recent times
          // Each of the 80 rows is 3+3+3+5+2+2 = 18 bytes. recent_time's top byte is not masked,
          // so it keeps its sign.
          if ( count == HeadSize + 80*18 )
          {
            for ( cnt = 0; cnt < 80; cnt++ )
            {
              Stats.games_abandoned[cnt] = ((buffer[ptr]&255)<<16) + ((buffer[ptr+1]&255)<<8) + (buffer[ptr+2]&255);
              ptr += 3;
              Stats.games_finished[cnt] = ((buffer[ptr]&255)<<16) + ((buffer[ptr+1]&255)<<8) + (buffer[ptr+2]&255);
              ptr += 3;
              Stats.recent_time[cnt] = ((buffer[ptr])<<16) + ((buffer[ptr+1]&255)<<8) + (buffer[ptr+2]&255);
              ptr += 3;
              Stats.total_time[cnt] = ((buffer[ptr]&255)<<8) + (buffer[ptr+1]&255);
              // total_time is a long holding five bytes: the top two are shifted up by 24 after
              // assignment, and the low three are then added.
              Stats.total_time[cnt] <<= 24;
              Stats.total_time[cnt] += ((buffer[ptr+2]&255)<<16) + ((buffer[ptr+3]&255)<<8) + (buffer[ptr+4]&255);
              ptr += 5;
              Stats.best_time[cnt] = ((buffer[ptr]&255)<<8) + (buffer[ptr+1]&255);
              ptr += 2;
              Stats.worst_time[cnt] = ((buffer[ptr]&255)<<8) + (buffer[ptr+1]&255);
              ptr += 2;
            }
          }
          else
            wrong_size = true;
        break;
        case 0x5374: // 'St' Statistics, full recent times
          // Same layout, but recent_time takes four bytes, giving 19 bytes per row; this is the
          // form SaveState writes.
          if ( count == HeadSize + 80*19 )
          {
            for ( cnt = 0; cnt < 80; cnt++ )
            {
              Stats.games_abandoned[cnt] = ((buffer[ptr]&255)<<16) + ((buffer[ptr+1]&255)<<8) + (buffer[ptr+2]&255);
              ptr += 3;
              Stats.games_finished[cnt] = ((buffer[ptr]&255)<<16) + ((buffer[ptr+1]&255)<<8) + (buffer[ptr+2]&255);
              ptr += 3;
              Stats.recent_time[cnt] = ((buffer[ptr])<<24) + ((buffer[ptr+1]&255)<<16) + ((buffer[ptr+2]&255)<<8) + (buffer[ptr+3]&255);
              ptr += 4;
              Stats.total_time[cnt] = ((buffer[ptr]&255)<<8) + (buffer[ptr+1]&255);
              Stats.total_time[cnt] <<= 24;
              Stats.total_time[cnt] += ((buffer[ptr+2]&255)<<16) + ((buffer[ptr+3]&255)<<8) + (buffer[ptr+4]&255);
              ptr += 5;
              Stats.best_time[cnt] = ((buffer[ptr]&255)<<8) + (buffer[ptr+1]&255);
              ptr += 2;
              Stats.worst_time[cnt] = ((buffer[ptr]&255)<<8) + (buffer[ptr+1]&255);
              ptr += 2;
            }
          }
          else
            wrong_size = true;
        break;
        case 0x554c: // 'UL' Undo list
          // The first body byte is the entry count. A header-only record sets cnt to -1 so the
          // size test below fails.
          if ( count > HeadSize )
            cnt = buffer[ptr++]; // Count of undo entries
          else
            cnt = -1;
          // Each entry holds 81 big-endian shorts, 162 bytes; for example, 3 entries need 1 + 486
          // = 487 body bytes.
          if ( count == HeadSize + 1 + cnt * 2 * 81 )
          {
            PF.undo_cnt = cnt;
            for ( indx = 0; indx < PF.undo_cnt; indx++ )
            {
              for ( int which = 0; which < 81; which++ )
              {
                PF.undo_list[indx][which] = (short)((buffer[ptr] << 8) + (buffer[ptr+1] & 255));
                ptr += 2;
              }
            }
          }
          else
            wrong_size = true;
        break;
        case 0x5650: // 'VP' Version of app played
          if ( count == HeadSize + 4 )
          {
            Stats.version_string.delete(0,Stats.version_string.length());
            for ( indx = 0; indx < 3; indx++ )
            {
              // Digits are stored as raw values and become characters by adding '0'.
              Stats.version_string.append((char)(buffer[ptr++]+'0'));
              // A zero third digit is left out of the version string.
              if ( indx == 1 && buffer[ptr] == 0 )
              {
                ptr++;
                break;
              }
              if ( indx < 2 )
                Stats.version_string.append('.');
            }
            // ptr sits on the fourth byte either way: bytes 1,2,0,v give "1.2", and bytes 1,2,3,v
            // give "1.2.3".
            Stats.version_played = buffer[ptr];
            Stats.FixUpVersionPlayed();
          }
          else
            wrong_size = true;
        break;
        default:
          problem = true;
        break;
      }
      // A mismatch ends the scan once this record is skipped, so later records are not read.
      if ( wrong_size )
        problem = true;
      size -= count;
      offset += count;
    }
  }

  /**
   * Writes each record body first and then its header at the running position, and returns the
   * total bytes. The guarded copies and PutHeader write only while result+offset is non-negative,
   * but lengths are always added. Records go out as HD and PV, then CB and MM for a game in
   * progress, BM for an in-progress bookmark, then S1, St and Pd, then UL for a game in progress,
   * and finally VP. LoadState accepts them in any order.
   */
  public static int SaveState ( byte[] buffer, int offset ) // Save some state variables.
  {
    int header;
    int cnt;
    int which;
    int indx = 0;
    int result = 0; // Keep a running total

    // Empty leading token

    header = PutHeader(buffer,result+offset,'H','D',0);
    result += header;

    // Tutorial preferences

    if ( result+offset >= 0 )
    {
      // Bodies start HeadSize past the record start, and the header is filled in just after.
      buffer[result + HeadSize + offset] = (byte)prev_diff;
      buffer[result + HeadSize + offset + 1] = (byte)prev_tutorial;
    }
    header = PutHeader(buffer,result+offset,'P','V',2);
    result += header;

    // Game in progress and coloring

    if ( PF.in_progress )
    {
      // When an example or tutorial has stashed the real game, the stash is saved instead of the
      // board on screen. Otherwise PF encodes the live game and returns its length.
      if ( PF.real_game[0] > 0 && result+offset >= 0 )
      {
        for ( indx = 0; indx < 182; indx++ )
          buffer[result + HeadSize + offset + indx] = PF.real_game[indx];
      }
      else
        indx = PF.ExtractBase64(buffer,result+HeadSize+offset);
      // indx is 182 after the copy loop, or whatever ExtractBase64 returned.
      header = PutHeader(buffer,result+offset,'C','B',indx);
      result += header;
      if ( result+offset >= 0 )
      {
        indx = result + HeadSize + offset;
        // Mirrors LoadState's 'MM' reader: a mode byte, then per cell a highlight byte and four
        // big-endian bytes.
        buffer[indx++] = (byte)PlayControl.coloring_mode;
        for ( which = 0; which < 81; which++ )
        {
          buffer[indx++] = PlayControl.highlights[2][which];
          cnt = PlayControl.medusa[1][which];
          buffer[indx++] = (byte)(cnt >> 24);
          buffer[indx++] = (byte)(cnt >> 16);
          buffer[indx++] = (byte)(cnt >> 8);
          buffer[indx++] = (byte)cnt;
        }
      }
      header = PutHeader(buffer,result+offset,'M','M',1 + 5*81);
      result += header;
    }

    // Save bookmark

    if ( PF.in_progress && PF.bookmark[0] > 0 )
    {
      if ( result+offset >= 0 )
      {
        for ( indx = 0; indx < 182; indx++ )
          buffer[result + HeadSize + offset + indx] = PF.bookmark[indx];
      }
      header = PutHeader(buffer,result+offset,'B','M',182);
      result += header;
    }

    // Saved game

    if ( result+offset >= 0 )
    {
      // Slot 0 is written as 'S1' even when empty; only its first byte tells whether it holds a
      // game.
      for ( indx = 0; indx < 182; indx++ )
        buffer[result + HeadSize + offset + indx] = saved_games[0][indx];
    }
    header = PutHeader(buffer,result+offset,'S','1',182);
    result += header;

    // Statistics

    if ( result+offset >= 0 )
    {
      indx = result + HeadSize + offset;
      // Each of the 80 rows takes 19 bytes in the 'St' layout. total_time's five bytes are bits
      // 32..39 and 24..31, then 16..23, 8..15 and 0..7.
      for ( cnt = 0; cnt < 80; cnt++ )
      {
        which = Stats.games_abandoned[cnt];
        buffer[indx++] = (byte)(which >> 16);
        buffer[indx++] = (byte)(which >> 8);
        buffer[indx++] = (byte)which;
        which = Stats.games_finished[cnt];
        buffer[indx++] = (byte)(which >> 16);
        buffer[indx++] = (byte)(which >> 8);
        buffer[indx++] = (byte)which;
        which = Stats.recent_time[cnt];
        buffer[indx++] = (byte)(which >> 24);
        buffer[indx++] = (byte)(which >> 16);
        buffer[indx++] = (byte)(which >> 8);
        buffer[indx++] = (byte)which;
        which = (int)(Stats.total_time[cnt] >> 24);
        buffer[indx++] = (byte)(which >> 8);
        buffer[indx++] = (byte)which;
        which = (int)(Stats.total_time[cnt]);
        buffer[indx++] = (byte)(which >> 16);
        buffer[indx++] = (byte)(which >> 8);
        buffer[indx++] = (byte)which;
        which = Stats.best_time[cnt];
        buffer[indx++] = (byte)(which >> 8);
        buffer[indx++] = (byte)which;
        which = Stats.worst_time[cnt];
        buffer[indx++] = (byte)(which >> 8);
        buffer[indx++] = (byte)which;
      }
    }
    header = PutHeader(buffer,result+offset,'S','t',80*19);
    result += header;

    // Previously played games

    if ( result+offset >= 0 )
    {
      indx = result + HeadSize + offset;
      for ( cnt = 0; cnt < 18; cnt++ )
      {
        buffer[indx++] = (byte)(prev_sday[cnt] >> 24);
        buffer[indx++] = (byte)(prev_sday[cnt] >> 16);
        buffer[indx++] = (byte)(prev_sday[cnt] >> 8);
        buffer[indx++] = (byte)prev_sday[cnt];
        // A slot never set up by Init gets an empty buffer so the length test works.
        if ( prev_board[cnt] == null )
          prev_board[cnt] = new StringBuffer();
        // A non-empty board must hold at least 82 characters, each written minus a space. An empty
        // slot writes a zero first byte and leaves the other 81 bytes as they are, so each slot
        // spans 4+82+1 = 87 bytes.
        if ( prev_board[cnt].length() > 0 )
        {
          for ( int zch = 0; zch < 82; zch++ )
            buffer[indx++] = (byte)( prev_board[cnt].charAt(zch) - ' ');
        }
        else
        {
          buffer[indx] = 0;
          indx += 82;
        }
        // Written as 127 or 0; LoadState treats any nonzero byte as complete.
        buffer[indx++] = (byte)(prev_complete[cnt]? 127: 0);
      }
    }
    header = PutHeader(buffer,result+offset,'P','d',18*87);
    result += header;

    // Save undo list

    if ( PF.in_progress )
    {
      if ( result+offset >= 0 )
      {
        indx = result + HeadSize + offset;
        // The count fits one byte, and LoadState reads it back as signed.
        buffer[indx++] = (byte)PF.undo_cnt;
        for ( cnt = 0; cnt < PF.undo_cnt; cnt++ )
        {
          for ( short i = 0; i < 81; i++ )
          {
            buffer[indx++] = (byte)(PF.undo_list[cnt][i]>>8);
            buffer[indx++] = (byte)PF.undo_list[cnt][i];
          }
        }
      }
      header = PutHeader(buffer,result+offset,'U','L',PF.undo_cnt * 2 * 81 + 1);
      result += header;
    }

    // Version of app played

    if ( result+offset >= 0 )
    {
      indx = result + HeadSize + offset;
      // version_string is read as digits at positions 0, 2 and 4, that is "d.d" or "d.d.d"; a
      // missing third digit is written as 0.
      buffer[indx++] = (byte)Character.digit(Stats.version_string.charAt(0),10);
      buffer[indx++] = (byte)Character.digit(Stats.version_string.charAt(2),10);
      if (Stats.version_string.length() > 4 )
        buffer[indx++] = (byte)Character.digit(Stats.version_string.charAt(4),10);
      else
        buffer[indx++] = 0;
      buffer[indx++] = (byte)Stats.version_played;
    }
    header = PutHeader(buffer,result+offset,'V','P',4);
    result += header;

    return ( result );
  }

  /**
   * Writes the four header bytes at offset when offset is non-negative, and returns the full
   * record length, body plus HeadSize. For example, 'P','V' with count 2 writes P, V, 0, 6 and
   * returns 6. The length has two bytes, so it must stay at or below 65535.
   */
  public static int PutHeader ( byte[] buffer, int offset, char token1, char token2, int count ) // Put token header and return value
  {
    count += HeadSize;
    if ( offset >= 0 )
    {
      buffer[offset] = (byte)token1;
      offset++;
      buffer[offset] = (byte)token2;
      offset++;
      buffer[offset] = (byte)((count >> 8)&255);
      offset++;
      buffer[offset] = (byte)(count&255);
    }
    return ( count );
  }

  /**
   * Negative difficulties are built here by Utility.GenSimple at level difficulty+6, with a lesson
   * hint for the three lowest levels. As today's game, the board is also recorded in its slot
   * behind a 'G' marker. Other difficulties only set the letter code and hand generation to
   * Native.GenGame.
   */
  public static void GenGame()
  {
    StringBuffer tstr = new StringBuffer();

    if ( difficulty < 0 )
    {
      Utility.GenSimple(difficulty+6,tstr);
      PF.LoadGame(tstr.toString());
      PF.cur_puzzle.delete(0,PF.cur_puzzle.length());
      PF.cur_puzzle.append("V");
      // For example, difficulty -6 gives V1, the code PrevLogComplete and AdjustGameFrom decode.
      PF.cur_puzzle.append(difficulty+7);
      if ( difficulty == -6 ) // One digit per row, column, block
        PlayControl.SetupForHint("T'Sudoku has one rule:<br>Each digit, from #1 through #9, must appear in every row, every column, and each of the 3x3 blocks.'MT[To complete the puzzle, find the empty cell and figure out which digit goes into it.]");
      else if ( difficulty == -5 )
        PlayControl.SetupForHint("l000T'<A href=\"http://www.sudopedia.org/wiki/Full_House\">Full House</A>: a row, column, or block (called a house) that has all but one cell filled in. " +
          "The remaining cell must contain the remaining digit.'MT[Here, each empty cell belongs to a row or column that already has eight digits in it. " +
          "Fill the cell in with the digit that does not already appear.]");
      else if ( difficulty == -4 )
        PlayControl.SetupForHint("l001T'<A href=\"http://www.sudopedia.org/wiki/Hidden_Single\">Hidden Single</A> (block): " +
          "a block that has only one cell that can still contain the chosen digit.'MT[Here, there is only one cell in the empty block that can contain each digit. " +
          "Exisiting digits in other blocks rule out all of the other cells.]");
      if ( kindOfGame == 1 )
      {
        // Recording the board here lets StartGame offer a replay of today's generated lesson.
        prev_sday[difficulty+6] = Native.SudokuDayNow();
        prev_board[difficulty+6].delete(0,prev_board[difficulty+6].length());
        prev_board[difficulty+6].append("G");
        prev_board[difficulty+6].append(tstr);
        prev_complete[difficulty+6] = false;
      }
      Native.GotoPlay();
    }
    else
    {
      PF.cur_puzzle.delete(0,PF.cur_puzzle.length());
      PF.cur_puzzle.append((char)(difficulty+'A'));
      Native.GenGame ( difficulty );
    }
  }

  // Dialog button pressed.
  public static void DialogButtonAction ( int which_dialog, int which_button )
  {
    // Dialog 2 comes from StartGame's replay offer. Dialogs 3 and 4 come from Play Game on the
    // main menu and Practice on the Learn menu while a puzzle is in progress.
    switch ( which_dialog )
    {
      case 2: // Play again
        if ( which_button == 0 ) // Yes, play same game.
        {
          // Reloads the stored board without its marker character and flags the game as not pure.
          PF.LoadGame(prev_board[difficulty+6].substring(1));
          PF.is_pure = false;
          if ( difficulty < 0 )
          {
            PF.cur_puzzle.delete(0,PF.cur_puzzle.length());
            PF.cur_puzzle.append("V");
            PF.cur_puzzle.append(difficulty+7);
          }
          else if ( prev_board[difficulty+6].charAt(0) == 'G' )
          {
            // A 'G' board was generated locally and gets day 0; other boards carry their day
            // number, matching what PrevLogComplete expects.
            PF.cur_puzzle.delete(0,PF.cur_puzzle.length());
            PF.cur_puzzle.append((char)(difficulty+'A'));
            PF.cur_puzzle.append("0");
          }
          else
          {
            PF.cur_puzzle.delete(0,PF.cur_puzzle.length());
            PF.cur_puzzle.append((char)(difficulty+'A'));
            PF.cur_puzzle.append(prev_sday[difficulty+6]);
          }
          Native.GotoPlay();
        }
        else if ( which_button == 2 ) // Show more games page
        {
          kindOfGame = 0;
          Native.PopToMain(); // Clear out stack
          Native.GotoHTML(1);
        }
        else
        {
          kindOfGame = 0;
          Native.PopToMain(); // Clear out stack
        }
      break;
      case 3: // Puzzle in progress, new game
      case 4: // Puzzle in progress, new practice game
        if ( which_button == 0 ) // Yes, go to new game
        {
          // EndGame logs the current puzzle as abandoned before a new source is chosen.
          EndGame();
          if ( which_dialog == 4 )
            Native.PushMenu(3);
          else if ( saved_games[0][0] > 0 )
            Native.PushMenu(1);
          else
            Native.PushMenu(4);
        }
        else
        {
          // Declining the practice dialog returns from the Learn menu to the main menu; declining
          // dialog 3 leaves the menus as they are.
          if ( which_dialog == 4 )
            Native.PopToMain(); // Clear out stack
        }
      break;
    }
  }

  // Adjust the from field.

  public static void AdjustGameFrom()
  {
    // Rebuilds kindOfGame and difficulty from the first character of PF.cur_puzzle, reversing the
    // codes set by MenuButton, GenGame and DialogButtonAction. cur_puzzle must not be empty, and
    // "V" must be followed by a digit.
    char chType = PF.cur_puzzle.charAt(0);
    if ( chType == 'T' ) // Glossary
    {
      kindOfGame = 11;
      difficulty = 16;
    }
    else if ( chType == 'U' )
    {
      kindOfGame = 6;
      difficulty = 12;
    }
    else if ( chType == 'V' ) // Simple generated game
    {
      kindOfGame = 10;
      difficulty = Character.digit(PF.cur_puzzle.charAt(1),10)-7;
    }
    else if ( chType == 'W' )
    {
      kindOfGame = 5;
      difficulty = 12;
    }
    else if ( chType == 'X' ) // Tutorial
    {
      kindOfGame = 9;
      difficulty = 15;
    }
    else if ( chType == 'Y' ) // Tutorial example
    {
      kindOfGame = 7;
      difficulty = 13;
    }
    else if ( chType == 'Z' ) // Practice
    {
      kindOfGame = 8;
      difficulty = 14;
    }
    else if ( chType >= 'A' && chType < 'M' )
    {
      // A positive number after the letter is a day number and maps to kind 2, while 0 marks a
      // locally generated game, kind 3. The rest of the string must parse as an integer.
      if (Integer.valueOf(PF.cur_puzzle.substring(1)) > 0 )
        kindOfGame = 2;
      else
        kindOfGame = 3;
      difficulty = chType - 'A';
    }
    else
    {
      // Any other code is treated as a user-entered game.
      kindOfGame = 5;
      difficulty = 12;
    }
  }
}
