package DorlaVio;

public class Utility {
	/**
	 * Base64Index returns a position 0..63 in this string, or -1 for any other character.
	 */
	public static String base64vect = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz_$";
	/**
	 * Board shared by the scramble routines, 0 for a blank and 1..9 otherwise; each routine that
	 * loads it overwrites the previous board.
	 */
	public static byte scramble[] = new byte[81];

	/* *********************************************************************************** */
	public static int RandomN(int range) {
    /* We are given a range (N) and have to return a random number in the
       set 0..N-1 chosen with uniform random distribution */

		return (int) Math.floor(Math.random() * range);
	}

	/**
	 * Returns one set bit of tmask chosen by RandomN, or 0 for an empty mask. With three bits set
	 * and RandomN giving 1, the first bit from first_one is stripped and the next one is returned.
	 */
	public static short RndOneMask(short tmask) {
		int cnt = Tables.count_ones[tmask];
		if (cnt != 0) {
            /* If there are bits, it is time to start choosing. */
			cnt = RandomN(cnt);
			while (true) {
				short mask = Tables.first_one[tmask];
				if (--cnt < 0)
                    /* At this point, the right mask has been
                       pulled out, it only needs to be returned. */
					return mask;
				tmask ^= mask;  /* Take off the first bit and loop */
			}
		} else
            /* If there are no bits set, 0 should be returned. */
			return 0;
	}

