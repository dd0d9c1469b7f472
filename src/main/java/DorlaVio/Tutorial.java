/*
 * Holds the tutorial's content as static tables with no methods: lesson scripts, their titles and
 * links, example boards, practice puzzles and glossary pages. Index t of code, topics and urls is
 * the same section, and glossary and gcode pair up the same way by index. techniques and examples
 * start one section later, at section 1, because section 0 has no example row. The only logic is
 * the static block, which runs once when the class loads and packs examples and practice into
 * example_practice. Every array is public, static and not final, so any write to one changes what
 * all later readers see.
 */
package DorlaVio;

// Encoded lesson strings for the tutorial, together with the related data arrays.
public class Tutorial {
  
  /**
   * One script string per section, with the comment above each entry naming its section; index t
   * matches topics[t]. Readable text runs follow a T between a pair of delimiters, as in T'...',
   * T(...), T[...] or T"...". A run holding an apostrophe, such as (Sudoku's popularity...), is
   * wrapped in parentheses rather than quotes. Runs after L are 81-character boards read row by
   * row, with dots for empty cells. In Full House, characters 45..53 of that board are 9285.3617,
   * the row 6 its text says lacks only #4. Cell numbers match the text as row*9+column counted
   * from zero: O59 sits beside R7C6, since 6*9+5=59.
   */
  public static String[] code = {
     
     
     // Basic Sudoku Rules
     "ezaT'Sudoku was originally designed by Howard Garns, and was first published by Dell Magazines in 1979 as \"Number Place\".'MT'In 1984, Nikoli introduced the game in Japan and called it \"Sudoku\". In 1986, Nikoli added the rule that Sudoku puzzles should be symmetrical.'MT(Sudoku's popularity grew rapidly, and it spread first to Australia, then Britain, and soon to the rest of the world.)ML.9.......123456789.7........6.321....5.684....4.795....3........8........1.......aHGR1C1B4T'Sudoku has one rule:<br>Every row, every column, and each of the 3x3 blocks must contain all of the digits from #1 through #9 exactly once.'",
     
     
     // Full House
     "eL....................................12345678.....................................aHGR4HYO44T'<A href=\"http://www.sudopedia.org/wiki/Full_House\">Full House</A>: a row, column, or block (called a house) that has all but one cell filled in. The remaining cell must contain the remaining digit.'ML19.26587338.79.52.2753..96461397.2.55.76123.99285.3617459.27.36762.3945.831456792aHGR5HYO49T'Consider row 6. All of the digits, except #4, already appear. Therefore, the remaining cell must be #4.'MS494ZT'Can you spot the seven full houses (solving six cells) that now appear in this puzzle?'MHGR0C1C4C6B2B3B4HYO02O60O22O17O32HBO37T'There are 7 full houses (green) on the board. R5C2 (blue) is contained in two of them. Solving either of those two completes the other one.'",
     
     
     // Hidden Single (block)
     "eL.....................1.......1.....................1.......1.....................aHRR3R5C3C5HGO40T'<A href=\"http://www.sudopedia.org/wiki/Hidden_Single\">Hidden Single (block)</A>: a block that has only one cell that can contain the chosen digit.'ML..72..9..89........317....8..8.6.395.4..8..7.375.9.6..2....653........67..3..52..aHRR4R5C3HYO21O43O46HGO32T'Consider block 5 and the digit #7. Existing #7s and the digits already in block 5 mean that the green cell is the only cell that can contain a #7.'MS327ZHYD6T'Can you spot the other two blocks that only have one cell which can contain #7?'MHRR0C2B0R2C3B1R5C1R3C5R4C7R7C8B8HYO02O21O43O46O32O71HGO15O72T'Look at which rows and columns already contain a #7. R2C7 and R9C1 are the only cells in their respective blocks that can still contain #7.'",
     
     
     // Hidden Single (row/column)
     "eL................1....1.....1................9..............1..................1..aHRC3C5C6C7B3HGR4HYO40T'<A href=\"http://www.sudopedia.org/wiki/Hidden_Single\">Hidden Single (row/column)</A>: a row or column that has only one cell that can contain the chosen digit.'ML.9.2.314...4..723.123.4576...8791423279634851431528976.8547..12.42...597.1..52.84aHGC5HRR7HYO59O70T'Consider column 6 and the digit #9. Existing #9s, along with the digits already in column 6, mean that R7C6 is the only cell that can contain a #9.'MS599ZT'Hidden singles in rows and columns tend to be a little more difficult to spot than hidden singles in blocks, but the principle is exactly the same.'",
     
     
     // Naked Single
     "eL....4........5........6.............123.........7.8..............................aHGR4C4B4HYO40T'<A href=\"http://www.sudopedia.org/wiki/Naked_Single\">Naked Single</A>: a cell which can only contain one possible digit, typically because all of the other digits appear in another cell that shares a house.'ML3561947288...6.1.42...8...61..9256.36..318...5..746..19.5.7...27.8.3....42.85..67aHGR2C3B1HYO21T'Consider R3C4. Cells sharing a row, column, or block (called neighbors) already contain all of the digits except #5, so R3C4 must be #5.'MS215ZT'Naked singles can be tedious to spot unless you are using pencil marks.'",
     
     
     // Locked Candidates (pointing)
     "eL..............................123......456.......................................aHGB4HRR5HYO48O49O50P4870P4970P5070T'<A href=\"http://www.sudopedia.org/wiki/Locked_Candidates\">Locked Candidates (pointing)</A>: All of the cells in a block that can contain a digit are in the same row or column, i.e. locked to that row/column.'MT'Since one of the yellow cells must contain the digit, no other cells in their row/column (pink) can contain that digit.'ML8..56713.17.324.86.631897..637291..89527486134..635.7....4738..7..8523.13..916..7AHRR0HGB0HYO01O02T'Consider block 1 (green). Only the yellow cells can contain #4. Since one of the yellow cells must be #4, no other cell in row 1 can be #4.'MP0842ZT'Locked candidates are fairly easy to spot with highlighting turned on.'",
     
     
     // Locked Candidates (direct pointing)
     "eL........9.......9..........9..123......456.......................................aHGB4HRR5C7C8R3HYO48O49O50O42P4870P4970P5070S429T'<A href=\"http://www.sudopedia.org/wiki/Locked_Candidates\">Locked Candidates (direct pointing)</A>: When locked candidates create a hidden single it is called direct pointing.'ML.4...5.72.5.1.2.6..2.49.315.6...372137.621..9.12...63.537289146.8.3.4.97.9.7....3aHRR4C0C1C8HGB5O29HYO10O54O26O42O43T'Between the existing #5s and the locked candidates in block 6, R4C3 (green) is the only cell in block 4 that can be #5.'MS295ZT'Locked candidates (direct pointing) is really only useful when you are not using pencil marks.'",
     
     
     // Locked Candidates (claiming)
     "eL...........................456...789.............................................aHGR3HRB4HYO30O31O32P3007P3107P3207T'<A href=\"http://www.sudopedia.org/wiki/Locked_Candidates\">Locked Candidates (claiming)</A>: All of the cells in a row or column that can contain some digit are in the same block.'MT'Since one of the cells in the row/column (yellow) must contain the digit, no other cells in the block (pink) can contain that digit.'ML..1978526...614397679253184..75.6..9..64917.29..7.26...5.347961763129...194865273AHRB3C7HGR4HYO36O37O25T'Consider row 5. Only the yellow cells can contain #8. Since one of the yellow cells must be #8, no other cell in block 4 can be #8.'MP270EP280FP460DP470GT'Locked candidates (claiming) is very similar to locked candidates (pointing) except that the roles of the block and the row/column are reversed.'",
     
     
     // Naked Pair
     "ezP3803P4203HRR4HYO38O42T'<A href=\"http://www.sudopedia.org/wiki/Naked_Pair\">Naked Pair</A>: When two cells in the same house both have the same two possible digits, they form a naked pair.'MT'The first cell must contain one of the digits, and the other cell must contain the other. No other cell in the house can contain either of the digits.'ML8..2971537196352845238146......584.24...2......234...1..84729151..963.2.297581346AHRR5HYO45O50T'Consider the pair in row 6. One yellow cell must be #6 and the other must be #9. No other cell in row 6 can contain either #6 or #9.'MP463GP5210T'A naked pair will sometimes share two houses at once, for example a row and a block. Then, eliminations are made in both houses.'",
     
     
     // Naked Triple
     "ezP2907P3107P3307P4703P4906P5105HRR3R5HYO29O31O33O47O49O51T'<A href=\"http://www.sudopedia.org/wiki/Naked_Triple\">Naked Triple</A>: Three cells in the same house that share the same three possible digits, or any two of the three, are a naked triple.'MT'Each cell must contain one of the three possibilities. Therefore no other cell in the house can contain any of the three digits.'ML8.2..39..9138.567...49..3...472.91.32.9...7..1.8..4259391..8527426597831785132496AHRB4HYO39O48O49T'Consider block 5. The three yellow cells must contain #3, #6, and #7. Therefore no other cell in block 5 can contain #3, #6, or #7.'MP312GP402HP4101T'The individual cells of a naked triple may contain either two or three of the digits in any combination.'",
     
     
     // Naked Quad
     "ezP280FP300FP320FP340FP4603P4806P500CP5209HRR3R5HYO28O30O32O34O46O48O50O52T'<A href=\"http://www.sudopedia.org/wiki/Naked_Quad\">Naked Quad</A>: Four cells in the same house that share the same four possible digits, or any two or three of the four, are a naked quad.'MT'Each cell must contain one of the four possibilities. Therefore no other cell in the house can contain any of the four digits.'ML...3...65.5...1837.8357..4134....78282...3.96..9....5356..4.3.9194637528.3...56.4AHRB4HYO30O31O32O40T'Consider block 5. The four yellow cells must contain #1, #5, #6, and #9. Therefore no other cell in block 5 can contain #1, #5, #6, or #9.'MP3918P483AP4922P502AT'Naked quads are rather difficult to spot. Fortunately, naked quads are also quite rare.'",
     
     
     // Unique Rectangle
     "ezP3003P3203P5703P5903HGO30O32O57O59T'<A href=\"http://www.sudopedia.org/wiki/Uniqueness_Test\">Unique Rectangle</A>: Four cells that share two rows, two columns, two blocks, and two candidates form a deadly pattern.'MT'If this pattern were to occur, the puzzle would have two solutions. Unique rectangle techniques are based on avoiding this pattern.'MezZP3103P3303P5803P6003HGO31O33O58O60T[This is not a unique rectangle! The four cells do not share two blocks.]MezZP3003P3203P5703P5903HGO30O32O57O59P3007HYO30T'<A href=\"http://www.sudopedia.org/wiki/Uniqueness_Test#Uniqueness_Test_1\">Unique Rectangle (type 1)</A>: A type 1 unique rectangle occurs when only one of the cells has any additional candidates (one or more).'MT'If the yellow cell did not contain one of the extra candidates, we would be left with a unique rectangle, which is not allowed.'MS303T'To avoid the deadly pattern, the yellow cell must contain one of the extra candidates.'ML935..2.1.184.5..2.7621..58.396415278471.2.3.5528.374.1.5327.14.219564837.473.1.52AHYO39HGO43O48O52T'A unique rectangle (type 1) is fairly easy to spot because of the two naked pairs.'MS398T'There is some <A href=\"http://www.sudopedia.org/wiki/Uniqueness_Controversy\">controversy</A> about unique rectangles because they require that you know that the board has only one solution.'",
     
     
     // Unique Rectangle (type 2)
     "ezP3007P3207P5703P5903HRR3HYO30O32HGO57O59T'<A href=\"http://www.sudopedia.org/wiki/Uniqueness_Test#Uniqueness_Test_2\">Unique Rectangle (type 2)</A>: A type 2 unique rectangle occurs when two of the cells, which share a row or column, share one extra candidate.'MT'To avoid the deadly pattern, one of the yellow cells must contain the extra candidate. No other cell in their row/column can contain that digit.'ML54..831.937.19..84198....63827961345965.3.817413.5.692234.1.9.6.51.49.38.893..4.1AHRR6B7HYO57O59HGO48O50T'A unique rectangle (type 2) is fairly easy to spot because of the naked pair.'MP6110P771YT'#5 can be eliminated from all of the other cells in row 7 and block 8.'",
     
     
     // Unique Rectangle (type 3)
     "ezP3007P320BP340CP5703P5903HRR3HYO30O32O34HGO57O59T'When two of the cells, which share a row or column, have extra candidates, we can treat them as one virtual cell with all of the extra candidates.'MT'<A href=\"http://www.sudopedia.org/wiki/Uniqueness_Test#Uniqueness_Test_3\">Unique Rectangle (type 3)</A>: A type 3 unique rectangle occurs when the virtual cell forms a <A href=\"http://www.sudopedia.org/wiki/Naked_Subset\">naked subset</A> with other cells that share a house.'MT'To avoid the deadly pattern, one of the unique rectangle cells must contain one of the extra candidates.'MT' Combined with the other cells in the naked subset, all of the extra candidates are accounted for.'MT'Therefore the extra digits can be eliminated from the remaining cells (pink) in the shared house.'ML85794..1.2...5.9..93...8..53.9.8..5.6...95...185.2.69479.5...3.5.8.3...9463879521AHRR1HYO10O11O12O14HGO48O50T'The unique rectangle cells, along with the other yellow cells, form a naked triple on the digits #1, #4, and #6.'MP1630P1734T'Unique rectangle type 3 is the most complex of the unique rectangle techniques.'",
     
     
     // Unique Rectangle (type 4)
     "ezP277_P287_P297_P307$P317_P327$P337_P347_P357_P5703P5903HGR3HYO30O32HGO57O59T'<A href=\"http://www.sudopedia.org/wiki/Uniqueness_Test#Uniqueness_Test_4\">Unique Rectangle (type 4)</A>: A type 4 unique rectangle occurs when two of the cells that share a row or column have extra candidates and . . .'MT'one of the primary candidates can only occur in that row/column within the unique rectangle.'MP307zP327zT'Since one of the candidates must occur in the unique rectangle, to avoid the deadly pattern the other candidate cannot appear.'ML9725.314.386.4.752145.7.3.97398546215.8..74936.439.87529743.51.453...2.7861725934AHGR7HYO66O68HGO12O14T'Because #9 must appear in row 8 within the unique rectangle, #1 can not appear in the yellow cells.'MP664WP686WT'Other, more complex, <A href=\"http://www.sudopedia.org/wiki/Uniqueness_Test#Uniqueness_Test_5\">unique rectangle techniques</A> also exist.'",
     
     
     // BUG+1
     "ezaP0103P1006P1905P0303P1306P2305P5703P6706P7705P6103P7006P7905HYO01O10O19O03O13O23O57O67O77O61O70O79T'<A href=\"http://www.sudopedia.org/wiki/Bivalue_Universal_Grave\">BUG+1</A>: A Bivalue Universal Grave, one of the deadly patterns, is a situation where every unsolved cell has exactly 2 candidates.'MT(If a BUG were to occur, the puzzle would have two solutions. That isn't allowed, so any move which would create a BUG must be incorrect.)ML139.586.772..9.3.848.3.79.18425397169617..835573816492317..5289694.8.573258973164AHYO12T'When every cell but one has two possible values, you are close to creating a BUG. The remaining cell will have three possible values.'MT(This is a BUG+1, a BUG plus one extra candidate. To avoid the BUG, the extra candidate must be the solution to the yellow cell.)MHGR1B1C3HYO03O12O14O16O57T(If R2C4 was #4, there wouldn't be a BUG, because there are three possible cells that can be #4 in that row, column, and block.)MS124T(A BUG always has exactly two possible cells in each house for each open digit.)",
     
     
     // Hidden Pair
     "ezP367yP377yP387yP397$P407yP417$P427yP437yP447yHGR4HYO39O41T'<A href=\"http://www.sudopedia.org/wiki/Hidden_Pair\">Hidden Pair</A>: Two digits that can both only appear in the same two cells of a house are a hidden pair.'MT'Each digit must appear in one of the two yellow cells. Therefore no other digits may appear in those cells.'ML..45362..293..8165...9214.33.8....1...2....4..4....3.2479.8.6518361..72.5216.7.3.AHGR5HYO45O49T'Consider row 6. #1 and #6 can only appear in the yellow cells. Therefore no other digits can appear in those cells.'MP450XP490XT'Hidden subsets always appear in combination with naked subsets. Note the naked quad in the remaining cells of the green row.'",
     
     
     // Hidden Triple
     "ezP367uP377uP387$P397uP407$P417uP427$P437uP447uHGR4HYO38O40O42T'<A href=\"http://www.sudopedia.org/wiki/Hidden_Triple\">Hidden Triple</A>: Three digits that can only appear in the same three cells of a house, or a subset of those cells, are a hidden triple.'MT'Each digit must appear in one of the three cells. Therefore no other digits may appear in those cells.'ML.2....7.4....7..1.4576.1.8.549.....6.........7.....459.648.3.2727514....3.8....4.AHGB4HYO39O40O41T(Consider block 5. The digits #4, #5, and #9 can only appear in the yellow cells. Therefore those three cells can not contain any other digits.)MP394OP404GP414OZHGR4HYO39O40O41T'There was also a hidden triple in row 5, which gives the same eliminations.'",
     
     
     // Hidden Quad
     "ezP367mP377$P387mP397$P407mP417$P427mP437$P447mHGR4HYO37O39O41O43T'<A href=\"http://www.sudopedia.org/wiki/Hidden_Quad\">Hidden Quad</A>: Four digits that can only appear in the same four cells of a house, or a subset of those cells, are a hidden quad.'MT'Each digit must appear in one of the four cells. Therefore no other digits may appear in those cells.'ML9367815247124598368542361974.5....1...........9....6.8371894265648512379529673481AHGR4HYO37O40O41O43T(Consider row 5. The digits #4, #5, #6, and #8 can only appear in the yellow cells. Therefore those four cells can't contain any other digits.)MP400eP412GT'Hidden quads are extremely difficult to spot. They are also extremely rare.'",
     
     
     // Remote Pair
     "ezaP2003P2403P6003P5403P007$P097$P187$P567$P657$P747$HBR2C6R6HYO20O60HGO24O54HRO00O09O18O56O65O74T(<A href=\"http://www.sudopedia.org/wiki/Remote_Pairs\">Remote Pair</A>: A chain with an even number of cells, all with the same two candidates, is a remote pair.)MP007yP097yP187yP567yP657yP747yT(Any cell that can see both ends of the chain can't contain either of the digits.)ML5671938249.3.4.61541...63791742385963.967.2.1..6.197.374.96.138631.8.952.9.3.1467AHBC4B7R6HYO22O59HGO76O56HRO20T[Either the yellow cells are #2 and the green cells are #5 or the green cells are #2 and the yellow cells are #5. Either way, R3C3 (pink) can't be #2.]MP2020T(Because each link in the chain is a naked pair, remote pair is the simplest of the techniques involving chains of cells.)",
     
     
     // X-Wing
     "ezaP187_P197_P207$P217_P227_P237_P247$P257_P267_P547_P557_P567$P577_P587_P597_P607$P617_P627_HGR2R6HRC2C6HYO20O24O56O60T(<A href=\"http://www.sudopedia.org/wiki/X-Wing\">X-Wing</A>: Four cells in a rectangle, where either the rows or the columns do not have any other cells that could hold a digit, form an X-Wing.)MT(One of the yellow cells in each row must contain the digit, which means that one of the yellow cells in each column must contain the digit.)MT(Therefore, none of the pink cells may contain that digit. The roles of the rows and columns can also be switched.)ML..87..4............468.1397.951.783.38.....7..27.835..863419725.....8.....9..21..AHGC3C6HRR1R4HYO12O15O39O42T(In columns 4 and 7, #2 can only appear in the yellow cells. One of the diagonal pairs of yellow cells must contain #2.)MP095HP1101P134yP140uP172XP404uP444fT(Therefore, #2 may not appear in any of the pink cells. X-Wings are fairly easy to spot with highlighting.)",
     
     
     // Swordfish
     "ezaP187_P197_P207$P217_P227$P237_P247$P257_P267_P367_P377_P387$P397_P407$P417_P427$P437_P447_P547_P557_P567$P577_P587$P597_P607$P617_P627_HGR2R4R6HRC2C4C6HYO20O22O24O38O40O42O56O58O60T(<A href=\"http://www.sudopedia.org/wiki/Swordfish\">Swordfish</A>: 6 to 9 cells, in 3 rows and 3 columns, where either the rows or the columns do not have any other cells that could hold a digit.)MT(One of the yellow cells in each row must contain the digit, which means that one of the yellow cells in each column must contain the digit.)MT(Therefore, none of the pink cells may contain that digit. The roles of the rows and columns can also be switched.)ML723961.5.869.5.127145872963.96.4..3...4...6.9.7..9654.95..37.1643.6.9..56.75..39.AHRR4R7R8HGC1C4C7HYO37O40O43O67O70O73O76T(In columns 2, 5, and 8, #8 can only appear in the yellow cells. Unlike an X-Wing, not all of the intersections need to be able to be #8.)MT(One of the yellow cells in each column must be #8. Since no two can share a row, all three pink rows must have an #8 in a yellow cell.)MP410KP6503P6912P7708P800AT(Therefore, none of the pink cells can contain #8. Swordfish are somewhat more difficult to spot than X-Wings.)",
     
     
     // Jellyfish
     "ezaP097_P107$P117_P127$P137_P147$P157_P167$P177_P277_P287$P297_P307$P317_P327$P337_P347$P357_P457_P467$P477_P487$P497_P507$P517_P527$P537_P637_P647$P657_P667$P677_P687$P697_P707$P717_HRC1C3C5C7HGR1R3R5R7HYO10O12O14O16O28O30O32O34O46O48O50O52O64O66O68O70T(<A href=\"http://www.sudopedia.org/wiki/Jellyfish\">Jellyfish</A>: 8 to 16 cells, in 4 rows and 4 columns, where either the rows or the columns do not have any other cells that could hold a digit.)MT(One of the yellow cells in each row must contain the digit, which means that one of the yellow cells in each column must contain the digit.)MT(Therefore, none of the pink cells may contain that digit. The roles of the rows and columns can also be switched.)ML.367..9.5.795.....52..6937.6.527..9.2938.57..78..9625.367958412...627539952..4687AHRR0R1R3R7HGC0C1C5C6HYO00O09O63O28O64O05O14O32O15O33T(In columns 1, 2, 6, and 7, the digit #1 can only appear in the yellow cells. As it happens, there is actually another Jellyfish here in rows.)MT(One of the yellow cells in each column must be #1. Since no two can share a row, all four pink rows must have a #1 in a yellow cell.)MP6528P0428P132CP172eP352CT(Therefore, none of the pink cells can contain #1. Jellyfish are rare and quite difficult to spot.)",
     
     
     // Finned X-Wing
     "ezaP187$P197$P207$P217_P227_P237_P247$P257_P267_P547_P557_P567$P577_P587_P597_P607$P617_P627_HGR2R6HRO02O11HYO20O24O56O60HBO18O19T'<A href=\"http://www.sudopedia.org/wiki/Finned_X-Wing\">Finned X-Wing</A>: An X-Wing, with one or more extra cells (the fin, shown in blue), all in the same block, that can contain the candidate.'MT[Either one of the fin cells (blue) contains the digit, or none of them do, and it is a normal X-Wing. Either way, the pink cells are ruled out.]MT(As with a normal X-Wing, the roles of the rows and columns can be switched.)ML..78.2531...7.32643.2.4197873...64....53..6....69...53.714358.68.42.73....3.89.4.AHGR2R8HRO55O64HYO19O21O73O75HBO72T[In this example, there would be an X-Wing on #6 in the yellow cells except for R9C1 (blue). The extra candidate cells (blue) are called the fin.]MT\"If the fin (blue) contains #6, the pink cells can't contain #6. If the fin doesn't contain #6, it is a normal X-Wing and the pink cells still can't contain #6.\"MP644GT(Finned X-Wings are very similar to regular X-Wings, except that eliminations can only occur in the block containing the fin.)",
     
     
     // Finned Swordfish
     "ezaP187$P197$P207$P217_P227$P237_P247$P257_P267_P367$P377$P387$P397_P407$P417_P427$P437_P447_P547_P557_P567$P577_P587$P597_P607$P617_P627_HGR2R4R6HRO02O11HYO20O22O24O38O40O42O56O58O60HBO18O19T'<A href=\"http://www.sudopedia.org/wiki/Finned_Swordfish\">Finned Swordfish</A>: A Swordfish with extra cell(s), the fin (blue), that can contain the candidate. Fin cells must share one block with a Swordfish cell.'MT[Either one of the fin cells (blue) contains the digit, or none of them do (and it is a normal Swordfish). The pink cells are ruled out either way.]MT(As with a normal Swordfish, the roles of the rows and columns can be switched.)ML.85.13.4.419.75..83..9841.5...1...8.5.18....3.6.3.2..11.27968.4...4317...4.528.1.AHGC1C5C7HRO33O35O42O44HYO28O32O37O41O43O64O70HBO52T[In this example, there would be a Swordfish on #9 in the yellow cells except for R6C8 (blue). Any extra candidate cells are called the fin.]MT\"If the fin (blue) contains #9, the pink cells can't contain #9. If the fin doesn't contain #9, it is a normal Swordfish and the pink cells still can't contain #9.\"MP330wP351YP420gT(Keep in mind that there can be several fin cells, as long as they are all in the same block.)",
     
     
     // Finned Jellyfish
     "ezaP097$P107$P117$P127$P137_P147$P157_P167$P177_P277_P287$P297_P307$P317_P327$P337_P347$P357_P457_P467$P477_P487$P497_P507$P517_P527$P537_P637_P647$P657_P667$P677_P687$P697_P707$P717_HGR1R3R5R7HRO01O19HYO10O12O14O16O28O30O32O34O46O48O50O52O64O66O68O70HBO09O11T'<A href=\"http://www.sudopedia.org/wiki/Finned_Jellyfish\">Finned Jellyfish</A>: A Jellyfish with extra cell(s), the fin (blue), that can contain the candidate. All fin cells must share a single block with a Jellyfish cell.'MT[Either one of the fin cells (blue) contains the digit, or none of them do (and it is a normal Jellyfish). The pink cells are ruled out either way.]MT(As with a normal Jellyfish, the roles of the rows and columns can be switched.)ML..2.67..1469..1873.17.396...5867.4197.194..86946.1873...37..1641743.6..86.51843.7AHGR1R2R5R7HRO79HYO12O13O21O25O26O48O53O67O70HBO69T[In this example, there would be a Jellyfish on #2 in the yellow cells except for R8C7 (blue). Any extra candidate cells are called the fin.]MT\"If the fin (blue) contains #2, the pink cell can't contain #2. If the fin doesn't contain #2, it is a normal Jellyfish and the pink cell still can't contain #2.\"MP7940T(Keep in mind that there can be several fin cells, as long as they are all in the same block.)",
     
     
     // Sashimi X-Wing
     "ezaP187_P197_P207$P217_P227_P237_P247_P257$P267_P547_P557_P567$P577_P587_P597_P607$P617_P627_HGR2R6HRO06O15HYO20O56O60HBO25T(<A href=\"http://www.sudopedia.org/wiki/Sashimi_X-Wing\">Sashimi X-Wing</A>: A Finned X-Wing, in which the basic X-Wing candidate in the fin block is missing, is called a Sashimi X-Wing.)MT[If the fin (blue) contains the digit, the pink cells can't contain the digit. When the fin (R3C8) doesn't contain the digit . . .]MT[we follow the chain of cells around: R3C3 must, and R7C3 can't, so R7C7 must. Therefore the pink cells can't contain the digit.]MHYO25HBO60HRO70O79T[When there is only one fin cell, you can also treat the other non-aligned yellow cell as the fin, and have the old fin be part of the basic X-Wing.]MHYO60T[A Sashimi X-Wing with only one fin cell is also called a <A href=\"http://www.sudopedia.org/wiki/Skyscraper\">Skyscraper</A>.]ML.847..1.927..918.4159.847.296.4..31882..3964743.8.6925.1294857.79.2..481548..729.AHGC2C5HRO00O01O12O13HYO05O11O65O68T(In columns 3 and 6, #3 can only appear in the yellow cells. One of the two upper yellow cells must contain #3.)MP000WP120mT(Therefore, #3 may not appear in any of the pink cells. Sashimi X-Wings are fairly common and not too difficult to spot.)",
     
     
     // Sashimi Swordfish
     "ezaP187$P197$P207_P217_P227$P237_P247$P257_P267_P367_P377_P387_P397_P407$P417_P427$P437_P447_P547_P557_P567$P577_P587$P597_P607$P617_P627_HGR2R4R6HRO02O11HYO22O24O40O42O56O58O60HBO18O19T[<A href=\"http://www.sudopedia.org/wiki/Sashimi_Swordfish\">Sashimi Swordfish</A>: A Finned Swordfish, that wouldn't be a Swordfish at all without the fin, is called a Sashimi Swordfish.]MT(If the fin contains the digit, the pink cells can not contain the digit.)MT[When the fin doesn't contain the digit, the normal Swordfish rule applies, eliminating the digit from the pink cells.]MP187_HGO18HYO19HRO64O73T[Some Sashimi Swordfish are like Sashimi X-Wings and have additional eliminations based on reinterpreting which block has the fin.]ML3.7..5.4959.4..31714.3972.5.1597.4.3.74..3.9.6392415787.38.495.98...273445.739..6AHGC2C3C6HRO01HYO03O06O39O42O65O66HBO11O20T[In this example, there would be a Finned Swordfish on #6 in the yellow cells, except that neither R1C3 or R5C3 can be #6.]MT[If either of the fin cells (blue) contains #6, the pink cell can't contain #6.]MT[If the fin doesn't contain #6, then the yellow cells still cover three columns that must contain three #6s in three different rows.]MP0102T(Either way, the pink cells can't contain #6.)",
     
     
     // Sashimi Jellyfish
     "ezaP097$P107_P117$P127$P137_P147$P157_P167$P177_P277_P287_P297_P307$P317_P327$P337_P347$P357_P457_P467$P477_P487$P497_P507$P517_P527$P537_P637_P647_P657_P667$P677_P687$P697_P707$P717_HGR1R3R5R7HRO01O19HYO12O14O16O30O32O34O46O48O50O52O66O68O70HBO09O11T[<A href=\"http://www.sudopedia.org/wiki/Sashimi_Jellyfish\">Sashimi Jellyfish</A>: A Finned Jellyfish, that wouldn't be a Jellyfish at all without the fin, is called a Sashimi Jellyfish.]MT(If either fin cell contains the digit, the pink cells can not contain the digit.)MT[When the fin doesn't contain the digit, the normal Jellyfish rule still eliminates the digit from the pink cells.]ML4....65.727..458966.5.784.27.45.3.6.16.8.437553..679..85.73.6..94768..533.645.78.AP520AP610AHGC1C4C6C7HRO80HYO01O04O07O19O25O31O33O73HBO69T[In this example, there would be a Finned Jellyfish on #1, in the yellow cells, if either R9C7 or R9C8 could contain #1.]MT[If the fin cell (blue) contains #1, the pink cell can't contain #1.]MT[If the fin doesn't contain #1, then the yellow cells still cover four columns that must contain four #1s in four different rows.]MP8040T(No matter what, the pink cell can't contain #1.)",
     
     
     // W-Wing (type D)
     "ezaP2903P4203P487_P497_P507_HBB4HYO29O42HGO48O49O50HRO36O37O38O33O34O35T[<A href=\"http://forum.branotra.com/two-definitions-of-w-wing-terminology-question-t6452.html#p63874\">W-Wing (type D)</A>: two cells (yellow) that share two candidates and a chute, connected by a region (blue) that must contain one of the digits.]MT[A <A href=\"http://www.sudopedia.org/wiki/Chute\">chute</A> consists of three blocks in a line, either vertically or horizontally. None of the green cells can contain the digit, so some blue cell must.]MT[Since one of the blue cells must contain one of the digits in the pair, one of the yellow cells must contain the other digit.]MT[Since the pink cells can see both yellow cells, none of the pink cells can contain the other digit.]ML24.7.359895..287343785..261893471625514...387762835419439.8715.127.5.84.685...97.AHYO40O68HBB1HGO03O12O21HRO32O41O50O58O67O76T[The green area can not contain #9, so the blue area must contain #9. That means one of the yellow cells is #6.]MP4142T[Therefore, none of the pink cells, which can all see both of the yellow cells, can contain #6.]MT[You can spot a W-Wing (type D) by watching for two cells which almost form a naked pair and then checking the remaining block in their chute.]",
     
     
     // Almost Locked Candidates
     "ezaP277yP287yP297yP307yP317yP3203P337$P347$P357$P4203HRB5HGR3HYO32O42HBO33O34O35T[<A href=\"http://www.sudopedia.org/wiki/Almost_Locked_Candidates\">Almost Locked Candidates</A>: Two almost locked sets, with the same digits, that appear outside the intersection (blue) of their houses . . .]MT[where the remaining cells of the first house (green), that are outside of the intersection, cannot contain any of the digits in the almost locked sets.]MT[An almost locked set (ALS) is N cells in a single house which collectively contain N+1 digits. For example, one cell with two candidates is an ALS.]MT[One of the first ALS's digits must occur in the intersection. That means the intersection (blue) also completes the ALS in the other house.]MT[Therefore, none of the other cells in the second ALS's house (pink) can contain any of the digits in the ALS.]ML.53..92.4829..1.73.6432.9.8.95.1348.4372981...185..39.5421768393.69.2.419.1.3..2.AP800mP3512P5312P781WHRB1HGC4HYO12O49HBO04O13O22T[Either #4 or #6 must occur in the intersection (blue). That, combined with the #4 or #6 in R2C4 (yellow), means that . . .]MP0330T[none of the remaining cells in block 2 (pink) can contain #4 or #6.]",
     
     
     // Hidden Unique Rectangle
     "ezaP2903P337$P457_P467_P477$P487_P497_P507_P517$P527_P537_P067_P157_P247_P427_P607_P697_P787_HGR5C6HYO29O33O47O51T[<A href=\"http://www.sudopedia.org/wiki/Uniqueness_Test#Hidden_Unique_Rectangle\">Hidden Unique Rectangle</A>: Another technique based on avoiding the unique rectangle deadly pattern, with the following five traits:]MT[1) Start with four cells which share two rows, two columns, two blocks, and two candidates.]MT[2) The first corner has only those two candidates. 3) The diagonally opposite corner has zero or more additional candidates.]MT[4) The two remaining corners each have at least one additional candidate.]MT[5) The row and column, that don't include the first corner, don't allow one of the candidates in any of their other cells.]MP517zT[The bottom right corner cannot contain the other candidate. If it did, the two adjacent corners would have to contain the first candidate.]MT[If they did, the first corner would have to contain the second candidate. That would form a deadly pattern, which is not allowed.]ML691748532372615948854392617.83.....52.....8.37..8.3.9153.18.72...827.35.427536189AHGC2R5HYO38O40O47O49T[If R6C3 contained #6, R5C3 and R6C5 would have to contain #5, and R5C5 would contain #6. That is a deadly pattern, which is not allowed.]MP470GT[The deadly pattern allows the #5s and #6s to be switched, giving the puzzle two solutions. Therefore, R6C3 can't contain #6.]",
     
     
     // XY-Wing
     "ezaP2903P3305P4506HGO29HYO33O45HRO27O28O51O52O53T'<A href=\"http://www.sudopedia.org/wiki/XY-Wing\">XY-Wing</A>: Three cells, each with two candidates, where the pincers (yellow) share different houses and digits with the pivot (green), and . . .'MT'the pincers share a digit, form an XY-Wing. Which ever value the pivot has, one of the two pincers will contain their shared digit.'MT'Therefore, none of the pink cells can contain the digit shared by the pincers (yellow).'ML..8612395.69.4.17.31.9.74..98..74.3.1.7836...634..9..7..14.5..3..6.9....8.37612..AHGO49HYO51O58HRO60T[If the pivot (green) is #2, R7C5 is #8. If the pivot is #5, R6C7 is #8. Either way, R7C7 can't be #8.]MP605WT(Searching for XY-Wings can be tedious, but they are fairly common in more difficult puzzles.)",
     
     
     // XYZ-Wing
     "ezaP2907P3305P4506HGO29HYO33O45HRO27O28T'<A href=\"http://www.sudopedia.org/wiki/XYZ-Wing\">XYZ-Wing</A>: Three cells that share a common candidate, where the pivot (green) has three candidates, and . . .'MT[the pincers (yellow) share separate houses and separate candidates with the pivot, form an XYZ-Wing.]MT[The XYZ-Wing is similar to an XY-Wing, except the pivot (green) shares the pincer's (yellow) common candidate.]MT'Whichever value the pivot (green) has, the pink cells can never contain the common candidate.'ML654312987389.572..12789..5.9725....883697.52.415..879..63..58.9.98.63..5541789632AHGO33HYO31O44HRO34O35T[If the pivot (green) is #1, R5C9 is #4. If the pivot is #3, R4C5 is #4. Or the pivot can be #4. In all three cases, the pink cells can't be #4.]MP340XT(Searching for XYZ-Wings is slightly easier than XY-Wings, but they are somewhat less common.)",
     
     
     // Avoidable Rectangle (type 1)
     "ezaS301S322S572P597zHGO30O32O57HYO59T[<A href=\"http://www.sudopedia.org/wiki/Avoidable_Rectangle#Type_1_Avoidable_Rectangle\">Avoidable Rectangle (type 1)</A>: Four cells that share two rows, two columns, and two blocks, three of which have already been solved . . .]MT[using two digits, and a fourth cell (yellow) which contains one of those digits as a candidate.]MP597yHRO59T[If the fourth cell contained one of the two digits, it would form a deadly pattern. Therefore, the fourth cell may not contain either of the digits.]ML.....4.8.....3.65....9.5.1..394.68212.18.3496486129573.1.3.2....946..23.3..5.71..S037S082S122AP627GP8060P631GP711GP5848P7648P0041P0941P191AP2016P182WP542WP561GP190AHGO03O08O12HYO17T[If the yellow cell was #7, the yellow and green cells would form a deadly pattern, which is not allowed.]MS177T[The #2s and #7s could be switched, giving the puzzle two solutions. Valid puzzles only have one solution. So the yellow cell cannot be #7.]ML...7.4.8....23.65....9.5.1..394.68212.18.3496486129573.1.3.2....946..23.3..5.71..S082AP627GP8060P631GP711GP5848P7648P0041P0941P191AP2016P182WP542WP561GP190AHGO03O08O12HYO17T[This is not an Avoidable Rectangle because two of its cells are clues. Clues can't be switched for another digit, so no deadly pattern.]ML.....4.8.....3.65....9.5.1..394.68212.18.3496486129573.1.3.2....946..23.3..5.71..S037S082S122AP627GP8060P631GP711GP5848P7648P0041P0941P191AP2016P182WP542WP561GP190AHGO03O08O12HYO17P1748HRO17T[Avoidable Rectangles are very similar to unique rectangles, except that at least two of the cells are already solved.]",
     
     
     // Avoidable Rectangle (type 2)
     "ezaS301S322P5706P5905HGO30O32HRR6B7HYO57O59T[<A href=\"http://www.sudopedia.org/wiki/Avoidable_Rectangle#Type_2_Avoidable_Rectangle\">Avoidable Rectangle (type 2)</A>: Four cells that share two rows, two columns, and two blocks, two of which have already been solved . . .]MT[using two digits, and the remaining cells (yellow) share a line and each contain one of the digits and another common digit as candidates.]MT[If neither of the yellow cells contain the extra candidate, there will be a deadly pattern.]MT[One of the yellow cells must contain the extra candidate. So none of the pink cells, which see both yellow cells, can contain the extra candidate.]ML7..693258...1759.45....8.17..5814.72178...5494..7598.1.5...7..6..79....52..581793S214S222AP5645P6324P6425HRR6B7HGO21O22HYO57O58T[If the yellow cells were #2 and #4, the yellow and green cells would form a deadly pattern, which is not allowed.]MS572S584P3904P6001P6120P670aP680WT[The #2s and #4s could be switched, giving the puzzle two solutions. Valid puzzles only have one solution, so one of the yellow cells must be #3.]MP3906P5460P5641P5706P580CP6009P6122P670iP680YT[Avoidable Rectangles are very similar to unique rectangles, except that at least two of the cells have already been solved.]",
     
     
     // WXYZ-Wing
     "ezaP400FP4809P370AP430CHBR4HYO37O43O48HGO40HRO39O41T[<A href=\"http://www.sudopedia.org/wiki/WXYZ-Wing\">WXYZ-Wing</A>: is an extension of XYZ-Wing, with one or more additional digits in the pivot (green) and the same number of additional cells.]MT[There must be a digit shared only between the pivot and the cell in the block. And the other digit in that cell must appear somewhere in the line.]MT[Whichever value the pivot cell (green) actually contains, the pink cells can not contain the common digit.]MT[There are several variations. The line and the block can switch roles. The common digit can be missing from some cells.]MT[Existing digits in the line can appear in additional places. And there can be one or two additional cells in the line.]ML4536278917689153..1298437655..4.8....8.5...7......1..88.......6695184237312756489AP440CP520OP400aP420XHBB5HGO42HYO40O34O35HRO43O44T[If the pivot (green) is #6, R5C5 is #3. If the pivot is #1, R4C8 is #2, so R4C9 is #3. Either way, the pink cells can not be #3.]MP4408T[WXYZ-Wings are a simple kind of ALS-XZ (described later). Here, the green and yellow cells in block 6 are one ALS and R5C5 is the other.]",
     
     
     // Color Trap
     "ezaP277_P287_P297$P307$P317_P327_P337_P347_P357_P397_P407_P417_P487_P497_P507$P057_P147_P237_P597$P687_P777_HBR3B4C5HYO29O50HGO30O59HRO56T[<A href=\"http://www.sudopedia.org/wiki/Color_Trap\">Simple Coloring (trap)</A>: First, assign two colors (green & yellow) to cells which are in interconnected conjugate pairs of a single digit.]MT[Then, search for cells that can see both colors. Any cell that can see both colors (pink) can not contain the digit.]MT[Two cells that are the only cells in a house that can contain a digit are called a conjugate pair. One of the two must contain the digit.]MT[The cells in each conjugate pair are assigned two different colors (yellow and green in this case), so that the colors alternate along a chain.]MT[Because of the conjugate relationships along the chains, all of the cells of one of the two colors must contain the digit.]MT[Since one color or the other contains the digit, any cell that can see both colors can't contain the digit.]ML143286.5..6....41857841923648..52.91.9.841.75.1569.84283.12..64654..812..21.64.83AHBC0C2R3R5B3B4B6HGO50O29O72HYO30O45O56HRO59O75T[Consider this coloring of connected conjugate pairs of the digit #7. All of the houses containing a connected conjugate pair are shown in blue.]MT[Either all of the yellow cells contain #7, or all of the green cells contain #7. The pink cells, which see both yellow and green cells, cannot contain #7.]MT[A related technique, <A href=\"http://www.sudopedia.org/wiki/Color_Wrap\">color wrap</A>, occurs when two cells with the same color are in the same house. No cell of that color can contain the digit.]",
     
     
     // Fishy Cycle
     "ezaP187_P197_P207$P217$P227_P237_P247_P257_P267_P307$P317_P327_P397_P407_P417_P487_P497_P507$P637_P647_P657$P667_P677_P687$P697_P707_P717_HRC2C3C5HGR2B4R7HYO20O21O30O50O65O68T[<A href=\"http://www.sudopedia.org/wiki/Fishy_Cycle\">Fishy Cycle</A>: a loop of cells sharing a common candidate, where the links between cells alternate between conjugate pairs and shared houses.]MT[Two cells (yellow), that are the only cells in a house (green) that can contain a digit, are called a conjugate pair.]MT[The cells in the shared houses that aren't conjugates can't contain the digit. If one of them did, following the loop would lead to a contradiction.]ML473..2.5..9.7.421..12..8.743.7.41.92.4928.73.26.379.4.93.42.187..4..7.2.72.8.346.AHRR3C5B6HGR6C1B4HYO28O30O41O56O59O64T[The green houses contain conjugate pairs on #5. If any of the pink cells contained #5, the loop would lead to a contradiction.]MP332WP632XP7401T[Thus, none of the pink cells can contain #5. Fishy cycles are closely related to fish.]",
     
     
     // X-Chain
     "ezaP187_P197_P207$P217$P227_P237_P247_P257_P267_P307$P317_P327_P397_P407_P417_P487_P497_P507$P637_P647$P657_P667_P677_P687$P697_P707_P717_HGR2B4R7HYO20O21O30O50O64O68HRO01O10O56O74T[<A href=\"http://www.sudopedia.org/wiki/X-Chain\">X-Chain</A>: a chain of cells sharing a common candidate, where the links between cells alternate between conjugate pairs and shared houses.]MT[The first and last links in the chain must be conjugate pairs. The pink cells, which see both ends of the chain, can't contain the digit.]MT[If one end doesn't contain the digit, the implications along the chain force the other end to contain the digit.]MT[Two cells (yellow), that are the only cells in a house (green) that can contain a digit, are called a conjugate pair.]ML7.5.84.....87..5..3.65.97846713458922839714569542681375.7.9.2.8..28.79.58.9452.7.AHRO55HGR2B7HYO19O22O57O67T[The green houses contain conjugate pairs on #1. Since one end of the chain must be #1, the cell(s) which see both ends (pink) can't be #1.]MP550iT[X-Chains are much more common towards the end of a puzzle, when there tend to be more conjugate pairs.]",
     
     
     // XY-Chain
     "ezaP2003P2306P500CP4609HYO20O46HGO23O50HRO01O10O19O29O38O47T[<A href=\"http://www.sudopedia.org/wiki/XY-Chain\">XY-Chain</A>: a chain of cells with two candidates each, where every pair of cells shares a house and a candidate, and the ends share a candidate.]MT[Each link in the chain must share a different candidate than the previous link. Cells which see both ends can't contain the end's shared candidate.]MT[Assume one end does not contain the end candidate. Following the chain around, the other end is forced to contain the end candidate.]MT[Therefore, no cell which can see both ends (yellow) can contain their common candidate.]ML.46.2......145.6.35.9.618429.4187.26..793648..68245...692574138783612954415893267AHYO05O53HGO00O45HRO08T[If R1C6 is not #9, R1C1 must be #3, so R6C1 must be #1, so R6C9 must be #9. Similar reasoning works in the other direction.]MT[One of the ends of the chain (yellow) must be #9, so R1C9 (pink) can't be #9.]MP080HT[An XY-Wing is simply a three cell XY-Chain. Finding useful XY-Chains can be frustrating.]",
     
     
     // Sue de Coq
     "ezaP3703P390VP400VP410VP500CHRR4HBB4HYO39O40O41HGO37O50T[<A href=\"http://www.sudopedia.org/wiki/Sue_de_Coq\">Sue de Coq</A>: is a subset counting technique that focuses on the intersection of a block and a line. (A line is either a row or a column.)]MT[Subset counting examines all of the combinations of digits that might go into a set of cells.]MT[Consider the possible values for the intersection (yellow). On their own, they can contain any three of their five candidates.]MT[In this sample, the yellow cells can't contain both #1 and #2 because then R5C2 (green) would be empty.]MT[Similarly, the yellow cells can't contain both #3 and #4 because then R6C6 (green) would be empty.]MT[Given those constraints, we enumerate all of the remaining possibilities (ignoring their order in the cells): 135, 145, 235, and 245.]MT[From that list, the yellow cells must contain either #1 or #2, must contain either #3 or #4, and must contain #5.]MT[Therefore none of the pink cells can contain #1, #2, or #5. Likewise, none of the blue cells can contain #3, #4, or #5.]ML.6.2.1387.12.3.654.3....291.4...7812.2.853...6891..573.5.......296....38.783.6..5AHRC3HBB7HYO57O66HGO12O68T[Here, the yellow cells can't contain both #7 and #9 because of R2C4 (green), or both #4 and #5 because of R8C6 (green).]MT[Running through the possibilities, the yellow cells must contain #7 or #9 and must contain #4 or #5.]MT[Therefore, the pink cells can't contain #7 or #9 and the blue cells can't contain #4 or #5.]MP210uP300WP5873P5962P6711P7643T[Sue de Coq is rare, but when it occurs, there are often several eliminations all at once.]",
     
     
     // 3D Medusa Coloring
     "ezamT[<A href=\"http://www.sudopedia.org/wiki/3D_Medusa\">3D Medusa Coloring</A>: is an advanced coloring technique that works with multiple digits at once using conjugate pairs and bivalue cells.]ML7519..3.832..5147949...75.116.59..325.21.3.96983.7.1456..7..2848..4..6532.....917AP2106mHGH4O05O29O40O73HYH4O04O32O37O74T[Start with simple coloring of a single digit using conjugate pairs. Then look for already colored digits in bivalue cells (exactly two candidate digits).]MHGH5O74H7O37H8O32HYH3O73H7O29H8O40T[If one digit in a bivalue cell is colored, the other digits must be the opposite color. Continue to color candidates using the newly colored digit(s).]MHBH0O77HGH1O58O64H2O67H3O55H5O59O74H7O33O37O65H8O32O42H9O56O68HYH1O55O67H2O68H3O58O73H5O56O77H7O29O42O64H8O33O40O77H9O59O65T[If two candidates in the same cell, or two candidates for a single digit in a single house, have the same color, there is a contradiction.]MT[In R9C6 of this example, #5 and #8 are both yellow. Therefore, yellow is contradicted.]MHWH0O77H1O55O67H2O68H3O58O73H4O04O32O37O74H5O56O77H7O29O42O64H8O33O40O77H9O59O65P5504P6702P6840P5801P7308P040YP3220P3710P740GP5640P772WP2908P4220P6401P3310P4008P770WP590GP6510T[When a color is contradicted, no candidate of that color can be correct. All candidates of that color can be eliminated.]ML...4.68218.4..1679....874532....8.34..8..479.94...5.6876.149.8.48.56.917.9187..46AZP204WP360XmHBH0O30HGH1O19O31O36H2O10O21H6O18O29O39H9O04O20O30HYH1O18H2O19H6O20O30O36H9O02O21O31T[If two colors appear in a single cell, along with other uncolored candidates, the uncolored candidates can be eliminated.]ML3462..7.9895.6.21.271..9.6.6325.49.19581.2.4.714.9..25.8392.....29.4..3.467..5.92AZP5124P220KmHRH0O24O76HBH3O24O76HGH3O40O51H5O07O22H7O31O44O61H8O34HYH3O22H5O04O24O61H7O34O40H8O07O31O51T[If an uncolored candidate can see both colors of the same digit, it can be eliminated.]ML...9..6....13.62.9.9..47...2..7.4..1.78...4965..6..723...473.6...71.93....3..5...AZP3164P073SP3144P560ImHRH0O18HBO36H3O18HGH1O46H3O01O31O36H4O47H6O20O28H9O29O49HYH1O36H3O28O40H4O02O46H6O18O29H9O31O47T[If an uncolored candidate can see one color in the same cell and another color of the same digit in the same house, it can be eliminated.]MzaZmT[<A href=\"http://www.sudopedia.org/wiki/3D_Medusa\">3D Medusa Coloring</A> takes a little while to do. But when it works, it can be very powerful technique, especially if you find a contradiction.]",
     
     
     // ALS-XZ
     "ezaP2903P3006P410CP4209HYO29O30HGO41O42HRO33O34O35O36O37O38T[<A href=\"http://www.sudopedia.org/wiki/ALS-XZ\">ALS-XZ</A>: two almost locked sets (ALS), shown in yellow and green, with a restricted common digit, and a second common digit, . . .]MT[eliminates the second digit from all cells (pink) that can see all occurrences of the second digit in both ALS.]MT[An almost locked set (ALS) is a set of N cells in a single house which collectively contain N+1 digits. A cell with two candidates is an ALS.]MT[To be a restricted common digit, all occurrences of the digit, in both ALSs, must share a single house. In this sample, the two #3s in block 5.]MT[Since the restricted common digit can not be in both of the ALSs, at least one of the ALSs must contain all of its remaining digits.]MT[Thus, one of the occurrences of the second common digit (#1 in this sample) must be true, so it can not appear in any of the pink cells.]ML8.2...5.64.658.9.25397624816.3..78.51.8...7.97.48..2.3365978124281345697947...358AHGO41O43HYO03O14HRO39T[The two ALSs are shown in yellow and green. #3 is a restricted common digit, only occurring in column 6 in each ALS.]MT[If the yellow ALS does not contain #3, R1C4 is #4. If the green ALS does not contain #3, either R5C6 or R5C8 is #4.]MP390YT[Either way, R5C4 can not be #4.<br>&nbsp;<br>An XY-Wing is a simple, three cell, ALS-XZ.]",
     
     
     // Alternating Inference Chain
     "ezaT[<A href=\"http://www.sudopedia.org/wiki/Alternating_Inference_Chain\">Alternating Inference Chain</A>: a chain of premises linked by alternating strong and weak inferences, often called AIC.]MmP400GHGH0O40HYH5O40T[A premise is typically that some particular cell holds some particular digit, for example that some specific pencil mark is true.]MzZmT[A strong inference occurs when two premises cannot both be false. A weak inference occurs when two premises cannot both be true.]MP3103HGH0O31HYH1O31H2O31P457_P467_P477$P487_P497_P507_P517$P527_P537_HGR5HYH1O47O51T[Two common strong inferences are a conjugate pair, or two pencil marks in a cell that only has two pencil marks.]MT[Most strong inferences are also weak inferences. If exactly one of two premises is true, you have both a strong and a weak inference.]MP317$HBH0O31HYH1O31H2O31HBR5P457$P467$P487$P497$P507$P527$P537$T[Common weak inferences include two pencil marks that share a cell, or two pencil marks for the same digit in the same house.]MzZmT[AIC normally have both the starting and ending inferences strong, which implies that the starting and ending premises can not both be false.]MT[It is also true that when the starting and ending inferences are both weak, the starting and ending premises can not both be true.]MT[For more details see the <A href=\"http://www.sudopedia.org/wiki/Alternating_Inference_Chain\">Sudopedia entry</A>. A full proof of the implications of an AIC is beyond the scope of this tutorial.]ML.6..1..47.1....9...4...82.14761....3285...619391..547.1.49..78.7.9..13..638.7.19.AZmHBR2HGH0O18HYH5O18H9O18HGH0C4HYH9O22O31HGR3HBH0O31HYH8O31O33HBC6HGH0O06HYH8O06H5O06T[Start with the strong link between #5 and #9 in R3C1. #9 is weakly (and strongly) linked to #9 in R3C5, which is strongly linked to #9 in R4C5.]MT[#9 in R4C5 is weakly linked to #8 in the same cell, which is strongly linked to #8 in R4C7, which is weakly (and strongly) linked to #8 in R1C7.]MT[#8 in R1C7 is strongly linked to #5 in the same cell. The links on both ends of the chain are strong, so the two ends are strongly linked.]MHRH5O00O25T[The two ends, #5 in R3C1 and #5 in R1C7, are strongly linked, so they can't both be false. Thus, any #5 which sees both ends (pink) must be false.]MHWH5O00O25P0060P250aT[Many simpler techniques are actually examples of AIC. For example, X-Wings, X-Chains, and XY-Chains are all AIC.]",
     
     
     // Unwritten section
     "eT'This tutorial section is not yet written!'",
     
     
  };
  
