/*
 * Key of index, colour and order. compareTo looks only at order, while equals and hashCode look
 * only at color. Sorting and hash lookups therefore group keys by different fields.
 */
package app.task;

public class SortKey implements Comparable<SortKey> {
  protected int index;
  protected int color;
  protected int order;

  public SortKey() {
  }

  /**
   * Colour 8 and order 99999 match Repeat's default color and colorSort.
   */
  public static SortKey defaultKey() {
    return new SortKey(Integer.MAX_VALUE, 8, 99999);
  }

  /**
   * An order of Integer.MAX_VALUE sorts at or after every other key.
   */
  public static SortKey maxKey() {
    return new SortKey(Integer.MAX_VALUE, -1, Integer.MAX_VALUE);
  }

  @Override
  public int compareTo(SortKey sortKey) {
    if (order < sortKey.order) return -1;
    if (order > sortKey.order) return 1;
    return 0;
  }

  public int getColor() {
    return color;
  }

  public int getOrder() {
    return order;
  }

  public int getIndex() {
    return index;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof SortKey)) return false;
    SortKey key = (SortKey)obj;
    return color == key.color;
  }

  @Override
  public int hashCode() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  /**
   * Instantiates a new Sort key.
   *
   * @param index the index
   * @param color the color
   * @param order the order
   */
  public SortKey(int index, int color, int order) {
    this.index = index;
    this.color = color;
    this.order = order;
  }
}