	/**
	 * Counts the solutions of the clues, stopping at two unless completeP is set, and returns 0
	 * when two clues clash in a house. The clues are read only during setup, so result may be the
	 * same buffer, as GenSolved passes it.
	 */
	public static int RandomSolve(StringBuffer clues, StringBuffer result,
								  boolean completeP) {
		// map bits are positions still empty in a house and dig bits are digits placed there.
		// Houses 0..8 are indexed by coord[0], 9..17 by coord[1] + 9 and 18..26 by coord[2] + 18.
		short map[] = new short[27]; /* a map of possibles for every row/col/block */
		short dig[] = new short[27]; /* map of used digits in the same */
		short once[] = new short[27]; /* digits that occur exactly once in RHS */
		// Bits of the digits already tried at each cell during the search.
		short tried[] = new short[81]; /* previous attempts */
		byte board[] = new byte[81];    /* Since we are doing a full board representation */
		// Holds the empty cells. Entries before q_head are filled, and q_head up to q_end_priority
		// is the priority part.
		byte queue[] = new byte[81];    /* Will use a (randomly sorted) priority queue */
		byte house;
		byte q_head, q_tail, q_end_priority;
		int solutions;
		byte cell, q_active;
		boolean no_solution;
		int best, cnt;

		for (house = 0; house < 27; house++) {
			map[house] = (short) 0x01ff;
			dig[house] = 0;
		}
		q_tail = q_head = 0;
		for (cell = 0; cell < 81; cell++) {
			char c;
			tried[cell] = 0;
			// clues must hold at least 81 characters; '.', '0', '*' and '-' all mean a blank.
			c = clues.charAt(cell);
			if (c == '.' || c == '0' || c == '*' || c == '-') {
				queue[q_tail++] = cell;
			} else {

				byte d = (byte) Character.digit(c, 10);
	            /* The representation of solution contents in the solution set array is
	              0..8, so we need to adjust the digit. */
				d--;
				board[cell] = d;
				short mask = (short) (1 << d);
				if ((dig[Tables.coord[0][cell]] & mask) != 0) return 0;    /* invalid logic */
				dig[Tables.coord[0][cell]] |= mask;
				// The position bit comes from coord[1] in a row house, from coord[0] in a column
				// and from indx[2] in a block. XOR clears it because the cell was empty.
				map[Tables.coord[0][cell]] ^= (1 << Tables.coord[1][cell]);
				if ((dig[Tables.coord[1][cell] + 9] & mask) != 0) return 0;    /* invalid logic */
				dig[Tables.coord[1][cell] + 9] |= mask;
				map[Tables.coord[1][cell] + 9] ^= (1 << Tables.coord[0][cell]);
				if ((dig[Tables.coord[2][cell] + 9 + 9] & mask) != 0) return 0;    /* invalid logic */
				dig[Tables.coord[2][cell] + 9 + 9] |= mask;
				map[Tables.coord[2][cell] + 9 + 9] ^= (1 << Tables.indx[2][cell]);
			}
		}

		solutions = 0;
		q_end_priority = 0;
		no_solution = false;

		/* This is the main loop of the solver.  We'll loop again and again until we've
		   exhausted the solution space or, unless completeP is set, found two. */
		do {
			for (;;) {
				// An empty queue counts as a solution only while no_solution is unset; otherwise
				// the backtrack phase below still has to run.
				if ((q_head >= q_tail) && !no_solution) break;
				// Once the head passes the priority part, the pending cells are scanned again. The
				// cell with the fewest candidates goes to q_head, cells with a single candidate
				// follow it, and q_end_priority marks the end of that group.
				if (q_head >= q_end_priority) {
					boolean did_one;

		            /* First, find out which remaining element has the fewest possibilities
		               so we'll use that one.  Also, move any ones to the head of the queue. */
					do {
						best = 10;
						for (q_active = q_head; q_active < q_tail; q_active++) {
							cell = queue[q_active];
							// XOR with 0x01ff inverts the nine digit bits, leaving the digits
							// absent from all three houses.
							short mask = (short) ((dig[Tables.coord[0][cell]] | dig[Tables.coord[1][cell] + 9] |
									dig[Tables.coord[2][cell] + 9 + 9]) ^ 0x01ff);
							mask &= ~tried[cell];
							cnt = Tables.count_ones[mask];
							// A pending cell with no candidate makes the whole position dead;
							// setting q_end_priority to q_head leads to the backtrack below.
							if (cnt == 0) {
								q_end_priority = q_head;
								no_solution = true;
								break;
							} else {
								// A new best goes to q_head and the priority part restarts just
								// behind it.
								if (cnt < best) {
									q_end_priority = q_head;
									best = cnt;
									byte tcell = queue[q_end_priority];
									queue[q_end_priority] = cell;
									queue[q_active] = tcell;
									q_end_priority = (byte) (q_end_priority + 1);
								} else if (cnt == 1) {
									byte tcell = queue[q_end_priority];
									queue[q_end_priority] = cell;
									queue[q_active] = tcell;
									q_end_priority = (byte) (q_end_priority + 1);
								}
							}
						}
						did_one = false;

		                /* Look for digits that fit into only one cell of a house
		                   (hidden singles) and place them right away. */

						if ((best > 1) && !no_solution) {
		               /* We might try shortcuts at this point.  The current queue head has
		                  too many possibilities to make a likely choice. */
							for (house = 0; house < 27; house++) {
								short seen = 0;
								short twice = 0;
								short mask;
								short pmi = map[house];
								// The map bits walk the empty positions of the house. twice
								// gathers digits that fit two or more of them, so seen & ~twice
								// leaves the digits with exactly one place.
								while (pmi != 0) {
									short tmask = Tables.first_one[pmi];
									pmi ^= tmask;
									int idx = Tables.mask_digit[tmask];
									cell = Tables.cells[house][idx];
									mask = (short) ((dig[Tables.coord[0][cell]] | dig[Tables.coord[1][cell] +
											9] | dig[Tables.coord[2][cell] + 9 + 9]) ^ 0x01ff);
									mask &= ~tried[cell];
									twice |= seen & mask;
									seen |= mask;
								}
				                         /* First, short circuit a position that is really
				                            impossible. */
								if ((dig[house] | seen) != 0x01ff) {
									no_solution = true;
									break;
								}
								once[house] = (short) (seen & ~twice);
							}
							if (!no_solution) {
								q_active = q_head;
								byte q_head1 = q_head;
								while (q_active < q_tail) {
									cell = queue[q_active];
									short mask = (short) ((dig[Tables.coord[0][cell]] | dig[Tables.coord[1][cell] +
											9] | dig[Tables.coord[2][cell] + 9 + 9]) ^ 0x01ff);
									mask &= ~tried[cell];
									/* If there are any once bits set, there must be exactly one of them. */
									short tmask = (short) (once[Tables.coord[0][cell]] & mask);
									// The assignments inside the condition leave tmask holding the
									// first non-empty once set among row, column and block.
									if (tmask != 0 || ((tmask = (short) (once[Tables.coord[1][cell] + 9] &
											mask)) != 0) || ((tmask = (short) (once[Tables.coord[2][cell] + 9 + 9] &
											mask)) != 0)) {
										// Two different forced digits for one cell cannot both
										// hold.
										if (Tables.count_ones[tmask] != 1) {
											no_solution = true;
										} else {
											did_one = true;
											board[cell] = Tables.mask_digit[tmask];
											dig[Tables.coord[0][cell]] |= tmask;
											map[Tables.coord[0][cell]] ^= (1 << Tables.coord[1][cell]);
											dig[Tables.coord[1][cell] + 9] |= tmask;
											map[Tables.coord[1][cell] + 9] ^= (1 << Tables.coord[0][cell]);
											dig[Tables.coord[2][cell] + 9 + 9] |= tmask;
											map[Tables.coord[2][cell] + 9 + 9] ^= (1 << Tables.indx[2][cell]);
											// With every digit marked as tried, backing up onto
											// this cell finds nothing left, so the placement is
											// undone instead of another digit being guessed.
											tried[cell] = 0x01ff;
				                           /* Swap for an immediate acton */
											byte tcell = queue[q_head1];
											q_head = (byte) (q_head1 + 1);
											queue[q_head1] = queue[q_active];
											queue[q_active] = tcell;
										}
									}
									q_active++;
									q_head1 = q_head;
								}
								q_head = q_head1;
							}
							if (did_one) {
								q_end_priority = q_head;
								if (q_head >= q_tail)
									break;
							}
						}
					} while (did_one);
				}

	            /* If there is a solution and the solution has not been ruled out, try out the
	               initial mask for the cell. */
				short mask;
				if (!no_solution) {
					cell = queue[q_head];
					mask = (short) ((dig[Tables.coord[0][cell]] | dig[Tables.coord[1][cell] + 9] |
							dig[Tables.coord[2][cell] + 9 + 9]) ^ 0x01ff);
		            /* Make sure to temper the mask with whatever has already been tried */
					mask &= ~tried[cell];
		            /* If there is at least one possibility available, pick one and
		               do the forward set. */
		            /* If there are no possibilities left, we will fall into the swap phase. */
					mask = RndOneMask(mask);
				} else {
					mask = 0;
				}
				if (mask != 0) {
					board[cell] = Tables.mask_digit[mask];
					dig[Tables.coord[0][cell]] |= mask;
					map[Tables.coord[0][cell]] ^= (1 << Tables.coord[1][cell]);
					dig[Tables.coord[1][cell] + 9] |= mask;
					map[Tables.coord[1][cell] + 9] ^= (1 << Tables.coord[0][cell]);
					dig[Tables.coord[2][cell] + 9 + 9] |= mask;
					map[Tables.coord[2][cell] + 9 + 9] ^= (1 << Tables.indx[2][cell]);
					q_head++;
					if (q_end_priority < q_head)
						q_end_priority = q_head;
					tried[cell] |= mask;
				} else {
					no_solution = false;
					short tmask;
					while (q_head > 0) {
						q_head--;
						cell = queue[q_head];
						// tmask is the bit of the digit the cell currently holds.
						tmask = (short) (1 << board[cell]);
						mask = (short) ((dig[Tables.coord[0][cell]] | dig[Tables.coord[1][cell] + 9] |
								dig[Tables.coord[2][cell] + 9 + 9]) ^ 0x01ff);
						mask &= ~tried[cell];
		               /* If all possibilities are spent, we start backing up the stack.
		                  Clear the cell and the possibility is mapped again. */
		               /* If we find a place with another possibility that is untried,
		                  stop the backup phase and push on forward with a new choice. */
						if (mask == 0) {
		               /* No untried value left: free the cell in its houses,
		                  mark it as untried and keep backing up. */
							int idx = Tables.coord[0][cell];
							dig[idx] ^= tmask;
							map[idx] ^= (1 << Tables.coord[1][cell]);
							idx = Tables.coord[1][cell] + 9;
							dig[idx] ^= tmask;
							map[idx] ^= (1 << Tables.coord[0][cell]);
							idx = Tables.coord[2][cell] + 9 + 9;
							dig[idx] ^= tmask;
							map[idx] ^= (1 << Tables.indx[2][cell]);
							// Cleared so that a later forward pass over this cell may try all nine
							// digits again.
							tried[cell] = 0x0000;
						} else {
							if (mask != 0) {
								mask = RndOneMask(mask);
								board[cell] = Tables.mask_digit[mask];
								tmask |= mask;
								// The cell stays filled, so map is left alone. XOR with the old
								// and new bits together swaps the digit in each house: old bit
								// 0x008 and new bit 0x020 give 0x028, which clears bit 3 and sets
								// bit 5.
								dig[Tables.coord[0][cell]] ^= tmask;
								dig[Tables.coord[1][cell] + 9] ^= tmask;
								dig[Tables.coord[2][cell] + 9 + 9] ^= tmask;
								tried[cell] |= mask;
								q_head++;
								q_end_priority = q_head;
								// This will reset and continue (untried possibilities remain)
								break; // This gets out of the while to bring back into the strictly forward loop
							}
						}
					}
					// Backing up past the first queued cell means every choice has been tried.
					if (q_head <= 0) return solutions; // The solution space is exhausted.
				}
			}
			// Reached only when every queued cell holds a digit.
			solutions = solutions + 1;
			if (solutions == 1 && result != null) {
				/* If we were given an address of a place to put the result, store it there. */
				result.delete(0, result.length());
				for (int indx = 0; indx < 81; indx++) {
					// board holds 0..8, so adding 1 and 48 ('0') gives '1'..'9'.
					result.append((char) (board[indx] + 1 + 48));
				}
			}
			/* Force a backtrack to look for the next solution. */
			if (completeP || solutions < 2)
				no_solution = true;
		} while (completeP || solutions < 2);
		return solutions;
	}