  /**
   * Titles of the topics: the section names over code's entries 0..44.
   */
  public static String[] topics = {
    "Basic Sudoku Rules", "Full House", "Hidden Single (block)", "Hidden Single (row/column)",
    "Naked Single", "Locked Candidates (pointing)", "Locked Candidates (direct pointing)",
    "Locked Candidates (claiming)", "Naked Pair", "Naked Triple", "Naked Quad", "Unique Rectangle",
    "Unique Rectangle (type 2)", "Unique Rectangle (type 3)", "Unique Rectangle (type 4)", "BUG+1",
    "Hidden Pair", "Hidden Triple", "Hidden Quad", "Remote Pair", "X-Wing", "Swordfish",
    "Jellyfish", "Finned X-Wing", "Finned Swordfish", "Finned Jellyfish", "Sashimi X-Wing",
    "Sashimi Swordfish", "Sashimi Jellyfish", "W-Wing (type D)", "Almost Locked Candidates",
    "Hidden Unique Rectangle", "XY-Wing", "XYZ-Wing", "Avoidable Rectangle (type 1)",
    "Avoidable Rectangle (type 2)", "WXYZ-Wing", "Color Trap", "Fishy Cycle", "X-Chain",
    "XY-Chain", "Sue de Coq", "3D Medusa Coloring", "ALS-XZ", "Alternating Inference Chain",
  };
  
