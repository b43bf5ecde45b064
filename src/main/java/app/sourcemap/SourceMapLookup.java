/*
 * Maps a generated column to output for a sink using two packed strings: sections, whose 4-char
 * entries pair a 14-bit key with the index of their first range entry, and ranges, whose 4-char
 * entries hold a 7-bit key, a code char and two data chars. emitSegment picks a section from bits
 * 7 to 20 of the column, searches only that section's ranges with the low 7 bits, then acts on the
 * code char.
 */
package app.sourcemap;

import kotlin.jvm.internal.Intrinsics;

import t9.e_2;

public final class SourceMapLookup {

   private final String sections;
   private final String ranges;
   /**
    * Read only when a range's code char is below 64, as the source of copied slices.
    */
   private final String mappings;

   public SourceMapLookup(String sections, String ranges, String mappings) {
      Intrinsics.checkNotNullParameter(sections, "sections");
      Intrinsics.checkNotNullParameter(ranges, "ranges");
      Intrinsics.checkNotNullParameter(mappings, "mappings");
      this.sections = sections;
      this.ranges = ranges;
      this.mappings = mappings;
   }

   // Binary search over the 4-char range entries; a miss yields the entry before the insertion point.
   private final int searchRanges(int code, int rangeLow, int rangeHigh) {
      code &= 127;
      int low = rangeLow;
      int high = rangeHigh - 1;

      int mid;
      while (true) {
         if (low > high) {
            mid = -low - 1;
            break;
         }
         mid = (low + high) / 2;
         int value = code - this.ranges.charAt(mid * 4);
         if (value < 0) {
            high = mid - 1;
         } else if (value <= 0) {
            break;
         } else {
            low = mid + 1;
         }
      }

      // A hit returns the entry's char offset; a miss returns the entry before the insertion
      // point, e.g. keys 10, 20, 30 and code 25 end with low at 2 and return offset 4.
      return mid >= 0 ? mid * 4 : (-mid - 2) * 4;
   }

   // Binary search over the 4-char section entries; a miss yields the entry before the insertion point.
   private final int findSectionIndex(int sectionCode) {
      // Example: column 300 gives (300 & 2097024) >> 7 = 2 here, while searchRanges later compares
      // 300 & 127 = 44.
      int code = (sectionCode & 2097024) >> 7;
      int low = 0;
      int high = this.sections.length() / 4 - 1;

      int mid;
      while (true) {
         if (low > high) {
            mid = -low - 1;
            break;
         }
         mid = (low + high) / 2;
         int value = code - SourceMapUtilsKt.readIntAt(this.sections, mid * 4);
         if (value < 0) {
            high = mid - 1;
         } else if (value <= 0) {
            break;
         } else {
            low = mid + 1;
         }
      }

      return mid >= 0 ? mid * 4 : (-mid - 2) * 4;
   }

   public final boolean emitSegment( int genColumn, e_2 sink) {
      Intrinsics.checkNotNullParameter(sink, "sink");
      int sectionIndex = this.findSectionIndex(genColumn);
      int rangeLow = SourceMapUtilsKt.readIntAt(this.sections, sectionIndex + 2);
      int rangeHigh;
      // The last section's ranges run to the end of the ranges string; any other section stops at
      // the next section's start index, two chars after this one's.
      if (sectionIndex + 4 < this.sections.length()) {
         rangeHigh = SourceMapUtilsKt.readIntAt(this.sections, sectionIndex + 6);
      } else {
         rangeHigh = this.ranges.length() / 4;
      }

      int rangeIndex = this.searchRanges(genColumn, rangeLow, rangeHigh);
      char rangesCode = this.ranges.charAt(rangeIndex + 1);
      // Codes below 64 are the length of the slice copied from mappings, starting at the 14-bit
      // index in the entry's last two chars.
      if (0 <= rangesCode && rangesCode < 64) {
         // Copy a slice of the mappings string
         int start = SourceMapUtilsKt.readIntAt(this.ranges, rangeIndex + 2);
         sink.v(this.mappings, start, start + rangesCode);
      } else {
         if (64 <= rangesCode && rangesCode < 80) {
            char middle = this.ranges.charAt(rangeIndex + 2);
            // Example: code 65 with data chars 2 and 3 gives (1 << 14) | (2 << 7) | 3 = 16643,
            // subtracted from the column; codes 80 to 95 add it instead.
            int delta = this.ranges.charAt(rangeIndex + 3) | ((rangesCode & 0xf) << 14 | middle << 7);
            sink.G(genColumn - delta);
         } else {
            if (80 <= rangesCode && rangesCode < 96) {
               char middle = this.ranges.charAt(rangeIndex + 2);
               int delta = this.ranges.charAt(rangeIndex + 3) | ((rangesCode & 0xf) << 14 | middle << 7);
               sink.G(genColumn + delta);
            } else {
               if (rangesCode == 'w') {
                  // pass
               } else if (rangesCode == 'x') {
                  sink.G(genColumn);
               } else {
                  // 'y' is the only case that returns false, after writing the column.
                  if (rangesCode == 'y') {
                     sink.G(genColumn);
                     return false;
                  }

                  if (rangesCode == 'z') {
                     sink.Y(this.ranges.charAt(rangeIndex + 2));
                  } else if (rangesCode == '{') {
                     sink.Y(this.ranges.charAt(rangeIndex + 2) | 0x80);
                  } else if (rangesCode == '|') {
                     sink.Y(this.ranges.charAt(rangeIndex + 2));
                     sink.Y(this.ranges.charAt(rangeIndex + 3));
                  } else if (rangesCode == '}') {
                     sink.Y(this.ranges.charAt(rangeIndex + 2) | 0x80);
                     sink.Y(this.ranges.charAt(rangeIndex + 3));
                  } else if (rangesCode == '~') {
                     sink.Y(this.ranges.charAt(rangeIndex + 2));
                     sink.Y(this.ranges.charAt(rangeIndex + 3) | 0x80);
                  } else {
                     if (rangesCode != '\u007f') {
                        // Any other code char, 96 to 118 or above 127, ends here with an
                        // exception.
                        throw new IllegalStateException(("unexpected rangesIndex for " + genColumn).toString());
                     }

                     sink.Y(this.ranges.charAt(rangeIndex + 2) | 0x80);
                     sink.Y(this.ranges.charAt(rangeIndex + 3) | 0x80);
                  }
               }
            }
         }
      }

      return true;
   }
}