    /* return computed "steps" to do a board.  Used as a difficulty indicator */
    /* If the given board is invalid or inconsistent, return 0 as the number
       of steps.  If the board cannot be done with this method, return
       99999 for the number of steps.  Otherwise return the number of
       steps required to solve.  Essentially we will do the minimum legal
       approach: if we find multiple cells to place at a time, we won't look
       to see if that leads to invalid logic.  This means outright errors
       may slip through. */
    /* A return value of 88888 means a queued cell did not have exactly one
       possibility left when it was to be set. */

	public static int StepsUsing(StringBuffer clues, boolean hiddenSingle, boolean nakedSingle) {
		short map[] = new short[27]; /* a map of possibles for every row/col/block */
		short dig[] = new short[27]; /* map of used digits in the same */
		short once[] = new short[27]; /* digits that occur exactly once in RHS */
		byte board[] = new byte[81];    /* Since we are doing a full board representation */
		byte queue[] = new byte[81];    /* Will use a (randomly sorted) priority queue */
		byte house;
		byte q_head, q_tail, q_end_priority;
		int steps; //square solve passes
		byte cell, q_active;

		for (house = 0; house < 27; house++) {
			map[house] = (short) 0x01ff;
			dig[house] = 0;
		}
		q_tail = q_head = 0;
		for (cell = 0; cell < 81; cell++) {
			char c;
			c = clues.charAt(cell);
			if (c == '.' || c == '0' || c == '*' || c == '-') {
				queue[q_tail++] = cell;
			} else {
				byte d = (byte) Character.digit(c, 10);
	            /* The representation of solution contents in the solution set array is
	              0..8, so we need to adjust the digit. */
				d--;
				board[cell] = d;
				short mask = (short) (1 << d);
				if ((dig[Tables.coord[0][cell]] & mask) != 0) return 0; /* invalid logic */
				dig[Tables.coord[0][cell]] |= mask;
				map[Tables.coord[0][cell]] ^= (1 << Tables.coord[1][cell]);
				if ((dig[Tables.coord[1][cell] + 9] & mask) != 0) return 0; /* invalid logic */
				dig[Tables.coord[1][cell] + 9] |= mask;
				map[Tables.coord[1][cell] + 9] ^= (1 << Tables.coord[0][cell]);
				if ((dig[Tables.coord[2][cell] + 9 + 9] & mask) != 0) return 0; /* invalid logic */
				dig[Tables.coord[2][cell] + 9 + 9] |= mask;
				map[Tables.coord[2][cell] + 9 + 9] ^= (1 << Tables.indx[2][cell]);
			}
		}

		steps = 0;
		q_end_priority = 0;

		while (q_head < q_tail) {
			steps++;
			boolean did_one = false;

		    /* The first thing is to find any house with only one empty cell left. */
			if (!did_one) {
				for (house = 0; house < 27; house++) {
					// A house with one empty position has exactly one bit in map, and mask_digit
					// of that bit gives the position within the house.
					if (Tables.count_ones[map[house]] == 1) {
						short seen;
						did_one = true;
						seen = (short) (dig[house] ^ 0x01ff);
						cell = Tables.cells[house][Tables.mask_digit[map[house]]];
                        /* Move the cell into the priority part of the queue unless
                           it is already there. */
						/* Find the needle */
						for (q_active = q_head; queue[q_active] != cell; q_active++) {
						}
						if (q_active >= q_end_priority) {
							byte tcell = queue[q_end_priority];
							queue[q_end_priority] = cell;
							queue[q_active] = tcell;
							q_end_priority++;
						}
					}
				}
			}

	       /* Hidden singles: digits that fit into only one cell of a block. */

			if (hiddenSingle && !did_one) {
				// Only the blocks, houses 18..26, are checked, so hidden singles confined to rows
				// or columns are not found here.
				for (house = 18; house < 27; house++) {
					short seen = 0;
					short twice = 0;
					short pmi = map[house];
					while (pmi != 0) {
						short tmask = Tables.first_one[pmi];
						pmi ^= tmask;
						int idx = Tables.mask_digit[tmask];
						cell = Tables.cells[house][idx];
						short mask = (short) ((dig[Tables.coord[0][cell]] | dig[Tables.coord[1][cell] + 9] |
								dig[Tables.coord[2][cell] + 9 + 9]) ^ 0x01ff);
						twice |= (seen & mask);
						seen |= mask;
					}
	                         /* First, short circuit a position that is really
	                            impossible. */
					if ((dig[house] | seen) != 0x01ff) {
						return 99999; /* No solution found by this algorithm. */
					}
					once[house] = (short) (seen & ~twice);
				}

				q_active = q_head;
				while (q_active < q_tail) {
					cell = queue[q_active];
					short mask = (short) ((dig[Tables.coord[0][cell]] | dig[Tables.coord[1][cell] + 9] |
							dig[Tables.coord[2][cell] + 9 + 9]) ^ 0x01ff);
					/* Only the block's once[] bits are checked here. */
					short tmask = (short) (once[Tables.coord[2][cell] + 9 + 9] & mask);
					if (tmask != 0) {
						if (Tables.count_ones[tmask] != 1) {
							return 99999; /* contradiction */
						} else {
							did_one = true;
							board[cell] = Tables.mask_digit[tmask];
							int idx = Tables.coord[0][cell];
							dig[idx] |= tmask;
							map[idx] ^= (1 << Tables.coord[1][cell]);
							idx = Tables.coord[1][cell] + 9;
							dig[idx] |= tmask;
							map[idx] ^= (1 << Tables.coord[0][cell]);
							idx = Tables.coord[2][cell] + 9 + 9;
							dig[idx] |= tmask;
							map[idx] ^= (1 << Tables.indx[2][cell]);
							byte tcell = queue[q_head];
							queue[q_head] = queue[q_active];
							queue[q_active] = tcell;
							q_head++;
							if (q_end_priority < q_head)
								q_end_priority = q_head;
						}
					}
					q_active++;
				}
			}

		       /* Naked singles: move cells with only one remaining possibility into
		          the priority part of the queue. */

			if (nakedSingle && !did_one) {
				for (q_active = q_head; q_active < q_tail; q_active++) {
					cell = queue[q_active];
					short mask = (short) ((dig[Tables.coord[0][cell]] | dig[Tables.coord[1][cell] + 9] |
							dig[Tables.coord[2][cell] + 9 + 9]) ^ 0x01ff);
					int cnt = Tables.count_ones[mask];
					if (cnt == 0) {
						return 99999; /* A cell without any possibility. */
					} else {
						if (cnt == 1) {
							did_one = true;
							byte tcell = queue[q_end_priority];
							queue[q_end_priority] = cell;
							queue[q_active] = tcell;
							q_end_priority++;
						}
					}
				}
			}

		    /* I wonder if the above three might all be accomplished in one pass for speed. */

		       /* At any rate, set the cells that have only one remaining possibility.  These
		          can be identified by being up at the premium location in the queue.  */

			while (q_head < q_end_priority) {
				cell = queue[q_head];
				short mask = (short) ((dig[Tables.coord[0][cell]] | dig[Tables.coord[1][cell] + 9] |
						dig[Tables.coord[2][cell] + 9 + 9]) ^ 0x01ff);
				// Two priority cells can depend on each other, leaving one of them with zero or
				// several candidates by the time it is set.
				if (Tables.count_ones[mask] != 1) return 88888;
				board[cell] = Tables.mask_digit[mask];
				int idx = Tables.coord[0][cell];
				dig[idx] |= mask;
				map[idx] ^= (1 << Tables.coord[1][cell]);
				idx = Tables.coord[1][cell] + 9;
				dig[idx] |= mask;
				map[idx] ^= (1 << Tables.coord[0][cell]);
				idx = Tables.coord[2][cell] + 9 + 9;
				dig[idx] |= mask;
				map[idx] ^= (1 << Tables.indx[2][cell]);
				q_head++;
			}
	        /* After that whole thing, if no other results have been posted, fail, so
	           avoid a infinite loop. */
			if (!did_one) return 99999; /* No solution found by this algorithm. */
		}
		return steps;
	}