  /**
   * Link of each topic for the Sudopedia list: the first one its code entry gives, and the wiki's
   * main page for topic 0.
   */
  public static String[] urls = {
    "http://www.sudopedia.org/wiki/Main_Page",
    "http://www.sudopedia.org/wiki/Full_House",
    "http://www.sudopedia.org/wiki/Hidden_Single",
    "http://www.sudopedia.org/wiki/Hidden_Single",
    "http://www.sudopedia.org/wiki/Naked_Single",
    "http://www.sudopedia.org/wiki/Locked_Candidates",
    "http://www.sudopedia.org/wiki/Locked_Candidates",
    "http://www.sudopedia.org/wiki/Locked_Candidates",
    "http://www.sudopedia.org/wiki/Naked_Pair",
    "http://www.sudopedia.org/wiki/Naked_Triple",
    "http://www.sudopedia.org/wiki/Naked_Quad",
    "http://www.sudopedia.org/wiki/Uniqueness_Test",
    "http://www.sudopedia.org/wiki/Uniqueness_Test#Uniqueness_Test_2",
    "http://www.sudopedia.org/wiki/Uniqueness_Test#Uniqueness_Test_3",
    "http://www.sudopedia.org/wiki/Uniqueness_Test#Uniqueness_Test_4",
    "http://www.sudopedia.org/wiki/Bivalue_Universal_Grave",
    "http://www.sudopedia.org/wiki/Hidden_Pair",
    "http://www.sudopedia.org/wiki/Hidden_Triple",
    "http://www.sudopedia.org/wiki/Hidden_Quad",
    "http://www.sudopedia.org/wiki/Remote_Pairs",
    "http://www.sudopedia.org/wiki/X-Wing",
    "http://www.sudopedia.org/wiki/Swordfish",
    "http://www.sudopedia.org/wiki/Jellyfish",
    "http://www.sudopedia.org/wiki/Finned_X-Wing",
    "http://www.sudopedia.org/wiki/Finned_Swordfish",
    "http://www.sudopedia.org/wiki/Finned_Jellyfish",
    "http://www.sudopedia.org/wiki/Sashimi_X-Wing",
    "http://www.sudopedia.org/wiki/Sashimi_Swordfish",
    "http://www.sudopedia.org/wiki/Sashimi_Jellyfish",
    "http://forum.branotra.com/two-definitions-of-w-wing-terminology-question-t6452.html#p63874",
    "http://www.sudopedia.org/wiki/Almost_Locked_Candidates",
    "http://www.sudopedia.org/wiki/Uniqueness_Test#Hidden_Unique_Rectangle",
    "http://www.sudopedia.org/wiki/XY-Wing",
    "http://www.sudopedia.org/wiki/XYZ-Wing",
    "http://www.sudopedia.org/wiki/Avoidable_Rectangle#Type_1_Avoidable_Rectangle",
    "http://www.sudopedia.org/wiki/Avoidable_Rectangle#Type_2_Avoidable_Rectangle",
    "http://www.sudopedia.org/wiki/WXYZ-Wing",
    "http://www.sudopedia.org/wiki/Color_Trap",
    "http://www.sudopedia.org/wiki/Fishy_Cycle",
    "http://www.sudopedia.org/wiki/X-Chain",
    "http://www.sudopedia.org/wiki/XY-Chain",
    "http://www.sudopedia.org/wiki/Sue_de_Coq",
    "http://www.sudopedia.org/wiki/3D_Medusa",
    "http://www.sudopedia.org/wiki/ALS-XZ",
    "http://www.sudopedia.org/wiki/Alternating_Inference_Chain",
  };
  
