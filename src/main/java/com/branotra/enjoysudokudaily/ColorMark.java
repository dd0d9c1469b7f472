/*
 * Builds small solid-color images as byte arrays by patching color bytes into a fixed template and
 * recomputing the CRC that covers them. Each template keeps 37 leading bytes, then a colored block
 * at offset 37, its 4-byte big-endian CRC right after it, then fixed trailing bytes. Both builders
 * share the lazily filled CRC table. Each builder edits and returns its own static array, so a
 * call overwrites the bytes returned by that method's previous call.
 */
package com.branotra.enjoysudokudaily;

public class ColorMark {
  private static byte[] one_mark_data = {
    // pre CRC 37 bytes
    (byte)0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0x00, 0x00, 0x00, 0x0D, 0x49, 0x48, 0x44, 0x52,
    0x00, 0x00, 0x00, 0x10, 0x00, 0x00, 0x00, 0x16, 0x08, 0x03, 0x00, 0x00, 0x00, (byte)0xFE, 0x74, (byte)0xEC,
    0x4E, 0x00, 0x00, 0x00, 0x06,
    // 10 bytes for solid colored square, color in three bytes
    0x50, 0x4C, 0x54, 0x45, 0x00, 0x00, 0x00, (byte)0xAA, (byte)0xBB, (byte)0xCC,
    // CRC of 10 bytes, big endian, 4 bytes
    (byte)0xE4, 0x6B, (byte)0x98, (byte)0x91,
    // rest of file
    0x00, 0x00, 0x00, 0x16, 0x49, 0x44, 0x41, 0x54, 0x78, (byte)0xDA, 0x62, 0x60, (byte)0xC0, 0x00, (byte)0x8C, 0x28,
    0x60, 0x54, (byte)0x80, 0x1A, 0x02, 0x68, 0x00, 0x20, (byte)0xC0, 0x00, (byte)0xCD, (byte)0xFE, 0x01, 0x19, 0x10, 0x3F,
    0x77, (byte)0x94, 0x00, 0x00, 0x00, 0x00, 0x49, 0x45, 0x4E, 0x44, (byte)0xAE, 0x42, 0x60, (byte)0x82
  };
  
  private static byte[] two_mark_data = {
    // pre CRC 37 bytes
    (byte)0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0x00, 0x00, 0x00, 0x0D, 0x49, 0x48, 0x44, 0x52,
    0x00, 0x00, 0x00, 0x10, 0x00, 0x00, 0x00, 0x16, 0x08, 0x03, 0x00, 0x00, 0x00, (byte)0xFE, 0x74, (byte)0xEC,
    0x4E, 0x00, 0x00, 0x00, 0x09,
    // 13 bytes for solid colored square, color in two blocks of three bytes 
    0x50, 0x4C, 0x54, 0x45, 0x00, 0x00, 0x00, 0x55, 0x66, 0x77, (byte)0xAA, (byte)0xBB, (byte)0xCC,
    // CRC of 13 bytes, big endian, 4 bytes
    0x7E, (byte)0xB6, 0x4B, 0x12,
    // rest of file
    0x00, 0x00, 0x00, 0x1A, 0x49, 0x44, 0x41, 0x54, 0x78, (byte)0xDA, 0x62, 0x60, (byte)0xC0, 0x00, (byte)0x8C, 0x28,
    0x60, 0x30, 0x0B, 0x30, (byte)0xA1, (byte)0x80, (byte)0xC1, 0x2C, (byte)0x80, 0x06, 0x00, 0x02, 0x0C, 0x00, 0x05, (byte)0xD5,
    0x01, (byte)0xA5, (byte)0x94, (byte)0xCF, 0x7B, (byte)0x9C, 0x00, 0x00, 0x00, 0x00, 0x49, 0x45, 0x4E, 0x44, (byte)0xAE, 0x42,
    0x60, (byte)0x82
  };
    
  /**
   * Lookup table for the byte-at-a-time CRC, filled by make_crc_table on first use.
   */
  private static int[] crc_table = new int[256];
  private static boolean crc_table_computed = false;
  
  private static void make_crc_table() {
    int n, k, c;
    
    for (n=0; n<256; n++) {
      c = n;
      for (k=0; k<8; k++) {
        if ((c&1) != 0) {
          c = 0xEDB88320 ^ (c>>>1);
        } else {
          c = c >>> 1;
        }
      }
      crc_table[n] = c;
    }
    crc_table_computed = true;
  }
  
  private static int update_crc(int crc, byte[] buf, int offset, int len) {
    int c = crc, n;
    
    if (!crc_table_computed) {
      make_crc_table();
    }
    for (n=0; n<len; n++) {
      // The & 0xff keeps the index in 0..255 even though Java bytes sign-extend, e.g. byte 0xAA
      // becomes int -86 before masking.
      c = crc_table[(c ^ buf[offset+n]) & 0xff] ^ (c>>>8);
    }
    
    return c;
  }
  
  private static int crc(byte[] buf, int offset, int len) {
    // The register starts at all ones, and the final value is inverted.
    return update_crc(0xffffffff, buf, offset, len) ^ 0xffffffff;
  }
  
  public static byte[] MakeOneMark(int rgb) {
    // The top byte of rgb is ignored, so 0xFF112233 puts 0x11, 0x22 and 0x33 at offsets 44..46.
    // These are the last three of the 10 bytes at 37..46 that the CRC covers.
    one_mark_data[44] = (byte)(rgb >> 16);
    one_mark_data[45] = (byte)(rgb >> 8);
    one_mark_data[46] = (byte)rgb;
    int new_crc = crc(one_mark_data, 37, 10);
    // The CRC is stored high byte first, from offset 47 through offset 50.
    one_mark_data[47] = (byte)(new_crc >> 24);
    one_mark_data[48] = (byte)(new_crc >> 16);
    one_mark_data[49] = (byte)(new_crc >> 8);
    one_mark_data[50] = (byte)new_crc;
    return one_mark_data;
  }
  
  public static byte[] MakeTwoMark(int top_rgb, int bottom_rgb) {
    // top_rgb fills offsets 44..46 and bottom_rgb fills 47..49; the CRC then covers the 13 bytes
    // at 37..49 and is stored at 50..53.
    two_mark_data[44] = (byte)(top_rgb >> 16);
    two_mark_data[45] = (byte)(top_rgb >> 8);
    two_mark_data[46] = (byte)top_rgb;
    two_mark_data[47] = (byte)(bottom_rgb >> 16);
    two_mark_data[48] = (byte)(bottom_rgb >> 8);
    two_mark_data[49] = (byte)bottom_rgb;
    int new_crc = crc(two_mark_data, 37, 13);
    two_mark_data[50] = (byte)(new_crc >> 24);
    two_mark_data[51] = (byte)(new_crc >> 16);
    two_mark_data[52] = (byte)(new_crc >> 8);
    two_mark_data[53] = (byte)new_crc;
    return two_mark_data;
  }
  
}