	/* ******************************************************************************* */

	/* Scramble (little routines) */

	public static void LoadScramble(StringBuffer board) {
		for (byte cell = 0; cell < 81; cell++) {
			char c;
			c = board.charAt(cell);
			if (c == '.' || c == '0' || c == '*' || c == '-') {
				scramble[cell] = 0;          /* clean up blanks */
			} else {
				scramble[cell] = (byte) Character.digit(c, 10);
			}
		}
	}

	public static void ExtractScramble(StringBuffer result) {
		result.delete(0, result.length());
		for (byte cell = 0; cell < 81; cell++) {
			if (scramble[cell] != 0) {
				// 48 is the code of '0'.
				result.append((char) (scramble[cell] + 48));
			} else {
				result.append('.');
			}
		}
	}

    /* Swap two lines of the scramble board:
          kind 0 - exchange two rows
          kind 1 - exchange two columns
          kind 2 - exchange two bands of three rows (band numbers 0..2)
          kind 3 - exchange two stacks of three columns (stack numbers 0..2)
       Any other kind does nothing. */

	public static void GenSwaps(int from, int to, int kind) {
		byte r, c;
		switch (kind) {
			case 0: /* lines */
				for (c = 0; c < 9; c++) {
					byte temp = scramble[from * 9 + c];
					scramble[from * 9 + c] = scramble[to * 9 + c];
					scramble[to * 9 + c] = temp;
				}
				break;
			case 1: /* columns */
				for (r = 0; r < 9; r++) {
					byte temp = scramble[r * 9 + from];
					scramble[r * 9 + from] = scramble[r * 9 + to];
					scramble[r * 9 + to] = temp;
				}
				break;
			case 2: /* bands of rows, 0..2 */
			{
				// Band b covers rows 3b..3b+2.
				int fromS = from * 3;
				int toS = to * 3;
				GenSwaps(fromS, toS, 0);
				GenSwaps(fromS + 1, toS + 1, 0);
				GenSwaps(fromS + 2, toS + 2, 0);
				break;
			}
			case 3: { /* stacks of columns, 0..2 */
				int fromS = from * 3;
				int toS = to * 3;
				GenSwaps(fromS, toS, 1);
				GenSwaps(fromS + 1, toS + 1, 1);
				GenSwaps(fromS + 2, toS + 2, 1);
				break;
			}
		}
	}