  /**
   * Topic number handed to the engine for example topic t+1 (entry t).
   */
  public static int[] techniques = {
    1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
    23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44
  };
  
  /**
   * Example boards of topics 1..44 in Utility.AltExpandBoard's form: the one-solution boards each
   * topic's code entry loads, with the placements that follow them written in. Topic 35's only
   * board has no solution once its placements are in, so its boards are one-solution puzzles made
   * with Utility.GenSolved and removal.
   */
  private static String[][] examples = {
    {"1J2658733I7J5C275N9646139HC5F7612D992854361745J2H3676C394F831456792"},
    {"A7MT8xK31lSI6739FOSH37FJQg65$A6RN5M"},
    {"0JC31YO72D12D457a879142327963485143152897G8547J1C4W59HL5C84"},
    {"356194728cGB4M5c6L925G3Q31cP74Q1JFb2HIh4C8P67"},
    {"S5671D1H32E8G63189R63729L8952748613O63Fl473SR852D1N91Q7"},
    {"0YF7CFBCQC4J31F6P37213H62LJ1W6D53728914GIDE9HJl3"},
    {"A197852a61439767925318O7FQT6491H2TH2aF34796176312d194865273"},
    {"S297153719635284523814u058E2Y_23YL8472915L96DC297581346"},
    {"IM3T913I56b4TX47C9B3CdRBS425939L8527426597831785132496"},
    {"KX6FZ183H835R413i7828WD9Qn535QED919463752IX5G4"},
    {"93PCB18EPC762L5I3964152784718CD552I37EB532H1E21956483H47DB52"},
    {"5O83B93H1T8419m6382796134596FD81741DF69223EBJG5B4J3I89NE1"},
    {"8579OBWFT9XS5DJSFa9Z18FC6947JZDFIX9463879521"},
    {"972F31E38GE75214FHD9739854621FS7493G43J8752974D5B45XC7861725934"},
    {"13J58G77C4JD84ID7J1842539716961R83557381649231R528969EI573258973164"},
    {"A4536M29N816Z921E3DmVgOiD247JI651836L7C521GHD"},
    {"0gHiRB457GBI54xuUv45J64ID272751iDmE"},
    {"936781524712459836854236197EjzenG8371894265648512379529673481"},
    {"567193824JDE6154V6379174238596D96HCLG19H37E9G13863BI95CJD1467"},
    {"A8Rsy46I139H95B78D3wR2H83P86341972twT2L"},
    {"72396BF86JF12714587296D9GOXYGJR965E9P3H164DGT5G7P3J"},
    {"036RJF79t5M693HG52RJ293I5R7S962F36795841W62753995M4687"},
    {"A7I253VH3264DC419787X6i5Nk6d5D71435I6I4C7hD8JE"},
    {"08F1DE41J7P8N984BZVIF1mDGDM1B2796IY431bE52IB"},
    {"AC6R146T187D1H39a586H419H19O8694G187X3R164174DQ8G5184D7"},
    {"084RB92R91I415J84H29GO3188M396474DI692F129485H7JM48154S72J"},
    {"DRF495JO3171E397CF159HED7ODJ639241578H3I49F9c27344F73T6"},
    {"i6F72R45896GF78E2H4FDG1GI43755N67T8F7DQ9476S53D64F7I"},
    {"2EH35989P28734378P26189347162551Y38776283541943J871F12HF8E68Z9H"},
    {"05N9C482TB7D643CJI9F134I437298V18P3J542176839D6JC41JBNC"},
    {"69174853237261594885439261H8r5qI3RID915D1I7W82H3F427536189"},
    {"A861239F6JE1H3BJ7O9S7EDB783a63OTR1EPNGnI3761M"},
    {"65431298738J57M1278TF972j88369H5C41P87T6N5IJ9I6N5541789632"},
    {"KHE8W2D65bJFL39E6821C1I349648612957DBDg94Q2DNF7L", "KHE8W2D6jJFL39E6821C1I349648612957DBDg94Q2DNF7L"},
    {"0EB6NzUM8u61x0r4SW9ZG4MT5X$01", "QdB3p8QvA867DZE_UOc827$Q9OjC", "AvK5RCc1GO_OBF4JX2m85hx0B$U"},
    {"453627891768915N129843765PEmIZv0L8wA6695184237312756489"},
    {"14328GPk4185784192364S5C9BJ84B7F156J8428D1M6465O81M2B6E83"},
    {"47NCPJH42L1MI74DH4B9C492I7D2G37JE9D4C18ROHC7CI34G"},
    {"HF8s8RPD6F9784671345892283971456954268137FHJCS2I7J5I945CH"},
    {"04G_14FG3FJ61842J418H2Q79364S6824Z692574138783612954415893267"},
    {"0GC138H1CD65Eh29BY781CC85X689L57DtA29k3I78DQ5"},
    {"751TD83M514794d7F11G5T32F2BD9698DH145QR284SO653q917", "KE6821IO167n87453gI3OS47J9YF687G14JI4I5G91H918R46", "346MH989FG2B27LJG632F4J1958BCE71ET2F839q2JOD46RF92", "KTk1D6CJT4bMHOB7c496PQ72X47Da7B9hNZ"},
    {"IWF6E65IJ2539762481GN7I5BcH9H4SC336597812428134569794b358"},
    {"0QL4HfdY8C1476f328Z61939L54HB4T7IHT1N63IH1J"},
  };
  
