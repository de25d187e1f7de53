/*
 * Builds a five-element int array once in a static initializer and exposes index constants that
 * name each slot.
 */
package android.support.v7.recyclerview;

/**
 * Styleable attributes for RecyclerView.
 */
public final class RecyclerViewStyleable
{
  public static final int[] RecyclerView;
  public static final int RecyclerView_android_orientation = 0;
  public static final int RecyclerView_layoutManager = 1;
  /**
   * Index constants don't follow declaration order: spanCount is slot 2 and reverseLayout slot 3.
   */
  public static final int RecyclerView_reverseLayout = 3;
  public static final int RecyclerView_spanCount = 2;
  public static final int RecyclerView_stackFromEnd = 4;
  static
  {
    int[] arrayOfInt = new int[5];
    arrayOfInt[0] = 16842948;
    arrayOfInt[1] = 2130772218;
    arrayOfInt[2] = 2130772219;
    arrayOfInt[3] = 2130772220;
    arrayOfInt[4] = 2130772221;
    RecyclerView = arrayOfInt;
  }
}