	/**
	 * Bit 1 of which swaps base and base+1, bit 2 swaps base+1 and base+2, and bit 4 swaps base
	 * and base+2, applied in that order.
	 */
	public static void DoSwaps(int base, int which, int mode) {
		if ((which & 1) != 0) GenSwaps(base, base + 1, mode);
		if ((which & 2) != 0) GenSwaps(base + 1, base + 2, mode);
		if ((which & 4) != 0) GenSwaps(base, base + 2, mode);
	}

	public static void DoAltSwaps(int base, int which, int mode) {
		if ((which & 1) != 0) GenSwaps(base + 1, base + 2, mode);
		if ((which & 2) != 0) GenSwaps(base, base + 1, mode);
		if ((which & 4) != 0) GenSwaps(base, base + 2, mode);
	}

	public static void ScramblePuzzle(StringBuffer clues, StringBuffer result) {
		/* Scramble the puzzle and put the result into "result"; "clues" is left untouched.
		   The digits are relabelled through a random mapping array, then rows, columns
		   and bands are swapped and the board may be rotated and mirrored, all of which
		   keep the puzzle's uniqueness. */

		byte map[] = new byte[9];
		byte indx, r, c, which;

		for (indx = 0; indx < 9; indx++) {
			map[indx] = (byte) (indx + 1);
		}
		/* Shuffle the values that identify the puzzle's digits. */
		for (indx = 0; indx < 8; indx++) {
			// r is drawn from indx..8, so each slot takes one of the values not yet fixed.
			r = (byte) (RandomN(9 - indx) + indx);
			byte temp = map[indx];
			map[indx] = map[r];
			map[r] = temp;
		}
		/* Map the characters through the mapping array. */
		for (indx = 0; indx < 81; indx++) {
			char ch = clues.charAt(indx);
			if (ch == '.' || ch == '0' || ch == '*' || ch == '-')
				scramble[indx] = 0;
			else scramble[indx] = map[Character.digit(ch, 10) - 1];
		}
		/* Swap rows within each band */
		which = (byte) RandomN(6);
		DoSwaps(0, which, 0);
		// RandomN(2) * 4 is 0 or 4, so the middle band either keeps its order or swaps its first
		// and last line.
		DoSwaps(3, RandomN(2) * 4, 0);
		// DoAltSwaps reads bits 1 and 2 the other way round, so the third band does not simply
		// repeat the first band's moves.
		DoAltSwaps(6, which, 0);
		/* Swap columns within each stack */
		which = (byte) RandomN(6);
		DoSwaps(0, which, 1);
		DoSwaps(3, RandomN(2) * 4, 1);
		DoAltSwaps(6, which, 1);
		/* Swap bands randomly */
		DoSwaps(0, RandomN(2) * 4, 2);
		DoSwaps(0, RandomN(2) * 4, 2);
		/* Rotate the board by 180 degrees */
		if (RandomN(2) != 0) {
			for (r = 0; r < 5; r++) {
				// Rows 0..3 swap with rows 8..5, and row 4 only up to its centre. Cell 40 maps to
				// itself, and carrying on through row 4 would swap cells 41..44 back.
				for (c = 0; c < 9 && (c != 4 || r != 4); c++) {       /* stop at the center */
					indx = (byte) (r * 9 + c);
					byte opposite = (byte) ((8 - Tables.coord[0][indx]) * 9 + (8 - Tables.coord[1][indx]));
					byte temp = scramble[indx];
					scramble[indx] = scramble[opposite];
					scramble[opposite] = temp;
				}
			}
		}
		/* Mirror the board along its main diagonal */
		if (RandomN(2) != 0) {
			for (r = 0; r < 9; r++) {
				// Stopping at c <= r swaps each pair once; diagonal cells swap with themselves.
				for (c = 0; c <= r; c++) {
					byte temp = scramble[(r * 9 + c)];
					scramble[(r * 9 + c)] = scramble[(c * 9 + r)];
					scramble[(c * 9 + r)] = temp;
				}
			}
		}
		ExtractScramble(result);
	}