  /**
   * Practice puzzles of topics 1..3, 30 each, made with Utility.GenSolved and removal: one solution,
   * and solved by full houses plus the topic's own technique but not by the earlier ones alone.
   */
  private static String[] practice = {
    "F96823REbI378459BC539L284T6873582G73491167825J3CE97856J5346217",
    "7O3JI62c1933591684272IFD144736BJ8J5487DCJ8452D56E21I98D976541",
    "DFHM8623591H794M83P67245B52H634891439S62231597G8QI23F4586319C",
    "J4156278b8964B6827ET8974P22FIB3H1H328595E91738667DCJ58915G724",
    "1C7F39IJCD54435I617C61JF37J73284613O71J55IB97236H4825BC95378E",
    "142P39IT18G5F6C37416BI42372H1395863F76C14865J14HT64H5242738Z",
    "8C695D49437I561H64D2981H2F98Q9148723N967E52D81JE41HC8F6JF4B2",
    "13467289557J43B686C157N853G47C4G285BH1FE6I1I396FQ2I9414971562I",
    "4963758B3178C45J8F49RI321E9H21963548964H82DQO18557JSM4853C76",
    "O38C7B13O8J58H6TD296E15I4152873J7593B241F79638C3281E6FQ53417",
    "CB3968763H524B8941G5234GT37B19678245725D48965S9L4BC4396I4DI152",
    "5HS16D3469B2712653RE13285JGT14285CI69431DC587E981E365274F26D8",
    "8J72V6213S5J4369512ID81H969182E573267F94I476158J21IJ3G5N462817",
    "78645M9J3B682442f65P71869C68F947B9762EN15C79I6E3812578729G143",
    "A692E87374G8C529837Z542I7163H15DJ883JE75241N952692F638716872F439",
    "07914526846B8M7M7G31E328941H817a299EC15831J42GD624F78917F9B642",
    "835269471941573CQMB53483925B75L368E26718O572GB53JFG2HE943576C",
    "FJ3HM42I563916D497852F3H4J97GCI331498G724917GC8I745C616251983E",
    "B745I368FJ3172639271tF986756B3724997m5B8519EC4963C718213H6E5",
    "3C489G7B9MP4781562D2935GH168H21495541978DC16H5I3852693B47X2956",
    "67842B3J516H284J285D717L3482686ZE3C498a5263479BB32G74F87195362",
    "09R1435384597B2F13Y84H18J26GJ23IE3265E199F4BW46278593728935G1",
    "0D74L2E7J6183261358479794615C88L32T3268HF1QB78C589M714172584396",
    "07984613C48127956216P78E823F679651E9I3HD82P16F38497JE6P8I7914365",
    "F4B62977C9EI36J7284L4857BD3678JB2J5263HI7G1258J39457621B2Q374",
    "1657832J327J41S4J257G5924D8B7D816F961825J47J3672451451h22H5419D",
    "5T1D674D7951281C468D9843579C6219G45736b28n92768B8BF94C628417D",
    "1324698R5EHJ389H316424CB35G516R3847836F29B759E1W83174599E8257D",
    "HI9EC531H8946C91F783J26471386BT2F87D12694B683F7J8H693B39547B62",
    "2416IF9I9F3C1375291EQHX29124H3G4D962715R85612E2G1489D8432J57",
    "0H2G1933aJHCx0756B8N43C7PdOZ1OC5662bO5S4Q1", "CJLE54N2I11m2P5EG3187uK32OHdZI6CH4B53T8GH",
    "9W86HPdD1S7DCO68H1975IBC36d57EM7J3868O36LNI1O",
    "SC6DB413b5356JL7V6F9MFg79M3QFH941CGE1H3JB5324H", "0f4CE73B9GnOH9N854k957NCv674MmTRp9G4",
    "k8R28341769FRXO1naLN439SF7VSPJ75fj971",
    "068539M3EQ8LlQ9341P62821HD49GH9438148G1FM93E71t06438",
    "52QS7S72GJRYC684137C91TmCP98D96721N4358TH2E28H963", "wJQ1bEgmI6W3TOSH21w375941wAZ1JR34",
    "G38E1xBRTN4683I92RE4HI3CBW8HCcJ74GRCf346I",
    "T5876E4c69CG3MB812T4FG3P149v52S6IJ3BC1E3S39E68H2",
    "E2B75cSQ4D9E8261J75WII76O56ESDHD67CP24985B65T41S",
    "0FQ498S124lD8d34SPLJ4S37CN8E_KNQ2758743CB", "KEJ5V186CEO73c3x08VMXN6RCGORs0F38n",
    "E8C7G57N192StAcH5u0FE5J4a7L3MFDHZ6C5HEB", "yAB32SEMD67xe95L8CG2GzM415DJBN7XR68",
    "$1W953Ql4maRMH1564fjJC7L6cT5EgH", "16C3JFNH2961F9B42I7CEQ583E71QdwAD5418483TZB648379",
    "T38M1V6597IGL4M3RE89wKQ8937L519E2G7I5rx05", "79315EIG592731E4236IHC8E6BNT3aBCTF37691O5u0RY8G",
    "A7SFB524397G8G1574$A8538G142RJ3781465CJ3IvtAE953", "0Ix0P16l2XG3647WBC5u0IhOBFDIZa91k5",
    "cO2H2FHO41bc4JC68LL6g641D7FD2JfID7xU4", "468DjH24183GW8lPG219L2YC67V4152869473637452L89O7562",
    "59S13HH68D519X7TQ3d68645RMT3Y74571dW6WBGi5", "3Y1GjE2838GMB7f8OO91HFx07V3549B539L7CGEW8",
    "JEwNJC12Hp1ZC6IJPNw9BjQ43428P9k29853", "0472B95D2P8Rd7584CF9Q87i75C7D5WOC53479P7i1H6892D",
    "5M7OG7G3WB469528746tK89CjbVI7E935xbtA", "G934187238Ha4EB89563P4DCL251aR8T5GH6PD938BEM6F23748",
    "04b8JmijHEI5LXnS16nPI93P1652vALC8", "4GfHc6MCJ7F3u0OI259b79uKE5DVI49R6qJ",
    "M61mcX6D72Y3H189kkDPNJw1Fa4G3HY5b", "9GOgNG5d19H868$0CH89aF7sKbMgG58G1DJ",
    "sU2P16Y7DFmcMHLIZQ3JCOx05234B35GBT", "04C8FJG13OC8F9CGY15X17IQYx0DYvbL1HT36",
    "1FW7m8159u0C1HuMp9YTG64h2PRr5J6R", "ABC8DDc4GERNTJ7G4DHE19wx0NMcHFCFCS74",
    "9BC3G4_T6j8MN7g7PJSk1bGI2XDBv09I5", "oHQ8bB$FcD2G25Ha9J3f75YL8RGX1D5IG4",
    "04Ju0DI2k39L523YP9Gl4ct07SJ6XR5CLEN", "0QIC33xK843gOG57xRGb984r6DjIJ27g7I6",
    "DMR5IH5392GLWSOIF25SBTHj2YS71QDFIlC63", "Z934kw83YxA2$3iH9I52E6L8g8CdRX96",
    "65BYb1H8a7Q1E57aic516LPJC15s03Tjad", "Ew9Z42QCv43T8BC82Bt0E2DI982DELPJE2H6CZ",
    "eY7tM93F7p6H2j8OHTCBI8COdi5L6HV8", "79D821sKcGH9232lX6iPF3xXETWNH15q",
    "A2BYi7d1T8GY519I7JpPS2L1GN2x81$AP", "LmM8d31JtAv0S3a1OCDQIJ51CaCG452FHY",
    "x02RfQN8RFFE82RW1O41n58B5gaS5dGb2", "Av01C46t01R6EDPGJJ63I21ZdDPIJGQ5C4cn2",
    "YaCHLu2Z9N49FGS7N94xjDWlIE5584x", "U4_7aB3OdTZC318CE752FX14kRTf3MCX8",
    "5S3gNI52Qx0kH1_KJDGIRwAT51G876524S1", "E2bw08J6J863OFXH1T4JMvXax03q82H4a",
    "0C7TPBM9R4d8Lx3Z5631nBT89PBG7sUbE89", "Javd52HF2u0QIB7TB3G1ITM6HLI85$B2SN",
    "04FHVQMRBjGj7I13Tl842r2Gm5R4Q23nE7", "5C3EnJ56DOkcZY674TV4WJ7SQs0q2R8G",
  };
  
  /**
   * Entries 12*t..12*t+11 are examples of topic t+1 (its boards repeated to fill the 12), and
   * entries 528+30*t..528+30*t+29 the practice puzzles of topic t+1.
   */
  public static String[] example_practice = new String[618];
  static {
    // Fills slots 0..527, twelve per topic, so examples needs at least 44 rows. i/12 picks the
    // row, and i%12%length picks a board by cycling through that row's boards. A row with one
    // board fills all 12 slots with it, and a row with three gives boards 0,1,2,0,1,2 and so on.
    // Worked case: i=410 gives row 410/12=34 and slot 410%12=2, and 2%3=2, so entry 410 holds
    // examples[34][2]. A row with no boards would divide by zero and throw ArithmeticException
    // while the class loads. The block must stay below examples and practice: static initializers
    // run in text order, and a simple-name read of a later static field does not compile.
    for (int i = 0; i < 528; i++)
      example_practice[i] = examples[i / 12][i % 12 % examples[i / 12].length];
    // Practice goes after the 528 example slots. Entries 0..89 of practice land in slots 528..617,
    // exactly the 90 slots left in the 618-long array, 30 per topic for topics 1..3; topic 2
    // starts at 528+30=558. If practice held fewer than 90 strings, arraycopy would throw
    // IndexOutOfBoundsException, and class loading would fail with ExceptionInInitializerError.
    // Strings past the 90th are never copied. The copy shares the same String objects, which
    // cannot change, so nothing needs to be cloned.
    System.arraycopy(practice, 0, example_practice, 528, 90);
  }
  