	/* ******************************************************************************* */

	public static int IndexOf(String str, char c) {
		return str.indexOf(c);
	}

	public static int Base64Index(char c) {
		return base64vect.indexOf(c);
	}

	/**
	 * Index i in base64vect gives digit i % 10, with 0 written as '.', followed by i / 10 blanks.
	 * 'B' at index 11 expands to "1.", and '$' at index 63 expands to "3" and six dots.
	 */
	public static void AltExpandBoard(String compressed, StringBuffer board) {
		/* Convert a compressed board to a normal board as expected by RandomSolve.
		   Each symbol holds a digit (symbol % 10) and a run of following blanks (symbol / 10). */

		int indx;
		board.delete(0, board.length());
		int clen = compressed.length();
		for (indx = 0; indx < clen; indx++) {
			int symbol = Base64Index(compressed.charAt(indx));
			int run = symbol / 10;
			symbol %= 10;
            /* Store the symbol.  If the symbol was 0, store this as a period. */
			if (symbol != 0) {
				board.append((char) (symbol + 48));
			} else {
				board.append('.');
			}
            /* Append the run of blanks */
			while (--run >= 0)
				board.append('.');
		}
	}

	/* ******************************************************************************** */

	public static void GenSolved(StringBuffer result) {
		// Draws 13 random placements, where a later one may land on a cell already used, until
		// RandomSolve finds a solution, which it writes over the clues in result.
		do {
			byte cell;
			/* Place 13 random digits in random cells and keep the board once
			   RandomSolve() finds a solution for it. */
			for (cell = 0; cell < 81; cell++) scramble[cell] = 0;
			for (int cnt = 0; cnt < 13; cnt++) {
				cell = (byte) RandomN(81);
				scramble[cell] = (byte) (RandomN(9) + 1);
			}
			ExtractScramble(result);
		} while (RandomSolve(result, result, false) < 1);
	}