  /**
   * Terms the tutorial texts use, in alphabetical order.
   */
  public static String[] glossary = {
    "Almost Locked Set", "Bivalue Cell", "Block", "Candidate", "Cell", "Chute", "Column",
    "Conjugate Pair", "Deadly Pattern", "Fin", "House", "Line", "Neighbor", "Pencil Mark", "Row",
  };
  
  /**
   * One-page script showing each glossary term, in the language of code.
   */
  public static String[] gcode = {
    "ezP3603P3706P380CHYO36O37O38T[<b>Almost Locked Set</b> (ALS): N cells of one house that hold N+1 candidates in all, like the three yellow cells with #1, #2, #3 and #4.]",
    "ezP4014HYO40T[<b>Bivalue Cell</b>: a cell with exactly two candidates, like R5C5 (yellow) with #3 and #7.]",
    "ezHGB4T[<b>Block</b>: one of the nine 3x3 squares of the board, numbered 1 to 9 from the top left, like block 5 (green).]",
    "ezS362S383S044S766S307S508P404HHYO40T[<b>Candidate</b>: a digit a cell can still hold. The digits among its neighbors leave R5C5 (yellow) the candidates #1, #5 and #9.]",
    "ezHGO40T[<b>Cell</b>: one of the 81 squares of the board. R5C5 (green) is the cell in row 5, column 5.]",
    "ezHGB3B4B5HYB1B4B7T[<b>Chute</b>: three blocks in a line, either side by side (a band, green) or one above the other (a stack, yellow).]",
    "ezHGC4T[<b>Column</b>: a vertical line of nine cells, numbered 1 to 9 from the left, like column 5 (green).]",
    "ezHGR4P360IP442GHYH5O36O44T[<b>Conjugate Pair</b>: the only two cells of a house that can hold a digit, like the #5s (yellow) in row 5 (green). One of them must be #5.]",
    "ezP0003P0303P0903P1203HYO00O03O09O12T[<b>Deadly Pattern</b>: cells whose digits could be swapped to give a second solution, like four cells in two rows, columns and blocks holding only #1 and #2 (yellow). A valid puzzle never has one.]",
    "ezHGR1R7P100GP150GP640GP690GP710GHYH5O10O15O64O69HBO71T[<b>Fin</b>: an extra candidate (blue) that keeps a fish, like this X-Wing on #5 (yellow), from being complete. A finned fish only removes candidates that also see the fin.]",
    "ezHGR1C6B6T[<b>House</b>: a row, column or block, nine cells that hold each digit once, like row 2, column 7 and block 7 (green).]",
    "ezHGR2HYC6T[<b>Line</b>: a row or a column, like row 3 (green) and column 7 (yellow).]",
    "ezHYR4C4B4HGO40T[<b>Neighbor</b>: a cell that shares a row, column or block with another. The 20 yellow cells are the neighbors of R5C5 (green); none of them can hold its digit.]",
    "ezS362S383S044S766S307S508AT[<b>Pencil Mark</b>: a small digit written in a cell to note one of its candidates. Here every empty cell shows its pencil marks.]",
    "ezHGR4T[<b>Row</b>: a horizontal line of nine cells, numbered 1 to 9 from the top, like row 5 (green).]",
  };
}