	public static void GenSimple(int difficulty, StringBuffer board) {
		/* Generate a simple problem to do at the given difficulty.
		   0 = really easy: a single hole in otherwise solved square
		   1 = clear a single row or column
		   2 = clear a single block
		   3..5 = remove (difficulty - 1) * 10 digits and require a unique solution
		          that singles can reach within 14 steps */

		for (; ; ) {
			boolean valid = true;
			GenSolved(board);
			// GenSolved leaves the solution in board, and LoadScramble copies it into scramble for
			// editing.
			LoadScramble(board);
			switch (difficulty) {
				case 0: { /* single hole */
					byte cell = (byte) RandomN(81);
					scramble[cell] = 0;
				} break;
				case 1: { /* clear a row or column */
					// Houses 0..17 are the rows and columns.
					byte h = (byte) RandomN(18);
					for (byte j = 0; j < 9; j++) {
						byte cell = Tables.cells[h][j];
						scramble[cell] = 0;
					}
					break;
				}
				case 2: { /* clear a block */
					// Blocks are houses 18..26.
					byte h = (byte) (RandomN(9) + 18);
					for (byte j = 0; j < 9; j++) {
						byte cell = Tables.cells[h][j];
						scramble[cell] = 0;
					}
					break;
				}
				case 3:
				case 4:
				case 5: /* 20 holes, 30 holes, 40 holes */

					byte cell;
					for (int indx = 0; indx < (difficulty - 1) * 10; indx++) {
						do {
							cell = (byte) RandomN(81);
						} while (scramble[cell] == 0); /* pick a cell that still has a digit */
						scramble[cell] = 0;
					}
					ExtractScramble(board);
					// Zero or two solutions reject the board. After that, each singles technique
					// alone must finish it within 14 passes; the 99999 and 88888 results also fail
					// this test.
					if (RandomSolve(board, null, false) != 1) valid = false;
					else if (StepsUsing(board, true, false) > 14) valid = false;
					else if (StepsUsing(board, false, true) > 14) valid = false;
					break;
				// Any other difficulty returns the solved board unchanged.
				default:
					break;
			}
			if (valid) break;
		}
		// Cases 0..2 change only scramble, so the board is written out again here.
		ExtractScramble(board);
	}
}
